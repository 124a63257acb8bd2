package obfuscated.crypto;

/**
 * Empty utility class with no members.
 *
 */
public final class EmptyUtilityA {
    // Empty — no methods or fields
}
