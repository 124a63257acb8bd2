/*
 * Appends ", " and the value to the caller's builder, then throws. For example, "a" and "b" give
 * "a, b".
 */
package obfuscated.crypto;

public final class throwIllegalStateComma {
    public static void throwIllegalStateComma(StringBuilder sb, Object value) {
        sb.append((Object) ", ");
        sb.append(value);
        throw new IllegalStateException(sb.toString().toString());
    }
}
