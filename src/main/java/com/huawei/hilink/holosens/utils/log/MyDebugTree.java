/*
 * Timber tree that sends Timber logs into the orhanobut Logger, which prints them to logcat under
 * the H-L tag. It drops noisy playback messages, pretty-prints valid JSON and maps Timber
 * priorities to Logger levels. Each instance registers its own adapter with the global Logger.
 */
package com.huawei.hilink.holosens.utils.log;

import android.util.Log;

import com.huawei.hilink.holosens.utils.StringUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.Locale;

import timber.log.Timber;

public class MyDebugTree extends Timber.DebugTree {

    public MyDebugTree() {
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().methodCount(0).tag("H-L").build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    @Override protected String createStackElementTag(StackTraceElement element) {
        return String.format(Locale.ROOT, "%s:%s:%s]", super.createStackElementTag(element),
                        element.getLineNumber(), element.getMethodName());
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // play-event messages are dropped, while PlayUtil messages go straight to Logger.d without
        // the per-call tag.
        if (message.startsWith("play-event") || message.startsWith("PlayUtil ")) {
            if (message.startsWith("PlayUtil ")) {
                Logger.d(message);
            }
            return;
        }
        if (message.contains("player_play_time_pos") || message.contains("TRACK==Point")) {
            return;
        }
        // Sets a one-shot tag that applies to the next Logger call only.
        Logger.t(tag);
        // Valid JSON goes to Logger.json whatever the Timber priority.
        if (StringUtils.isJSONValid(message)) {
            Logger.json(message);
            return;
        }
        switch (priority) {
            case Log.VERBOSE:
                Logger.v(message);
                break;
            case Log.INFO:
                Logger.i(message);
                break;
            case Log.WARN:
                Logger.w(message);
                break;
            case Log.ERROR:
                Logger.e(message);
                break;
            // DEBUG and ASSERT priorities both end up here.
            default:
                Logger.d(message);
                break;
        }
    }
}
