package org.bouncycastle.crypto.generators;

/**
 * String joins used by the app's code (not BouncyCastle).
 */
public final class a_2 {

    public static String d(String a, String b) {
        return a + b;
    }

    public static String e(String a, String b, String c) {
        return a + b + c;
    }

    public static String i(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
