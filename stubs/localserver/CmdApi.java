/*
 * Local stand-in for the app's cloud server: the device-command tunnel (send_cmd and the plug-in's
 * per-method path) and the device template calls. A "*_get" command answers what the matching
 * "*_set" stored for that device channel, first filled with plausible device values; reboot,
 * upgrade and PTZ commands answer success; statistics and pictures are made from the request.
 */
package localserver;

import static localserver.Seed.arr;
import static localserver.Seed.obj;
import static localserver.Store.device;
import static localserver.Store.doc;
import static localserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Map;

import localserver.CloudServer.Req;

final class CmdApi {
    private CmdApi() {
    }

    static void register(CloudServer s) {
        s.on("POST", "/v1/udms/send_cmd/{d}/{c}", r -> tunnel(r, r.var(0), r.var(1), r.s("method", "")));
        s.on("POST", "/v2/eudms/send_cmd/{e}/{d}/{c}/{m}", r -> tunnel(r, r.var(1), r.var(2), r.s("method", r.var(3))));
        s.on("POST", "/v1/{u}/devices/{d}/template", CmdApi::template);
        // the plug-in's per-method path; its channel segment is a number, so it does not take
        // the channel-level paths registered elsewhere
        s.on("POST", "/v1/{u}/devices/{d}/{c:-?\\d+}/{m}", r -> tunnel(r, r.var(1), r.var(2), r.s("method", r.var(3))));
    }

    /** CmdResult / CmdResOut of a command the device carried out. */
    static JsonObject cmdResult(String method, JsonElement result) {
        return obj("code", 0, "method", method, "request_id", "cmd-" + System.nanoTime(), "sentcnt", 1,
                "result", result, "error", obj("errorcode", 0, "message", "success"));
    }

    /** Keeps a PTZ command with its parameters: the move's speeds (direction and zoom), or focus and iris. */
    static void ptz(JsonObject ptz, String method, JsonObject param) {
        ptz.addProperty("last_command", method);
        ptz.add(method.startsWith("ptz_fi") ? "focus_iris" : "move", param.deepCopy());
    }

    private static JsonObject cmdError(String method, int code, String message) {
        return obj("code", 0, "method", method, "request_id", "cmd-" + System.nanoTime(), "sentcnt", 1,
                "error", obj("errorcode", code, "message", message));
    }

