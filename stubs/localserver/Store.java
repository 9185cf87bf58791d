/*
 * Shared look-ups on the state of the local stand-in for the app's cloud server: devices and
 * channels, the generic keyed document store, ids, times and the pictures it serves.
 */
package localserver;

import static localserver.Seed.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import localserver.CloudServer.Fail;
import localserver.CloudServer.Req;

final class Store {
    private Store() {
    }

    static JsonArray devices(JsonObject state) {
        return state.getAsJsonArray("devices");
    }

    static JsonObject findDevice(JsonObject state, String deviceId) {
        for (JsonElement e : devices(state)) {
            if (e.getAsJsonObject().get("device_id").getAsString().equals(deviceId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject device(JsonObject state, String deviceId) {
        JsonObject d = findDevice(state, deviceId);
        if (d == null) {
            throw Fail.of(400, "IVM.10020005", "device not exist: " + deviceId);
        }
        return d;
    }

    static JsonObject findChannel(JsonObject device, String channelId) {
        if (device == null || channelId == null) {
            return null;
        }
        for (JsonElement e : device.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            if (sameChannel(c.get("channel_id").getAsString(), channelId)) {
                return c;
            }
        }
        return null;
    }

    /** Channel ids are compared as numbers where they are numbers ("03" is "3"). */
    static boolean sameChannel(String a, String b) {
        if (a.equals(b)) {
            return true;
        }
        try {
            return Integer.parseInt(a.trim()) == Integer.parseInt(b.trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static JsonObject channel(JsonObject state, String deviceId, String channelId) {
        JsonObject d = device(state, deviceId);
        JsonObject c = findChannel(d, channelId);
        if (c == null) {
            // a device-level call (channel "-1" or "0" on an NVR) acts on the first channel
            c = d.getAsJsonArray("channels").get(0).getAsJsonObject();
        }
        return c;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int seq(JsonObject state) {
        int n = state.get("seq").getAsInt() + 1;
        state.addProperty("seq", n);
        return n;
    }

    /**
     * The generic keyed store for plain get/set documents: returns the stored document for the
     * key, first filled from the seed.
     */
    static JsonObject doc(JsonObject state, String key, JsonObject seed) {
        JsonObject docs = state.getAsJsonObject("docs");
        if (!docs.has(key)) {
            docs.add(key, seed);
        }
        return docs.getAsJsonObject(key);
    }

    /** Copies the given request fields (all body and query fields when none are named) into a document. */
    static JsonObject put(Req r, JsonObject doc, String... fields) {
        if (fields.length == 0) {
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                doc.add(e.getKey(), e.getValue().deepCopy());
            }
            for (Map.Entry<String, String> e : r.query.entrySet()) {
                if (!r.body.has(e.getKey())) {
                    doc.addProperty(e.getKey(), e.getValue());
                }
            }
        } else {
            for (String f : fields) {
                JsonElement v = r.el(f);
                if (v != null) {
                    doc.add(f, v.deepCopy());
                }
            }
        }
        return doc;
    }

    static JsonObject removeWhere(JsonArray a, String key, String value) {
        for (int i = 0; i < a.size(); i++) {
            JsonObject o = a.get(i).getAsJsonObject();
            if (str(o, key).equals(value)) {
                a.remove(i);
                return o;
            }
        }
        return null;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Reads "yyyy-MM-dd HH:mm:ss", RFC 3339 with or without fraction, or epoch millis. */
    static long time(String text, long def) {
        if (text == null || text.trim().isEmpty()) {
            return def;
        }
        String t = text.trim();
        try {
            if (t.matches("\\d{10,}")) {
                return Long.parseLong(t) * (t.length() <= 10 ? 1000 : 1);
            }
            if (t.length() > 19 && t.charAt(10) == 'T' && (t.contains("+") || t.endsWith("Z") || t.lastIndexOf('-') > 10)) {
                return OffsetDateTime.parse(t).toInstant().toEpochMilli();
            }
            return LocalDateTime.parse(t.replace(' ', 'T').substring(0, Math.min(19, t.length())))
                    .toInstant(Seed.ZONE).toEpochMilli();
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A time in the same format as the request used. */
    static String sameFormat(String sample, long millis) {
        return sample != null && sample.contains("T") ? Seed.rfc(millis) : Seed.plain(millis);
    }

    /** One page of a list: offset counts items, or pages when byPage is set. */
    static JsonObject page(JsonArray all, Req r, String listKey, String offsetKey, String limitKey, boolean byPage) {
        int limit = r.i(limitKey, all.size());
        if (limit <= 0) {
            limit = Math.max(1, all.size());
        }
        int offset = Math.max(0, r.i(offsetKey, 0)) * (byPage ? limit : 1);
        JsonArray page = new JsonArray();
        for (int i = offset; i < all.size() && page.size() < limit; i++) {
            page.add(all.get(i));
        }
        return obj(listKey, page, "total", all.size());
    }

    // ---------------------------------------------------------------- pictures

    private static final Map<String, byte[]> PICTURES = new ConcurrentHashMap<>();

    /** A JPEG the server serves for alarm pictures, snapshots and thumbnails. */
    static byte[] jpeg(int width, int height, String seed) {
        return PICTURES.computeIfAbsent(width + "x" + height + ":" + seed, k -> {
            BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            int h = Math.abs(seed.hashCode());
            g.setPaint(new java.awt.GradientPaint(0, 0, new Color(40, 60, 90), width, height,
                    new Color(90 + h % 100, 110, 80 + (h / 7) % 120)));
            g.fillRect(0, 0, width, height);
            g.setColor(new Color(220, 220, 220));
            g.fillRect(width / 3, height / 3, width / 6 + h % (width / 6), height / 3);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "jpg", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }
}
