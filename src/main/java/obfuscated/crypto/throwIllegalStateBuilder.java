/*
 * Appends both values to the caller's StringBuilder, which stays modified, then throws
 * IllegalStateException with its contents.
 */
package obfuscated.crypto;

public final class throwIllegalStateBuilder {
    public static void throwIllegalStateBuilder(StringBuilder sb, Object value, Object value2) {
        sb.append(value);
        sb.append(value2);
        throw new IllegalStateException(sb.toString());
    }
}
