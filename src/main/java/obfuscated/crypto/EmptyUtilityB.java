package obfuscated.crypto;

/**
 * Empty utility class with no members.
 *
 */
public final class EmptyUtilityB {
    // Empty — no methods or fields
}
