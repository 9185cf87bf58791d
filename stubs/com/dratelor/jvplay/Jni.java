// Stand-in for the player SDK's native bridge com.dratelor.jvplay.Jni (its library is built for
// devices only). It answers as the device library does: connections, playbacks, queries, intercom
// calls and downloads get positive ids, and what happens to them comes back later, from the
// library's own thread, through the OnEvent(playId, type, state, json) method of the object given
// to holosensPlayerInit (the app), the way the native library calls it.
//
// The stand-in device records all the time and keeps its recordings for RECORD_DAYS days, so record
// queries list those days and hour-long segments, and a playback runs from any time in them until it
// catches up with the present. The picture it shows on the app's surfaces and writes as snapshots is
// DevicePicture; local recordings are RecordingFile.
//
// Event types and states, as the app's handlers read them:
//   0 play: 1 connected, 5 buffering, 7 first frame decoded, 2 connect failed, 8 playback ended
//   1 record dates {"result":{"dates":["yyyy-MM-dd",...]}}     2 record list {"result":{"records":[...]}}
//   3 playback position {"result":{"time_pos":...}}
//   5 local recording: 1 started, 2 file created, 4 file closed, 8 recording closed ({"result":{"file_name":...}}),
//     3 creating the file failed
//   6 intercom (id = call id): 1 started, 2 failed, 4 ended
//   7 audio/video stream info, 9 network info (while registered by holosensPlayerGetAvStream)
//   11 resolution switched {"level_id":..,"resolution_info":..}  12 resolution list {"resolution_level":[...]}
package com.dratelor.jvplay;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Jni {
    private static final int OK = 0;
    private static final int FAIL = -1;
    private static final int RECORD_DAYS = 30;
    private static final long HOUR = 3600_000L;
    /** Times as the app writes them: local time with a fixed "+08:00" suffix. */
    private static final String TIME_POS = "yyyy-MM-dd'T'HH:mm:ss.000+08:00";
    private static final String[] RESOLUTION_INFO = {"", "3840*2160", "2560*1440", "1920*1080", "1280*720",
            "720*576", "352*288", "176*144"};

    private static final ScheduledExecutorService sThread = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "jvplay");
        t.setDaemon(true);
        return t;
    });
    private static final Map<Integer, Player> sPlayers = new HashMap<>();
    /** Downloads by id, true while paused. */
    private static final Map<Integer, Boolean> sDownloads = new HashMap<>();
    private static int sNextId = 1;
    private static Object sApp;
    private static Method sOnEvent;
    private static String sLogPath;
    private static int sLogLevel;
    private static String sDownloadRecordPath;
    private static String sOctcAttr;
    private static final Map<Integer, String> sParams = new HashMap<>();

    /** One connection: a live view, a playback, an intercom call or a query. */
    private static final class Player {
        final int id;
        final int channel;
        final int stream;
        final boolean playback;
        volatile boolean playing;
        volatile boolean paused;
        volatile boolean closed;
        /** Stream time at the last tick, and the wall clock then. */
        long streamTime;
        long clockAt;
        int speed;
        Surface surface;
        Rect area;
        int ratio;
        int mute;
        float audioGain = 1f;
        float voiceGain = 1f;
        boolean intercomMute;
        boolean tlvOverlay;
        String appResult;
        int resolutionLevel;
        RecordingFile recording;
        volatile ScheduledFuture<?> ticker;
        volatile ScheduledFuture<?> avStream;

        Player(int id, int channel, int stream, boolean playback, long streamTime) {
            this.id = id;
            this.channel = channel;
            this.stream = stream;
            this.playback = playback;
            this.streamTime = streamTime;
            this.clockAt = System.currentTimeMillis();
            this.resolutionLevel = stream == 0 ? 3 : 5;
        }

        /** The stream time now: live is the clock, a playback advances by 2^speed while playing. */
        synchronized long now() {
            if (!playback) {
                return System.currentTimeMillis();
            }
            long clock = System.currentTimeMillis();
            if (playing && !paused) {
                streamTime += (long) ((clock - clockAt) * Math.pow(2, speed));
            }
            clockAt = clock;
            return streamTime;
        }
    }

    private static synchronized int newId() {
        return sNextId++;
    }

    private static synchronized Player player(int id) {
        Player p = sPlayers.get(id);
        return p == null || p.closed ? null : p;
    }

    private static void event(int id, int type, int state, String json, long delayMillis) {
        sThread.schedule(() -> post(id, type, state, json), delayMillis, TimeUnit.MILLISECONDS);
    }

    private static void post(int id, int type, int state, String json) {
        Object app;
        Method onEvent;
        synchronized (Jni.class) {
            app = sApp;
            onEvent = sOnEvent;
        }
        if (onEvent == null) {
            return;
        }
        try {
            onEvent.invoke(app, id, type, state, json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("OnEvent failed for player " + id, e.getCause() == null ? e : e.getCause());
        }
    }

    private static String result(String key, Object value) {
        try {
            return new JSONObject().put("result", new JSONObject().put(key, value)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String answer(String method, JSONObject result) {
        try {
            return new JSONObject().put("method", method)
                    .put("error", new JSONObject().put("errorcode", 0))
                    .put("result", result).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(millis));
    }

    /** Reads "yyyy-MM-ddTHH:mm:ss[.SSS][+08:00]" or "yyyy-MM-dd HH:mm:ss" as local time; -1 if it is neither. */
    private static long parseTime(String text) {
        if (text == null || text.length() < 19) {
            return FAIL;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(text.substring(0, 19).replace('T', ' ')).getTime();
        } catch (ParseException e) {
            return FAIL;
        }
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The oldest moment the device still has recorded. */
    private static long oldestRecording() {
        return startOfDay(System.currentTimeMillis()) - (RECORD_DAYS - 1) * 24 * HOUR;
    }

    private static boolean isJsonObject(String text) {
        if (text == null) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** Opens a connection from the server's connection info and reports connected, buffering, first frame. */
    private static int open(String connectInfo, int channel, int stream, boolean playback, long streamTime) {
        if (connectInfo == null || connectInfo.trim().isEmpty()) {
            return FAIL;
        }
        int id = newId();
        Player p = new Player(id, channel, stream, playback, streamTime);
        synchronized (Jni.class) {
            sPlayers.put(id, p);
        }
        if (!isJsonObject(connectInfo)) {
            event(id, 0, 2, "{}", 100);
            return id;
        }
        event(id, 0, 1, "{}", 100);
        event(id, 0, 5, "{}", 200);
        sThread.schedule(() -> {
            if (p.closed) {
                return;
            }
            synchronized (p) {
                p.clockAt = System.currentTimeMillis();
                p.playing = true;
            }
            post(id, 0, 7, "{}");
            p.ticker = sThread.scheduleWithFixedDelay(() -> tick(p), 0, 1000, TimeUnit.MILLISECONDS);
        }, 400, TimeUnit.MILLISECONDS);
        return id;
    }

    /** Once a second: reports a playback's position (or its end) and draws the picture on the surface. */
    private static void tick(Player p) {
        if (p.closed) {
            return;
        }
        long time = p.now();
        if (p.playback && !p.paused) {
            if (time >= System.currentTimeMillis()) {
                p.playing = false;
                p.ticker.cancel(false);
                post(p.id, 0, 8, "{}");
                return;
            }
            post(p.id, 3, 0, result("time_pos", format(TIME_POS, time)));
        }
        Surface surface;
        Rect area;
        synchronized (p) {
            surface = p.surface;
            area = p.area;
        }
        if (surface != null && surface.isValid() && !p.paused) {
            try {
                Canvas canvas = surface.lockCanvas(null);
                try {
                    DevicePicture.draw(canvas, area, p.channel, time);
                } finally {
                    surface.unlockCanvasAndPost(canvas);
                }
            } catch (IllegalArgumentException | IllegalStateException | Surface.OutOfResourcesException e) {
                synchronized (p) {
                    p.surface = null;
                }
            }
        }
    }

    private static void close(Player p) {
        p.closed = true;
        p.playing = false;
        if (p.ticker != null) {
            p.ticker.cancel(false);
        }
        if (p.avStream != null) {
            p.avStream.cancel(false);
        }
        synchronized (p) {
            p.surface = null;
            if (p.recording != null) {
                try {
                    p.recording.close();
                } catch (IOException e) {
                    // The connection is gone; the unfinished file stays as it is.
                }
                p.recording = null;
            }
        }
    }

    // ---- library ----

    public static int holosensPlayerInit(Object application) {
        try {
            Method m = application.getClass().getMethod("OnEvent", int.class, int.class, int.class, String.class);
            synchronized (Jni.class) {
                sApp = application;
                sOnEvent = m;
            }
            return OK;
        } catch (NoSuchMethodException e) {
            return FAIL;
        }
    }

    public static void holosensPlayerRelease() {
        synchronized (Jni.class) {
            for (Player p : sPlayers.values()) {
                close(p);
            }
            sPlayers.clear();
            sDownloads.clear();
        }
    }

    public static synchronized void holosensPlayerLogConfig(String logPath, int logLevel) {
        sLogPath = logPath;
        sLogLevel = logLevel;
        if (logPath != null) {
            new File(logPath).mkdirs();
        }
    }

    public static synchronized int holosensPlayerSetParam(int paramType, int playerId, String value) {
        sParams.put(paramType, value);
        return OK;
    }

    public static synchronized void holosensPlayerSetOctcAttr(String attr) {
        sOctcAttr = attr;
    }

    // ---- live view and playback ----

    public static int holosensPlayerConnect(String serviceName, int addressType, int streamType) {
        return open(serviceName, addressType, streamType, false, System.currentTimeMillis());
    }

    /**
     * Plays the recordings from the begin time in playBackParam (from the oldest one if it is older);
     * a begin time that is not a time or lies in the future fails to connect.
     */
    public static int holosensPlayerPlayRecord(String serviceName, int addressType, int streamType, String playBackParam) {
        long begin = parseTime(playBackParam);
        if (begin == FAIL || begin >= System.currentTimeMillis()) {
            if (serviceName == null || serviceName.trim().isEmpty()) {
                return FAIL;
            }
            int id = newId();
            synchronized (Jni.class) {
                sPlayers.put(id, new Player(id, addressType, streamType, true, begin));
            }
            event(id, 0, 2, "{}", 100);
            return id;
        }
        return open(serviceName, addressType, streamType, true, Math.max(begin, oldestRecording()));
    }

    public static void holosensPlayerDisconnect(int playerId) {
        Player p;
        synchronized (Jni.class) {
            p = sPlayers.remove(playerId);
        }
        if (p != null) {
            close(p);
        }
    }

    public static void holosensPlayerShow(int playerId, Surface surface, int topX, int topY, int width, int height) {
        Player p = player(playerId);
        if (p == null) {
            return;
        }
        synchronized (p) {
            p.surface = surface;
            p.area = new Rect(topX, topY, topX + width, topY + height);
        }
    }

    public static void holosensPlayerHide(int playerId) {
        Player p = player(playerId);
        if (p != null) {
            synchronized (p) {
                p.surface = null;
            }
        }
    }

    /**
     * The ratio is only stored: tick always draws DevicePicture over the whole area given to
     * holosensPlayerShow, whatever ratio was set.
     */
    public static void holosensPlayerRatio(int playerId, int ratio) {
        Player p = player(playerId);
        if (p != null) {
            p.ratio = ratio;
        }
    }

    public static void holosensPlayerPause(int playerId) {
        Player p = player(playerId);
        if (p != null) {
            p.now();
            p.paused = true;
        }
    }

    public static void holosensPlayerResume(int playerId) {
        Player p = player(playerId);
        if (p != null) {
            p.now();
            p.paused = false;
        }
    }

    /** Moves a playback to the given time; the next position report carries it. */
    public static void holosensPlayerSkip(int playerId, String playTime) {
        Player p = player(playerId);
        long time = parseTime(playTime);
        if (p == null || !p.playback || time == FAIL) {
            return;
        }
        synchronized (p) {
            p.streamTime = Math.max(time, oldestRecording());
            p.clockAt = System.currentTimeMillis();
        }
        if (!p.playing && time < System.currentTimeMillis()) {
            p.playing = true;
            sThread.execute(() -> p.ticker = sThread.scheduleWithFixedDelay(() -> tick(p), 0, 1000, TimeUnit.MILLISECONDS));
        }
    }

    /** Speed level -2..2: the playback runs at 2^speed times real time. */
    public static void holosensPlayerSetSpeed(int playerId, int speed) {
        Player p = player(playerId);
        if (p != null) {
            p.now();
            synchronized (p) {
                p.speed = speed;
            }
        }
    }

    public static void holosensPlayerMute(int playerId, int open) {
        Player p = player(playerId);
        if (p != null) {
            p.mute = open;
        }
    }

    public static void holosensPlayerAdjustAudioVolume(int playerId, float gain) {
        Player p = player(playerId);
        if (p != null) {
            p.audioGain = gain;
        }
    }

    public static void holosensPlayerAdjustVoiceVolume(int playerId, float gain) {
        Player p = player(playerId);
        if (p != null) {
            p.voiceGain = gain;
        }
    }

    /**
     * Stored only: the drawn picture never has more on it than the stream time and the channel
     * number.
     */
    public static void holosensPlayerTlvOverlayEnable(int playerId, boolean enable) {
        Player p = player(playerId);
        if (p != null) {
            p.tlvOverlay = enable;
        }
    }

    public static void holosensPlayerSetAppResult(int playerId, String json) {
        Player p = player(playerId);
        if (p != null) {
            p.appResult = json;
        }
    }

    /** Reports the resolutions the channel's stream offers (event 12). */
    public static int holosensPlayerGetDevResolutionInfo(int playerId) {
        Player p = player(playerId);
        if (p == null) {
            return FAIL;
        }
        try {
            JSONArray levels = new JSONArray();
            int first = p.stream == 0 ? 3 : 5;
            for (int level = first; level <= first + 2; level++) {
                levels.put(new JSONObject().put("level_id", level).put("resolution_info", RESOLUTION_INFO[level]));
            }
            event(playerId, 12, 0, new JSONObject().put("resolution_level", levels).toString(), 100);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return OK;
    }

    /** Switches the stream to {"meta":{"video":{"resolution_level":N}}} and reports it (event 11). */
    public static int holosensPlayerSetStreamParam(int playerId, String json) {
        Player p = player(playerId);
        if (p == null) {
            return FAIL;
        }
        try {
            int level = new JSONObject(json).getJSONObject("meta").getJSONObject("video").getInt("resolution_level");
            if (level < 1 || level >= RESOLUTION_INFO.length) {
                event(playerId, 11, 2, "{}", 100);
                return FAIL;
            }
            p.resolutionLevel = level;
            event(playerId, 11, 0, new JSONObject().put("level_id", level)
                    .put("resolution_info", RESOLUTION_INFO[level]).toString(), 100);
            return OK;
        } catch (JSONException e) {
            return FAIL;
        }
    }

    /** While enabled, reports the stream (event 7) and network (event 9) figures every periodSec seconds. */
    public static void holosensPlayerGetAvStream(int playerId, int periodSec, boolean enable) {
        Player p = player(playerId);
        if (p == null) {
            return;
        }
        if (p.avStream != null) {
            p.avStream.cancel(false);
            p.avStream = null;
        }
        if (!enable) {
            return;
        }
        // These figures are fixed, not measured as a device's stream would report them: codec,
        // frame rate, delays and jitter never change, and the bit rate is always width × height ×
        // 2, so 1920*1080 at level 3 reports 4147200.
        p.avStream = sThread.scheduleWithFixedDelay(() -> {
            if (p.closed || !p.playing) {
                return;
            }
            try {
                String[] size = RESOLUTION_INFO[p.resolutionLevel].split("\\*");
                int width = Integer.parseInt(size[0]);
                int height = Integer.parseInt(size[1]);
                JSONObject av = new JSONObject().put("video_codec", 1).put("video_width", width)
                        .put("video_height", height).put("audio_codec", 1).put("fps_rate", 25)
                        .put("bit_rate", (long) width * height * 2).put("dev_cur_fps_rate", 25);
                post(p.id, 7, 0, answer("av_stream", av));
                JSONObject net = new JSONObject().put("type", 0).put("app_delay", 40).put("dev_delay", 40)
                        .put("app_jitter", 5).put("dev_jitter", 5).put("app_discard", 0).put("dev_discard", 0)
                        .put("port", 0).put("ip", "127.0.0.1");
                post(p.id, 9, 0, net.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }, periodSec, Math.max(1, periodSec), TimeUnit.SECONDS);
    }

    /** Writes the current picture to filePath as a JPEG. */
    public static int holosensPlayerSnapshot(int playerId, int timeoutMillis, String filePath) {
        Player p = player(playerId);
        if (p == null || !p.playing) {
            return FAIL;
        }
        String[] size = RESOLUTION_INFO[p.resolutionLevel].split("\\*");
        boolean written = DevicePicture.writeJpeg(filePath, Integer.parseInt(size[0]), Integer.parseInt(size[1]),
                p.channel, p.now());
        return written ? OK : FAIL;
    }

    // ---- local recording ----

    public static int holosensPlayerRecordStart(int playerId, int type, String dirPath, String name) {
        Player p = player(playerId);
        if (p == null) {
            return FAIL;
        }
        event(playerId, 5, 1, "{}", 0);
        synchronized (p) {
            if (p.recording != null) {
                return FAIL;
            }
            try {
                p.recording = new RecordingFile(dirPath, name, p.now());
            } catch (IOException e) {
                event(playerId, 5, 3, "{}", 0);
                return FAIL;
            }
            event(playerId, 5, 2, result("file_name", p.recording.file.getPath()), 0);
        }
        return OK;
    }

    public static int holosensPlayerRecordStop(int playerId) {
        Player p = player(playerId);
        if (p == null) {
            return FAIL;
        }
        synchronized (p) {
            if (p.recording == null) {
                return FAIL;
            }
            try {
                String done = p.recording.close().getPath();
                event(playerId, 5, 4, result("file_name", done), 0);
                event(playerId, 5, 8, result("file_name", done), 0);
            } catch (IOException e) {
                event(playerId, 5, 5, "{}", 0);
            }
            p.recording = null;
        }
        return OK;
    }

    // ---- record queries ----

    /** Reports the days between beginTime and endTime that hold recordings (event 1). */
    public static int holosensPlayerQueryRecordDates(String serviceName, int addressType, int streamType,
            String beginTime, String endTime) {
        long begin = parseTime(beginTime);
        long end = parseTime(endTime);
        if (serviceName == null || serviceName.trim().isEmpty() || begin == FAIL || end == FAIL) {
            return FAIL;
        }
        int id = newId();
        JSONArray dates = new JSONArray();
        long now = System.currentTimeMillis();
        for (long day = Math.max(startOfDay(begin), oldestRecording()); day <= Math.min(end, now); ) {
            dates.put(format("yyyy-MM-dd", day));
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(day);
            c.add(Calendar.DATE, 1);
            day = c.getTimeInMillis();
        }
        try {
            event(id, 1, 0, answer("record_date_list_get", new JSONObject().put("dates", dates)), 100);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return id;
    }

    /** Reports the hour-long recordings between beginTime and endTime (event 2). */
    public static int holosensPlayerQueryRecords(String serviceName, int addressType, int streamType,
            String beginTime, String endTime) {
        long begin = parseTime(beginTime);
        long end = parseTime(endTime);
        if (serviceName == null || serviceName.trim().isEmpty() || begin == FAIL || end == FAIL) {
            return FAIL;
        }
        int id = newId();
        JSONArray records = new JSONArray();
        long to = Math.min(end, System.currentTimeMillis());
        try {
            for (long from = Math.max(begin, oldestRecording()); from < to; ) {
                long next = Math.min(to, (from / HOUR + 1) * HOUR);
                records.put(new JSONObject()
                        .put("begin_time", format("yyyy-MM-dd HH:mm:ss", from))
                        .put("end_time", format("yyyy-MM-dd HH:mm:ss", next))
                        .put("file_size", (next - from) / 1000 * 256 * 1024)
                        .put("file_name", format("yyyyMMddHHmmss", from) + "_ch" + addressType + ".mp4")
                        .put("type", "normal"));
                from = next;
            }
            event(id, 2, 0, answer("record_list_get", new JSONObject().put("records", records)), 100);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return id;
    }

    // ---- intercom ----

    public static int holosensPlayerIntercomStart(String p2pInfo, int videoBuffTime) {
        if (p2pInfo == null || p2pInfo.trim().isEmpty()) {
            return FAIL;
        }
        int id = newId();
        synchronized (Jni.class) {
            sPlayers.put(id, new Player(id, videoBuffTime, 0, false, System.currentTimeMillis()));
        }
        event(id, 6, isJsonObject(p2pInfo) ? 1 : 2, "{}", 200);
        return id;
    }

    public static void holosensPlayerIntercomStop(int callId) {
        Player p;
        synchronized (Jni.class) {
            p = sPlayers.remove(callId);
        }
        if (p != null) {
            close(p);
            event(callId, 6, 4, "{}", 0);
        }
    }

    public static void holosensPlayerIntercomMute(int callId, boolean mute) {
        Player p = player(callId);
        if (p != null) {
            p.intercomMute = mute;
        }
    }

    // ---- downloader ----

    public static synchronized int holosensDownloaderSetRecordPath(String path) {
        sDownloadRecordPath = path;
        return OK;
    }

    public static int holosensDownloaderStart(String serviceName, String startTime, int addressType, String stopTime,
            String recordParamFull, int streamType) {
        if (serviceName == null || serviceName.trim().isEmpty() || parseTime(startTime) == FAIL || parseTime(stopTime) == FAIL) {
            return FAIL;
        }
        int id = newId();
        synchronized (Jni.class) {
            sDownloads.put(id, false);
        }
        return id;
    }

    public static synchronized void holosensDownloaderPause(int downloadId) {
        // Pause and resume only flip the stored flag, and stop and cancel below only forget the
        // id, because no transfer ever runs here.
        sDownloads.replace(downloadId, true);
    }

    public static synchronized void holosensDownloaderResume(int downloadId) {
        sDownloads.replace(downloadId, false);
    }

    public static synchronized void holosensDownloaderStop(int downloadId) {
        sDownloads.remove(downloadId);
    }

    public static synchronized void holosensDownloaderCancel(int downloadId) {
        sDownloads.remove(downloadId);
    }

    // ---- files ----

    /**
     * The library's file decryption for downloaded alarm pictures. Here the picture files the app
     * gets are plain, so this copies the source to the destination; key and iv are not used.
     */
    public static int holosensUtlAesDecryptFile(int mode, String srcPath, String key, String iv, String dstPath) {
        File src = new File(srcPath);
        if (!src.isFile()) {
            return FAIL;
        }
        File dst = new File(dstPath);
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return OK;
        } catch (IOException e) {
            return FAIL;
        }
    }
}
