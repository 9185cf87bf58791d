package com.huawei.hilink.holosens.utils;

import com.huawei.hilink.holosens.utils.secure.DigestUtils;

/**
 * 文件内容校验值
 */
public class EncryptUtil {
    private EncryptUtil() {
    }

    /**
     * 内容的 SHA-256 摘要，小写十六进制
     *
     * @param content 内容
     * @return 摘要
     */
    public static String getSHA256StrHex(String content) {
        return DigestUtils.sha256Encrypt(content);
    }
}
