// Stand-in for the scan kit's ScanUtil (com.huawei.hms.hmsscankit): decodes the codes in an image.
// It hands on to the served ZXing decoder (com.google.zxing:core).
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.EnumMap;
import java.util.Map;

public class ScanUtil {
    /** The codes found in the frame's bitmap; empty when there are none. */
    public static HmsScan[] detectForHmsDector(Context context, MLFrame frame, HmsScanAnalyzerOptions options) {
        Bitmap bitmap = frame.readBitmap();
        if (bitmap == null) {
            return new HmsScan[0];
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels), options != null && options.photoMode);
    }

    /** Decodes a camera preview frame in NV21 (its luminance plane comes first). */
    static HmsScan[] decodePreview(byte[] nv21, int width, int height) {
        if (width <= 0 || height <= 0 || nv21.length < width * height) {
            return new HmsScan[0];
        }
        return decode(new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false), false);
    }

    private static HmsScan[] decode(LuminanceSource source, boolean tryHarder) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (tryHarder) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // MultiFormatReader decodes a single code per image, so this stub returns at most one
            // HmsScan, while the scan kit's detectForHmsDector can report several codes found in
            // one picture.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            int type = result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? HmsScan.QRCODE_SCAN_TYPE : HmsScan.OTHER_FORM;
            return new HmsScan[]{new HmsScan(result.getText(), type)};
        } catch (ReaderException e) {
            return new HmsScan[0];
        }
    }
}