    private static Object tunnel(Req r, String deviceId, String channelId, String method) {
        JsonObject d = device(r.state, deviceId);
        JsonElement p = r.el("param");
        JsonObject param = p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
        String ch = channelKey(param.has("channel_id") ? str(param, "channel_id") : channelId);
        JsonObject c = Store.findChannel(d, ch);
        if (!DeviceApi.online(d) || c != null && !DeviceApi.channelOnline(d, c)) {
            // the device error code the app shows as "device offline"
            return obj("code", 3208, "method", method, "request_id", "cmd-" + System.nanoTime(), "sentcnt", 0);
        }
        switch (method) {
            case "dev_reboot":
                // Only a last_reboot timestamp is written on the stored device record and success
                // is returned at once; no command goes out to any camera, whereas the real service
                // passes dev_reboot through the tunnel to the device, which then restarts.
                log(r, deviceId, "reboot");
                return cmdResult(method, new JsonObject());
            case "dev_update_check":
                return cmdResult(method, updatePackages(r, d));
            case "dev_update_start":
            case "dev_update_restart":
                DeviceApi.startUpgrade(r, deviceId, ch);
                return cmdResult(method, new JsonObject());
            case "ptz_move_start":
            case "ptz_move_stop":
            case "ptz_fi_start":
            case "ptz_fi_stop":
                ptz(doc(r.state, "ptz/" + deviceId + "/" + ch, obj()), method, param);
                return cmdResult(method, new JsonObject());
            case "snapshot_get_base64":
                return cmdResult(method, obj("data", Base64.getEncoder().encodeToString(
                        Store.jpeg(param.has("width") ? param.get("width").getAsInt() : 352,
                                param.has("height") ? param.get("height").getAsInt() : 288, deviceId + "/" + ch))));
            case "intelligent_ability_get":
                return cmdResult(method, obj("channel_id", num(ch), "ability",
                        c == null ? new JsonArray() : c.get("intelligent_ability").deepCopy()));
            case "intelligent_status_get":
                return cmdResult(method, obj("status", status(r, deviceId, ch, c)));
            case "people_count_day":
                // The hourly figures come from the hash of device id, channel and date, so the
                // same request always gets the same numbers and no camera count is read, whereas
                // the real service returns what the device counted.
                return cmdResult(method, counts(deviceId + ch + str(param, "date"), 24,
                        begun(str(param, "date"), ChronoUnit.HOURS, 24)));
            case "people_count_days": {
                int n = days(str(param, "start_date"), str(param, "end_date"));
                return cmdResult(method, counts(deviceId + ch + str(param, "start_date"), n,
                        begun(str(param, "start_date"), ChronoUnit.DAYS, n)));
            }
            case "people_count_year":
                return cmdResult(method, counts(deviceId + ch + str(param, "year"), 12,
                        begun(str(param, "year"), ChronoUnit.MONTHS, 12)));
            case "heatmap_space":
                return cmdResult(method, heatMap(deviceId + ch + str(param, "start_time")));
            case "heatmap_time":
                return cmdResult(method, obj("data", counts(deviceId + ch + str(param, "start_time"), 24, 24).get("in")));
            case "record_list_get":
            case "playback":
                return cmdResult(method, recordList(r, deviceId, ch, param));
            case "dev_set_userdata": {
                // a request carried to the device as Base64 JSON; the device answers the host's id
                // of the channel to "hilink_device_id_get" and keeps any other user data
                JsonObject bean = JsonParser.parseString(new String(Base64.getDecoder().decode(str(param, "userdata")),
                        java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
                if (str(JsonParser.parseString(str(bean, "request_body")).getAsJsonObject(), "method")
                        .equals("hilink_device_id_get")) {
                    String id = c == null ? deviceId : str(c, "sn");
                    return cmdResult(method, obj("channelid", num(ch), "userdata", Base64.getEncoder().encodeToString(
                            obj("hilink_device_id", id).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8))));
                }
                break;
            }
            case "faceDatabase_read":
                return cmdResult(method, obj("faces", faces(r, deviceId, param)));
            case "faceDatabase_modify":
                return cmdResult(method, obj("faces", modifyFaces(r, deviceId, param)));
            case "attendance_summary":
                return cmdResult(method, attendance(r, deviceId, param));
            case "attendance_export": {
                JsonObject session = r.state.getAsJsonObject("cmd").getAsJsonObject("attendance/" + str(param, "session_id"));
                if (session == null) {
                    return cmdError(method, -32602, "session not exist");
                }
                JsonArray all = session.getAsJsonArray("records");
                int size = param.has("page_size") ? Math.max(1, param.get("page_size").getAsInt()) : all.size();
                // pages count from 1, as AttendanceRecordViewModel sends them
                int page = param.has("page") ? Math.max(1, param.get("page").getAsInt()) : 1;
                JsonArray out = new JsonArray();
                for (int i = (page - 1) * size; i < all.size() && out.size() < size; i++) {
                    out.add(all.get(i).deepCopy());
                }
                return cmdResult(method, obj("record_count", all.size(), "records", out));
            }
            default:
                break;
        }
        boolean get = method.endsWith("_get") || method.contains("_get_") || method.endsWith("_read");
        boolean set = method.endsWith("_set") || method.contains("_set_") || method.endsWith("_modify");
        if (!get && !set) {
            return cmdError(method, -32601, "method not supported");
        }
        String base = method.replace("_get", "").replace("_set", "");
        String key = deviceId + "/" + ch + "/" + base + (param.has("detect_mode") ? "/" + str(param, "detect_mode") : "");
        JsonObject store = r.state.getAsJsonObject("cmd");
        if (!store.has(key)) {
            store.add(key, seed(base, d, c, ch, param));
        }
        JsonObject value = store.getAsJsonObject(key);
        if (set) {
            for (Map.Entry<String, JsonElement> e : param.entrySet()) {
                value.add(e.getKey(), e.getValue().deepCopy());
            }
            if ("dev_info".equals(base) && param.has("name")) {
                d.addProperty("device_name", str(param, "name"));
            }
        }
        return cmdResult(method, value.deepCopy());
    }

    private static String channelKey(String ch) {
        try {
            return String.valueOf(Integer.parseInt(ch.trim()));
        } catch (NumberFormatException e) {
            return ch;
        }
    }

    private static Object num(String ch) {
        try {
            return Integer.parseInt(ch);
        } catch (NumberFormatException e) {
            return ch;
        }
    }

    /** What a device reports before anything was set. */
    private static JsonObject seed(String base, JsonObject d, JsonObject c, String ch, JsonObject param) {
        Object id = num(ch);
        String name = c == null ? str(d, "device_name") : str(c, "channel_name");
        switch (base) {
            case "dev_info":
                return obj("name", str(d, "device_name"), "reboot_day", "never", "reboot_hour", 3,
                        "system_language", "zh-CN", "language_list", arr("zh-CN", "en-US"), "encrypt_enable", false);
            case "osd_param":
                return obj("attr", arr(obj("channel_id", id, "name_enable", true, "time_enable", true, "name", name,
                        "name_position", "LEFT_TOP", "time_format", "YYYY-MM-DD hh:mm:ss", "time_position", "RIGHT_TOP")));
            case "perimeter":
                return obj("channel_id", id, "enable", false, "send_metadata", false, "alarm_restrain", false,
                        "min_width", 10, "min_height", 10, "max_width", 800, "max_height", 800, "max_count", 16,
                        "remove_shadow_mode", 0, "sensitivity", 50, "background_update_rate", 5, "overlay_objrect", true);
            case "perimeter_detect":
                return obj("channel_id", id, "detect_mode", str(param, "detect_mode"), "max_region_cnt", 4,
                        "max_point_cnt", 8, "region", new JsonArray(), "alarm_interval", 10, "sensitivity", 50,
                        "recognition_mode", 0, "obj_type", 1, "stay_time", 5);
            case "people_count":
                return obj("channel_id", id, "enable", false, "send_metadata", false, "max_region_cnt", 1,
                        "max_point_cnt", 8, "region", new JsonArray(), "max_line_cnt", 1, "line", new JsonArray(),
                        "midnight_clean", true, "report_enable", false, "report_interval", 60, "alarm_count", 0,
                        "alarm_interval", 10, "alarm_threshold", 10, "single_time", 0, "sensitivity", 50);
            case "people_count_region":
            case "people_queue":
            case "heatmap":
                return obj("channel_id", id, "enable", false, "send_metadata", false, "max_region_cnt", 4,
                        "max_point_cnt", 8, "region", new JsonArray(), "report_enable", false, "report_interval", 60,
                        "alarm_interval", 10, "alarm_threshold", 10, "single_time", 300, "sensitivity", 50);
            case "leave_station_detection":
                return obj("channel_id", id, "enable", false, "max_region_cnt", 1, "max_point_cnt", 8,
                        "alarm_interval", 10, "sensitivity", 50, "check_mode", 0, "region", new JsonArray(),
                        "on_duty_count", 1, "leave_duration", 60, "overlay", false);
            case "face_detection_param":
                return obj("channel_id", id, "enable", false, "capture_mode", "BEST", "alarm_interval", 5,
                        "speedCapSensitivity", 50, "timingCaptureTime", 1, "selectTime", 3, "face_sensitivity", 50,
                        "body_sensitivity", 50, "mode", "FACE", "min_size", 32, "max_size", 512,
                        "face_snap", new JsonObject(), "body_snap", new JsonObject(), "full_snap", new JsonObject(),
                        "face_compensate", new JsonObject(), "region", new JsonArray());
            case "face_attrs_param":
                return obj("channel_id", id, "enable", false, "mask_alarm_enable", false,
                        "mask_alarm_condition", false, "mask_alarm_interval", 10);
            case "people_frequency_param":
                return obj("groups", new JsonArray(), "channels", arr(id), "person_capacity", 1000,
                        "max_person_cnt", 10000, "freq_interval", 60, "similarity", 80, "alarm_enable", 0,
                        "age_filter_enable", 0, "alarm_min_age", 0, "alarm_freq_threshold", 3, "alarm_period_day", 1);
            case "regular_customer_param":
                return obj("channel_id", id, "enable", false, "static_type", "day", "similarity", 80);
            default:
                return obj("channel_id", id);
        }
    }

    /** The status of each intelligent task the channel can do, read from what was set. */
    private static JsonArray status(Req r, String deviceId, String ch, JsonObject c) {
        JsonArray out = new JsonArray();
        if (c == null) {
            return out;
        }
        String[][] map = {{"perimeter", "perimeter"}, {"face_det", "face_detection_param"},
                {"face_attr", "face_attrs_param"}, {"crowd_line", "people_count"},
                {"crowd_region", "people_count_region"}, {"crowd_queue", "people_queue"},
                {"crowd_leave", "leave_station_detection"}, {"crowd_heatmap", "heatmap"}};
        JsonObject store = r.state.getAsJsonObject("cmd");
        for (JsonElement a : c.getAsJsonArray("intelligent_ability")) {
            String name = a.getAsString();
            boolean enable = false;
            for (String[] m : map) {
                JsonObject v = store.getAsJsonObject(deviceId + "/" + ch + "/" + m[1]);
                if (m[0].equals(name) && v != null && v.has("enable")) {
                    enable = "true".equalsIgnoreCase(str(v, "enable")) || "1".equals(str(v, "enable"));
                }
            }
            // the personal app keeps leave-station detection through the alarms REST call
            JsonObject leave = r.state.getAsJsonObject("docs").getAsJsonObject("leave-station/" + deviceId + "/" + ch);
            if ("crowd_leave".equals(name) && leave != null) {
                enable = "OPEN".equals(str(leave, "enable"));
            }
            if ("motion".equals(name)) {
                JsonObject smd = r.state.getAsJsonObject("docs").getAsJsonObject("smd/" + deviceId + "/" + ch);
                enable = smd == null || "OPEN".equals(str(smd, "enable"));
            }
            out.add(obj("name", name, "enable", enable));
        }
        return out;
    }

    /**
     * Counts the device's analysis reports for a period: steady values derived from the period for
     * the first "begun" of its n hours, days or months, and none for those still to come.
     */
    private static JsonObject counts(String key, int n, int begun) {
        JsonArray in = new JsonArray();
        JsonArray out = new JsonArray();
        int h = Math.abs(key.hashCode());
        for (int i = 0; i < n; i++) {
            in.add(i < begun ? (h >> (i % 16)) % 20 + i % 7 : 0);
            out.add(i < begun ? (h >> ((i + 3) % 16)) % 18 + i % 5 : 0);
        }
        return obj("in", in, "out", out);
    }

    /** How many of the n hours, days or months from the start (a date, or a year) have begun by now. */
    private static int begun(String start, ChronoUnit unit, int n) {
        try {
            LocalDate first = start.length() == 4 ? LocalDate.of(Integer.parseInt(start), 1, 1) : date(start);
            return (int) Math.max(0, Math.min(n, unit.between(first.atStartOfDay(), LocalDateTime.now(Seed.ZONE)) + 1));
        } catch (RuntimeException e) {
            return n;
        }
    }

    private static int days(String from, String to) {
        try {
            return (int) Math.max(1, Math.min(366, ChronoUnit.DAYS.between(date(from), date(to)) + 1));
        } catch (RuntimeException e) {
            return 7;
        }
    }

    /** A date as the app sends it to the device: yyyyMMdd (or yyyy-MM-dd...). */
    private static LocalDate date(String s) {
        return s.length() == 8 ? LocalDate.parse(s, DateTimeFormatter.BASIC_ISO_DATE) : LocalDate.parse(s.substring(0, 10));
    }

    private static JsonObject heatMap(String key) {
        int w = 64;
        int h = 36;
        byte[] raw = new byte[w * h];
        int cx = 20 + Math.abs(key.hashCode()) % 24;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double dist = Math.hypot(x - cx, (y - h / 2.0) * 1.5);
                raw[y * w + x] = (byte) Math.max(0, 255 - (int) (dist * 9));
            }
        }
        return obj("raw_base64", Base64.getEncoder().encodeToString(raw), "width", w, "height", h);
    }

    private static JsonObject updatePackages(Req r, JsonObject d) {
        JsonObject check = DeviceApi.updateCheck(r, str(d, "device_id"), "0");
        JsonArray packages = arr(obj("need_update", check.get("need_update"), "ischannel", false,
                "channel_id", "-1", "filetype", 0, "version", check.get("version"), "vendor", "HOLO",
                "updating", check.get("update_status").getAsInt() == 1));
        return obj("packages", packages);
    }

    private static JsonObject recordList(Req r, String deviceId, String ch, JsonObject param) {
        JsonArray all = DeviceApi.records(r.state, deviceId, ch, str(param, "start_time"), str(param, "end_time"));
        int size = param.has("page_size") ? Math.max(1, param.get("page_size").getAsInt()) : 100;
        int no = param.has("page_no") ? Math.max(0, param.get("page_no").getAsInt()) : 0;
        JsonArray files = new JsonArray();
        for (int i = no * size; i < all.size() && files.size() < size; i++) {
            JsonObject rec = all.get(i).getAsJsonObject();
            files.add(obj("start_time", str(rec, "start_time"), "end_time", str(rec, "end_time"),
                    "duration", rec.get("end").getAsLong() - rec.get("start").getAsLong(),
                    "file_name", str(rec, "file_name"), "file_path", "/record/" + str(rec, "file_name"),
                    "rec_type", "NORMAL"));
        }
        return obj("total_count", all.size(), "file_list", files);
    }

    private static JsonArray faces(Req r, String deviceId, JsonObject param) {
        JsonArray ids = param.has("face_ids") && param.get("face_ids").isJsonArray()
                ? param.getAsJsonArray("face_ids") : new JsonArray();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.state.getAsJsonArray("targets")) {
            JsonObject t = e.getAsJsonObject();
            if (!str(t, "device_id").equals(deviceId)) {
                continue;
            }
            boolean wanted = ids.size() == 0;
            for (JsonElement id : ids) {
                wanted |= id.getAsString().equals(str(t, "face_id"));
            }
            if (wanted && (!param.has("group_id") || str(param, "group_id").equals(str(t, "group_id")))) {
                // the device answers each face with its picture as "jpg"
                JsonObject face = t.deepCopy();
                face.addProperty("jpg", !str(t, "jpegBase64").isEmpty() ? str(t, "jpegBase64")
                        : Base64.getEncoder().encodeToString(Store.jpeg(112, 112, "face" + str(t, "face_id"))));
                out.add(face);
            }
        }
        return out;
    }

    private static JsonArray modifyFaces(Req r, String deviceId, JsonObject param) {
        JsonArray out = new JsonArray();
        JsonArray list = param.has("face") && param.get("face").isJsonArray() ? param.getAsJsonArray("face") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject();
            JsonObject t = Store.find(r.state.getAsJsonArray("targets"), "target_id", str(in, "target_id"));
            if (t != null && str(t, "device_id").equals(deviceId)) {
                for (Map.Entry<String, JsonElement> f : in.entrySet()) {
                    t.add(f.getKey(), f.getValue().deepCopy());
                }
                out.add(t.deepCopy());
            }
        }
        return out;
    }

    /**
     * Attendance of the people in the chosen face groups between two dates, from the device's
     * face captures: each person arrives and leaves at a steady time of their own, and misses a day
     * now and then. The session keeps the records for attendance_export.
     */
    private static JsonObject attendance(Req r, String deviceId, JsonObject param) {
        JsonArray groups = param.has("groups_id") && param.get("groups_id").isJsonArray()
                ? param.getAsJsonArray("groups_id") : new JsonArray();
        String signIn = str(param, "sign_in").isEmpty() ? "09:00" : str(param, "sign_in");
        String signBack = str(param, "sign_back").isEmpty() ? "18:00" : str(param, "sign_back");
        LocalDate from;
        LocalDate to;
        try {
            from = date(str(param, "start_date"));
            to = date(str(param, "end_date"));
        } catch (RuntimeException e) {
            from = LocalDate.now(Seed.ZONE);
            to = from;
        }
        // nobody has signed in on the days still to come
        if (to.isAfter(LocalDate.now(Seed.ZONE))) {
            to = LocalDate.now(Seed.ZONE);
        }
        int required = 0;
        int present = 0;
        int tardy = 0;
        int early = 0;
        JsonArray records = new JsonArray();
        for (JsonElement e : r.state.getAsJsonArray("targets")) {
            JsonObject t = e.getAsJsonObject();
            boolean inGroup = groups.size() == 0;
            for (JsonElement g : groups) {
                inGroup |= g.getAsString().equals(str(t, "group_id"));
            }
            if (!str(t, "device_id").equals(deviceId) || !inGroup) {
                continue;
            }
            required++;
            boolean seen = false;
            boolean late = false;
            boolean left = false;
            JsonArray days = new JsonArray();
            for (LocalDate day = from; !day.isAfter(to) && days.size() < 62; day = day.plusDays(1)) {
                int h = Math.abs((str(t, "target_id") + day).hashCode());
                if (h % 9 == 0) {
                    days.add(obj("date", day.format(DateTimeFormatter.BASIC_ISO_DATE), "sign_in", "", "sign_back", "",
                            "sign_type", "absence", "month", day.toString().substring(0, 7)));
                    continue;
                }
                String in = String.format("%02d:%02d", 8 + (40 + h % 40) / 60, (40 + h % 40) % 60);
                String out = String.format("%02d:%02d", 17 + (50 + (h / 40) % 30) / 60, (50 + (h / 40) % 30) % 60);
                boolean dayLate = in.compareTo(signIn) > 0;
                boolean dayEarly = out.compareTo(signBack) < 0;
                seen = true;
                late |= dayLate;
                left |= dayEarly;
                days.add(obj("date", day.format(DateTimeFormatter.BASIC_ISO_DATE), "sign_in", in, "sign_back", out,
                        "sign_type", dayLate && dayEarly ? "tardy_early" : dayLate ? "tardy" : dayEarly ? "early" : "normal",
                        "month", day.toString().substring(0, 7)));
            }
            present += seen ? 1 : 0;
            tardy += late ? 1 : 0;
            early += left ? 1 : 0;
            records.add(obj("face_id", Integer.parseInt(str(t, "face_id")), "group_id", t.get("group_id"),
                    "name", str(t, "name"), "sign_records", days));
        }
        String session = "att-" + Store.seq(r.state);
        r.state.getAsJsonObject("cmd").add("attendance/" + session, obj("records", records));
        return obj("session_id", session, "required_count", required, "actual_count", present,
                "tardy_count", tardy, "early_count", early, "absent_count", required - present);
    }

    private static void log(Req r, String deviceId, String what) {
        JsonObject d = device(r.state, deviceId);
        d.addProperty("last_" + what, Seed.plain(System.currentTimeMillis()));
    }

    // ---------------------------------------------------------------- device templates

    private static Object template(Req r) {
        JsonObject d = device(r.state, r.var(1));
        String deviceId = str(d, "device_id");
        String name = r.s("template_name", "");
        String ch = channelKey(r.s("channel_id", "0"));
        JsonObject params = new JsonObject();
        for (JsonElement e : r.arr("template_params")) {
            JsonObject kv = e.getAsJsonObject();
            params.add(str(kv, "key"), kv.has("value") ? kv.get("value") : Seed.json(""));
        }
        JsonObject store = r.state.getAsJsonObject("templates");
        String prefix = deviceId + "/" + ch + "/";
        switch (name) {
            case "PUT_NVR_REMOTE_REBOOT":
                // As with dev_reboot, the template reboot only stamps last_reboot on the stored
                // device record and answers an empty object; no NVR is reached, whereas the real
                // service hands the template to the device.
                log(r, deviceId, "reboot");
                return new JsonObject();
            case "GET_SDC_WORK_MODE":
            case "SET_SDC_WORK_MODE": {
                JsonObject mode = tmpl(store, prefix + "work-mode", obj("electroMobileInvadeElevator", 0));
                if (name.startsWith("SET") && params.has("electro_mobile_invade_elevator")) {
                    mode.add("electroMobileInvadeElevator", params.get("electro_mobile_invade_elevator"));
                }
                return name.startsWith("SET") ? new JsonObject() : obj("taskList",
                        arr(obj("uuid", "task-" + deviceId + "-" + ch, "bussinessStatus", mode.deepCopy())));
            }
            case "GET_SDC_ELEVATOR_ELECTROMOBILE_ALARM_PARA":
            case "PUT_SDC_ELEVATOR_ELECTROMOBILE_ALARM_PARA":
            case "GET_SDC_PERIMETRE_COMMON_ALARM_PARA":
            case "PUT_SDC_PERIMETRE_COMMON_ALARM_PARA": {
                String kind = name.contains("ELEVATOR") ? "electromobile" : "perimetre";
                JsonObject para = tmpl(store, prefix + kind, obj("uuid", "task-" + deviceId + "-" + ch,
                        "channalId", num(ch), "enable", 1, "motionSensitivity", 50, "alarmSensitivity", 50,
                        "filterSensitivity", 50, "trackingSensitivity", 50, "maxSize", obj("width", 800, "height", 800),
                        "minSize", obj("width", 20, "height", 20), "alarmOsdEnable", 1, "alarmSuppress", 0,
                        "guardArea", obj("index", 1, "areaName", "区域1", "point", new JsonArray()), "targetRecMode", 0));
                if (name.startsWith("PUT")) {
                    putPara(para, params);
                    return new JsonObject();
                }
                return para.deepCopy();
            }
            case "GET_SDC_ALARM_PAAS_ALARM_PARA":
            case "POST_SDC_ALARM_PAAS_ALARM_PARA": {
                JsonObject all = tmpl(store, prefix + "guard", guardSeed());
                if (name.startsWith("POST")) {
                    String alarm = str(params, "name");
                    JsonElement times = JsonParser.parseString(str(params, "alarm_param_guard_time").isEmpty()
                            ? "[]" : str(params, "alarm_param_guard_time"));
                    all.add(alarm, obj("guardTime", times, "sourceParam",
                            obj("name", alarm, "appName", str(params, "app_name"))));
                    return new JsonObject();
                }
                JsonArray out = new JsonArray();
                for (Map.Entry<String, JsonElement> e : all.entrySet()) {
                    if (!params.has("name") || str(params, "name").equals(e.getKey())) {
                        out.add(e.getValue().deepCopy());
                    }
                }
                return obj("alarmParam", out);
            }
            case "GET_SDC_HEAT_MAP_GUARD_PLAN":
            case "SET_SDC_HEAT_MAP_GUARD_PLANS": {
                JsonObject plan = tmpl(store, prefix + "heatmap-plan", obj("UUID", "task-" + deviceId + "-" + ch,
                        "heatMapGuardPlan", weekPlan()));
                if (name.startsWith("SET")) {
                    plan.add("heatMapGuardPlan", JsonParser.parseString(str(params, "heat_map_guard_plan").isEmpty()
                            ? "[]" : str(params, "heat_map_guard_plan")));
                    return new JsonObject();
                }
                return plan.deepCopy();
            }
            default: {
                String key = prefix + name.replaceFirst("^(GET|SET|PUT|POST)_", "");
                if (name.startsWith("GET_")) {
                    return tmpl(store, key, new JsonObject()).deepCopy();
                }
                for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                    tmpl(store, key, new JsonObject()).add(e.getKey(), e.getValue().deepCopy());
                }
                return new JsonObject();
            }
        }
    }

    private static JsonObject tmpl(JsonObject store, String key, JsonObject seed) {
        if (!store.has(key)) {
            store.add(key, seed);
        }
        return store.getAsJsonObject(key);
    }

    private static void putPara(JsonObject para, JsonObject params) {
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
            switch (e.getKey()) {
                case "max_size_width":
                    para.getAsJsonObject("maxSize").addProperty("width", Integer.parseInt(v));
                    break;
                case "max_size_height":
                    para.getAsJsonObject("maxSize").addProperty("height", Integer.parseInt(v));
                    break;
                case "min_size_width":
                    para.getAsJsonObject("minSize").addProperty("width", Integer.parseInt(v));
                    break;
                case "min_size_height":
                    para.getAsJsonObject("minSize").addProperty("height", Integer.parseInt(v));
                    break;
                case "alarm_osd_enable":
                    para.addProperty("alarmOsdEnable", Integer.parseInt(v));
                    break;
                case "alarm_suppress":
                    para.addProperty("alarmSuppress", Integer.parseInt(v));
                    break;
                case "alarm_sensitivity":
                    para.addProperty("alarmSensitivity", Integer.parseInt(v));
                    break;
                case "filter_sensitivity":
                    para.addProperty("filterSensitivity", Integer.parseInt(v));
                    break;
                case "area_name":
                    para.getAsJsonObject("guardArea").addProperty("areaName", v);
                    break;
                case "point":
                    para.getAsJsonObject("guardArea").add("point", JsonParser.parseString(v));
                    break;
                default:
                    para.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    private static JsonObject guardSeed() {
        JsonObject all = new JsonObject();
        for (String name : new String[] {"action_intrusionDetection", "action_tripwireDetection",
                "action_enteringDetection", "action_exitingDetection", "recognition_faceDetection",
                "statistics_humanCount"}) {
            all.add(name, obj("guardTime", arr(obj("startTime", 0, "endTime", 86400, "cycle", 1, "enable", 1,
                    "period", 127)), "sourceParam", obj("name", name, "appName", "itgtSaas")));
        }
        return all;
    }

    private static JsonArray weekPlan() {
        JsonArray out = new JsonArray();
        for (int day = 0; day < 7; day++) {
            out.add(obj("weekDay", day, "timePlanPerDay", arr(obj("startTime", 0, "endTime", 86400))));
        }
        return out;
    }
}
