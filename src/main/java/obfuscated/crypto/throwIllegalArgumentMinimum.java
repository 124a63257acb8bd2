/*
 * Appends a minimum clause to the caller's builder, then throws with the result. For example, "5"
 * and 10 give "5 is less than minimum 10.".
 */
package obfuscated.crypto;

public final class throwIllegalArgumentMinimum {
    public static void throwIllegalArgumentMinimum(StringBuilder sb, Object value) {
        sb.append((Object) " is less than minimum ");
        sb.append(value);
        sb.append('.');
        throw new IllegalArgumentException(sb.toString());
    }
}
