/*
 * Hashes a byte array with MD5 and returns the 16-byte digest as a 32-character lowercase hex
 * string.
 */
package com.teldedor.tpandroid.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
    private Md5() {
    }

    /**
     * 计算MD5，返回小写十六进制串
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff. %02x
                // pads 10 to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns null when the platform offers no MD5 provider, so callers must allow for a
            // null result.
            return null;
        }
    }
}
