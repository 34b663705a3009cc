// Stand-in for the app's backend: the state of the stand-in server (seed data from /server/seed.json, users, tokens,
// issued codes, patients, follows, duty pools, orders, messages, uploads) and small JSON/time/image helpers.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();
    static final long TOKEN_LIFE_S = 7 * 24 * 3600;

    final String base;
    final JsonObject seed;
    final long today; // epoch seconds of today's 00:00 (local time)

    final List<JsonObject> users = new ArrayList<>();
    final List<JsonObject> patients = new ArrayList<>();
    final Map<String, long[]> tokens = new HashMap<>();          // token -> {userId, expiresAt(s)}
    final Map<String, String> sms = new HashMap<>();             // mobile#purpose -> code
    final Map<String, String> images = new HashMap<>();          // mobile#kind -> code
    final Map<String, String> lastSms = new HashMap<>();         // mobile -> last code (test hook)
    final Map<String, String> lastImage = new HashMap<>();       // mobile -> last image code (test hook)
    final Set<String> follows = new LinkedHashSet<>();           // userId:docId
    final List<JsonObject> pools = new ArrayList<>();
    final List<JsonObject> privateSources = new ArrayList<>();
    final List<JsonObject> partnerSources = new ArrayList<>();   // partner duty sources with their periods
    final List<JsonObject> registers = new ArrayList<>();
    final List<JsonObject> privateOrders = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    int nextUser = 100, nextPatient = 1000, nextRegister = 5000, nextPrivateOrder = 7000, nextPool = 1;

    Store(String base) {
        this.base = base;
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) throw new IllegalStateException("/server/seed.json is not on the class path");
            text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        seed = new JsonParser().parse(text.replace("{base}", base)).getAsJsonObject();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        today = c.getTimeInMillis() / 1000;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            JsonArray ps = u.remove("patients").getAsJsonArray();
            u.addProperty("eztOpenId", "ezt" + i(u, "id"));
            users.add(u);
            boolean self = true;
            for (JsonElement p : ps) {
                JsonObject pt = p.getAsJsonObject().deepCopy();
                pt.addProperty("id", nextPatient++);
                pt.addProperty("userId", i(u, "id"));
                pt.addProperty("self", self);
                if (self) u.addProperty("dataPerfect", 1);
                self = false;
                patients.add(pt);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("pools")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject doc = doctor(i(t, "doc"));
            long start = today + i(t, "day") * 86400L + (i(t, "pm") == 0 ? 8 * 3600 : 14 * 3600);
            long end = start + (i(t, "pm") == 0 ? 4 * 3600 : 3 * 3600 + 1800);
            pools.add(o("poolId", nextPool++, "doctorId", i(doc, "id"), "deptId", i(doc, "dept"), "isAmPm", i(t, "pm"),
                    "startDate", start, "endDate", end, "rpNum", i(t, "num"), "rpRemainNum", i(t, "left"),
                    "registerFee", t.get("fee").getAsDouble()));
        }
        for (JsonElement e : seed.getAsJsonArray("privateDutySources")) privateSources.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("partnerDutySources")) {
            JsonObject src = e.getAsJsonObject().deepCopy();
            for (JsonElement per : src.getAsJsonArray("periods")) per.getAsJsonObject().addProperty("num", i(per.getAsJsonObject(), "left"));
            partnerSources.add(src);
        }
    }

    // ------------------------------------------------------------------ lookups

    JsonObject user(int id) {
        for (JsonObject u : users) if (i(u, "id") == id) return u;
        return null;
    }

    JsonObject userByMobile(String mobile) {
        return userBy("mobile", mobile);
    }

    /** The user whose field has that value, or null. */
    JsonObject userBy(String field, String value) {
        for (JsonObject u : users) if (value != null && value.equals(s(u, field))) return u;
        return null;
    }

    /** The user of a live token, or null (unknown or expired). */
    JsonObject userOf(String token) {
        long[] t = token == null ? null : tokens.get(token);
        if (t == null) return null;
        if (t[1] < now()) {
            tokens.remove(token);
            return null;
        }
        return user((int) t[0]);
    }

    String newToken(JsonObject u) {
        String t = hex(16);
        tokens.put(t, new long[]{i(u, "id"), now() + TOKEN_LIFE_S});
        return t;
    }

    void revokeTokens(int userId) {
        tokens.values().removeIf(t -> t[0] == userId);
    }

    List<JsonObject> patientsOf(int userId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : patients) if (i(p, "userId") == userId) l.add(p);
        l.sort((a, b) -> Boolean.compare(b.get("self").getAsBoolean(), a.get("self").getAsBoolean()));
        return l;
    }

    JsonObject selfPatient(int userId) {
        for (JsonObject p : patients) if (i(p, "userId") == userId && p.get("self").getAsBoolean()) return p;
        return null;
    }

    JsonObject patient(int id) {
        for (JsonObject p : patients) if (i(p, "id") == id) return p;
        return null;
    }

    JsonObject hospital(int id) {
        return find("hospitals", id);
    }

    JsonObject dept(int id) {
        return find("departments", id);
    }

    JsonObject doctor(int id) {
        return find("doctors", id);
    }

    JsonObject privateDoctor(int id) {
        return find("privateDoctors", id);
    }

    JsonObject category(int id) {
        return find("categories", id);
    }

    JsonObject pool(long id) {
        for (JsonObject p : pools) if (l(p, "poolId") == id) return p;
        return null;
    }

    JsonObject privateSource(int id) {
        for (JsonObject p : privateSources) if (i(p, "id") == id) return p;
        return null;
    }

    JsonObject find(String list, int id) {
        for (JsonElement e : seed.getAsJsonArray(list)) if (i(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) l.add(e.getAsJsonObject());
        return l;
    }

    /** Region name by id: level 0 province, 1 city, 2 county. */
    String region(int level, int id) {
        for (JsonObject p : list("provinces")) {
            if (level == 0 && i(p, "id") == id) return s(p, "provincename");
            for (JsonElement c : p.getAsJsonArray("citys")) {
                JsonObject city = c.getAsJsonObject();
                if (level == 1 && i(city, "id") == id) return s(city, "cityname");
                for (JsonElement k : city.getAsJsonArray("countys")) {
                    if (level == 2 && i(k.getAsJsonObject(), "id") == id) return s(k.getAsJsonObject(), "countyname");
                }
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ issued codes

    /** Issues a 6-digit SMS code for (mobile, purpose); the log line stands in for the SMS gateway. */
    String issueSms(String mobile, String purpose) {
        String code = String.format("%06d", RND.nextInt(1000000));
        sms.put(mobile + "#" + purpose, code);
        lastSms.put(mobile, code);
        System.out.println("[stub][SMS] to " + mobile + " (" + purpose + "): " + code);
        return code;
    }

    boolean checkSms(String mobile, String purpose, String code, boolean consume) {
        String k = mobile + "#" + purpose;
        boolean ok = code != null && code.equals(sms.get(k));
        if (ok && consume) sms.remove(k);
        return ok;
    }

    String issueImage(String mobile, String kind) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXY3456789", code = "";
        for (int n = 0; n < 4; n++) code += chars.charAt(RND.nextInt(chars.length()));
        images.put(mobile + "#" + kind, code);
        lastImage.put(mobile, code);
        System.out.println("[stub][IMAGE CODE] for " + mobile + " (" + kind + "): " + code);
        return code;
    }

    boolean checkImage(String mobile, String kind, String code, boolean consume) {
        String k = mobile + "#" + kind, want = images.get(k);
        boolean ok = code != null && want != null && want.equalsIgnoreCase(code.trim());
        if (ok && consume) images.remove(k);
        return ok;
    }

    // ------------------------------------------------------------------ helpers

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String fmt(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    static String day(long seconds) {
        return fmt("yyyy-MM-dd", seconds);
    }

    /** 1 = Monday ... 7 = Sunday. */
    static int weekday(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        int d = c.get(Calendar.DAY_OF_WEEK);
        return d == Calendar.SUNDAY ? 7 : d - 1;
    }

    static String weekName(long seconds) {
        return "星期" + "一二三四五六日".charAt(weekday(seconds) - 1);
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int parseInt(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double parseDouble(String s, double def) {
        try {
            return s == null || s.isEmpty() ? def : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, (Math.max(pageNum, 1) - 1) * pageSize);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** Draws a text as a PNG (headless AWT). */
    static byte[] png(String text, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235, 242, 250));
        g.fillRect(0, 0, w, h);
        for (int n = 0; n < 6; n++) {
            g.setColor(new Color(RND.nextInt(200), RND.nextInt(200), RND.nextInt(200)));
            g.drawLine(RND.nextInt(w), RND.nextInt(h), RND.nextInt(w), RND.nextInt(h));
        }
        g.setColor(new Color(30, 60, 120));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, h * 2 / 3));
        g.drawString(text, 6, h * 3 / 4);
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bo);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bo.toByteArray();
    }

    // JSON helpers

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) o.add((String) kv[n], j(kv[n + 1]));
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(j(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String s(JsonObject o, String k, String def) {
        String v = s(o, k);
        return v == null ? def : v;
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : parseInt(e.getAsString(), 0);
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static List<Integer> ints(JsonObject o, String k) {
        List<Integer> l = new ArrayList<>();
        if (o != null && o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsInt());
        return l;
    }
}
