/*
 * Turns a grey-level byte array into a semi-transparent heat-map Bitmap. createBitmap maps each
 * byte through getRGBValue to an ARGB colour and writes the pixels row by row, so byte i becomes
 * column i % width of row i / width.
 */
package com.huawei.hilink.holosens.utils;

import android.graphics.Bitmap;

import timber.log.Timber;

public class HeatMapUtils {
    private static final int SQUARE_256 = 256 * 256;

    /**
     * 灰度值转换为rgb颜色值
     * @param _G 灰度值rgb其中一个颜色值
     */
    public static int getRGBValue(int _G) {
        // Masking with 255 turns the signed byte into 0..255. For example, byte -1 becomes 255 and
        // lands in the last, red band (0x55FF0000).
        int g = _G & 255;
        // Values up to 11 stay fully transparent (0). Higher values step through 21 bands, from
        // blue through cyan, green and yellow to red, each with alpha 0x55. For example, 100 falls
        // in the 93..104 band and gives 0x5500FF99.
        if (g <= 11) {
            return 0;
        } else if (g <= 23) {
            return 0x550000FF;
        } else if (g <= 34) {
            return 0x550033FF;
        } else if (g <= 46) {
            return 0x550066FF;
        } else if (g <= 57) {
            return 0x550099FF;
        } else if (g <= 69) {
            return 0x5500CCFF;
        } else if (g <= 81) {
            return 0x5500FFFF;
        } else if (g <= 92) {
            return 0x5500FFCC;
        } else if (g <= 104) {
            return 0x5500FF99;
        } else if (g <= 115) {
            return 0x5500FF66;
        } else if (g <= 127) {
            return 0x5500FF33;
        } else if (g <= 139) {
            return 0x5500FF00;
        } else if (g <= 150) {
            return 0x5533FF00;
        } else if (g <= 162) {
            return 0x5566FF00;
        } else if (g <= 173) {
            return 0x5599FF00;
        } else if (g <= 185) {
            return 0x55CCFF00;
        } else if (g <= 197) {
            return 0x55FFFF00;
        } else if (g <= 208) {
            return 0x55FFCC00;
        } else if (g <= 220) {
            return 0x55FF9900;
        } else if (g <= 231) {
            return 0x55FF6600;
        } else if (g <= 243) {
            return 0x55FF3300;
        } else if (g <= 255) {
            return 0x55FF0000;
        } else {
            Timber.d("getRGBValue: b = %s", g);
        }
        return 0x55FF0000;
    }

    /**
     * 二进制byte数组转换成bitmap位图
     * @param bmParams byte二进制数组
     * @param width 宽
     * @param height 高
     * @return 位图Bitmap
     */
    public static Bitmap createBitmap(byte[] bmParams, int width, int height) {
        // Returns null for a null array or a non-positive size. bmParams must still hold at least
        // width * height bytes, or the loop's indexing throws.
        if (bmParams == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmapHeat = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] rgbArray = new int[width * height];
        for (int index = 0; index < width * height; index++) {
            rgbArray[index] = getRGBValue(bmParams[index]);
        }
        // The stride equals the width, so the array is read as consecutive rows with no padding
        // between them.
        bitmapHeat.setPixels(rgbArray, 0, width, 0, 0, width, height);
        return bitmapHeat;
    }
}
