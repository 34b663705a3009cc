// Stand-in for the app's backend (its mc/paas API, the partner booking gateway and partner hospital sites, the image
// codes, the UpYun form upload and WeChat's sign-in calls): a small in-memory HTTP server on the JDK's
// com.sun.net.httpserver, for tests and local runs. Routes are matched on the path only (see Api/Partner).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class EztStubServer {

    private final HttpServer http;
    private final String url;
    private final Store store;
    private final Api api;
    private final Partner partner;

    private EztStubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(url);
        api = new Api(store);
        partner = new Partner(store);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        System.out.println("[stub] EztStubServer listening on " + url);
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static EztStubServer start() {
        return start(0);
    }

    /** Starts the server on the given port (0 = a free one). */
    public static EztStubServer start(int port) {
        try {
            return new EztStubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server", e);
        }
    }

    /** Base URL, e.g. "http://127.0.0.1:PORT" (the value for the system property ezt.server.url). */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    /** Last SMS code issued to that phone (any purpose: register, reset, WeChat bind, booking, partner site). */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    /** Last image code drawn for that phone (mc PNG or paas Base64 variant). */
    public String lastImageCode(String phone) {
        synchronized (store) {
            return store.lastImage.get(phone);
        }
    }

    /** Last image code drawn by a partner hospital site (captcha of the partner booking flow). */
    public String lastPartnerImageCode() {
        synchronized (store) {
            return partner.lastCaptcha;
        }
    }

    /** Issues a WeChat sign-in code for a new WeChat identity (as the WeChat app would hand it to the app). */
    public String issueWxCode() {
        return issueWxCode(null);
    }

    /** Issues a WeChat sign-in code for the identity with that unionid (a new one if unknown or null). */
    public String issueWxCode(String unionid) {
        synchronized (store) {
            return partner.issueWxCode(unionid);
        }
    }

    /** Number of slots left in a public duty pool (null if there is no such pool). */
    public Integer remainingSlots(long poolId) {
        synchronized (store) {
            JsonObject p = store.pool(poolId);
            return p == null ? null : Store.i(p, "rpRemainNum");
        }
    }

    /** Stands for the insurer's notice after a purchase on its own page: the register gets a policy. */
    public void insure(int registerId, String policyNumber, int cost, int coverage) {
        synchronized (store) {
            for (JsonObject g : store.registers) {
                if (Store.i(g, "id") == registerId) {
                    g.addProperty("policyNumber", policyNumber);
                    g.addProperty("insuranceCost", String.valueOf(cost));
                    g.addProperty("coverageLimits", String.valueOf(coverage));
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        EztStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub] seeded user 13800000000 / 123456; stop with Ctrl-C");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        Out out;
        Req r = null;
        try {
            r = new Req(ex);
            Object res;
            synchronized (store) {
                res = partner.handle(r);
                if (res == null) res = api.handle(r);
            }
            out = Out.of(res);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            out = Out.json(500, Api.rb(500, false, String.valueOf(e), "服务器错误", null));
        }
        if (out == null) out = Out.json(404, Api.rb(404, false, "not found", "接口不存在", null));
        System.out.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + out.status
                + (r != null ? " (" + r.path + ")" : ""));
        for (Map.Entry<String, String> h : out.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.body);
        }
    }

    /** A reply: JSON (JsonElement), an image (byte[]), raw text (String) or a ready Out. */
    static final class Out {
        int status = 200;
        String type;
        byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        static Out of(Object res) {
            if (res == null || res instanceof Out) return (Out) res;
            if (res instanceof byte[]) return raw(200, "image/png", (byte[]) res);
            if (res instanceof String) return raw(200, "text/plain;charset=UTF-8", ((String) res).getBytes(StandardCharsets.UTF_8));
            return json(200, (JsonElement) res);
        }

        static Out json(int status, JsonElement e) {
            return raw(status, "application/json;charset=UTF-8", Store.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Out raw(int status, String type, byte[] body) {
            Out o = new Out();
            o.status = status;
            o.type = type;
            o.body = body;
            return o;
        }

        Out header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    /** A request: normalised path, and the parameters of the query, form, JSON or multipart body merged. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
        final Map<String, String> cookies = new LinkedHashMap<>();
        JsonObject json;
        private final HttpExchange ex;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = normalise(ex.getRequestURI().getRawPath());
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (body.length > 0) {
                if (ct.contains("multipart/form-data")) {
                    parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
                } else if (ct.contains("x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8));
                } else {
                    String text = new String(body, StandardCharsets.UTF_8).trim();
                    if (text.startsWith("{")) {
                        json = new JsonParser().parse(text).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                            if (e.getValue().isJsonPrimitive()) add(e.getKey(), e.getValue().getAsString());
                        }
                    } else if (text.contains("=")) {
                        parseForm(text);
                    }
                }
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
        }

        /** Host dropped, "//" as "/", a leading /mc or /paas dropped. */
        static String normalise(String raw) {
            String p = raw == null || raw.isEmpty() ? "/" : raw.replaceAll("/{2,}", "/");
            if (p.equals("/mc") || p.equals("/paas")) return "/";
            if (p.startsWith("/mc/")) p = p.substring(3);
            else if (p.startsWith("/paas/")) p = p.substring(5);
            return p;
        }

        /** First value of the first of these names that is present. */
        String p(String... names) {
            for (String n : names) {
                List<String> v = params.get(n);
                if (v != null && !v.isEmpty()) return v.get(0);
            }
            return null;
        }

        int i(String name, int def) {
            return Store.parseInt(p(name), def);
        }

        List<String> all(String name) {
            List<String> v = params.get(name);
            return v == null ? new ArrayList<String>() : v;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The token: header "token", else query/form/JSON "token". */
        String token() {
            String t = header("token");
            return t != null && !t.isEmpty() ? t : p("token");
        }

        private void add(String k, String v) {
            List<String> l = params.get(k);
            if (l == null) params.put(k, l = new ArrayList<>());
            l.add(v);
        }

        private void parseForm(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int eq = kv.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
                add(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, sep, 0);
            while (pos >= 0) {
                int start = pos + sep.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int next = indexOf(body, sep, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataStart = headEnd + 4, dataEnd = next - 2; // CRLF before the next boundary
                byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                String name = attr(head, "name"), file = attr(head, "filename");
                if (name != null) {
                    if (file != null) {
                        files.put(name, data);
                        fileNames.put(name, file);
                    } else {
                        add(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            if (i < 0) i = head.indexOf(";" + key + "=\"");
            if (i < 0) return null;
            int s = i + key.length() + 3;
            return head.substring(s, head.indexOf('"', s));
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = from; i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
            return bo.toByteArray();
        }
    }
}
