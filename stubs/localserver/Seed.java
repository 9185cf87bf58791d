/*
 * Seeded state of the local stand-in for the app's cloud server: one account (plus two other
 * accounts to share with), agreements, two IPC cameras and one NVR with four channels, a spare
 * camera that can be added, alarms of the day so far, a share each way, a channel group, cloud
 * voices and a face library. CloudServer.reset() rebuilds it.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

final class Seed {
    static final String OWNER = "63c0a1b2c3d4e5f600000001";
    static final String IPC1 = "21023599IPC0001";
    static final String IPC2 = "21023599IPC0002";
    static final String NVR = "21023599NVR0001";
    static final String SPARE = "21023599IPC0003";

    static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    static final DateTimeFormatter RFC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    static final DateTimeFormatter PLAIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Seed() {
    }

    static JsonObject state(String base) {
        long now = System.currentTimeMillis();
        JsonObject s = new JsonObject();
        s.addProperty("seq", 1000);
        s.addProperty("owner", OWNER);

        JsonArray users = new JsonArray();
        users.add(user(OWNER, "13800000001", "Holo@2024", "家庭用户"));
        users.add(user("63c0a1b2c3d4e5f600000002", "13800000002", "Holo@2024", "李雷"));
        users.add(user("63c0a1b2c3d4e5f600000003", "13800000003", "Holo@2024", "韩梅梅"));
        JsonObject consents = users.get(0).getAsJsonObject().getAsJsonObject("consents");
        consents.add("APP", obj("statement_version", 5, "agreement_version", 3));
        s.add("users", users);
        s.add("tokens", obj("tk-seeded-0001", OWNER));
        s.add("refresh_tokens", obj("rt-seeded-0001", OWNER));
        s.add("dropped_tokens", new JsonObject());
        s.add("head_pictures", new JsonObject());
        s.add("sms_codes", new JsonObject());
        users.get(0).getAsJsonObject().add("clients", arr(obj("client_id", "seed-client-01",
                "client_name", "Phone", "modify_time", plain(now - 86_400_000L))));

        JsonObject protocols = new JsonObject();
        protocols.add("APP", arr(
                protocol(base, 11, 1, 3, "APP", "agreement"),
                protocol(base, 12, 2, 5, "APP", "privacy"),
                protocol(base, 13, 3, 1, "APP", "faq")));
        protocols.add("SMART-PLUG", arr(
                protocol(base, 21, 1, 2, "SMART-PLUG", "agreement"),
                protocol(base, 22, 2, 2, "SMART-PLUG", "privacy"),
                protocol(base, 23, 3, 1, "SMART-PLUG", "faq")));
        s.add("protocols", protocols);

        s.add("app_version", obj("version_name", "1.0.0.12", "version_value", 100012,
                "file_name", "app-1.0.0.12.apk", "file_size", 1024,
                "checksum", AccountApi.sha256(AccountApi.packageBytes("app-1.0.0.12.apk")),
                "content", "1. 优化实况播放\n2. 修复已知问题", "force_update", 0));
        s.add("shop_urls", arr(obj("name", "官方商城", "url", base + "/web/shop.html")));
        s.add("error_codes", errorCodes());

        JsonArray devices = new JsonArray();
        devices.add(device(IPC1, "前门摄像机", "IPC", "ZGE1", "HC2120-A", "ONLINE", now,
                channel("0", "前门", "ONLINE", "HC2120-A", IPC1, 1,
                        abilities("ptz", "ptzspin", "talk", "maskmode", "abilityauth", "wifiinfo", "reset",
                                "lightcontrol", "brotate"),
                        abilities("perimeter", "perimeter_electric_bicycle", "face_det", "face_attr", "face",
                                "crowd_line", "crowd_region", "crowd_queue", "crowd_leave", "crowd_heatmap",
                                "motion"))));
        devices.add(device(IPC2, "花园摄像机", "IPC", "ZGE2", "E20W(2.8MM)", "OFFLINE", now,
                channel("0", "花园", "OFFLINE", "E20W(2.8MM)", IPC2, 1,
                        abilities("talk", "abilityauth", "wifiinfo", "reset", "lightcontrol"),
                        abilities("perimeter", "motion"))));
        devices.add(device(NVR, "客厅录像机", "NVR", "ZGE0", "NVR800-A04", "ONLINE", now,
                channel("1", "客厅", "ONLINE", "HC2120-A", NVR + "-1", 2,
                        abilities("abilityauth", "talk"), abilities("perimeter", "face_det", "motion")),
                channel("2", "车库", "ONLINE", "HC2120-A", NVR + "-2", 0,
                        abilities("abilityauth"), abilities("perimeter", "motion")),
                channel("3", "后院", "OFFLINE", "HC2120-A", NVR + "-3", 2,
                        abilities("abilityauth"), abilities("motion")),
                channel("4", "走廊", "ONLINE", "E50", NVR + "-4", 2,
                        abilities("abilityauth"), abilities("motion"))));
        s.add("devices", devices);

        JsonObject spare = device(SPARE, "新摄像机", "IPC", "ZGE1", "HC2120-A", "ONLINE", now,
                channel("0", "新摄像机", "ONLINE", "HC2120-A", SPARE, 0,
                        abilities("ptz", "talk", "abilityauth", "reset"), abilities("perimeter", "motion")));
        spare.addProperty("verification_code", "HL8K2Q7D");
        spare.addProperty("security_key_state", "SET");
        spare.addProperty("security_key", "");
        s.add("unbound_devices", arr(spare));
        s.add("reset_codes", new JsonObject());

        s.add("alarms", alarms(base, now));

        s.add("shares", arr(
                obj("share_detail_id", "sd-0001", "share_id", "sh-0001", "owner_id", OWNER,
                        "receiver_id", "63c0a1b2c3d4e5f600000002", "device_id", IPC1, "channel_id", "0",
                        "device_name", "前门摄像机", "channel_name", "前门", "power_ids", arr(1, 2),
                        "expiration_time", ""),
                obj("share_detail_id", "sd-0002", "share_id", "sh-0002", "owner_id", "63c0a1b2c3d4e5f600000003",
                        "receiver_id", OWNER, "device_id", "21023599IPC0900", "channel_id", "0",
                        "device_name", "办公室摄像机", "channel_name", "办公室", "power_ids", arr(1),
                        "expiration_time", "")));
        // the powers as the app reads them: basic (NORMAL) 1 live view and 2 playback, named as
        // the app names them; intelligent applications 4 and 5; alarm notifications 7 to 30
        JsonArray powers = arr(power(1, "NORMAL", "Live"), power(2, "NORMAL", "Playback"),
                power(4, "INTELLIGENT", "Perimeter"), power(5, "INTELLIGENT", "Crowd statistics"));
        for (int id = 7; id <= 30; id++) {
            powers.add(power(id, "ALARM", AlarmApi.ALARM_TYPES[id - 7]));
        }
        s.add("powers", powers);

        s.add("groups", arr(obj("group_id", "grp-0001", "group_name", "家里", "group_pic", "",
                "reset_time", "", "channels", arr(obj("device_id", IPC1, "channel_id", "0"),
                        obj("device_id", NVR, "channel_id", "1")))));
        s.add("tops", new JsonArray());

        s.add("cloud_voices", arr(
                obj("file_id", "cv-0001", "file_name", "请勿靠近", "file_size", 8044, "file", WAV_BASE64),
                obj("file_id", "cv-0002", "file_name", "欢迎光临", "file_size", 8044, "file", WAV_BASE64)));
        s.add("deliveries", new JsonArray());
        s.add("alarm_voices", new JsonObject());

        s.add("face_groups", arr(
                obj("id", 1, "group_id", 1, "name", "家人", "device_id", IPC1, "is_fixed", true, "enable", "OPEN"),
                obj("id", 2, "group_id", 2, "name", "访客", "device_id", IPC1, "is_fixed", false, "enable", "OPEN"),
                obj("id", 3, "group_id", 3, "name", "家人", "device_id", NVR, "is_fixed", true, "enable", "OPEN")));
        s.add("targets", arr(obj("target_id", "1", "face_id", "1", "group_id", 1, "device_id", IPC1,
                "name", "张三", "gender", "male", "age", 35, "phone", "13800000009", "work_no", "",
                "remark", "", "jpegBase64", "")));
        s.add("face_group_vip", new JsonObject());

        s.add("feedback", new JsonArray());
        s.add("uploads", new JsonArray());
        s.add("docs", new JsonObject());
        s.add("cmd", new JsonObject());
        s.add("templates", new JsonObject());
        return s;
    }

    // ---------------------------------------------------------------- lookups

    static JsonObject user(JsonObject state, String userId) {
        for (JsonElement e : state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return owner(state);
    }

    static JsonObject owner(JsonObject state) {
        String owner = state.get("owner").getAsString();
        for (JsonElement e : state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(owner)) {
                return e.getAsJsonObject();
            }
        }
        return state.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    // ---------------------------------------------------------------- builders

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(json(item));
        }
        return a;
    }

    static JsonElement json(Object v) {
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        JsonArray holder = new JsonArray();
        if (v == null) {
            return com.google.gson.JsonNull.INSTANCE;
        } else if (v instanceof Number) {
            holder.add((Number) v);
        } else if (v instanceof Boolean) {
            holder.add((Boolean) v);
        } else {
            holder.add(String.valueOf(v));
        }
        return holder.get(0);
    }

    static String rfc(long millis) {
        return OffsetDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE).format(RFC);
    }

    static String plain(long millis) {
        return OffsetDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE).format(PLAIN);
    }

    private static JsonObject user(String id, String account, String password, String nickname) {
        return obj("user_id", id, "account", account, "password", password, "nickname", nickname,
                "head_url", "", "modify_time", "2024-01-01 08:00:00", "consents", new JsonObject(),
                "clients", new JsonArray());
    }

    private static JsonObject protocol(String base, int id, int urlType, int version, String appType, String page) {
        return obj("protocol_id", id, "url_type", urlType, "version_value", version, "app_type",
                "APP".equals(appType) ? 0 : 1, "release_status", 1, "app", appType,
                "url", base + "/web/" + page + "-" + appType.toLowerCase() + "-v" + version + ".html");
    }

    private static JsonObject power(int id, String type, String name) {
        return obj("power_id", id, "function_type", type, "power_scene", name, "power_scene_cn", name,
                "power_name", name, "power_name_cn", name, "power_type", "BASIC",
                "person_version", "TRUE", "enterprise_version", "TRUE", "is_necessary", id == 1 ? "TRUE" : "FALSE");
    }

    private static JsonArray abilities(String... names) {
        return arr((Object[]) names);
    }

    /** card: the storage card's state as the app reads it (0 in order, 1 to format, 2 none, 3 formatting). */
    private static JsonObject channel(String id, String name, String state, String model, String sn, int card,
                                      JsonArray ability, JsonArray intelligent) {
        return obj("channel_id", id, "channel_name", name, "channel_state", state, "model", model,
                "firmware", "V5.0.2.SPC100", "sn", sn, "channel_ability", ability,
                "intelligent_ability", intelligent, "mask_mode", "CLOSE", "storage_card_status", card,
                "channel_room", "", "record_mode", "NORMAL_RECORD");
    }

    private static JsonObject device(String id, String name, String type, String productId, String model,
                                     String state, long now, JsonObject... channels) {
        JsonArray ability = new JsonArray();
        for (JsonObject c : channels) {
            for (JsonElement a : c.getAsJsonArray("channel_ability")) {
                if (!ability.contains(a)) {
                    ability.add(a);
                }
            }
        }
        return obj("device_id", id, "device_name", name, "device_type", type, "product_id", productId,
                "model", model, "firmware", "V5.0.2.SPC100", "new_firmware", "V5.0.3.SPC200",
                "mac", "00:E0:FC:12:" + id.substring(id.length() - 4, id.length() - 2) + ":"
                        + id.substring(id.length() - 2),
                "device_ip", "192.168.1." + (100 + Math.abs(id.hashCode() % 100)), "manufacture", "HOLO",
                "device_state", state, "access_protocol", "HOLO", "ability", ability,
                "audio_input_cnt", 1, "audio_output_cnt", 1, "own_type", 1,
                "security_key", "Admin@123", "security_key_state", "MODIFY", "device_room", "",
                "last_online_time", plain(now - 3_600_000L), "last_offline_time", plain(now - 7_200_000L),
                "channels", arr((Object[]) channels));
    }

    private static JsonArray alarms(String base, long now) {
        Object[][] rows = {
                {IPC1, "0", "前门摄像机", "IPC", "前门", "motion_detection", "INTELLIGENT", 10},
                {IPC1, "0", "前门摄像机", "IPC", "前门", "region_invasion_alarm", "INTELLIGENT", 45},
                {IPC1, "0", "前门摄像机", "IPC", "前门", "human_detection", "INTELLIGENT", 130},
                {IPC1, "0", "前门摄像机", "IPC", "前门", "people_count_line_alarm", "CROWD", 240},
                {IPC1, "0", "前门摄像机", "IPC", "前门", "stranger", "STRANGER", 300},
                {IPC1, "0", "前门摄像机", "IPC", "前门", "face_alarm", "TARGET", 420},
                {IPC1, "0", "前门摄像机", "IPC", "前门", "mask_alarm", "TARGET_DET", 500},
                {IPC2, "0", "花园摄像机", "IPC", "花园", "device_offline", "DEVICE", 60},
                {NVR, "1", "客厅录像机", "NVR", "客厅", "region_in_alarm", "INTELLIGENT", 20},
                {NVR, "1", "客厅录像机", "NVR", "客厅", "motion_detection", "INTELLIGENT", 200},
                {NVR, "2", "客厅录像机", "NVR", "车库", "region_out_alarm", "INTELLIGENT", 90},
                {NVR, "3", "客厅录像机", "NVR", "后院", "channel_offline", "DEVICE", 180},
                {IPC1, "0", "前门摄像机", "IPC", "前门", "upgrade_succeed", "SYS_MESSAGE", 600},
        };
        // Minutes ago, on the server's day (UTC+8), as the app shows a channel's alarms of today: early
        // in the day a minute shrinks so that the oldest (600) still falls after midnight, down to a
        // second, which keeps the alarms in order.
        long midnight = OffsetDateTime.ofInstant(Instant.ofEpochMilli(now), ZONE).toLocalDate()
                .atStartOfDay(ZONE).toInstant().toEpochMilli();
        long minute = Math.max(1000L, Math.min(60_000L, (now - midnight) / 601));
        JsonArray out = new JsonArray();
        long id = 1;
        for (Object[] r : rows) {
            long t = now - ((Integer) r[7]) * minute;
            String uuid = r[0] + "_" + r[1] + "_" + r[5] + "_" + (t / 1000);
            JsonObject a = obj("id", id++, "alarm_uuid", uuid, "device_id", r[0], "channel_id", r[1],
                    "device_name", r[2], "device_type", r[3], "channel_name", r[4], "alarm_type", r[5],
                    "alarm_type_name", "", "classification", r[6], "alarm_time", rfc(t),
                    "alarm_start_time", rfc(t), "alarm_stop_time", rfc(t + 10_000L),
                    "record_start_time", rfc(t - 5_000L), "record_end_time", rfc(t + 25_000L),
                    "thumbnail_url", base + "/media/alarm/" + uuid + ".jpg", "encrypt_key", "", "encrypt_iv", "",
                    "read_status", 0, "resume_flag", 0);
            if ("SYS_MESSAGE".equals(r[6])) {
                a.addProperty("msg_id", r[0] + "_" + r[1] + "_" + (t / 1000));
                a.addProperty("msg_type", "upgrade");
                a.addProperty("msg_time", rfc(t));
                // For device messages the app reads msg_subject as {device_name, channel_name}
                // and msg_content as the device type.
                a.addProperty("msg_subject", obj("device_name", r[2], "channel_name", r[4]).toString());
                a.addProperty("msg_content", (String) r[3]);
                a.addProperty("push_time", rfc(t));
                a.addProperty("sender", r[0] + "-" + r[1]);
            }
            // the alarms that show a face carry it: a known one, or a stranger's as the device saw it
            if ("face_alarm".equals(r[5])) {
                a.add("face", obj("face_id", "1", "similarity", "92", "name", "张三", "gender", "male",
                        "age", 35, "age_group", "MIDDLE_AGE", "phone", "13800000009"));
            } else if ("stranger".equals(r[5])) {
                a.add("face", obj("similarity", "0", "gender", "female", "age_group", "YOUTHS"));
            }
            out.add(a);
        }
        return out;
    }

    private static JsonArray errorCodes() {
        String[][] rows = {
                {"IVM.10000001", "未登录或登录信息缺失"},
                {"IVM.10000002", "登录已过期，请重新登录"},
                {"IVM.10020049", "登录已过期，请重新登录"},
                {"IVM.10020001", "账号或密码错误"},
                {"IVM.10020002", "验证码错误"},
                {"IVM.10020003", "账号已存在"},
                {"IVM.10020004", "账号不存在"},
                {"IVM.10020005", "设备不存在"},
                {"IVM.10020007", "资源不存在"},
                {"IVM.10020008", "参数错误"},
                {"IVM.10020009", "设备已被添加"},
                {"IVM.10020010", "设备离线"},
                {"IVM.20000055", "设备密码错误"},
                {"IVM.90000007", "二维码无法识别"},
                {"IVM.10020404", "接口不存在"},
                {"IVM.10029999", "服务器内部错误"},
        };
        JsonArray out = new JsonArray();
        int id = 1;
        for (String[] r : rows) {
            out.add(obj("error_code_id", id++, "status", 1, "error_code", r[0], "error_code_type", 1,
                    "error_msg", r[1], "error_msg_es", r[1], "error_msg_dev", r[1], "error_code_scenario", "APP"));
        }
        return out;
    }

    /** A short silent 8 kHz mono WAV, the content of the seeded cloud voices. */
    static final String WAV_BASE64;

    static {
        byte[] silence = new byte[8000];
        java.util.Arrays.fill(silence, (byte) 0x80);
        WAV_BASE64 = java.util.Base64.getEncoder().encodeToString(wav(silence));
    }

    /** An 8 kHz mono WAV of the given 8-bit samples. */
    static byte[] wav(byte[] pcm) {
        int samples = pcm.length;
        byte[] wav = new byte[44 + samples];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
        b.put(pcm);
        return wav;
    }
}
