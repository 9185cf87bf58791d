/*
 * Local stand-in for the app's cloud server: alarm history (paged, filtered, read state, delete),
 * alarm details and pictures, push notices, frequency and subscriptions, the per-device alarm
 * voices and light linkage, and the cloud voice library with its delivery to devices.
 */
package localserver;

import static localserver.Seed.arr;
import static localserver.Seed.obj;
import static localserver.Store.device;
import static localserver.Store.doc;
import static localserver.Store.find;
import static localserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

import localserver.CloudServer.Fail;
import localserver.CloudServer.Reply;
import localserver.CloudServer.Req;

final class AlarmApi {
    private static final String CH = "/v1/{u}/devices/{d}/channels/{c}";

    /** The alarm types a subscription can name. */
    static final String[] ALARM_TYPES = {"over_line_alarm", "region_invasion_alarm", "region_in_alarm",
            "region_out_alarm", "motion_detection", "human_detection", "linger_alarm", "abandon_alarm",
            "removed_alarm", "fast_move_alarm", "lift_electric_alarm", "occlusion_alarm", "io_event",
            "people_leave_station_alarm", "people_queue_alarm", "people_count_region_alarm",
            "people_count_line_alarm", "face_alarm", "stranger", "mask_alarm", "blacklist",
            "face_high_frequency_alarm", "device_offline", "channel_offline", "disk_failure", "record_loss",
            "thirdparty_intelligent"};

    private AlarmApi() {
    }

