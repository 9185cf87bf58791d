/*
 * Local stand-in for the app's cloud server: account, login and tokens, agreements and consents,
 * app version and download, error codes, feedback and the static pages and files the server hands
 * out by URL.
 */
package localserver;

import static localserver.Seed.arr;
import static localserver.Seed.obj;
import static localserver.Store.find;
import static localserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import localserver.CloudServer.Fail;
import localserver.CloudServer.Reply;
import localserver.CloudServer.Req;

final class AccountApi {
    private AccountApi() {
    }

    static void register(CloudServer s) {
        // ---- login, register, password, verification codes, tokens
        s.open("POST", "/v1/users/verification-code", r -> {
            String account = r.s("account", "");
            String code = String.format("%06d", (Store.seq(r.state) * 7919L) % 1_000_000L);
            r.state.getAsJsonObject("sms_codes").addProperty(account, code);
            return new JsonObject();
        });
        s.open("POST", "/v1/users/login", r -> {
            JsonObject user = account(r.state, r.s("account", ""));
            String type = r.s("login_type", "PASSWORD");
            String code = r.s("login_code", "");
            boolean ok = user != null && ("PASSWORD".equals(type)
                    ? code.equals(str(user, "password")) : checkSms(r.state, str(user, "account"), code));
            if (!ok) {
                throw Fail.of(400, "IVM.10020001", "account or password error");
            }
            String client = r.s("client_id", "client-" + Store.seq(r.state));
            JsonArray clients = user.getAsJsonArray("clients");
            if (find(clients, "client_id", client) == null) {
                clients.add(obj("client_id", client, "client_name", "Android", "modify_time",
                        Seed.plain(System.currentTimeMillis())));
            }
            return issue(r.state, str(user, "user_id"), null);
        });
        s.open("POST", "/v1/users/register", r -> {
            String account = r.s("account", "");
            if (account.isEmpty() || account(r.state, account) != null) {
                throw Fail.of(400, "IVM.10020003", "account already exists");
            }
            if (!checkSms(r.state, account, r.s("verification_code", r.s("code", "")))) {
                throw Fail.of(400, "IVM.10020002", "verification code error");
            }
            String id = String.format("63c0a1b2c3d4e5f6%08d", Store.seq(r.state));
            r.state.getAsJsonArray("users").add(obj("user_id", id, "account", account,
                    "password", r.s("password", r.s("pwd", "")), "nickname", r.s("nickname", account),
                    "head_url", "", "modify_time", Seed.plain(System.currentTimeMillis()),
                    "consents", new JsonObject(), "clients", new JsonArray()));
            return obj("user_id", id);
        });
        s.open("POST", "/v1/users/forget-pwd", r -> {
            JsonObject user = account(r.state, r.s("account", ""));
            if (user == null) {
                throw Fail.of(400, "IVM.10020004", "account not exist");
            }
            if (!checkSms(r.state, str(user, "account"), r.s("verification_code", r.s("code", "")))) {
                throw Fail.of(400, "IVM.10020002", "verification code error");
            }
            user.addProperty("password", r.s("new_password", r.s("password", r.s("pwd", ""))));
            return obj("user_id", str(user, "user_id"));
        });
        s.open("POST", "/v1/users/{uid}/tokens/renewal", r -> {
            JsonObject refresh = r.state.getAsJsonObject("refresh_tokens");
            String tiken = r.s("tiken", "");
            if (r.state.getAsJsonObject("dropped_tokens").has(tiken)) {
                return Reply.json(200, obj("error_code", "IVM.10000003", "error_msg", "logged out"));
            }
            if (!refresh.has(tiken)) {
                return Reply.json(200, obj("error_code", "IVM.10020049", "error_msg", "refresh token expired"));
            }
            return issue(r.state, refresh.get(tiken).getAsString(), tiken);
        });
        s.on("POST", "/v1/users/logout", r -> {
            String token = r.header("authorization") == null ? "" : r.header("authorization").replaceFirst("(?i)^Bearer\\s*", "");
            r.state.getAsJsonObject("tokens").remove(token);
            r.state.getAsJsonObject("dropped_tokens").addProperty(token, r.uid());
            dropTokens(r.state, r.uid(), "refresh_tokens");
            return new JsonObject();
        });
        s.on("DELETE", "/v1/users/cancellation", r -> {
            if (!checkSms(r.state, str(r.user, "account"), r.s("verification_code", ""))) {
                throw Fail.of(400, "IVM.10020002", "verification code error");
            }
            r.user.addProperty("cancelled", true);
            dropTokens(r.state, r.uid(), "tokens", "refresh_tokens");
            return new JsonObject();
        });
        s.on("GET", "/v1/users/{uid}/users", AccountApi::accountInfo);
        s.on("POST", "/v1/users/{uid}/users", AccountApi::accountInfo);
        s.on("PUT", "/v1/users/{uid}/info", r -> {
            if (r.has("nickname")) {
                r.user.addProperty("nickname", r.s("nickname"));
            }
            if (r.has("profile_picture")) {
                // the picture comes as Base64; it is kept and served by URL, as head_url is read
                String name = r.uid() + "-" + Store.seq(r.state) + ".jpg";
                r.state.getAsJsonObject("head_pictures").addProperty(name, r.s("profile_picture"));
                r.user.addProperty("head_url", r.server.baseUrl() + "/heads/" + name);
            }
            r.user.addProperty("modify_time", Seed.plain(System.currentTimeMillis()));
            return new JsonObject();
        });
        s.on("PUT", "/v1/users/{uid}/password", r -> {
            if (!r.s("password", "").equals(str(r.user, "password"))) {
                throw Fail.of(400, "IVM.10020001", "password error");
            }
            r.user.addProperty("password", r.s("new_password", ""));
            return new JsonObject();
        });
        s.on("GET", "/v1/users/{uid}/login-clients", r -> r.user.getAsJsonArray("clients").deepCopy());
        s.on("PUT", "/v1/users/{uid}/clients/{cid}", r -> {
            JsonObject c = find(r.user.getAsJsonArray("clients"), "client_id", r.var(1));
            if (c == null) {
                throw Fail.of(400, "IVM.10020007", "client not exist");
            }
            c.addProperty("client_name", r.s("client_name", str(c, "client_name")));
            c.addProperty("modify_time", Seed.plain(System.currentTimeMillis()));
            return new JsonObject();
        });
        s.on("POST", "/v1/users/{uid}/clients/batch-delete", r -> {
            for (JsonElement id : r.arr("client_ids")) {
                Store.removeWhere(r.user.getAsJsonArray("clients"), "client_id", id.getAsString());
            }
            return new JsonObject();
        });

        // ---- agreements and consents
        s.open("GET", "/v1/operation/protocols", r -> {
            JsonArray list = r.state.getAsJsonObject("protocols").getAsJsonArray(appType(r));
            return obj("protocols", list == null ? new JsonArray() : list.deepCopy());
        });
        s.on("GET", "/v1/users/consents", r -> {
            JsonObject c = r.user.getAsJsonObject("consents").getAsJsonObject(appType(r));
            return obj("user_id", r.uid(),
                    "statement_version", c == null ? JsonNull.INSTANCE : c.get("statement_version"),
                    "agreement_version", c == null ? JsonNull.INSTANCE : c.get("agreement_version"));
        });
        s.on("PUT", "/v1/users/consents", r -> {
            JsonObject consents = r.user.getAsJsonObject("consents");
            if (r.i("consent_status", 0) == 1) {
                consents.remove(appType(r));
            } else {
                consents.add(appType(r), obj("statement_version", r.el("statement_version"),
                        "agreement_version", r.el("agreement_version")));
            }
            return new JsonObject();
        });
        s.on("GET", "/v1/{uid}/consents", r -> snapshotSwitch(r, "snapshot/" + r.uid()).deepCopy());
        s.on("PUT", "/v1/{uid}/consents", r -> Store.put(r, snapshotSwitch(r, "snapshot/" + r.uid()), "state").deepCopy());
        s.on("GET", "/v1/{uid}/devices/{dev}/constent", r ->
                snapshotSwitch(r, "snapshot/" + r.uid()).deepCopy());

        // ---- app version, download, shop, error codes, push switches, logs, feedback
        s.open("POST", "/v1/ums/app_last_version", r -> r.state.getAsJsonObject("app_version").deepCopy());
        s.on("POST", "/v1/ums/get_download_url", r ->
                obj("url", r.server.baseUrl() + "/files/" + r.s("file_name", "")));
        s.open("GET", "/files/{name}", r -> Reply.bytes("application/vnd.android.package-archive",
                packageBytes(r.var(0))));
        s.on("POST", "/v1/ums/online_shop_urls", r -> obj("shop_urls", r.state.getAsJsonArray("shop_urls").deepCopy()));
        s.open("GET", "/v1/operation/error-codes", r -> {
            JsonArray all = r.state.getAsJsonArray("error_codes");
            JsonArray out = new JsonArray();
            String wanted = r.s("error_code");
            if (wanted != null) {
                JsonObject e = find(all, "error_code", wanted);
                if (e != null) {
                    out.add(e.deepCopy());
                }
            } else {
                int limit = Math.max(1, r.i("limit", 200));
                int first = (Math.max(1, r.i("offset", 1)) - 1) * limit;
                for (int i = first; i < all.size() && out.size() < limit; i++) {
                    out.add(all.get(i).deepCopy());
                }
            }
            return obj("total", wanted != null ? out.size() : all.size(), "error_codes", out,
                    "modify_time", "2024-01-01 00:00:00");
        });
        s.on("POST", "/v1/mns/upload_token", r -> {
            r.user.addProperty("push_token", r.s("token", ""));
            return new JsonObject();
        });
        s.on("POST", "/v1/mns/get_switch", r -> pushSwitch(r).deepCopy());
        s.on("POST", "/v1/mns/modify_switch", r -> Store.put(r, pushSwitch(r), "onoff_switch").deepCopy());
        s.open("POST", "/v1/ums/upload_log", r -> upload(r, "log"));
        s.open("POST", "/v1/tracing-points", r -> upload(r, "tracing"));
        s.on("POST", "/v3/feedback/upload", r -> {
            String id = "collect-" + Store.seq(r.state);
            JsonObject f = Store.put(r, obj("collect_id", id, "user_id", r.uid(),
                    "time", Seed.plain(System.currentTimeMillis())));
            r.state.getAsJsonArray("feedback").add(f);
            return obj("collect_id", id);
        });
        s.on("GET", "/v1/operation/device-features/{model}", r -> obj("device_feature_id", 1,
                "device_model", r.var(0), "device_name", r.var(0),
                "device_desc", arr("400万像素", "红外夜视", "双向语音"),
                "basic_parameters", "分辨率: 2560x1440", "key_specs", "H.265", "icon_url", ""));

        // ---- pages and pictures handed out by URL
        s.open("GET", "/web/{page}", r -> Reply.bytes("text/html; charset=utf-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + r.var(0) + "</title></head>"
                        + "<body><h1>" + r.var(0).replace(".html", "") + "</h1><p>本地服务提供的页面。</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8)));
        s.open("GET", "/heads/{name}", r -> {
            JsonElement picture = r.state.getAsJsonObject("head_pictures").get(r.var(0));
            if (picture == null) {
                throw Fail.of(404, "IVM.10020007", "no such picture");
            }
            return Reply.bytes("image/jpeg", Base64.getDecoder().decode(picture.getAsString()));
        });
        s.open("GET", "/media/alarm/{name}", r -> Reply.bytes("image/jpeg", Store.jpeg(640, 360, r.var(0))));
        s.open("GET", "/media/{kind}/{name}", r -> Reply.bytes("image/jpeg", Store.jpeg(352, 288, r.var(1))));
    }

    private static Object accountInfo(Req r) {
        return obj("user_id", r.uid(), "nickname", str(r.user, "nickname"), "head_url", str(r.user, "head_url"),
                "modify_time", str(r.user, "modify_time"), "account", str(r.user, "account"));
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

    private static boolean checkSms(JsonObject state, String account, String code) {
        JsonObject codes = state.getAsJsonObject("sms_codes");
        return !code.isEmpty() && codes.has(account) && codes.get(account).getAsString().equals(code);
    }

    /** A new access token (and refresh token unless one is given) for the user, as LoginBean. */
    private static JsonObject issue(JsonObject state, String userId, String refresh) {
        int n = Store.seq(state);
        String token = "tk-" + n + "-" + Long.toHexString(System.nanoTime());
        state.getAsJsonObject("tokens").addProperty(token, userId);
        if (refresh == null) {
            refresh = "rt-" + n + "-" + Long.toHexString(System.nanoTime());
            state.getAsJsonObject("refresh_tokens").addProperty(refresh, userId);
        }
        return obj("user_id", userId, "token", token, "token_expires_in", 86400, "refresh_token", refresh,
                "refresh_token_expires_in", 2592000, "user_role", 0, "surplus_num", 5, "lock_duration", 0,
                "attempts_remaining", 5, "enterprises", new JsonArray());
    }

    /** Drops the user's tokens of the given kinds; the server refuses them from then on. */
    private static void dropTokens(JsonObject state, String userId, String... keys) {
        for (String key : keys) {
            Iterator<Map.Entry<String, JsonElement>> it = state.getAsJsonObject(key).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, JsonElement> e = it.next();
                if (e.getValue().getAsString().equals(userId)) {
                    state.getAsJsonObject("dropped_tokens").add(e.getKey(), e.getValue());
                    it.remove();
                }
            }
        }
    }

    private static String appType(Req r) {
        return r.s("app_type", "APP");
    }

    private static JsonObject snapshotSwitch(Req r, String key) {
        return Store.doc(r.state, key, obj("state", "FALSE"));
    }

    private static JsonObject pushSwitch(Req r) {
        return Store.doc(r.state, "push-switch/" + r.uid(), obj("alarm_switch", 0, "onoff_switch", 0));
    }

    private static Object upload(Req r, String kind) {
        JsonArray uploads = r.state.getAsJsonArray("uploads");
        if (uploads.size() >= 200) {
            uploads.remove(0);
        }
        uploads.add(Store.put(r, obj("kind", kind)));
        return new JsonObject();
    }

    /** The bytes served for a file name; the app version's checksum is their SHA-256. */
    static byte[] packageBytes(String name) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 1024) {
            sb.append("package ").append(name).append('\n');
        }
        return sb.substring(0, 1024).getBytes(StandardCharsets.UTF_8);
    }

    static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
