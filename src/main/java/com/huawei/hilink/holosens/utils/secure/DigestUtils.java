/*
 * Hashes a string's UTF-8 bytes with SHA-256 and writes the digest out as lowercase hex.
 */
package com.huawei.hilink.holosens.utils.secure;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要计算
 */
public class DigestUtils {
    private DigestUtils() {
    }

    /**
     * SHA-256 摘要，小写十六进制；输入为 null 时返回空串
     *
     * @param content 内容(UTF-8)
     * @return 摘要
     */
    public static String sha256Encrypt(String content) {
        if (content == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8));
            // 32 digest bytes give 64 hex characters.
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns negative bytes into 0..255, so each prints as exactly
                // two digits: -1 becomes ff and 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is wrapped in an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
