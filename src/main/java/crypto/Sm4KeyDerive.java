/*
 * Turns a hex key string into raw key bytes through Hutool's HexUtil.
 */
package crypto;

import cn.hutool.core.util.HexUtil;

/**
 * SM4 key (and IV) from a hex key string: the 32 hex digits of the temporary key tk or of the
 * session key sk give the 16 key bytes.
 */
public final class Sm4KeyDerive {

    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Two hex digits make one byte, so 32 digits give 16 bytes.
     */
    public static byte[] deriveKey(String key) {
        return HexUtil.decodeHex(key);
    }
}
