/*
 * Appends both values to the caller's StringBuilder, which stays modified, then throws
 * IllegalArgumentException with its contents.
 */
package obfuscated.crypto;

public final class throwIllegalArgumentBuilder {
    public static void throwIllegalArgumentBuilder(StringBuilder sb, Object value, Object value2) {
        sb.append(value);
        sb.append(value2);
        throw new IllegalArgumentException(sb.toString().toString());
    }
}
