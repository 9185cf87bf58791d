/*
 * Local stand-in for the app's cloud server: devices and channels (lists, details, rename,
 * delete, add), firmware, SD card, device settings kept per channel, record plans and the media
 * session answers (live, playback, PTZ). The media answers only describe sessions: no audio or
 * video is served.
 */
package localserver;

import static localserver.Seed.arr;
import static localserver.Seed.obj;
import static localserver.Store.channel;
import static localserver.Store.device;
import static localserver.Store.doc;
import static localserver.Store.findChannel;
import static localserver.Store.findDevice;
import static localserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import localserver.CloudServer.Fail;
import localserver.CloudServer.Reply;
import localserver.CloudServer.Req;

final class DeviceApi {
    private static final String CH = "/v1/{u}/devices/{d}/channels/{c}";

    private DeviceApi() {
    }

    static void register(CloudServer s) {
        // ---- lists
        s.on("POST", "/v1/udms/get_all_devices", r -> {
            JsonArray list = new JsonArray();
            int online = 0;
            for (JsonElement e : Store.devices(r.state)) {
                JsonObject d = e.getAsJsonObject();
                list.add(udmsDevice(r, d));
                online += online(d) ? 1 : 0;
            }
            return obj("device_total", list.size(), "device_list", list, "deviceOnlineCount", online);
        });
        // the synchronous caller posts every error_code it does not know, so no IVM.0 here
        s.on("POST", "/v1/{u}/devices/channels", r -> Reply.plain(channelList(r)));
        s.on("GET", "/v1/{u}/channels", r -> channelList(r));
        s.on("POST", "/v1/udms/get_nvr_channel", r -> {
            JsonObject d = device(r.state, r.s("device_id", ""));
            JsonArray list = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("channels")) {
                JsonObject c = e.getAsJsonObject();
                list.add(obj("channel_id", str(c, "channel_id"), "channel_name", str(c, "channel_name"),
                        "channel_status", channelOnline(d, c) ? 1 : 0, "channel_type", "IPC",
                        "channel_ability", c.get("channel_ability").deepCopy(), "permission", "ALL"));
            }
            return obj("device_id", str(d, "device_id"), "nvr_channels", list);
        });
        s.on("GET", "/v1/{u}/devices", r -> {
            String name = r.s("device_name", r.s("search_name", r.s("name", "")));
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.devices(r.state)) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "device_name").contains(name) || str(d, "device_id").contains(name)) {
                    list.add(obj("device_id", str(d, "device_id"), "device_name", str(d, "device_name"),
                            "device_type", str(d, "device_type"), "access_protocol", "HOLO",
                            "device_state", str(d, "device_state"),
                            "channel_total", String.valueOf(d.getAsJsonArray("channels").size()),
                            "channel_online_total", onlineChannels(d), "orgList", new JsonArray()));
                }
            }
            return obj("devices", list, "total", list.size());
        });

        // ---- details and rename
        s.on("POST", "/v1/udms/get_device_info", DeviceApi::devInfo);
        s.on("POST", "/v2/eudms/devices/get_holo_device_detail", DeviceApi::devInfo);
        s.on("POST", "/v2/eudms/devices/get_gb28181_device_detail", DeviceApi::devInfo);
        s.on("POST", "/v1/udms/get_channel_info", DeviceApi::holoChannelInfo);
        s.on("POST", "/v2/eudms/devices/get_holo_channel_info", DeviceApi::holoChannelInfo);
        s.on("GET", "/v1/{u}/devices/{d}", r -> {
            JsonObject d = device(r.state, r.var(1));
            return obj("device_id", str(d, "device_id"), "device_name", str(d, "device_name"),
                    "device_state", str(d, "device_state"), "device_type", str(d, "device_type"),
                    "model", str(d, "model"), "firmware", str(d, "firmware"), "mac", str(d, "mac"),
                    "device_ip", str(d, "device_ip"), "manufacture", str(d, "manufacture"),
                    "device_room", str(d, "device_room"), "access_protocol", "HOLO",
                    "device_ability", join(d.getAsJsonArray("ability")));
        });
        s.on("PUT", "/v1/{u}/devices/{d}", r -> {
            JsonObject d = device(r.state, r.var(1));
            if (r.has("device_name")) {
                d.addProperty("device_name", r.s("device_name"));
            }
            return obj("device_id", str(d, "device_id"), "device_name", str(d, "device_name"), "description", "");
        });
        s.on("GET", CH, r -> {
            JsonObject d = device(r.state, r.var(1));
            JsonObject c = channel(r.state, r.var(1), r.var(2));
            return obj("device_id", str(d, "device_id"), "channel_id", str(c, "channel_id"),
                    "channel_name", str(c, "channel_name"), "channel_state", channelOnline(d, c) ? "ONLINE" : "OFFLINE",
                    "channel_system_state", "NORMAL", "channel_resource_state", new JsonArray(),
                    "channel_ability", join(c.getAsJsonArray("channel_ability")), "firmware", str(c, "firmware"),
                    "model", str(c, "model"), "access_protocol", "HOLO", "sn", str(c, "sn"),
                    "channel_intelligent", join(c.getAsJsonArray("intelligent_ability")),
                    "channel_type", "IPC", "channel_room", str(c, "channel_room"));
        });
        s.on("PUT", CH, r -> {
            JsonObject c = channel(r.state, r.var(1), r.var(2));
            if (r.has("channel_name")) {
                c.addProperty("channel_name", r.s("channel_name"));
                renameInShares(r.state, r.var(1), str(c, "channel_id"), r.s("channel_name"));
            }
            return obj("device_id", r.var(1), "channel_id", str(c, "channel_id"), "channel_name", str(c, "channel_name"));
        });

        // ---- delete and add
        s.on("POST", "/v1/udms/del_devices", r -> {
            for (JsonElement e : r.arr("deviceChannels")) {
                String id = str(e.getAsJsonObject(), "device_id");
                JsonObject d = Store.removeWhere(Store.devices(r.state), "device_id", id);
                if (d != null) {
                    forget(r.state, id);
                }
            }
            return new JsonObject();
        });
        s.on("POST", "/v2/eudms/devices/delete_device", r -> {
            JsonObject d = Store.removeWhere(Store.devices(r.state), "device_id", r.s("device_id", ""));
            if (d != null) {
                forget(r.state, str(d, "device_id"));
            }
            return new JsonObject();
        });
        s.on("POST", "/v1/udms/add_device", r -> {
            String id = r.s("device_id", "");
            if (findDevice(r.state, id) != null) {
                throw Fail.of(400, "IVM.10020009", "device already added");
            }
            JsonObject d = Store.find(r.state.getAsJsonArray("unbound_devices"), "device_id", id);
            if (d == null) {
                throw Fail.of(400, "IVM.10020005", "device not exist");
            }
            String code = r.s("verification_code", "");
            if (!code.isEmpty() && !code.equalsIgnoreCase(str(d, "verification_code"))) {
                throw Fail.of(400, "IVM.10020002", "verification code error");
            }
            String key = r.s("security_key", "");
            if ("SET".equals(str(d, "security_key_state"))) {
                d.addProperty("security_key", key);
                d.addProperty("security_key_state", "MODIFY");
            } else if (!key.equals(str(d, "security_key"))) {
                throw Fail.of(400, "IVM.20000055", "device password error, 4 attempts left");
            }
            Store.removeWhere(r.state.getAsJsonArray("unbound_devices"), "device_id", id);
            Store.devices(r.state).add(d);
            return obj("first_bind", true, "resources", new JsonArray(), "security_key_state", str(d, "security_key_state"));
        });
        s.on("POST", "/v1/{u}/users/verification-codes", r -> {
            JsonArray codes = new JsonArray();
            for (JsonElement e : r.arr("qr_codes")) {
                String qr = e.getAsString();
                String id = qr.startsWith("ForgetPWD:") ? qr.substring(10).split("[;,&|\\s]")[0] : "";
                if (findDevice(r.state, id) == null) {
                    throw Fail.of(400, "IVM.90000007", "qr code cannot be parsed");
                }
                String code = String.format("%08d", (Store.seq(r.state) * 48271L) % 100_000_000L);
                r.state.getAsJsonObject("reset_codes").addProperty(id, code);
                codes.add(obj("device_id", id, "code", code));
            }
            return obj("verification_codes", codes);
        });
        s.on("GET", CH + "/security-key", r -> obj("security_key_state", str(device(r.state, r.var(1)), "security_key_state")));
        s.on("PUT", CH + "/security-key", r -> {
            JsonObject d = device(r.state, r.var(1));
            if ("MODIFY".equals(str(d, "security_key_state"))
                    && !r.s("current_security_key", "").equals(str(d, "security_key"))) {
                throw Fail.of(400, "IVM.20000055", "device password error, 4 attempts left");
            }
            d.addProperty("security_key", r.s("new_security_key", ""));
            d.addProperty("security_key_state", "MODIFY");
            return obj("security_key_state", "MODIFY");
        });

        // ---- firmware
        s.on("GET", "/v1/{u}/devices/{d}/update-check", r -> updateCheck(r, r.var(1), r.s("channel_id", "0")));
        s.on("POST", "/v1/{u}/devices/{d}/update", r -> {
            startUpgrade(r, r.var(1), r.s("channel_id", "0"));
            return new JsonObject();
        });
        s.on("GET", "/v1/{u}/devices/{d}/channels/{c}/upgrade-status", DeviceApi::upgradeStatus);
        s.on("GET", "/v1/eudms/{u}/devices/{d}/channels/{c}/upgrade-status", DeviceApi::upgradeStatus);
        s.on("POST", "/v1/udms/firmware_get_upgrade_detail", r -> obj("upgrade_content",
                r.s("device_model", "") + " 版本 " + r.s("version", "") + "：提升夜视效果，修复已知问题。"));

        // ---- SD card and local recording
        s.on("GET", CH + "/storage-cards", r -> sdCard(r).deepCopy());
        s.on("POST", CH + "/storage-cards/format", r -> {
            JsonObject sd = sdCard(r);
            sd.addProperty("usedSpace", 0L);
            sd.addProperty("remainSpace", sd.get("allSpace").getAsLong());
            sd.addProperty("latest_format_result", 1);
            sd.addProperty("latest_storage_card_reset_time", Seed.plain(System.currentTimeMillis()));
            // the card is in order now; the channel, which the app polls after formatting, says so too
            sd.addProperty("diskState", 0);
            channel(r.state, r.var(1), r.var(2)).addProperty("storage_card_status", 0);
            return sd.deepCopy();
        });
        s.on("GET", CH + "/device-records/record-mode", r -> {
            JsonObject c = channel(r.state, r.var(1), r.var(2));
            return obj("device_id", r.var(1), "channel_id", r.var(2), "record_mode", str(c, "record_mode"));
        });
        s.on("POST", CH + "/device-records/record-mode", r -> {
            JsonObject c = channel(r.state, r.var(1), r.var(2));
            c.addProperty("record_mode", r.s("record_mode", str(c, "record_mode")));
            return obj("device_id", r.var(1), "channel_id", r.var(2), "record_mode", str(c, "record_mode"));
        });

        // ---- per-channel settings kept in the keyed store
        s.on("PUT", CH + "/ptz/mask", r -> {
            channel(r.state, r.var(1), r.var(2)).addProperty("mask_mode", r.s("mask_mode", "CLOSE"));
            return new JsonObject();
        });
        s.on("GET", CH + "/screen_rotation", r -> setting(r, "rotation", obj("rotation_angle", "0")).deepCopy());
        s.on("POST", CH + "/ptz/screen_rotation", r ->
                Store.put(r, setting(r, "rotation", obj("rotation_angle", "0")), "rotation_angle").deepCopy());
        s.on("GET", CH + "/switch_control", r -> obj("switch_list", arr(light(r).deepCopy())));
        s.on("POST", CH + "/ptz/switch_control", r -> {
            light(r).addProperty("Switch", r.s("Switch", "OFF"));
            return new JsonObject();
        });
        s.on("GET", CH + "/ptz/wifi_get_info", r -> obj("device_id", r.var(1), "channel_id", intOr(r.var(2)),
                "wifi_name", "Home-WiFi", "wifi_strength", "4", "rssi", "-52",
                "ip_addr", str(device(r.state, r.var(1)), "device_ip"), "bssid", "a4:50:46:12:34:56"));
        s.on("GET", CH + "/fill-light", r -> setting(r, "fill-light", obj("fill_light_type", "INFRARED")).deepCopy());
        s.on("PUT", CH + "/fill-light", r ->
                Store.put(r, setting(r, "fill-light", obj("fill_light_type", "INFRARED")), "fill_light_type").deepCopy());
        s.on("GET", CH + "/voice_control", r -> volume(r).deepCopy());
        s.on("PUT", CH + "/voice_control", r -> {
            JsonObject v = volume(r);
            for (JsonElement e : r.arr("voice_list")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject cur = Store.find(v.getAsJsonArray("voice_list"), "voice_type", str(in, "voice_type"));
                if (cur != null) {
                    cur.add("voice_adjust", in.get("voice_adjust"));
                } else {
                    v.getAsJsonArray("voice_list").add(in.deepCopy());
                }
            }
            return new JsonObject();
        });
        s.on("GET", CH + "/targets/authorization", r -> {
            JsonObject d = device(r.state, r.var(1));
            return obj("device_state", str(targetAuth(r, d, "-1"), "state"),
                    "channel_state", str(targetAuth(r, d, r.var(2)), "state"));
        });
        s.on("PUT", "/v1/{u}/devices/{d}/channels/targets/authorization", r -> {
            JsonObject d = device(r.state, r.var(1));
            String value = r.s("device_state", "CLOSED");
            targetAuth(r, d, "-1").addProperty("state", value);
            JsonArray results = new JsonArray();
            for (JsonElement id : r.arr("channel_ids")) {
                targetAuth(r, d, id.getAsString()).addProperty("state", value);
                results.add(obj("channel_id", id.getAsString(), "channel_result", "SUCCESS"));
            }
            return obj("device_id", r.var(1), "device_result", "SUCCESS", "channels_result", results);
        });
        s.on("POST", CH + "/verification-code", r -> {
            String code = String.format("%06d", (Store.seq(r.state) * 7919L) % 1_000_000L);
            r.state.getAsJsonObject("sms_codes").addProperty(str(r.user, "account"), code);
            return new JsonObject();
        });
        s.on("POST", CH + "/reset-device", r -> {
            JsonObject codes = r.state.getAsJsonObject("sms_codes");
            String account = str(r.user, "account");
            if (!codes.has(account) || !codes.get(account).getAsString().equals(r.s("verification_code", ""))) {
                throw Fail.of(400, "IVM.10020002", "verification code error");
            }
            String prefix = r.var(1) + "/";
            r.state.getAsJsonObject("docs").entrySet().removeIf(e -> e.getKey().contains("/" + prefix));
            r.state.getAsJsonObject("cmd").entrySet().removeIf(e -> e.getKey().startsWith(prefix));
            return new JsonObject();
        });
        s.on("GET", CH + "/intelligent-config", r -> obj("config_value", str(config(r), "config_value")));
        s.on("PUT", CH + "/intelligent-config", r -> {
            config(r).addProperty("config_value", r.s("config_value", str(config(r), "config_value")));
            return new JsonObject();
        });
        s.on("GET", CH + "/smd-get", r -> motion(r).deepCopy());
        s.on("PUT", CH + "/smd-set", r ->
                Store.put(r, motion(r), "enable", "sensibility", "smd", "motion_track", "region").deepCopy());
        s.on("GET", CH + "/detection-plan", r -> obj("detection_plan", plan(r).get("detection_plan").deepCopy()));
        s.on("PUT", CH + "/detection-plan", r -> {
            plan(r).add("detection_plan", r.arr("detection_plan").deepCopy());
            return new JsonObject();
        });

        // ---- record plan, stream type and keep time
        s.on("GET", "/v1/internal/eudms/{e}/devices/{d}/channels/{c}/record-plan", r -> recordPlan(r.state, r.var(1), r.var(2)).deepCopy());
        s.on("PUT", "/v1/internal/eudms/{e}/devices/channels/record-plan", r -> {
            JsonArray results = new JsonArray();
            for (JsonElement e : r.arr("plans")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject plan = recordPlan(r.state, str(p, "device_id"), str(p, "channel_id"));
                plan.add("all_day", p.has("all_day") ? p.get("all_day") : Seed.json(false));
                plan.add("time_sections", p.has("time_sections") ? p.get("time_sections").deepCopy() : new JsonArray());
                results.add(channelResult(p));
            }
            return obj("failed_num", 0, "channels", results);
        });
        s.on("POST", "/v1/internal/eudms/{e}/devices/channels/record-plan", r -> {
            JsonArray results = new JsonArray();
            for (JsonElement e : r.arr("channels")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject plan = recordPlan(r.state, str(p, "device_id"), str(p, "channel_id"));
                plan.addProperty("all_day", false);
                plan.add("time_sections", new JsonArray());
                results.add(channelResult(p));
            }
            return obj("failed_num", 0, "channels", results);
        });
        s.on("GET", "/v1/internal/eudms/{e}/devices/{d}/channels/{c}/record-config", r ->
                recordDoc(r.state, "record-config", r.var(1), r.var(2), obj("stream_type", "PRIMARY_STREAM")).deepCopy());
        s.on("PUT", "/v1/internal/eudms/{e}/devices/channels/record-config", r -> {
            JsonArray results = new JsonArray();
            for (JsonElement e : r.arr("channel_record_configs")) {
                JsonObject p = e.getAsJsonObject();
                recordDoc(r.state, "record-config", str(p, "device_id"), str(p, "channel_id"), obj())
                        .addProperty("stream_type", str(p, "stream_type"));
                results.add(channelResult(p));
            }
            return obj("failed_num", 0, "channels", results);
        });
        s.on("GET", "/v1/internal/eudms/{e}/devices/{d}/channels/{c}/time-policy", r ->
                recordDoc(r.state, "time-policy", r.var(1), r.var(2), obj("time_policies",
                        arr(obj("storage_days", 7, "storage_type", "PLAN_RECORD"))).deepCopy()).deepCopy());
        s.on("PUT", "/v1/internal/eudms/{e}/devices/channels/time-policy", r -> {
            JsonArray results = new JsonArray();
            for (JsonElement e : r.arr("channel_time_policies")) {
                JsonObject p = e.getAsJsonObject();
                recordDoc(r.state, "time-policy", str(p, "device_id"), str(p, "channel_id"), obj())
                        .add("time_policies", p.has("time_policies") ? p.get("time_policies").deepCopy() : new JsonArray());
                results.add(channelResult(p));
            }
            return obj("failed_num", 0, "channels", results);
        });

        // ---- media sessions
        s.on("POST", "/v2/{u}/devices/channels/media/live-connections", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.arr("channels")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject d = findDevice(r.state, str(in, "device_id"));
                JsonObject c = findChannel(d, str(in, "channel_id"));
                boolean on = d != null && c != null && channelOnline(d, c);
                JsonObject one = obj("device_id", str(in, "device_id"), "channel_id", str(in, "channel_id"),
                        "stream_type", str(in, "stream_type"),
                        "result", obj("code", on ? "IVM.0" : "IVM.20000037", "msg", on ? "success" : "device offline"));
                if (on) {
                    one.addProperty("session_id", "live-" + Store.seq(r.state));
                    one.addProperty("p2p_token", "p2p-" + str(in, "device_id") + "-" + str(in, "channel_id"));
                }
                out.add(one);
            }
            return obj("live_connections", out);
        });
        // parsed whole by the plug-in's post, so the bean is the body
        s.on("POST", "/v1/{u}/devices/channels/p2p-connect/playback", r -> {
            JsonArray out = new JsonArray();
            int failed = 0;
            for (JsonElement e : r.arr("channels")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject d = findDevice(r.state, str(in, "device_id"));
                JsonObject c = findChannel(d, str(in, "channel_id"));
                boolean on = d != null && c != null && channelOnline(d, c);
                failed += on ? 0 : 1;
                out.add(obj("device_id", str(in, "device_id"), "channel_id", str(in, "channel_id"),
                        "device_state", on ? "ONLINE" : "OFFLINE", "start_time", str(in, "start_time"),
                        "end_time", str(in, "end_time"), "session_id", "pb-" + Store.seq(r.state)));
            }
            return Reply.flat(obj("p2p_connections", out, "failNum", failed));
        });
        s.on("POST", "/v1/udms/do_connect_device_jvmp", DeviceApi::jvmp);
        s.on("POST", "/v2/eudms/devices/get_holo_livestream", DeviceApi::jvmp);
        s.on("GET", "/v2/{u}/devices/{d}/channels/{c}/media/records", r -> {
            JsonArray records = records(r.state, r.var(1), r.var(2), r.s("start_time"), r.s("end_time"));
            JsonArray out = new JsonArray();
            for (JsonElement e : records) {
                JsonObject rec = e.getAsJsonObject();
                out.add(obj("file_name", str(rec, "file_name"), "record_type", 1, "file_size", 52_428_800L,
                        "start_time", str(rec, "start_time"), "end_time", str(rec, "end_time")));
            }
            JsonObject page = Store.page(out, r, "records", "offset", "limit", false);
            page.addProperty("device_id", r.var(1));
            page.addProperty("channel_id", r.var(2));
            return page;
        });
        s.on("GET", CH + "/stream-detail", r -> obj("stream_num", "2", "stream_info", arr(
                obj("stream_type", "PRIMARY_STREAM", "resolution", "2560*1440", "frame_rate", 25),
                obj("stream_type", "SECONDARY_STREAM1", "resolution", "640*360", "frame_rate", 15))));
        s.on("POST", "/v1/udms/ptz/get_control_token", r -> {
            String token = "ptz-" + Store.seq(r.state);
            doc(r.state, "ptz/" + r.s("device_id", "") + "/" + r.s("channel_id", ""), obj()).addProperty("control_token", token);
            return obj("control_token", token);
        });
        s.on("POST", "/v2/eudms/ptz/get_control_token", r -> obj("control_token", "ptz-" + Store.seq(r.state)));
        s.on("POST", "/v1/udms/ptz/release_control_token", r -> {
            doc(r.state, "ptz/" + r.s("device_id", "") + "/" + r.s("channel_id", ""), obj()).remove("control_token");
            return new JsonObject();
        });
        s.on("POST", "/v2/eudms/ptz/release_control_token", r -> new JsonObject());
        s.on("POST", "/v1/udms/send_cmd/{d}/{c}/{token}", r -> {
            JsonObject ptz = doc(r.state, "ptz/" + r.var(0) + "/" + r.var(1), obj());
            if (!str(ptz, "control_token").equals(r.var(2))) {
                throw Fail.of(400, "IVM.10020008", "ptz control token invalid");
            }
            JsonElement param = r.el("param");
            CmdApi.ptz(ptz, r.s("method", ""),
                    param != null && param.isJsonObject() ? param.getAsJsonObject() : new JsonObject());
            return CmdApi.cmdResult(r.s("method", ""), new JsonObject());
        });
        s.on("POST", CH + "/ptz/heartbeat", r -> new JsonObject());
        s.on("POST", CH + "/ptz-spin", r -> {
            setting(r, "ptz-spin", obj()).addProperty("direction", r.s("direction", ""));
            return new JsonObject();
        });
        s.on("POST", "/v1/{u}/devices/{d}/intercom", r -> new JsonObject());
        s.on("POST", CH + "/play-delay-report", r -> {
            r.state.getAsJsonArray("uploads").add(Store.put(r, obj("kind", "play-delay", "device_id", r.var(1))));
            return new JsonObject();
        });
        s.on("POST", "/v1/{u}/devices/p2p_connect_info_sts", r -> new JsonObject());
        s.on("GET", "/v1/{u}/get_p2p_token", r -> Reply.flat(obj("url", r.server.baseUrl() + "/v1/route",
                "token", "p2p-" + r.uid())));
        s.on("POST", "/v1/{u}/time-zone", r -> obj("time_zone", "UTC+08"));
        s.on("GET", "/v1/{u}/devices/{d}/device-orgs", r -> obj("org_list", new JsonArray()));
        s.on("POST", "/v1/{u}/devices/{d}/log-collections", r -> {
            r.state.getAsJsonArray("uploads").add(Store.put(r, obj("kind", "device-log", "device_id", r.var(1))));
            return new JsonObject();
        });

        // ---- abilities by model, cloud storage (none subscribed)
        s.on("POST", "/v1/{u}/devices/ability", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.arr("versions")) {
                JsonObject v = e.getAsJsonObject();
                JsonArray ability = abilityOfModel(r.state, str(v, "model"));
                JsonObject detail = new JsonObject();
                String[][] map = {{"talk", "talk"}, {"intelligent", "abilityauth"}, {"soundlightalarm", "lightcontrol"},
                        {"sdcardformat", "abilityauth"}, {"ptzspin", "ptzspin"}, {"zoom", "ptz"},
                        {"autofocus", "ptz"}, {"abilityauth", "abilityauth"},
                        {"electro_mobile_invade_elevator", "perimeter_electric_bicycle"}};
                for (String[] m : map) {
                    detail.add(m[0], obj("support", ability.contains(Seed.json(m[1]))));
                }
                out.add(obj("device_type", str(v, "device_type"), "firmware", str(v, "firmware"),
                        "model", str(v, "model"), "abilities", detail));
            }
            return obj("abilities", out);
        });
        s.on("GET", CH + "/resource-details", r -> obj("first_bind", false, "resources", new JsonArray(),
                "security_key_state", str(device(r.state, r.var(1)), "security_key_state")));
        s.on("GET", CH + "/cloud-records", r -> obj("device_id", r.var(1), "channel_id", r.var(2),
                "total", 0, "records", new JsonArray()));
        s.on("GET", "/v1/external/{u}/cloud-storage/record-dates", r -> obj("record_dates", new JsonArray()));
    }

    // ---------------------------------------------------------------- renderings

    static boolean online(JsonObject d) {
        return "ONLINE".equals(str(d, "device_state"));
    }

    static boolean channelOnline(JsonObject d, JsonObject c) {
        return online(d) && "ONLINE".equals(str(c, "channel_state"));
    }

    private static int onlineChannels(JsonObject d) {
        int n = 0;
        for (JsonElement e : d.getAsJsonArray("channels")) {
            n += channelOnline(d, e.getAsJsonObject()) ? 1 : 0;
        }
        return n;
    }

    private static int intOr(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String join(JsonArray a) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : a) {
            sb.append(sb.length() == 0 ? "" : ",").append(e.getAsString());
        }
        return sb.toString();
    }

    /** The channel's abilities as DeviceBean.hasIntelligent reads them: a JSON list of names and switches. */
    static String intelligent(JsonArray a) {
        JsonArray list = new JsonArray();
        for (JsonElement e : a) {
            list.add(obj("name", e.getAsString(), "enable", true));
        }
        return list.toString();
    }

    static String thumbnail(Req r, String deviceId, String channelId) {
        return r.server.baseUrl() + "/media/thumb/" + deviceId + "_" + channelId + ".jpg";
    }

    /** DeviceBean of the personal device list, with its channels as ViewChannelBean. */
    private static JsonObject udmsDevice(Req r, JsonObject d) {
        JsonArray channels = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            channels.add(obj("device_id", str(d, "device_id"), "channel_id", str(c, "channel_id"),
                    "channel_name", str(c, "channel_name"), "channel_state", channelOnline(d, c) ? 1 : 0,
                    "device_type", "IPC", "channel_ability", c.get("channel_ability").deepCopy(),
                    "channel_intelligent", intelligent(c.getAsJsonArray("intelligent_ability")), "own_type", 1,
                    "thumbnail_url", thumbnail(r, str(d, "device_id"), str(c, "channel_id")),
                    "parent_device_id", str(d, "device_id"), "parent_device_type", str(d, "device_type"),
                    "model", str(c, "model"), "mask_mode", str(c, "mask_mode"),
                    "storage_card_status", c.get("storage_card_status"),
                    "shared_num", ShareApi.sharedNum(r.state, str(d, "device_id"), str(c, "channel_id"))));
        }
        return obj("device_id", str(d, "device_id"), "device_name", str(d, "device_name"),
                "device_type", str(d, "device_type"), "model", str(d, "model"), "online_state", online(d) ? 1 : "UNREGISTERED".equals(str(d, "device_state")) ? 2 : 0,
                "device_update", needUpdate(d) ? 1 : 0, "channel_total", channels.size(),
                "channel_online_total", onlineChannels(d), "ability", d.get("ability").deepCopy(),
                "own_type", 1, "singleChannelInfos", channels, "audio_input_cnt", d.get("audio_input_cnt"),
                "audio_output_cnt", d.get("audio_output_cnt"));
    }

    /** A channel as the channel lists (Channel entity) read it. */
    static JsonObject northChannel(Req r, JsonObject d, JsonObject c) {
        String dev = str(d, "device_id");
        String ch = str(c, "channel_id");
        return obj("device_id", dev, "channel_id", ch, "channel_name", str(c, "channel_name"),
                "channel_state", channelOnline(d, c) ? "ONLINE" : "OFFLINE", "parent_device_type", str(d, "device_type"),
                "parent_device_name", str(d, "device_name"), "parent_device_model", str(d, "model"),
                "access_protocol", "HOLO", "channel_type", "IPC", "channel_ability", c.get("channel_ability").deepCopy(),
                "channel_ability_str", join(c.getAsJsonArray("channel_ability")),
                "model", str(c, "model"), "channel_firmware", str(c, "firmware"), "mask_mode", str(c, "mask_mode"),
                "storage_card_status", c.get("storage_card_status"), "channel_room", str(c, "channel_room"),
                "share_num", ShareApi.sharedNum(r.state, dev, ch), "own_type", 1,
                "thumbnail_url", thumbnail(r, dev, ch), "channel_resource_state", new JsonArray());
    }

    private static JsonObject channelList(Req r) {
        String only = r.s("device_id");
        JsonArray all = new JsonArray();
        int online = 0;
        for (JsonElement e : Store.devices(r.state)) {
            JsonObject d = e.getAsJsonObject();
            if (only != null && !only.isEmpty() && !only.equals(str(d, "device_id"))) {
                continue;
            }
            for (JsonElement ce : d.getAsJsonArray("channels")) {
                JsonObject c = ce.getAsJsonObject();
                all.add(northChannel(r, d, c));
                online += channelOnline(d, c) ? 1 : 0;
            }
        }
        int limit = Math.max(1, r.i("limit", 1000));
        int first = Math.max(0, r.i("offset", 0)) * limit;
        JsonArray page = new JsonArray();
        for (int i = first; i < all.size() && page.size() < limit; i++) {
            page.add(all.get(i));
        }
        return obj("channels", page, "total", all.size(), "online_total", online);
    }

    private static Object devInfo(Req r) {
        JsonObject d = device(r.state, r.s("device_id", ""));
        return obj("device_id", str(d, "device_id"), "device_name", str(d, "device_name"),
                "device_type", str(d, "device_type"), "device_state", str(d, "device_state"),
                "model", str(d, "model"), "firmware", str(d, "firmware"), "mac", str(d, "mac"),
                "manufacture", str(d, "manufacture"), "ability", d.get("ability").deepCopy(), "connect_type", 0,
                "device_update", needUpdate(d) ? 1 : 0, "last_online_time", str(d, "last_online_time"),
                "last_offline_time", str(d, "last_offline_time"));
    }

    private static Object holoChannelInfo(Req r) {
        JsonObject d = device(r.state, r.s("device_id", ""));
        JsonObject c = channel(r.state, str(d, "device_id"), r.s("channel_id", "0"));
        return obj("channel_id", str(c, "channel_id"), "channel_name", str(c, "channel_name"),
                "channel_ability", c.get("channel_ability").deepCopy(), "manufacture", str(d, "manufacture"),
                "channel_state", channelOnline(d, c) ? 1 : 0, "device_id", str(d, "device_id"),
                "device_type", str(d, "device_type"), "device_update", needUpdate(d) ? "1" : "0",
                "firmware", str(c, "firmware"), "mac", str(d, "mac"), "model", str(c, "model"),
                "storage_card_status", c.get("storage_card_status"));
    }

    private static Object jvmp(Req r) {
        JsonArray devices = new JsonArray();
        JsonArray channels = new JsonArray();
        JsonArray in = r.arr("channels");
        if (in.size() == 0 && r.has("device_id")) {
            in.add(obj("device_id", r.s("device_id"), "channel_id", r.s("channel_id", "0")));
        }
        for (JsonElement e : in) {
            JsonObject o = e.getAsJsonObject();
            String dev = str(o, "device_id");
            devices.add(obj("device_id", dev));
            channels.add(obj("device_id", dev, "channel_id", str(o, "channel_id"),
                    "jvmp_url", "jvmp://127.0.0.1/" + dev + "/" + str(o, "channel_id"),
                    "url", "jvmp://127.0.0.1/" + dev + "/" + str(o, "channel_id")));
        }
        return obj("devices", devices, "channels", channels, "request_id", "req-" + Store.seq(r.state));
    }

    // ---------------------------------------------------------------- firmware

    private static boolean needUpdate(JsonObject d) {
        return !str(d, "firmware").equals(str(d, "new_firmware"));
    }

    private static JsonObject upgrade(JsonObject state, String deviceId) {
        return doc(state, "upgrade/" + deviceId, obj("update_status", -1, "update_progress", 0));
    }

    static void startUpgrade(Req r, String deviceId, String channelId) {
        JsonObject d = device(r.state, deviceId);
        if (needUpdate(d)) {
            JsonObject u = upgrade(r.state, deviceId);
            u.addProperty("update_status", 1);
            u.addProperty("update_progress", 0);
        }
    }

    /**
     * The device answers each check with its progress (as a fraction, which the app shows times 100):
     * an upgrade that was started moves on by half each time and then finishes, the device and its
     * channels taking the new firmware.
     */
    static JsonObject updateCheck(Req r, String deviceId, String channelId) {
        JsonObject d = device(r.state, deviceId);
        JsonObject u = upgrade(r.state, deviceId);
        if (u.get("update_status").getAsInt() == 1) {
            int progress = u.get("update_progress").getAsInt() + 50;
            u.addProperty("update_progress", Math.min(progress, 100));
            if (progress >= 100) {
                u.addProperty("update_status", 2);
                d.addProperty("firmware", str(d, "new_firmware"));
                for (JsonElement e : d.getAsJsonArray("channels")) {
                    e.getAsJsonObject().addProperty("firmware", str(d, "new_firmware"));
                }
            }
        }
        boolean upgrading = u.get("update_status").getAsInt() == 1;
        return obj("need_update", needUpdate(d) && !upgrading, "version", str(d, "new_firmware"),
                "description", "提升夜视效果，修复已知问题。", "vendor", "HOLO",
                "update_status", u.get("update_status"), "update_progress", u.get("update_progress").getAsInt() / 100f,
                "old_version", str(d, "firmware"), "device_id", deviceId, "channel_id", channelId, "size", "32MB");
    }

    private static Object upgradeStatus(Req r) {
        JsonObject u = upgrade(r.state, r.var(1));
        int status = u.get("update_status").getAsInt();
        String text = status == 1 ? "UPGRADING" : status == 2 ? "SUCCESS" : "NONE";
        JsonArray list = arr(obj("file_type", 1, "file_name", "firmware.bin", "package_name", "firmware", "status", text));
        return obj("overall_upgrade_status", text, "overvall_upgrade_status", text, "status_list", list);
    }

    // ---------------------------------------------------------------- store helpers

    private static JsonObject setting(Req r, String kind, JsonObject seed) {
        device(r.state, r.var(1));
        return doc(r.state, kind + "/" + r.var(1) + "/" + r.var(2), seed);
    }

    /**
     * A channel's configuration item (message push, face-recognition protocol, terms). Push is on
     * and terms accepted until changed; the face-recognition protocol stays off until the user
     * agrees to it.
     */
    private static JsonObject config(Req r) {
        String type = r.s("config_type", "");
        String value = "USED_PROTOCOL".equals(type) ? "CLOSE" : "TERMS".equals(type) ? "TRUE" : "OPEN";
        return setting(r, "config/" + r.s("config_obj", type), obj("config_value", value));
    }

    private static JsonObject light(Req r) {
        return setting(r, "light", obj("switch_type", "LIGHT", "Switch", "OFF"));
    }

    private static JsonObject volume(Req r) {
        return setting(r, "volume", obj("voice_list", arr(obj("voice_type", "SYSTEM", "voice_adjust", 60),
                obj("voice_type", "ALARM", "voice_adjust", 80), obj("voice_type", "TALK", "voice_adjust", 70))));
    }

    private static JsonObject motion(Req r) {
        return setting(r, "smd", obj("enable", "OPEN", "sensibility", 50, "smd", "OPEN", "motion_track", "CLOSE",
                "region", obj("x", 0, "y", 0, "width", 100, "height", 100)));
    }

    private static JsonObject plan(Req r) {
        return setting(r, "detection-plan", obj("detection_plan", arr(obj("start_time", "2024-01-01 00:00:00",
                "end_time", "2024-01-01 24:00:00", "mode", "week", "week", "EVERYDAY"))));
    }

    private static JsonObject sdCard(Req r) {
        JsonObject c = channel(r.state, r.var(1), r.var(2));
        return doc(r.state, "sd/" + r.var(1) + "/" + r.var(2), obj("diskState", c.get("storage_card_status"),
                "allSpace", 62_521_344L, "usedSpace", 20_971_520L, "remainSpace", 41_549_824L,
                "latest_format_result", 0, "latest_storage_card_reset_time", ""));
    }

    private static JsonObject targetAuth(Req r, JsonObject d, String channelId) {
        return doc(r.state, "target-auth/" + str(d, "device_id") + "/" + channelId, obj("state", "CLOSED"));
    }

    static JsonObject recordPlan(JsonObject state, String deviceId, String channelId) {
        device(state, deviceId);
        return doc(state, "record-plan/" + deviceId + "/" + channelId, obj("device_id", deviceId,
                "channel_id", channelId, "all_day", true, "time_sections", new JsonArray()));
    }

    private static JsonObject recordDoc(JsonObject state, String kind, String deviceId, String channelId, JsonObject seed) {
        JsonObject o = doc(state, kind + "/" + deviceId + "/" + channelId, seed);
        o.addProperty("device_id", deviceId);
        o.addProperty("channel_id", channelId);
        return o;
    }

    private static JsonObject channelResult(JsonObject p) {
        return obj("device_id", str(p, "device_id"), "channel_id", str(p, "channel_id"),
                "result", obj("code", "IVM.0", "msg", "success"));
    }

    private static JsonArray abilityOfModel(JsonObject state, String model) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.devices(state)) {
            for (JsonElement ce : e.getAsJsonObject().getAsJsonArray("channels")) {
                JsonObject c = ce.getAsJsonObject();
                if (str(c, "model").equals(model) || str(e.getAsJsonObject(), "model").equals(model)) {
                    JsonArray all = c.getAsJsonArray("channel_ability").deepCopy();
                    all.addAll(c.getAsJsonArray("intelligent_ability"));
                    for (JsonElement a : all) {
                        if (!out.contains(a)) {
                            out.add(a);
                        }
                    }
                }
            }
        }
        return out;
    }

    /**
     * Recordings on the device's card between two times, as the record plan made them: hour-long
     * files all day, or the plan's time sections on their week days.
     */
    static JsonArray records(JsonObject state, String deviceId, String channelId, String from, String to) {
        JsonObject plan = recordPlan(state, deviceId, channelId);
        long now = System.currentTimeMillis();
        long start = Store.time(from, now - 86_400_000L);
        long end = Math.min(Store.time(to, now), now);
        JsonArray out = new JsonArray();
        long hour = 3_600_000L;
        for (long t = start - Math.floorMod(start + 8 * hour, hour); t < end && out.size() < 1000; t += hour) {
            long s = Math.max(t, start);
            long e = Math.min(t + hour, end);
            if (e <= s || !planCovers(plan, t)) {
                continue;
            }
            out.add(obj("file_name", deviceId + "_" + channelId + "_" + (s / 1000) + ".mp4",
                    "start_time", Store.sameFormat(from, s), "end_time", Store.sameFormat(from, e),
                    "start", s, "end", e));
        }
        return out;
    }

    private static boolean planCovers(JsonObject plan, long t) {
        if (plan.get("all_day").getAsBoolean()) {
            return true;
        }
        java.time.OffsetDateTime at = java.time.Instant.ofEpochMilli(t).atOffset(Seed.ZONE);
        String hhmm = String.format("%02d:%02d", at.getHour(), at.getMinute());
        for (JsonElement e : plan.getAsJsonArray("time_sections")) {
            JsonObject sec = e.getAsJsonObject();
            int day = sec.has("day_of_week") ? sec.get("day_of_week").getAsInt() : at.getDayOfWeek().getValue();
            if ((day == at.getDayOfWeek().getValue() || day == at.getDayOfWeek().getValue() % 7)
                    && hhmm.compareTo(str(sec, "start_time")) >= 0 && hhmm.compareTo(str(sec, "end_time")) < 0) {
                return true;
            }
        }
        return false;
    }

    /** Drops what belonged to a removed device: shares, group members, tops. */
    private static void forget(JsonObject state, String deviceId) {
        JsonArray shares = state.getAsJsonArray("shares");
        for (int i = shares.size() - 1; i >= 0; i--) {
            if (str(shares.get(i).getAsJsonObject(), "device_id").equals(deviceId)) {
                shares.remove(i);
            }
        }
        for (JsonElement g : state.getAsJsonArray("groups")) {
            JsonArray members = g.getAsJsonObject().getAsJsonArray("channels");
            for (int i = members.size() - 1; i >= 0; i--) {
                if (str(members.get(i).getAsJsonObject(), "device_id").equals(deviceId)) {
                    members.remove(i);
                }
            }
        }
        JsonArray tops = state.getAsJsonArray("tops");
        for (int i = tops.size() - 1; i >= 0; i--) {
            if (str(tops.get(i).getAsJsonObject(), "object_id").startsWith(deviceId)) {
                tops.remove(i);
            }
        }
    }

    private static void renameInShares(JsonObject state, String deviceId, String channelId, String name) {
        for (JsonElement e : state.getAsJsonArray("shares")) {
            JsonObject sh = e.getAsJsonObject();
            if (str(sh, "device_id").equals(deviceId) && Store.sameChannel(str(sh, "channel_id"), channelId)) {
                sh.addProperty("channel_name", name);
            }
        }
    }
}
