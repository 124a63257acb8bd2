/*
 * Declares an empty final class that has no fields or methods.
 */
package obfuscated.crypto;

public final class ReservedHolderFourteen {
}
