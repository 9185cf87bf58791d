/*
 * Encrypts and decrypts strings with AES-GCM keys kept in the Android Keystore under an alias.
 * getAesK creates a missing key through createAesK, and hasAlias loads the static keyStore on
 * demand through init, so callers need not call init first. aesEncrypt packs a 4-byte IV length,
 * the IV, and the ciphertext with its tag into one Base64 string, and aesDecrypt unpacks the same
 * layout. Both log any exception and return an empty string, so an empty result means either empty
 * input or failure.
 */
package com.huawei.hilink.holosens.utils.secure;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import timber.log.Timber;

/**
 * Android KeyStore
 */
public class KStoreManager {


    private static final String AndroidKeyStore = "AndroidKeyStore";

    /**
     * Must match the GCM block mode and no-padding setting that createAesK gives the key.
     */
    private static final String AES_MODE_OAEP = "AES/GCM/NoPadding";

    public static final String ALIAS_DEFAULT = "hs_alias_1";

    // GCM authentication tag length in bits.
    private static final int GCM_TLEN = 128;

    /**
     * Set by init; it is null if getInstance failed, or present but not loaded if load failed.
     */
    private static KeyStore keyStore;

    public static void init() {
        try {
            keyStore = KeyStore.getInstance(AndroidKeyStore);
            // A failure here is only logged; later containsAlias calls then fail and hasAlias
            // answers false.
            keyStore.load(null);
        } catch (CertificateException | IOException | NoSuchAlgorithmException | KeyStoreException e) {
            Timber.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 加密
     *
     * @param alias     别名
     * @param plainText 内容
     * @return 加密后的内容
     */
    public static String aesEncrypt(String alias, String plainText) {
        // Empty or null input returns "", the same value as a failure, without touching the
        // keystore.
        if (TextUtils.isEmpty(plainText)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(AES_MODE_OAEP);
            SecretKey aesK = getAesK(alias);
            if (aesK == null) {
                return "";
            }

            // No IV is passed, so the provider generates one; it is read back because decryption
            // needs it stored with the output.
            cipher.init(Cipher.ENCRYPT_MODE, aesK);

            byte[] iv = cipher.getIV();
            if (iv == null) {
                return  "";
            }

            // Uses the platform default charset, as does new String in aesDecrypt.
            byte[] cipherText = cipher.doFinal(plainText.getBytes());
            // Example with a 12-byte IV and a 5-byte plaintext: 4 + 12 + (5 + 16-byte tag) = 37
            // bytes before Base64.
            ByteBuffer byteBuffer = ByteBuffer.allocate(4 + iv.length + cipherText.length);
            byteBuffer.putInt(iv.length);
            byteBuffer.put(iv);
            byteBuffer.put(cipherText);
            return Base64.encodeToString(byteBuffer.array(), Base64.NO_WRAP);
        } catch (Exception e) {
            Timber.e(Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * 解密
     *
     * @param alias      别名
     * @param cipherText 加密后的内容
     * @return 明文
     */
    public static String aesDecrypt(String alias, String cipherText) {
        if (TextUtils.isEmpty(cipherText)) {
            return "";
        }
        try {
            ByteBuffer byteBuffer = ByteBuffer.wrap(Base64.decode(cipherText, Base64.NO_WRAP));
            // The first 4 bytes are read big-endian, matching putInt in aesEncrypt.
            int ivLength = byteBuffer.getInt();
            // Accepts lengths 12 through 15 only, so 12 passes and 16 is rejected; the exception
            // is caught below and yields "".
            if (ivLength < 12 || ivLength >= 16) { // check input parameter
                throw new IllegalArgumentException("invalid iv length");
            }

            byte[] iv = new byte[ivLength];
            byteBuffer.get(iv);
            // The remaining bytes are the ciphertext with the 16-byte tag, which follows from
            // GCM_TLEN of 128 bits.
            byte[] cipher = new byte[byteBuffer.remaining()];
            byteBuffer.get(cipher);

            Cipher cipherObj = Cipher.getInstance(AES_MODE_OAEP);
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(GCM_TLEN, iv);
            SecretKey aesK = getAesK(alias);
            if (aesK != null) {
                cipherObj.init(Cipher.DECRYPT_MODE, aesK, gcmParameterSpec);
            } else {
                return "";
            }
            // doFinal verifies the tag, so altered input or a different key throws, and the catch
            // returns "".
            byte[] origin = cipherObj.doFinal(cipher);
            return new String(origin);
        } catch (Exception e) {
            Timber.e(Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * 创建对称密钥
     *
     * @param alias 别名
     */
    public static void createAesK(String alias) {
        // An existing alias is left unchanged, so repeated calls never replace a key.
        if (hasAlias(alias)) {
            return;
        }
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, AndroidKeyStore);
            // The certificate validity window runs from now to 30 years ahead.
            Calendar start = new GregorianCalendar();
            Calendar end = new GregorianCalendar();
            end.add(Calendar.YEAR, 30);
            // Below API 23 no key is generated, so getAesK finds no entry and returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyGenerator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setCertificateNotBefore(start.getTime())
                        .setCertificateNotAfter(end.getTime())
                        .build());
                keyGenerator.generateKey();
            }
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | NoSuchProviderException e) {
            Timber.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 获取对称密钥
     *
     * @param alias 别名
     * @return 密钥，获取失败时为 null
     */
    public static SecretKey getAesK(String alias) {
        // An empty or null alias yields null without any keystore access.
        if (TextUtils.isEmpty(alias)) {
            return null;
        }
        // Creation failures are only logged, so a key that could not be made shows up below as a
        // null entry.
        if (!hasAlias(alias)) {
            createAesK(alias);
        }
        try {
            // No protection parameter is given; getEntry returns null for an alias that is not
            // present.
            KeyStore.SecretKeyEntry secret = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
            if (secret == null) {
                return null;
            } else {
                return secret.getSecretKey();
            }
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException e) {
            Timber.e(Log.getStackTraceString(e));
            return null;
        }
    }

    private static boolean hasAlias(String alias) {
        try {
            // Loads the keystore on demand; if loading fails, the alias is treated as absent.
            if (keyStore == null) {
                init();
            }
            return keyStore != null && keyStore.containsAlias(alias);
        } catch (KeyStoreException e) {
            Timber.e(Log.getStackTraceString(e));
            return false;
        }
    }
}