    static void register(CloudServer s) {
        // ---- history
        s.on("POST", "/v1/{u}/alarms/history", r -> {
            JsonArray out = new JsonArray();
            String classification = r.s("classification");
            // A test may name one classification whose lists fail as on a server error.
            if (classification != null && classification.equals(str(r.state, "failing_classification"))) {
                throw Fail.of(500, "IVM.10029999", "server error");
            }
            for (JsonObject a : window(r)) {
                if ((classification == null || classification.equals(str(a, "classification")))
                        && match(r, "device_id", a) && channelMatch(r.s("channel_id"), a)
                        && (r.s("alarm_type") == null || r.s("alarm_type").equals(str(a, "alarm_type")))) {
                    out.add(message(a, r.has("not_need_picture") && "true".equals(r.s("not_need_picture"))));
                }
            }
            return Store.page(out, r, "alarms", "offset", "limit", false);
        });
        s.on("POST", "/v2/{u}/alarms/history", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : window(r)) {
                if (inChannels(r.arr("channels"), a) && inTypes(r.arr("alarm_types"), a)) {
                    out.add(message(a, true));
                }
            }
            return Store.page(out, r, "alarms", "offset", "limit", false);
        });
        s.on("GET", "/v1/uac/alarms/history", r -> {
            JsonObject a = alarm(r.state, r.s("alarm_uuid", ""));
            return obj("alarms", a == null ? new JsonArray() : arr(message(a, false)), "total", a == null ? 0 : 1);
        });
        s.on("DELETE", "/v1/{u}/alarms/history", AlarmApi::delete);
        s.on("DELETE", "/v2/{u}/alarms/history", AlarmApi::delete);
        s.on("POST", "/v1/uac/{uid}/update_read_status", r -> {
            int read = r.i("read", 1);
            for (JsonElement id : r.arr("msg_id_list")) {
                JsonObject a = alarm(r.state, id.getAsString());
                if (a != null) {
                    a.addProperty("read_status", read);
                }
            }
            return new JsonObject();
        });
        s.on("POST", "/v1/{u}/alarms/files", r -> {
            JsonArray out = new JsonArray();
            int failed = 0;
            for (JsonElement id : r.arr("alarm_uuids")) {
                JsonObject a = alarm(r.state, id.getAsString());
                if (a == null) {
                    failed++;
                    continue;
                }
                out.add(obj("alarm_uuid", str(a, "alarm_uuid"), "urls", arr(obj("url", str(a, "thumbnail_url")))));
            }
            return obj("failed_num", failed, "alarms", out);
        });
        s.on("GET", "/v1/{u}/alarms/{data}/pictures", r -> {
            String id = r.var(1).replaceFirst("^alarm_", "");
            JsonObject a = alarm(r.state, id);
            if (a == null) {
                throw Fail.of(404, "IVM.10020007", "picture not exist");
            }
            return Reply.bytes("image/jpeg", Store.jpeg(640, 360, str(a, "alarm_uuid") + ".jpg"));
        });
        s.on("GET", "/v1/uac/alarms/info", AlarmApi::info);
        s.on("POST", "/v1/uac/{cls}/get_alarm_info", AlarmApi::info);
        s.on("PUT", "/v1/{u}/alarms/one-touch-call", r -> {
            r.state.getAsJsonArray("uploads").add(Store.put(r, obj("kind", "one-touch-call")));
            return new JsonObject();
        });

        // ---- notices, frequency, subscriptions
        s.on("GET", CH + "/alarms/notice", r -> notice(r, "notice/" + r.var(1) + "/" + r.var(2)).deepCopy());
        s.on("POST", CH + "/alarms/notice", r -> {
            Store.put(r, notice(r, "notice/" + r.var(1) + "/" + r.var(2)), "switch", "week", "time_list", "reminder_device");
            return new JsonObject();
        });
        s.on("GET", "/v1/{u}/alarms/push-notice", r -> notice(r, "push-notice/" + r.uid()).deepCopy());
        s.on("POST", "/v1/{u}/alarms/push-notice", r -> {
            Store.put(r, notice(r, "push-notice/" + r.uid()), "switch", "week", "time_list");
            return new JsonObject();
        });
        s.on("GET", CH + "/alarms/push/frequency", r -> frequency(r).deepCopy());
        s.on("POST", CH + "/alarms/push/frequency", r -> {
            frequency(r).add("time", r.el("time"));
            return new JsonObject();
        });
        s.on("GET", "/v1/{u}/alarms/subscription", r -> {
            JsonObject sub = doc(r.state, "subscription/" + r.uid(), obj("*", new JsonObject()));
            String dev = r.s("device_id", "");
            String ch = r.s("channel_id", "");
            JsonArray out = new JsonArray();
            for (String type : ALARM_TYPES) {
                String state;
                if (!dev.isEmpty()) {
                    state = subscribed(sub, dev + "/" + ch, type);
                } else {
                    boolean all = true;
                    boolean none = true;
                    for (JsonElement e : Store.devices(r.state)) {
                        for (JsonElement c : e.getAsJsonObject().getAsJsonArray("channels")) {
                            String one = subscribed(sub, str(e.getAsJsonObject(), "device_id") + "/"
                                    + str(c.getAsJsonObject(), "channel_id"), type);
                            all &= "ALL".equals(one);
                            none &= "NONE".equals(one);
                        }
                    }
                    state = all ? "ALL" : none ? "NONE" : "PORTION";
                }
                out.add(obj("type", type, "state", state));
            }
            return obj("alarms", out);
        });
        s.on("POST", "/v1/{u}/alarms/subscription", r -> {
            JsonObject sub = doc(r.state, "subscription/" + r.uid(), obj("*", new JsonObject()));
            JsonArray scopes = new JsonArray();
            for (JsonElement e : r.arr("devices")) {
                scopes.add(str(e.getAsJsonObject(), "device_id") + "/" + str(e.getAsJsonObject(), "channel_id"));
            }
            String[][] changes = {{"alarm_types", "ALL"}, {"unsubscribe_alarm_types", "NONE"}};
            for (String[] change : changes) {
                for (JsonElement t : r.arr(change[0])) {
                    if (scopes.size() == 0) {
                        for (java.util.Map.Entry<String, JsonElement> e : sub.entrySet()) {
                            e.getValue().getAsJsonObject().remove(t.getAsString());
                        }
                        sub.getAsJsonObject("*").addProperty(t.getAsString(), change[1]);
                    }
                    for (JsonElement scope : scopes) {
                        if (!sub.has(scope.getAsString())) {
                            sub.add(scope.getAsString(), new JsonObject());
                        }
                        sub.getAsJsonObject(scope.getAsString()).addProperty(t.getAsString(), change[1]);
                    }
                }
            }
            return new JsonObject();
        });

        // ---- per-item alarm configs kept per channel
        for (String kind : new String[] {"items-left", "items-removed", "electric-bicycle"}) {
            s.on("GET", "/v1/udms/{u}/alarms/" + kind, r -> itemConfig(r, kind).deepCopy());
            s.on("PUT", "/v1/udms/{u}/alarms/" + kind, r -> {
                Store.put(r, itemConfig(r, kind));
                return obj("device_id", r.s("device_id", ""), "channel_id", r.s("channel_id", ""));
            });
        }
        s.on("GET", "/v1/udms/{u}/alarms/leave-station", r -> leaveStation(r).deepCopy());
        s.on("PUT", "/v1/udms/{u}/alarms/leave-station", r -> {
            Store.put(r, leaveStation(r));
            return obj("device_id", r.s("device_id", ""), "channel_id", r.s("channel_id", ""));
        });

        // ---- alarm voices and light of a device channel
        s.on("GET", CH + "/alarms/alarm-voices/list", r -> {
            JsonArray voices = voices(r);
            JsonArray out = new JsonArray();
            int used = 0;
            for (JsonElement e : voices) {
                JsonObject v = e.getAsJsonObject();
                used += v.get("file_size").getAsInt();
                out.add(obj("file_name", str(v, "file_name"), "file_type", str(v, "file_type"),
                        "file_size", v.get("file_size"), "is_fixed", v.get("is_fixed"),
                        "device_id", r.var(1), "channel_id", r.var(2)));
            }
            return obj("one_file_max_size", 102400, "max_size", 512000, "avail_size", 512000 - used,
                    "max_num", 10, "avail_num", 10 - voices.size(), "alarm_voice", out);
        });
        s.on("GET", CH + "/alarms/alarm-voices/linkage", r -> linkage(r, true).deepCopy());
        s.on("GET", CH + "/alarms/alarm-twinkles/linkage", r -> linkage(r, false).deepCopy());
        s.on("POST", CH + "/alarms/alarm-twinkles/linkage", r -> {
            Store.put(r, linkage(r, false), "twinkle_switch", "twinkle_frequency", "twinkle_time", "light_type");
            return new JsonObject();
        });
        s.on("POST", CH + "/alarms/alarm-voices/{f}/linkage", r -> {
            if (find(voices(r), "file_name", r.var(3)) == null) {
                throw Fail.of(400, "IVM.10020052", "voice not exist");
            }
            JsonObject l = Store.put(r, linkage(r, true), "audio_switch", "audio_count");
            l.addProperty("file_name", r.var(3));
            return new JsonObject();
        });
        s.on("GET", CH + "/alarms/alarm-voices/{f}", r -> {
            JsonObject v = find(voices(r), "file_name", r.var(3));
            if (v == null) {
                throw Fail.of(400, "IVM.10020052", "voice not exist");
            }
            JsonObject out = v.deepCopy();
            out.addProperty("device_id", r.var(1));
            out.addProperty("channel_id", r.var(2));
            return out;
        });
        s.on("POST", CH + "/alarms/alarm-voices/{f}", r -> {
            JsonArray voices = voices(r);
            if (find(voices, "file_name", r.var(3)) != null) {
                throw Fail.of(400, "IVM.10020053", "voice already exists");
            }
            String data = r.s("voice", "");
            voices.add(obj("file_name", r.var(3), "file_type", "CUSTOM", "file_size", decodedSize(data),
                    "is_fixed", false, "file_data", data));
            return new JsonObject();
        });
        s.on("DELETE", CH + "/alarms/alarm-voices/{f}", r -> {
            if (Store.removeWhere(voices(r), "file_name", r.var(3)) == null) {
                throw Fail.of(400, "IVM.10020052", "voice not exist");
            }
            return new JsonObject();
        });
        s.on("POST", "/v1/udms/{u}/voices", r -> {
            byte[] wav = speak(r.s("text", ""));
            return obj("voice", Base64.getEncoder().encodeToString(wav), "sha256", AccountApi.sha256(wav),
                    "text", r.s("text", ""));
        });

        // ---- cloud voice library
        s.on("GET", "/v1/{u}/alarms/alarm-voices", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.state.getAsJsonArray("cloud_voices")) {
                JsonObject v = e.getAsJsonObject();
                out.add(obj("file_id", str(v, "file_id"), "file_name", str(v, "file_name"), "file_size", v.get("file_size")));
            }
            JsonObject page = Store.page(out, r, "voices", "offset", "limit", false);
            return page;
        });
        s.on("POST", "/v1/{u}/alarms/alarm-voices/batch-delete", r -> {
            for (JsonElement id : r.arr("file_ids")) {
                if (Store.removeWhere(r.state.getAsJsonArray("cloud_voices"), "file_id", id.getAsString()) == null) {
                    throw Fail.of(400, "IVM.10020052", "voice not exist");
                }
            }
            return new JsonObject();
        });
        s.on("PUT", "/v1/{u}/alarms/alarm-voices/{id}", r -> {
            JsonObject v = cloudVoice(r.state, r.var(1));
            if (v == null) {
                throw Fail.of(400, "IVM.10020052", "voice not exist");
            }
            v.addProperty("file_name", r.s("file_name", str(v, "file_name")));
            return new JsonObject();
        });
        s.on("POST", "/v1/{u}/alarms/alarm-voices/{name}", r -> {
            JsonArray all = r.state.getAsJsonArray("cloud_voices");
            JsonObject old = find(all, "file_name", r.var(1));
            if (old != null && !"true".equals(r.s("overwrite", "false"))) {
                throw Fail.of(400, "IVM.10020053", "voice already exists");
            }
            byte[] file = r.files.getOrDefault("voice_file", new byte[0]);
            JsonObject v = old != null ? old : obj("file_id", "cv-" + Store.seq(r.state), "file_name", r.var(1));
            v.addProperty("file_size", file.length);
            v.addProperty("file", Base64.getEncoder().encodeToString(file));
            if (old == null) {
                all.add(v);
            }
            return new JsonObject();
        });
        s.on("GET", "/v1/{u}/alarms/alarms-voices/distribution/result", r -> {
            String batch = r.s("batch_id");
            String states = r.s("distribution_states", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : r.state.getAsJsonArray("deliveries")) {
                JsonObject d = e.getAsJsonObject();
                if ((batch == null || batch.equals(str(d, "batch_id")))
                        && (states.isEmpty() || states.contains(str(d, "distribution_state")))) {
                    out.add(obj("device_id", str(d, "device_id"), "channel_name", str(d, "channel_name"),
                            "distribution_state", str(d, "distribution_state"), "error_msg", str(d, "error_msg")));
                }
            }
            return Store.page(out, r, "deliver_records", "offset", "limit", false);
        });
        s.on("GET", "/v1/{u}/alarms/alarms-voices/{name}/devices", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : Store.devices(r.state)) {
                JsonObject d = e.getAsJsonObject();
                for (JsonElement ce : d.getAsJsonArray("channels")) {
                    JsonObject c = ce.getAsJsonObject();
                    if (c.getAsJsonArray("channel_ability").contains(Seed.json("lightcontrol"))
                            || c.getAsJsonArray("channel_ability").contains(Seed.json("talk"))) {
                        out.add(obj("device_channel_id", str(d, "device_id") + "/" + str(c, "channel_id"),
                                "channel_name", str(c, "channel_name"), "device_id", str(d, "device_id"),
                                "channel_id", str(c, "channel_id")));
                    }
                }
            }
            return Store.page(out, r, "channels", "offset", "limit", false);
        });
        s.on("GET", "/v1/{u}/alarms/alarms-voices/{name}", r -> {
            JsonObject v = cloudVoice(r.state, r.var(1));
            if (v == null) {
                throw Fail.of(400, "IVM.10020052", "voice not exist");
            }
            return obj("file_name", str(v, "file_name"), "file", str(v, "file"));
        });
        s.on("POST", "/v1/{u}/alarms/alarms-voices/{name}/distribution", r -> {
            JsonObject v = cloudVoice(r.state, r.var(1));
            if (v == null) {
                throw Fail.of(400, "IVM.10020054", "voice not exist");
            }
            String batch = "batch-" + Store.seq(r.state);
            for (JsonElement e : r.arr("channels")) {
                String[] ids = str(e.getAsJsonObject(), "device_channel_id").split("/");
                JsonObject d = Store.findDevice(r.state, ids[0]);
                JsonObject c = Store.findChannel(d, ids.length > 1 ? ids[1] : "0");
                boolean ok = c != null && DeviceApi.channelOnline(d, c);
                if (ok) {
                    JsonArray voices = voices(r.state, ids[0], str(c, "channel_id"));
                    Store.removeWhere(voices, "file_name", str(v, "file_name"));
                    voices.add(obj("file_name", str(v, "file_name"), "file_type", "CUSTOM",
                            "file_size", v.get("file_size"), "is_fixed", false, "file_data", str(v, "file")));
                }
                r.state.getAsJsonArray("deliveries").add(obj("batch_id", batch, "file_id", str(v, "file_id"),
                        "device_id", ids[0], "channel_name", c == null ? "" : str(c, "channel_name"),
                        "distribution_state", ok ? "SUCCESS" : "FAILED",
                        "error_msg", ok ? "" : c == null ? "CHANNEL_NOT_EXIST" : "DEVICE_STATE_ERROR"));
            }
            return obj("batch_id", batch);
        });
    }

    // ---------------------------------------------------------------- alarms

    static JsonObject alarm(JsonObject state, String idOrUuid) {
        for (JsonElement e : state.getAsJsonArray("alarms")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "alarm_uuid").equals(idOrUuid) || str(a, "id").equals(idOrUuid) || str(a, "msg_id").equals(idOrUuid)) {
                return a;
            }
        }
        return null;
    }

    /** Alarms between start_time and end_time, newest first. */
    private static java.util.List<JsonObject> window(Req r) {
        long from = Store.time(r.s("start_time"), 0L);
        long to = Store.time(r.s("end_time"), Long.MAX_VALUE);
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : r.state.getAsJsonArray("alarms")) {
            JsonObject a = e.getAsJsonObject();
            long t = Store.time(str(a, "alarm_time"), 0L);
            if (t >= from && t <= to) {
                out.add(a);
            }
        }
        out.sort((a, b) -> Long.compare(Store.time(str(b, "alarm_time"), 0L), Store.time(str(a, "alarm_time"), 0L)));
        return out;
    }

    private static boolean match(Req r, String key, JsonObject a) {
        String want = r.s(key);
        return want == null || want.isEmpty() || want.equals(str(a, key));
    }

    private static boolean channelMatch(String want, JsonObject a) {
        return want == null || want.isEmpty() || Store.sameChannel(want, str(a, "channel_id"));
    }

    private static boolean inChannels(JsonArray channels, JsonObject a) {
        if (channels.size() == 0) {
            return true;
        }
        for (JsonElement e : channels) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "device_id").equals(str(a, "device_id")) && channelMatch(str(c, "channel_id"), a)) {
                return true;
            }
        }
        return false;
    }

    private static boolean inTypes(JsonArray types, JsonObject a) {
        if (types.size() == 0) {
            return true;
        }
        for (JsonElement e : types) {
            JsonObject t = e.getAsJsonObject();
            if (!str(t, "classification").isEmpty() && !str(t, "classification").equals(str(a, "classification"))) {
                continue;
            }
            JsonElement list = t.get("alarm_type");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0
                    || list.getAsJsonArray().contains(Seed.json(str(a, "alarm_type")))) {
                return true;
            }
        }
        return false;
    }

    /** An alarm as the message list reads it. */
    private static JsonObject message(JsonObject a, boolean withoutPicture) {
        JsonObject m = a.deepCopy();
        m.remove("face");
        if (withoutPicture) {
            m.addProperty("encrypt_key", "");
            m.addProperty("encrypt_iv", "");
        }
        return m;
    }

    private static Object info(Req r) {
        JsonObject a = alarm(r.state, r.s("alarm_uuid", ""));
        if (a == null) {
            throw Fail.of(400, "IVM.10020007", "alarm not exist");
        }
        if (r.has("read")) {
            a.addProperty("read_status", 1);
        }
        JsonObject bean = obj("alarm_uuid", str(a, "alarm_uuid"), "device_id", str(a, "device_id"),
                "channel_id", Integer.parseInt(str(a, "channel_id")), "device_name", str(a, "device_name"),
                "device_type", str(a, "device_type"), "alarm_type", str(a, "alarm_type"),
                "alarm_time", str(a, "alarm_time"), "thumbnail_url", str(a, "thumbnail_url"),
                "encrypt_iv", "", "encrypt_key", "", "alarm_uuid_pic", str(a, "alarm_uuid"));
        if (a.has("face")) {
            bean.add("face", a.get("face").deepCopy());
        }
        return obj("alarm", bean);
    }

    private static Object delete(Req r) {
        JsonArray uuids = r.arr("alarm_uuids");
        if (uuids.size() == 0) {
            uuids = r.arr("alarm_uuid_list");
        }
        for (JsonElement id : uuids) {
            Store.removeWhere(r.state.getAsJsonArray("alarms"), "alarm_uuid", id.getAsString());
        }
        return new JsonObject();
    }

    // ---------------------------------------------------------------- settings

    private static JsonObject notice(Req r, String key) {
        return doc(r.state, key, obj("switch", "open", "week", "1234567", "time_list", new JsonArray(),
                "reminder_device", "ALL"));
    }

    private static JsonObject frequency(Req r) {
        device(r.state, r.var(1));
        return doc(r.state, "frequency/" + r.var(1) + "/" + r.var(2) + "/" + r.s("alarm_type", ""), obj("time", 60));
    }

    /** ALL or NONE for one channel: its own choice, else the account-wide one, else subscribed. */
    private static String subscribed(JsonObject sub, String scope, String type) {
        JsonObject own = sub.getAsJsonObject(scope);
        if (own != null && own.has(type)) {
            return str(own, type);
        }
        JsonObject all = sub.getAsJsonObject("*");
        return all.has(type) ? str(all, type) : "ALL";
    }

    private static JsonObject itemConfig(Req r, String kind) {
        return doc(r.state, kind + "/" + r.s("device_id", "") + "/" + r.s("channel_id", ""), obj("enable", 0,
                "objFilterFlag", 0, "targetRecMode", 0, "alarmTime", 30, "alarmType", 0, "check_mode", "ALL",
                "sensitivity", 50, "alarm_interval", 10, "max_point_cnt", 8, "max_region_cnt", 4,
                "ulRemainTime", 30, "region", new JsonArray()));
    }

    private static JsonObject leaveStation(Req r) {
        return doc(r.state, "leave-station/" + r.s("device_id", "") + "/" + r.s("channel_id", ""), obj("enable", "CLOSE",
                "max_region_cnt", 1, "max_point_cnt", 8, "on_duty_count", 1, "leave_duration", 60,
                "overlay", "CLOSE", "region", new JsonArray()));
    }

    private static JsonArray voices(Req r) {
        device(r.state, r.var(1));
        return voices(r.state, r.var(1), r.var(2));
    }

    /** The voices on a device channel: three fixed ones and those added or delivered. */
    private static JsonArray voices(JsonObject state, String deviceId, String channelId) {
        JsonObject all = state.getAsJsonObject("alarm_voices");
        String key = deviceId + "/" + channelId;
        if (!all.has(key)) {
            JsonArray fixed = new JsonArray();
            for (String name : new String[] {"警报音", "警笛", "门铃"}) {
                fixed.add(obj("file_name", name, "file_type", "SYSTEM", "file_size", 8044, "is_fixed", true,
                        "file_data", Seed.WAV_BASE64));
            }
            all.add(key, fixed);
        }
        return all.getAsJsonArray(key);
    }

    private static JsonObject linkage(Req r, boolean voice) {
        device(r.state, r.var(1));
        String key = (voice ? "voice-linkage/" : "light-linkage/") + r.var(1) + "/" + r.var(2) + "/"
                + r.s("alarm_type", "").toUpperCase(java.util.Locale.ROOT);
        return doc(r.state, key, voice ? obj("audio_switch", "CLOSE", "file_name", "警报音", "audio_count", "3")
                : obj("twinkle_switch", "CLOSE", "twinkle_frequency", "MIDFRE", "twinkle_time", "10", "light_type", "RED"));
    }

    private static JsonObject cloudVoice(JsonObject state, String idOrName) {
        JsonObject v = find(state.getAsJsonArray("cloud_voices"), "file_id", idOrName);
        return v != null ? v : find(state.getAsJsonArray("cloud_voices"), "file_name", idOrName);
    }

    /** The text read out as a WAV: a fifth of a second of tone for each character, pitched by it. */
    private static byte[] speak(String text) {
        int each = 1600;
        byte[] pcm = new byte[each * Math.max(1, text.length())];
        for (int i = 0; i < pcm.length; i++) {
            int hz = text.isEmpty() ? 0 : 200 + text.charAt(i / each) % 600;
            pcm[i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / 8000.0));
        }
        return Seed.wav(pcm);
    }

    private static int decodedSize(String base64) {
        try {
            return Base64.getDecoder().decode(base64).length;
        } catch (IllegalArgumentException e) {
            return base64.length() * 3 / 4;
        }
    }
}
