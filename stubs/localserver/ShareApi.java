/*
 * Local stand-in for the app's cloud server: channel shares (sent and received, per account, per
 * channel, powers, revoke), channel groups and pinned objects, and the face library (people groups,
 * faces, VIP and blacklist groups).
 */
package localserver;

import static localserver.Seed.arr;
import static localserver.Seed.obj;
import static localserver.Store.find;
import static localserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import localserver.CloudServer.Fail;
import localserver.CloudServer.Req;

final class ShareApi {
    private static final int SHARE_LIMIT = 10;

    private ShareApi() {
    }

    static void register(CloudServer s) {
        // ---- shares
        s.on("POST", "/v1/udms/share/verify_user_can_share", r -> obj("share_enable", true));
        s.on("GET", "/v1/udms/{u}/shares/powers", r -> {
            JsonArray out = new JsonArray();
            String type = r.s("function_type", "");
            for (JsonElement p : r.state.getAsJsonArray("powers")) {
                if (type.isEmpty() || "ALL".equalsIgnoreCase(type) || type.equals(str(p.getAsJsonObject(), "function_type"))) {
                    out.add(p.deepCopy());
                }
            }
            return obj("powers", out);
        });
        s.on("GET", "/v1/{u}/shares/shared-account", r -> {
            String name = r.s("search_name", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : r.state.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!str(u, "user_id").equals(r.uid()) && !u.has("cancelled") && !name.isEmpty()
                        && (str(u, "account").equals(name) || str(u, "nickname").contains(name))) {
                    out.add(obj("user_id", str(u, "user_id"), "nickname", str(u, "nickname"),
                            "account", str(u, "account"), "profile_picture", str(u, "head_url")));
                }
            }
            return obj("accounts", out);
        });
        s.on("POST", "/v1/{u}/shares/devices/channels/shareable-times", r -> {
            int most = 0;
            for (JsonElement e : r.arr("channels")) {
                JsonObject c = e.getAsJsonObject();
                most = Math.max(most, sharedNum(r.state, str(c, "device_id"), str(c, "channel_id")));
            }
            return obj("limitation", SHARE_LIMIT, "shareable_times", SHARE_LIMIT - most);
        });
        s.on("POST", "/v1/{u}/shares/batch-add", r -> {
            JsonArray shares = r.state.getAsJsonArray("shares");
            for (JsonElement acc : r.arr("receivers")) {
                JsonObject receiver = account(r.state, acc.getAsString());
                if (receiver == null || str(receiver, "user_id").equals(r.uid())) {
                    throw Fail.of(400, "IVM.10020004", "account not exist: " + acc.getAsString());
                }
                String shareId = shareId(r.state, r.uid(), str(receiver, "user_id"));
                for (JsonElement e : r.arr("device_channels")) {
                    JsonObject dc = e.getAsJsonObject();
                    JsonObject c = Store.channel(r.state, str(dc, "device_id"), str(dc, "channel_id"));
                    JsonObject d = Store.device(r.state, str(dc, "device_id"));
                    JsonObject old = detail(shares, r.uid(), str(receiver, "user_id"), str(d, "device_id"), str(c, "channel_id"));
                    if (old == null) {
                        if (sharedNum(r.state, str(d, "device_id"), str(c, "channel_id")) >= SHARE_LIMIT) {
                            throw Fail.of(400, "IVM.10020008", "share limit reached");
                        }
                        old = obj("share_detail_id", "sd-" + Store.seq(r.state), "share_id", shareId,
                                "owner_id", r.uid(), "receiver_id", str(receiver, "user_id"),
                                "device_id", str(d, "device_id"), "channel_id", str(c, "channel_id"),
                                "device_name", str(d, "device_name"), "channel_name", str(c, "channel_name"));
                        shares.add(old);
                    }
                    old.add("power_ids", r.arr("power_ids").deepCopy());
                    old.addProperty("expiration_time", r.s("expiration_time", ""));
                }
            }
            return obj("share_enable", true);
        });
        s.on("GET", "/v1/{u}/shares/own-channels-shares", r -> {
            Map<String, JsonObject> byChannel = new LinkedHashMap<>();
            for (JsonObject sh : shares(r.state, "owner_id", r.uid())) {
                String key = str(sh, "device_id") + "/" + str(sh, "channel_id");
                if (!byChannel.containsKey(key)) {
                    byChannel.put(key, shareChannel(r, sh));
                }
            }
            JsonArray out = new JsonArray();
            byChannel.values().forEach(out::add);
            JsonObject page = Store.page(out, r, "channels", "offset", "limit", true);
            page.addProperty("share_limit", SHARE_LIMIT);
            return page;
        });
        s.on("GET", "/v1/{u}/shares/own-users-shares", r -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byShare(shares(r.state, "owner_id", r.uid())).entrySet()) {
                JsonObject first = e.getValue().get(0).getAsJsonObject();
                JsonObject u = Seed.user(r.state, str(first, "receiver_id"));
                out.add(obj("share_id", e.getKey(), "receiver_id", str(first, "receiver_id"),
                        "receiver_nickname", str(u, "nickname"), "receiver_account", str(u, "account"),
                        "shared_num", e.getValue().size(), "profile_picture", str(u, "head_url"),
                        "share_detail_id", str(first, "share_detail_id")));
            }
            return Store.page(out, r, "receivers", "offset", "limit", true);
        });
        s.on("GET", "/v1/{u}/shares/others-users-shares", r -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byShare(shares(r.state, "receiver_id", r.uid())).entrySet()) {
                JsonObject first = e.getValue().get(0).getAsJsonObject();
                JsonObject u = Seed.user(r.state, str(first, "owner_id"));
                out.add(obj("share_id", e.getKey(), "sender_id", str(first, "owner_id"),
                        "sender_nickname", str(u, "nickname"), "sender_account", str(u, "account"),
                        "shared_num", e.getValue().size(), "profile_picture", str(u, "head_url")));
            }
            return Store.page(out, r, "senders", "offset", "limit", true);
        });
        s.on("GET", "/v1/{u}/shares/channels-detail", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject sh : shares(r.state, "owner_id", r.uid())) {
                if (str(sh, "device_id").equals(r.s("device_id", ""))
                        && Store.sameChannel(str(sh, "channel_id"), r.s("channel_id", ""))) {
                    JsonObject u = Seed.user(r.state, str(sh, "receiver_id"));
                    out.add(obj("share_id", str(sh, "share_id"), "receiver_id", str(sh, "receiver_id"),
                            "receiver_nickname", str(u, "nickname"), "receiver_account", str(u, "account"),
                            "shared_num", 1, "profile_picture", str(u, "head_url"),
                            "share_detail_id", str(sh, "share_detail_id")));
                }
            }
            return obj("share_details", out);
        });
        s.on("GET", "/v1/{u}/shares/{id}/users-detail", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.state.getAsJsonArray("shares")) {
                JsonObject sh = e.getAsJsonObject();
                if (str(sh, "share_id").equals(r.var(1)) && mine(r, sh)) {
                    out.add(shareChannel(r, sh));
                }
            }
            return obj("channels", out);
        });
        s.on("GET", "/v1/{u}/shares/{id}/power-detail", r -> {
            JsonObject sh = shareDetail(r, r.var(1));
            JsonArray powers = new JsonArray();
            for (JsonElement id : sh.getAsJsonArray("power_ids")) {
                JsonObject p = find(r.state.getAsJsonArray("powers"), "power_id", id.getAsString());
                if (p != null) {
                    powers.add(p.deepCopy());
                }
            }
            return obj("powers", powers, "expiration_time", str(sh, "expiration_time"));
        });
        s.on("PUT", "/v1/{u}/shares/{id}", r -> {
            JsonObject sh = shareDetail(r, r.var(1));
            if (r.has("power_ids")) {
                sh.add("power_ids", r.arr("power_ids").deepCopy());
            }
            if (r.has("expiration_time")) {
                sh.addProperty("expiration_time", r.s("expiration_time"));
            }
            return new JsonObject();
        });
        s.on("DELETE", "/v1/udms/{u}/shares", r -> {
            JsonArray results = new JsonArray();
            int failed = 0;
            for (JsonElement id : r.arr("share_detail_ids")) {
                JsonObject sh = find(r.state.getAsJsonArray("shares"), "share_detail_id", id.getAsString());
                boolean ok = sh != null && mine(r, sh);
                if (ok) {
                    Store.removeWhere(r.state.getAsJsonArray("shares"), "share_detail_id", id.getAsString());
                } else {
                    failed++;
                }
                results.add(obj("share_detail_id", id.getAsString(), "result",
                        obj("code", ok ? "IVM.0" : "IVM.10020007", "msg", ok ? "success" : "share not exist")));
            }
            return obj("failed_num", failed, "share_details", results);
        });

        // ---- channel groups
        s.on("GET", "/v1/{u}/channel-groups", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.state.getAsJsonArray("groups")) {
                JsonObject g = e.getAsJsonObject();
                if (r.s("group_id") == null || r.s("group_id").equals(str(g, "group_id"))) {
                    out.add(groupItem(r.state, g));
                }
            }
            JsonObject page = Store.page(out, r, "groups", "offset", "limit", false);
            page.add("size", page.remove("total"));
            return page;
        });
        s.on("POST", "/v1/{u}/channel-groups", r -> {
            JsonArray members = members(r);
            StringBuilder name = new StringBuilder();
            for (int i = 0; i < members.size() && i < 3; i++) {
                JsonObject m = members.get(i).getAsJsonObject();
                JsonObject c = Store.findChannel(Store.findDevice(r.state, str(m, "device_id")), str(m, "channel_id"));
                name.append(name.length() == 0 ? "" : "、").append(c == null ? str(m, "channel_id") : str(c, "channel_name"));
            }
            String id = "grp-" + Store.seq(r.state);
            r.state.getAsJsonArray("groups").add(obj("group_id", id, "group_name", name.toString(),
                    "group_pic", r.s("group_pic", ""), "reset_time", "", "channels", members));
            return obj("group_id", id, "pic_url", r.s("group_pic", ""));
        });
        s.on("PUT", "/v1/{u}/channel-groups/{g}/batch-add", r -> {
            JsonObject g = group(r);
            for (JsonElement m : members(r)) {
                if (!contains(g.getAsJsonArray("channels"), m.getAsJsonObject())) {
                    g.getAsJsonArray("channels").add(m);
                }
            }
            g.addProperty("group_pic", r.s("group_pic", str(g, "group_pic")));
            return obj("group_id", str(g, "group_id"), "pic_url", str(g, "group_pic"));
        });
        s.on("PUT", "/v1/{u}/channel-groups/{g}/batch-del", r -> {
            JsonObject g = group(r);
            JsonArray channels = g.getAsJsonArray("channels");
            for (JsonElement m : members(r)) {
                for (int i = channels.size() - 1; i >= 0; i--) {
                    if (same(channels.get(i).getAsJsonObject(), m.getAsJsonObject())) {
                        channels.remove(i);
                    }
                }
            }
            g.addProperty("group_pic", r.s("group_pic", str(g, "group_pic")));
            return obj("group_id", str(g, "group_id"), "pic_url", str(g, "group_pic"));
        });
        s.on("PUT", "/v1/{u}/channel-groups/{g}", r -> {
            JsonObject g = Store.put(r, group(r), "group_name", "group_pic", "reset_time");
            return obj("group_id", str(g, "group_id"), "pic_url", str(g, "group_pic"));
        });
        s.on("DELETE", "/v1/{u}/channel-groups/{g}", r -> {
            JsonObject g = group(r);
            Store.removeWhere(r.state.getAsJsonArray("groups"), "group_id", str(g, "group_id"));
            Store.removeWhere(r.state.getAsJsonArray("tops"), "object_id", str(g, "group_id"));
            return obj("group_id", str(g, "group_id"), "pic_url", "");
        });
        s.on("GET", "/v1/{u}/cluster/channels", r -> {
            JsonObject g = find(r.state.getAsJsonArray("groups"), "group_id", r.s("cluster_id", ""));
            if (g == null) {
                throw Fail.of(400, "IVM.10020007", "group not exist");
            }
            JsonArray out = new JsonArray();
            for (JsonElement m : g.getAsJsonArray("channels")) {
                out.add(str(m.getAsJsonObject(), "device_id") + "/" + str(m.getAsJsonObject(), "channel_id"));
            }
            return out;
        });

        // ---- pinned objects
        s.on("PUT", "/v1/{u}/top-objects", r -> {
            JsonArray tops = r.state.getAsJsonArray("tops");
            String id = r.s("object_id", "");
            Store.removeWhere(tops, "object_id", id);
            if ("ON".equalsIgnoreCase(r.s("set_top", ""))) {
                tops.add(obj("object_id", id, "object_type", r.s("object_type", "CHANNEL")));
            }
            return obj("set_top", r.s("set_top", ""));
        });
        s.on("GET", "/v1/{u}/top-objects", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.state.getAsJsonArray("tops")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject o = topObject(r, t);
                if (o != null) {
                    out.add(o);
                }
            }
            return obj("objects", out);
        });

        // ---- face library
        s.on("GET", "/v1/{u}/target-groups", r -> {
            String dev = r.s("device_id", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : r.state.getAsJsonArray("face_groups")) {
                JsonObject g = e.getAsJsonObject();
                if (str(g, "device_id").equals(dev)) {
                    out.add(obj("id", g.get("id"), "name", str(g, "name"), "group_id", g.get("group_id"),
                            "is_fixed", g.get("is_fixed"), "enable", str(g, "enable")));
                }
            }
            return obj("device_id", dev, "groups", out);
        });
        s.on("POST", "/v1/{u}/target-groups", r -> {
            int id = Store.seq(r.state);
            Store.device(r.state, r.s("device_id", ""));
            r.state.getAsJsonArray("face_groups").add(obj("id", id, "group_id", id, "name", r.s("group_name", ""),
                    "device_id", r.s("device_id", ""), "is_fixed", false, "enable", "OPEN"));
            return obj("group_id", id);
        });
        s.on("PUT", "/v1/{u}/target-groups", r -> {
            JsonObject g = faceGroup(r);
            if (r.has("group_name")) {
                g.addProperty("name", r.s("group_name"));
            }
            if (r.has("enable")) {
                g.addProperty("enable", r.s("enable"));
            }
            return new JsonObject();
        });
        s.on("DELETE", "/v1/{u}/target-groups", r -> {
            // the app offers rename and delete on fixed groups alone (PeopleGroupAdapter)
            JsonObject g = faceGroup(r);
            r.state.getAsJsonArray("face_groups").remove(g);
            JsonArray targets = r.state.getAsJsonArray("targets");
            for (int i = targets.size() - 1; i >= 0; i--) {
                JsonObject t = targets.get(i).getAsJsonObject();
                if (str(t, "device_id").equals(str(g, "device_id")) && str(t, "group_id").equals(str(g, "group_id"))) {
                    targets.remove(i);
                }
            }
            return new JsonObject();
        });
        s.on("GET", "/v1/{u}/targets/count", r -> obj("device_id", r.s("device_id", ""),
                "target_count", targets(r, null).size()));
        s.on("GET", "/v1/{u}/targets", r -> {
            JsonArray all = targets(r, null);
            JsonObject page = Store.page(all, r, "targets", "start", "count", false);
            return obj("device_id", r.s("device_id", ""), "targets", page.get("targets"));
        });
        s.on("POST", "/v1/{u}/targets", r -> obj("device_id", r.s("device_id", ""), "targets", targets(r, r.arr("target_ids"))));
        s.on("POST", "/v1/{u}/targets/batch-add", r -> {
            faceGroup(r);
            JsonArray results = new JsonArray();
            for (JsonElement e : r.arr("targets")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                String id = String.valueOf(Store.seq(r.state));
                t.addProperty("target_id", id);
                t.addProperty("face_id", id);
                t.addProperty("device_id", r.s("device_id", ""));
                t.add("group_id", r.el("group_id"));
                t.remove("checked");
                r.state.getAsJsonArray("targets").add(t);
                results.add(obj("target_id", id, "name", str(t, "name"), "result", obj("code", "IVM.0", "msg", "success")));
            }
            return obj("targets", results);
        });
        s.on("PUT", "/v1/{u}/targets", r -> {
            JsonArray results = new JsonArray();
            for (JsonElement e : r.arr("targets")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject t = find(r.state.getAsJsonArray("targets"), "target_id", str(in, "target_id"));
                boolean ok = t != null;
                if (ok) {
                    for (Map.Entry<String, JsonElement> f : in.entrySet()) {
                        if (!"target_id".equals(f.getKey()) && !"checked".equals(f.getKey())) {
                            t.add(f.getKey(), f.getValue().deepCopy());
                        }
                    }
                }
                results.add(obj("target_id", str(in, "target_id"), "name", str(in, "name"),
                        "result", obj("code", ok ? "IVM.0" : "IVM.10020007", "msg", ok ? "success" : "face not exist")));
            }
            return obj("target_ids", results);
        });
        s.on("POST", "/v1/{u}/target/batch-delete", r -> {
            JsonArray results = new JsonArray();
            for (JsonElement id : r.arr("target_ids")) {
                boolean ok = Store.removeWhere(r.state.getAsJsonArray("targets"), "target_id", id.getAsString()) != null;
                results.add(obj("target_id", id.getAsString(),
                        "result", obj("code", ok ? "IVM.0" : "IVM.10020007", "msg", ok ? "success" : "face not exist")));
            }
            return obj("target_ids", results);
        });
        s.on("POST", "/v1/uac/face_group/get", r -> vip(r).deepCopy());
        s.on("POST", "/v1/uac/face_group/set_vip", r -> {
            JsonObject v = vip(r);
            v.add("vip_enable", r.el("enable"));
            v.add("vip", r.arr("vip").deepCopy());
            return new JsonObject();
        });
        s.on("POST", "/v1/uac/face_group/set_blacklist", r -> {
            JsonObject v = vip(r);
            v.add("blacklist_enable", r.el("enable"));
            v.add("blacklist", r.arr("blacklist").deepCopy());
            return new JsonObject();
        });
        s.on("POST", "/v1/uac/face_group/enable_blacklist", r -> {
            vip(r).add("blacklist_enable", r.el("enable"));
            return new JsonObject();
        });
    }

    // ---------------------------------------------------------------- shares

    static int sharedNum(JsonObject state, String deviceId, String channelId) {
        int n = 0;
        for (JsonElement e : state.getAsJsonArray("shares")) {
            JsonObject sh = e.getAsJsonObject();
            if (str(sh, "device_id").equals(deviceId) && Store.sameChannel(str(sh, "channel_id"), channelId)
                    && str(sh, "owner_id").equals(state.get("owner").getAsString())) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject account(JsonObject state, String account) {
        for (JsonElement e : state.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if ((str(u, "account").equals(account) || str(u, "user_id").equals(account)) && !u.has("cancelled")) {
                return u;
            }
        }
        return null;
    }

    private static String shareId(JsonObject state, String owner, String receiver) {
        for (JsonElement e : state.getAsJsonArray("shares")) {
            JsonObject sh = e.getAsJsonObject();
            if (str(sh, "owner_id").equals(owner) && str(sh, "receiver_id").equals(receiver)) {
                return str(sh, "share_id");
            }
        }
        return "sh-" + Store.seq(state);
    }

    private static JsonObject detail(JsonArray shares, String owner, String receiver, String deviceId, String channelId) {
        for (JsonElement e : shares) {
            JsonObject sh = e.getAsJsonObject();
            if (str(sh, "owner_id").equals(owner) && str(sh, "receiver_id").equals(receiver)
                    && str(sh, "device_id").equals(deviceId) && Store.sameChannel(str(sh, "channel_id"), channelId)) {
                return sh;
            }
        }
        return null;
    }

    private static java.util.List<JsonObject> shares(JsonObject state, String key, String userId) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("shares")) {
            if (str(e.getAsJsonObject(), key).equals(userId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static Map<String, JsonArray> byShare(java.util.List<JsonObject> shares) {
        Map<String, JsonArray> out = new LinkedHashMap<>();
        for (JsonObject sh : shares) {
            out.computeIfAbsent(str(sh, "share_id"), k -> new JsonArray()).add(sh);
        }
        return out;
    }

    private static boolean mine(Req r, JsonObject sh) {
        return str(sh, "owner_id").equals(r.uid()) || str(sh, "receiver_id").equals(r.uid());
    }

    private static JsonObject shareDetail(Req r, String id) {
        JsonObject sh = find(r.state.getAsJsonArray("shares"), "share_detail_id", id);
        if (sh == null || !mine(r, sh)) {
            throw Fail.of(400, "IVM.10020007", "share not exist");
        }
        return sh;
    }

    private static JsonObject shareChannel(Req r, JsonObject sh) {
        JsonObject d = Store.findDevice(r.state, str(sh, "device_id"));
        JsonObject c = Store.findChannel(d, str(sh, "channel_id"));
        boolean on = c != null && DeviceApi.channelOnline(d, c) || c == null;
        return obj("share_detail_id", str(sh, "share_detail_id"), "device_id", str(sh, "device_id"),
                "channel_id", Integer.parseInt(str(sh, "channel_id")),
                "channel_name", c == null ? str(sh, "channel_name") : str(c, "channel_name"),
                "device_name", d == null ? str(sh, "device_name") : str(d, "device_name"),
                "shared_num", sharedNum(r.state, str(sh, "device_id"), str(sh, "channel_id")),
                "thumbnail_url", DeviceApi.thumbnail(r, str(sh, "device_id"), str(sh, "channel_id")),
                "channel_state", on ? 1 : 0);
    }

    // ---------------------------------------------------------------- groups and tops

    private static JsonArray members(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.arr("channels")) {
            JsonObject m = e.getAsJsonObject();
            out.add(obj("device_id", str(m, "device_id"), "channel_id", str(m, "channel_id")));
        }
        return out;
    }

    private static boolean same(JsonObject a, JsonObject b) {
        return str(a, "device_id").equals(str(b, "device_id")) && Store.sameChannel(str(a, "channel_id"), str(b, "channel_id"));
    }

    private static boolean contains(JsonArray list, JsonObject m) {
        for (JsonElement e : list) {
            if (same(e.getAsJsonObject(), m)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject group(Req r) {
        JsonObject g = find(r.state.getAsJsonArray("groups"), "group_id", r.var(1));
        if (g == null) {
            throw Fail.of(400, "IVM.10020007", "group not exist");
        }
        return g;
    }

    private static JsonObject groupItem(JsonObject state, JsonObject g) {
        StringBuilder ids = new StringBuilder();
        for (JsonElement m : g.getAsJsonArray("channels")) {
            ids.append(ids.length() == 0 ? "" : ",").append(str(m.getAsJsonObject(), "device_id"))
                    .append('/').append(str(m.getAsJsonObject(), "channel_id"));
        }
        return obj("group_id", str(g, "group_id"), "group_name", str(g, "group_name"),
                "is_top", find(state.getAsJsonArray("tops"), "object_id", str(g, "group_id")) != null,
                "device_channel_ids", ids.toString(), "group_pic", str(g, "group_pic"), "reset_time", str(g, "reset_time"));
    }

    private static JsonObject topObject(Req r, JsonObject t) {
        String type = str(t, "object_type");
        String id = str(t, "object_id");
        if ("CHANNEL_GROUP".equals(type)) {
            JsonObject g = find(r.state.getAsJsonArray("groups"), "group_id", id);
            return g == null ? null : obj("object_type", type, "channel_group_id", id, "cluster_name", str(g, "group_name"),
                    "group_pic", str(g, "group_pic"));
        }
        String deviceId = "CHANNEL".equals(type) && id.contains("_") ? id.substring(0, id.lastIndexOf('_')) : id;
        JsonObject d = Store.findDevice(r.state, deviceId);
        if (d == null) {
            return null;
        }
        if (!"CHANNEL".equals(type)) {
            return obj("object_type", type, "device_id", deviceId, "parent_device_id", deviceId,
                    "parent_device_name", str(d, "device_name"), "parent_device_model", str(d, "model"));
        }
        JsonObject c = Store.findChannel(d, id.substring(id.lastIndexOf('_') + 1));
        if (c == null) {
            return null;
        }
        return obj("object_type", type, "channel_type", "IPC", "channel_name", str(c, "channel_name"),
                "channel_id", str(c, "channel_id"), "access_protocol", "HOLO",
                "channel_state", DeviceApi.channelOnline(d, c) ? "ONLINE" : "OFFLINE",
                "channel_resource_state", new JsonArray(), "channel_model", str(c, "model"),
                "parent_device_id", deviceId, "parent_device_name", str(d, "device_name"),
                "parent_device_model", str(d, "model"), "channel_ability", c.get("channel_ability").deepCopy(),
                "thumbnail_url", DeviceApi.thumbnail(r, deviceId, str(c, "channel_id")), "device_id", deviceId);
    }

    // ---------------------------------------------------------------- face library

    private static JsonObject faceGroup(Req r) {
        String dev = r.s("device_id", "");
        String id = r.s("group_id", "");
        for (JsonElement e : r.state.getAsJsonArray("face_groups")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "device_id").equals(dev) && str(g, "group_id").equals(id)) {
                return g;
            }
        }
        throw Fail.of(400, "IVM.10020007", "group not exist");
    }

    private static JsonArray targets(Req r, JsonArray ids) {
        String dev = r.s("device_id", "");
        String group = r.s("group_id");
        JsonArray out = new JsonArray();
        for (JsonElement e : r.state.getAsJsonArray("targets")) {
            JsonObject t = e.getAsJsonObject();
            if (!str(t, "device_id").equals(dev) || group != null && !group.equals(str(t, "group_id"))) {
                continue;
            }
            boolean wanted = ids == null || ids.size() == 0;
            for (int i = 0; ids != null && i < ids.size(); i++) {
                wanted |= ids.get(i).getAsString().equals(str(t, "target_id"));
            }
            if (!wanted) {
                continue;
            }
            JsonObject copy = t.deepCopy();
            // a face is kept with the picture it was added with; the face library reads it as "jpg"
            if (str(copy, "jpg").isEmpty() && !str(copy, "jpegBase64").isEmpty()) {
                copy.addProperty("jpg", str(copy, "jpegBase64"));
            }
            out.add(copy);
        }
        return out;
    }

    private static JsonObject vip(Req r) {
        return Store.doc(r.state, "face-vip/" + r.s("device_id", ""), obj("vip_enable", false, "vip", arr(),
                "blacklist_enable", false, "blacklist", arr()));
    }
}
