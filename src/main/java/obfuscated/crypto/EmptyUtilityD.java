package obfuscated.crypto;

/**
 * Empty utility class with no members.
 *
 */
public final class EmptyUtilityD {
    // Empty — no methods or fields
}
