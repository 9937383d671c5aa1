package se.weltania.pricespy.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes of strings: a 64-bit CRC for stable row ids and MD5 for keys and change detection.
 */
public final class HashString {
    private static final long POLY64 = 0xD800000000000000L;
    private static final long[] CRC_TABLE = new long[256];

    static {
        for (int i = 0; i < 256; i++) {
            long part = i;
            for (int j = 0; j < 8; j++) {
                part = (part & 1) != 0 ? (part >>> 1) ^ POLY64 : part >>> 1;
            }
            CRC_TABLE[i] = part;
        }
    }

    private HashString() {
    }

    /**
     * CRC-64 (ISO polynomial) of the string's UTF-8 bytes; null hashes to 0.
     */
    public static long crc64(String value) {
        if (value == null) {
            return 0;
        }
        long crc = 0;
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            crc = CRC_TABLE[(int) ((crc ^ b) & 0xff)] ^ (crc >>> 8);
        }
        return crc;
    }

    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes, 32 characters long.
     */
    public static String getHashMD5(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(value.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
