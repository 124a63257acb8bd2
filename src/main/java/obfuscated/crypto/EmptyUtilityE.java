package obfuscated.crypto;

/**
 * Empty utility class with no members.
 *
 */
public final class EmptyUtilityE {
    // Empty — no methods or fields
}
