/*
 * Turns a Bitmap, a file path or a content Uri into a Base64 JPEG string that fits a byte limit.
 * The path and Uri overloads decode twice: a bounds-only pass picks a power-of-two inSampleSize
 * via sampleSize, so the longest side is at most MAX_SIDE, and a second pass decodes the pixels.
 * The resulting bitmap then goes through the Bitmap overload, which lowers JPEG quality step by
 * step. When reading or decoding fails, the result is "".
 */
package com.huawei.hilink.holosens.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * 图片压缩为 JPEG 后转 Base64，用于上传
 */
public class PhotoUtil {
    /**
     * 默认的压缩后大小上限(字节)
     */
    private static final int DEFAULT_MAX_BYTES = 337920;

    /**
     * 解码时图片最长边的上限(px)
     */
    private static final int MAX_SIDE = 1920;

    /**
     * The quality loop stops here; quality runs 100, 90, …, 10, so there are at most ten
     * compressions.
     */
    private static final int MIN_QUALITY = 10;

    private PhotoUtil() {
    }

    /**
     * 压缩到默认大小以内
     *
     * @param bitmap 图片
     * @return Base64(NO_WRAP)，图片为 null 时为空串
     */
    public static String compressBitmapToBase64(Bitmap bitmap) {
        return compressBitmapToBase64(bitmap, DEFAULT_MAX_BYTES);
    }

    /**
     * 逐步降低 JPEG 质量，直到不超过 maxBytes 或质量已到下限
     *
     * @param bitmap   图片
     * @param maxBytes 大小上限(字节)
     * @return Base64(NO_WRAP)，图片为 null 时为空串
     */
    public static String compressBitmapToBase64(Bitmap bitmap, int maxBytes) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The limit applies to the JPEG bytes, not to the Base64 text, which is about 4/3 larger;
        // for example, 337920 bytes become up to 450560 characters.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // If the image is still too big at quality 10, that last result is returned anyway, even
        // though it exceeds maxBytes.
        while (out.size() > maxBytes && quality > MIN_QUALITY) {
            quality -= 10;
            // Clears the buffer so that it holds only the latest attempt rather than the attempts
            // joined together.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 读取图片文件并压缩到默认大小以内
     *
     * @param path 文件路径
     * @return Base64(NO_WRAP)，读取失败时为空串
     */
    public static String compressBitmapToBase64(String path) {
        return compressBitmapToBase64(path, DEFAULT_MAX_BYTES);
    }

    /**
     * 读取图片文件并压缩到 maxBytes 以内
     *
     * @param path     文件路径
     * @param maxBytes 大小上限(字节)
     * @return Base64(NO_WRAP)，读取失败时为空串
     */
    public static String compressBitmapToBase64(String path, int maxBytes) {
        if (path == null) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in. If the file
        // cannot be decoded, the second decode returns null, and the Bitmap overload turns that
        // null into "".
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        return compressBitmapToBase64(BitmapFactory.decodeFile(path, options), maxBytes);
    }

    /**
     * 读取相册图片并压缩到默认大小以内
     *
     * @param context context
     * @param uri     图片 uri
     * @return Base64(NO_WRAP)，读取失败时为空串
     */
    public static String compressBitmapToBase64(Context context, Uri uri) {
        return compressBitmapToBase64(context, uri, DEFAULT_MAX_BYTES);
    }

    /**
     * 读取相册图片并压缩到 maxBytes 以内
     *
     * @param context  context
     * @param uri      图片 uri
     * @param maxBytes 大小上限(字节)
     * @return Base64(NO_WRAP)，读取失败时为空串
     */
    public static String compressBitmapToBase64(Context context, Uri uri, int maxBytes) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A stream cannot be rewound after the bounds pass, so the Uri is opened a second time
            // for the real decode; both streams are closed by try-with-resources.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return compressBitmapToBase64(BitmapFactory.decodeStream(in, null, options), maxBytes);
            }
        } catch (IOException | SecurityException e) {
            Timber.e("read image failed");
            return "";
        }
    }

    private static int sampleSize(BitmapFactory.Options options) {
        int sample = 1;
        // Halves until the longest side fits, using integer division. For example, 4000x3000 gives
        // 4000 at sample 1, 2000 at sample 2 and 1000 at sample 4, so the result is 4 and the
        // image decodes at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }
}
