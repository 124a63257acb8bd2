package obfuscated.crypto;

/**
 * Empty utility class with no members.
 *
 */
public final class EmptyUtilityAb {
    // Empty — no methods or fields
}
