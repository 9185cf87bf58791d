// Part of the stand-in for the player SDK's native library (see Jni.java): a local recording. The
// file is created when recording starts and, when it stops, gets an MP4 header (file type and movie
// header boxes) carrying the recorded duration and is renamed to <name>_<start>_<end>.mp4, the name
// the app's file screens read start time and duration from. The stand-in stream has no coded video,
// so the movie has no sample tracks.
package com.dratelor.jvplay;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class RecordingFile {
    private static final String STAMP = "yyyy-MM-dd-HH-mm-ss";
    private final String mDir;
    private final String mName;
    private final long mStartStreamTime;
    private final long mStartClock;
    final File file;

    RecordingFile(String dir, String name, long startStreamTime) throws IOException {
        mDir = dir.endsWith(File.separator) ? dir.substring(0, dir.length() - 1) : dir;
        mName = name;
        mStartStreamTime = startStreamTime;
        mStartClock = System.currentTimeMillis();
        File folder = new File(mDir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        file = new File(mDir, mName + "_" + stamp(startStreamTime) + ".mp4");
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
    }

    private static String stamp(long millis) {
        return new SimpleDateFormat(STAMP, Locale.ROOT).format(new Date(millis));
    }

    /** Writes the header, renames the file and returns it. */
    File close() throws IOException {
        long duration = System.currentTimeMillis() - mStartClock;
        File done = new File(mDir, mName + "_" + stamp(mStartStreamTime) + "_" + stamp(mStartStreamTime + duration) + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(box("ftyp", ftyp()));
            out.write(box("moov", box("mvhd", mvhd(duration))));
        }
        if (!file.renameTo(done)) {
            throw new IOException("cannot rename " + file);
        }
        return done;
    }

    private static byte[] ftyp() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        d.writeBytes("isom");
        d.writeInt(512);
        d.writeBytes("isom");
        d.writeBytes("mp41");
        return bytes.toByteArray();
    }

    private static byte[] mvhd(long durationMillis) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        long mp4Time = System.currentTimeMillis() / 1000 + 2082844800L;
        d.writeInt(0);
        d.writeInt((int) mp4Time);
        d.writeInt((int) mp4Time);
        d.writeInt(1000);
        d.writeInt((int) durationMillis);
        d.writeInt(0x00010000);
        d.writeShort(0x0100);
        d.write(new byte[10]);
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            d.writeInt(m);
        }
        d.write(new byte[24]);
        d.writeInt(1);
        return bytes.toByteArray();
    }

    private static byte[] box(String type, byte[] payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        d.writeInt(8 + payload.length);
        d.writeBytes(type);
        d.write(payload);
        return bytes.toByteArray();
    }
}
