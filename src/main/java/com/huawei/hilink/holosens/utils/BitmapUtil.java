package com.huawei.hilink.holosens.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import timber.log.Timber;

/**
 * 图片处理
 */
public class BitmapUtil {
    /**
     * zoomImage 后图片的最长边(px)
     */
    private static final int ZOOM_MAX_SIDE = 800;

    private BitmapUtil() {
    }

    /**
     * 保存为 JPEG 文件，目录不存在时创建
     *
     * @param bitmap   图片
     * @param pathName 文件路径
     * @return true 成功
     */
    public static boolean saveBitmap(Bitmap bitmap, String pathName) {
        if (bitmap == null || pathName == null) {
            return false;
        }
        File file = new File(pathName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        if (!FileUtil.fileVerification(file)) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Timber.e("save bitmap failed");
            return false;
        }
    }

    /**
     * 保存为 JPEG 文件并提示结果
     *
     * @param context  context
     * @param bitmap   图片
     * @param dir      目录
     * @param fileName 文件名
     * @return true 成功
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String dir, String fileName) {
        boolean success = saveBitmap(bitmap, new File(dir, fileName).getPath());
        ToastUtils.show(context, success ? com.huawei.hilink.holosens.R.string.file_save_to_album
                : com.huawei.hilink.holosens.R.string.save_error);
        return success;
    }

    /**
     * 等比缩小，最长边不超过 800px；小图原样返回
     *
     * @param bitmap 图片
     * @return 缩小后的图片
     */
    public static Bitmap zoomImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int maxSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSide <= ZOOM_MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) ZOOM_MAX_SIDE / maxSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * JPEG 编码后转 Base64(NO_WRAP)
     *
     * @param bitmap 图片
     * @return Base64，图片为 null 时为空串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 文件内容转 Base64(NO_WRAP)
     *
     * @param path 文件路径
     * @return Base64，读取失败时为空串
     */
    public static String imageToBase64(String path) {
        if (path == null || !new File(path).isFile()) {
            return "";
        }
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            Timber.e("read file failed");
            return "";
        }
    }

    /**
     * 解码采样率：2 的幂，使解码后的宽高都不小于要求的宽高
     *
     * @param options   已解析出原图宽高的 options
     * @param reqWidth  要求的宽
     * @param reqHeight 要求的高
     * @return inSampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Drawable 转 Bitmap
     *
     * @param drawable drawable
     * @return bitmap
     */
    public static Bitmap getBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
