/*
 * Reads the duration of a media file with MediaMetadataRetriever and formats millisecond durations
 * as zero-padded minutes'seconds'' text. getDuration returns 0 whenever reading fails. The path
 * overload of getDurationDescription feeds that value into the same formatting the long overload
 * applies, so a failed read is shown as one second.
 */
package com.huawei.hilink.holosens.ui.mine.file.utils;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

import timber.log.Timber;

/**
 * 音频文件工具类
 *
 */
public class AudioUtil {
    /**
     * 获取音频时长 ms
     *
     * @param path 地址
     * @return 时长
     */
    public static long getDuration(String path) {
        // Stays 0 unless parsing succeeds; a null path skips setDataSource, and any exception,
        // including Long.parseLong on a null or non-numeric duration, leaves this default.
        long time = 0;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            if (path != null) {
                mediaMetadataRetriever.setDataSource(path);
            }
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            time = Long.parseLong(duration);
        } catch (Exception e) {
            Timber.d("fail to calculate the video duration");
        } finally {
            // Release sits in finally so the retriever is freed whether or not extraction threw.
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                Timber.d("fail to release the retriever");
            }
        }

        return time;
    }

    public static String getDurationDescription(String path) {
        long duration = getDuration(path);
        StringBuilder stringBuilder = new StringBuilder();
        // Durations up to one second show as 00'01'', and so does the 0 returned for an unreadable
        // file.
        if (duration <= 1000) {
            stringBuilder.append("00'01''");
            return stringBuilder.toString();
        }
        // Truncates to whole seconds, e.g. 125999 ms becomes 125 s, giving minute 2 and second 5,
        // so 02'05''; minutes are not capped at 59, so 100 minutes prints as 100'.
        duration = duration / 1000;
        long minute = duration / 60;
        long second = duration % 60;
        if (minute >= 0) {
            if (minute < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(minute);
            stringBuilder.append("'");
        }

        if (second >= 0) {
            if (second < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(second);
            stringBuilder.append("''");
        }
        return stringBuilder.toString();
    }

    public static String getDurationDescription(long duration) {
        StringBuilder stringBuilder = new StringBuilder();
        if (duration <= 1000) {
            stringBuilder.append("00'01''");
            return stringBuilder.toString();
        }
        duration = duration / 1000;
        long minute = duration / 60;
        long second = duration % 60;
        if (minute >= 0) {
            if (minute < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(minute);
            stringBuilder.append("'");
        }

        if (second >= 0) {
            if (second < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(second);
            stringBuilder.append("''");
        }
        return stringBuilder.toString();
    }
}
