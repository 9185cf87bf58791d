// Part of the stand-in for the player SDK's native library (see Jni.java): the picture a stand-in
// stream shows, drawn as a device's camera would overlay it: channel number and stream time on a
// plain background. Used for rendering onto the app's surfaces and for snapshot files.
package com.dratelor.jvplay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class DevicePicture {
    private static final Paint BACKGROUND = new Paint();
    private static final Paint TEXT = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        BACKGROUND.setColor(Color.rgb(40, 44, 52));
        TEXT.setColor(Color.WHITE);
    }

    private DevicePicture() {
    }

    /** Draws the picture of the channel at the stream time into the rectangle. */
    static void draw(Canvas canvas, Rect area, int channel, long streamTimeMillis) {
        canvas.drawRect(area, BACKGROUND);
        TEXT.setTextSize(Math.max(12f, area.height() / 12f));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(streamTimeMillis));
        canvas.drawText(time, area.left + TEXT.getTextSize() / 2f, area.top + TEXT.getTextSize() * 1.5f, TEXT);
        canvas.drawText("CH" + channel, area.left + TEXT.getTextSize() / 2f, area.bottom - TEXT.getTextSize() / 2f, TEXT);
    }

    /** Writes the picture as a JPEG file of the stream's size. */
    static boolean writeJpeg(String path, int width, int height, int channel, long streamTimeMillis) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap), new Rect(0, 0, width, height), channel, streamTimeMillis);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
