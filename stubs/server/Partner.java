// Stand-in for the app's backend: the outside services of the stand-in server — the partner booking gateway
// (/qyiweb/...), the partner hospital sites it hands URLs for (/qyi-site/{zyyf|yd2y}/..., answering quoted JSON as those
// sites do), the partner registration site (/user/..., /public/sendSmsCode), the UpYun form upload (POST /<bucket>) and
// WeChat's sign-in token and user-info calls (/sns/oauth2/access_token, /sns/userinfo).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.Store.*;

class Partner {
    static final String BUCKET = "ezt-avatar";
    static final String OPERATOR = "ezt-operator";
    static final String FORM_SECRET = "stand-in-form-secret";
    private static final String OK = "00000000";

    private final Store st;
    private final Map<String, String> captchas = new HashMap<>();   // site session -> image code
    String lastCaptcha;
    private final List<JsonObject> accounts = new ArrayList<>();    // partner site accounts {logName, password, nickName, mapId}
    private final List<JsonObject> patients = new ArrayList<>();    // partner patients {id, userId, name, idCard, telephone, medicalCard, hisId}
    private final List<JsonObject> orders = new ArrayList<>();      // partner orders {id, site, session, patient, source, period, state}
    private final Map<String, JsonObject> wxCodes = new HashMap<>(), wxTokens = new HashMap<>(), wxRefresh = new HashMap<>();
    private final List<JsonObject> wxIds = new ArrayList<>();
    private int nextId = 1;

    Partner(Store st) {
        this.st = st;
        for (JsonObject a : st.list("partnerAccounts")) {
            accounts.add(o("logName", s(a, "logName"), "password", md5(s(a, "password")), "nickName", s(a, "nickName"), "mapId", s(a, "mapId")));
        }
    }

    Object handle(EztStubServer.Req r) {
        String p = r.path;
        if (p.startsWith("/sns/")) return weChat(r);
        if ((p.equals("/" + BUCKET) || p.equals("/" + BUCKET + "/")) && "POST".equals(r.method)) return upload(r);
        if (p.startsWith("/qyiweb/")) return gateway(p.substring(8), r);
        if (p.startsWith("/qyi-site/")) {
            String[] x = p.substring(10).split("/", 2);
            if (x.length == 2 && (x[0].equals("zyyf") || x[0].equals("yd2y"))) return site(x[0], x[1], r);
        }
        switch (p) {
            case "/user/checkregcheck": return o("isno", checkCaptcha(r, r.p("inputregcheck")) ? "1" : "0");
            case "/user/checkreglongname": return o("result", account(r.p("LogName")) == null ? OK : "10000003",
                    "message", account(r.p("LogName")) == null ? "用户名可用" : "用户名已存在");
            case "/public/sendSmsCode": return regSms(r);
            case "/user/reguser": return regUser(r);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ WeChat sign-in

    String issueWxCode(String unionid) {
        JsonObject id = null;
        for (JsonObject x : wxIds) if (unionid != null && unionid.equals(s(x, "unionid"))) id = x;
        if (id == null) {
            String openid = "o" + hex(12);
            id = o("openid", openid, "unionid", unionid == null ? "u" + hex(12) : unionid, "nickname", "微信用户" + (wxIds.size() + 1),
                    "sex", 1, "province", "Tianjin", "city", "Tianjin", "country", "CN",
                    "headimgurl", st.base + "/images/wx/" + openid + ".png", "privilege", new JsonArray());
            wxIds.add(id);
        }
        String code = hex(16);
        wxCodes.put(code, id);
        System.out.println("[stub][WECHAT] sign-in code " + code + " for unionid " + s(id, "unionid"));
        return code;
    }

    private JsonObject weChat(EztStubServer.Req r) {
        switch (r.path) {
            case "/sns/oauth2/access_token": {
                // The WeChat token endpoint also needs appid, secret and
                // grant_type=authorization_code and rejects calls that lack them or carry the
                // wrong ones. This stub reads only the code, so any appid or secret passes. Codes
                // are still single-use here, because remove drops the code on its first exchange.
                JsonObject id = wxCodes.remove(String.valueOf(r.p("code")));
                if (id == null) return o("errcode", 40029, "errmsg", "invalid code");
                return wxToken(id);
            }
            case "/sns/oauth2/refresh_token": {
                // WeChat's refresh call also checks appid and grant_type=refresh_token. This stub
                // ignores both. It maps every refresh token it has issued back to its identity
                // with no expiry, and wxToken mints a fresh refresh token on each call.
                JsonObject id = wxRefresh.get(String.valueOf(r.p("refresh_token")));
                return id == null ? o("errcode", 40030, "errmsg", "invalid refresh_token") : wxToken(id);
            }
            case "/sns/auth": {
                JsonObject id = wxTokens.get(String.valueOf(r.p("access_token")));
                return id != null && s(id, "openid").equals(r.p("openid")) ? o("errcode", 0, "errmsg", "ok")
                        : o("errcode", 40001, "errmsg", "invalid credential");
            }
            case "/sns/userinfo": {
                JsonObject id = wxTokens.get(String.valueOf(r.p("access_token")));
                if (id == null || !s(id, "openid").equals(r.p("openid"))) return o("errcode", 40001, "errmsg", "invalid credential");
                return id.deepCopy();
            }
            default: return null;
        }
    }

    private JsonObject wxToken(JsonObject id) {
        String token = hex(20), refresh = hex(20);
        wxTokens.put(token, id);
        wxRefresh.put(refresh, id);
        return o("access_token", token, "expires_in", 7200, "refresh_token", refresh, "openid", s(id, "openid"),
                "scope", "snsapi_userinfo", "unionid", s(id, "unionid"));
    }

    // ------------------------------------------------------------------ UpYun form upload

    private Object upload(EztStubServer.Req r) {
        String policy = r.p("policy"), signature = r.p("signature"), auth = r.p("authorization");
        // the SDK signs in the form field "authorization": "UPYUN <operator>:<signature>"
        if (signature == null && auth != null) signature = auth.substring(auth.lastIndexOf(':') + 1);
        byte[] file = r.files.get("file");
        // When the form carries only "authorization", the text after its last colon is compared
        // with the same MD5 of policy plus "&" plus the form secret that the plain "signature"
        // field uses. UpYun verifies a Base64 HMAC-SHA1 signature in that header, so a client
        // signing the UpYun way would get 401 here.
        if (policy == null || signature == null || !signature.equalsIgnoreCase(md5(policy + "&" + FORM_SECRET))) {
            return EztStubServer.Out.json(401, o("code", 401, "message", "Signature error"));
        }
        JsonObject pol = new JsonParser().parse(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!BUCKET.equals(s(pol, "bucket")) || l(pol, "expiration") < now()) {
            return EztStubServer.Out.json(403, o("code", 403, "message", "Policy expired or bucket mismatch"));
        }
        if (file == null) return EztStubServer.Out.json(400, o("code", 400, "message", "Missing file"));
        String name = r.fileNames.get("file"), suffix = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        Calendar c = Calendar.getInstance();
        // Only {year}, {mon}, {day}, {random32} and {.suffix} are replaced in save-key. UpYun
        // expands more placeholders, such as {hour}, {min}, {sec} and {filename}; here any of
        // those stays literal in the stored path.
        String path = s(pol, "save-key", "/uploads/{random32}{.suffix}")
                .replace("{year}", String.valueOf(c.get(Calendar.YEAR)))
                .replace("{mon}", String.format("%02d", c.get(Calendar.MONTH) + 1))
                .replace("{day}", String.format("%02d", c.get(Calendar.DAY_OF_MONTH)))
                .replace("{random32}", hex(16)).replace("{.suffix}", suffix);
        st.uploads.put(path, file);
        System.out.println("[stub][UPYUN] stored " + file.length + " bytes at " + path);
        // The mimetype comes from the uploaded file name's extension, so "a.jpg" gives "image/jpg"
        // and a name without a dot gives "image/". UpYun reports the type it detects from the
        // stored content instead.
        return o("code", 200, "message", "ok", "url", path, "time", now(), "mimetype", "image/" + suffix.replace(".", ""));
    }

    // ------------------------------------------------------------------ partner gateway (qyiweb)

    private String siteOf(int doctorId) {
        for (JsonObject s : st.partnerSources) if (i(s, "doc") == doctorId) return s(s, "site");
        return null;
    }

    private String siteUrl(String site, String path) {
        return st.base + "/qyi-site/" + site + "/" + path;
    }

    private static JsonObject pkg(String url, JsonObject parameter) {
        return o("configUrl", url, "parameter", parameter == null ? "" : GSON.toJson(parameter));
    }

    private static JsonObject q(int code, String msg, Object data) {
        return o("code", code, "msg", msg, "data", data);
    }

    /** A partner site's raw body: a JSON string literal holding the JSON (as those sites answer). */
    private static String quoted(JsonObject body) {
        return GSON.toJson(new JsonPrimitive(GSON.toJson(body)));
    }

    /** Reads a raw site body the way the app does (backslashes removed, outer quotes stripped); null if unreadable. */
    private static JsonObject unquote(String raw) {
        if (raw == null || raw.length() < 2) return null;
        try {
            String t = raw.replace("\\", "");
            return new JsonParser().parse(t.substring(1, t.length() - 1)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Object gateway(String action, EztStubServer.Req r) {
        JsonObject siteAnswer = unquote(r.p("param"));
        if (siteAnswer != null && "10000002".equals(s(siteAnswer, "result"))) return q(5, "合作商登录失效", null); // the site knew no partner session
        int doctorId = r.i("doctorId", 0);
        String site = siteOf(doctorId);
        switch (action) {
            case "getConfigUrl": {
                if (site == null) return q(0, "该医生不支持合作方预约", null);
                if ("ADDPATIENT".equals(r.p("configKey"))) {
                    return q(1, "成功", pkg(siteUrl(site, "patient/add"), o("cid", "userId", "name", "patientName",
                            "cardNo", "idCard", "phone", "telephone", "medcardId", "medicalCard")));
                }
                if ("GETPATIENTLIST".equals(r.p("configKey"))) {
                    return q(1, "成功", pkg(siteUrl(site, "patient/list"), o("key", "action", "keyValue", "list", "cid", "userId")));
                }
                return q(0, "未知配置项", null);
            }
            case "getPatientList": {
                JsonObject b = unquote(r.p("param"));
                if (b == null) return q(0, "合作方返回数据错误", null);
                if (!OK.equals(s(b, "result"))) return q(0, s(b, "message"), null);
                JsonArray a = new JsonArray();
                for (JsonElement e : b.getAsJsonArray("data")) {
                    JsonObject x = e.getAsJsonObject();
                    a.add(o("patientId", s(x, "id"), "patientName", s(x, "name"), "cardNo", s(x, "idCard"),
                            "mobile", s(x, "telephone"), "medicalCardId", s(x, "medicalCard")));
                }
                return q(1, "成功", a);
            }
            case "getOrderListUrl":
                return q(1, "成功", o("zyyfOrder", pkg(siteUrl("zyyf", "order/list"), o("key", "action", "keyValue", "orders")),
                        "yd2yOrder", pkg(siteUrl("yd2y", "order/list"), o("key", "action", "keyValue", "orders"))));
            case "getOrderList": {
                JsonArray a = new JsonArray();
                for (String raw : new String[]{r.p("param"), r.p("param2")}) {
                    JsonObject b = unquote(raw);
                    if (b == null || !OK.equals(s(b, "result"))) continue;
                    for (JsonElement e : b.getAsJsonArray("data")) {
                        JsonObject x = e.getAsJsonObject();
                        a.add(o("orderId", s(x, "id"), "status", i(x, "state") == 0 ? "待取号" : "已取消", "patientName", s(x, "patient"),
                                "hospitalName", s(x, "hospital"), "docName", s(x, "doctor"), "deptName", s(x, "dept"),
                                "dutyDate", s(x, "date"), "cancelUrl", siteUrl(s(x, "site"), "order/cancel"),
                                "parameter", GSON.toJson(o("orderId", "id"))));
                    }
                }
                return q(1, "成功", a);
            }
            case "getDutySourceUrl": {
                if (site == null) return Api.fail("该医生不支持合作方预约");
                String dept = String.valueOf(i(st.doctor(doctorId), "dept"));
                return Api.ok(o("dutySource", pkg(siteUrl(site, "dutySource"), o("deptId", "deptCode", "deptIdValue", dept)),
                        "dutyPeriod", pkg(siteUrl(site, "dutyPeriod"), o("docId", "doctorCode", "docIdValue", String.valueOf(doctorId),
                                "appType", "appType", "appTypeValue", "1", "deptId", "deptCode", "deptIdValue", dept, "dutySourceId", "sourceCode"))));
            }
            case "getDoctorDutySource": {
                JsonObject b = unquote(r.p("param"));
                if (b == null || !OK.equals(s(b, "result"))) return q(0, b == null ? "合作方返回数据错误" : s(b, "message"), null);
                JsonArray a = new JsonArray();
                for (JsonElement e : b.getAsJsonArray("data")) {
                    JsonObject x = e.getAsJsonObject();
                    if (doctorId > 0 && i(x, "doctor") != doctorId) continue;
                    JsonObject doc = st.doctor(i(x, "doctor")), dept = st.dept(i(doc, "dept"));
                    long day = st.today + i(x, "day") * 86400L;
                    a.add(o("dutySourceId", s(x, "code"), "hospitalId", i(dept, "hos"), "mapHospitalId", "H" + i(dept, "hos"),
                            "departmentId", i(dept, "id"), "mapDepartmentId", "D" + i(dept, "id"), "doctorId", i(doc, "id"),
                            "mapDoctorId", "P" + i(doc, "id"), "deptName", s(dept, "name"), "totalFee", d(x, "fee"), "isAmPm", i(x, "noon"),
                            "isActive", i(x, "left") > 0 ? 1 : 0, "dutyDate", day(day), "week", weekday(day), "isStop", 1, "tips", ""));
                }
                return q(1, "成功", a);
            }
            case "getDutyPeriod": {
                JsonObject b = unquote(r.p("param"));
                if (b == null || !OK.equals(s(b, "result"))) return q(0, b == null ? "合作方返回数据错误" : s(b, "message"), null);
                JsonArray a = new JsonArray();
                for (JsonElement e : b.getAsJsonArray("data")) {
                    JsonObject x = e.getAsJsonObject();
                    if (i(x, "left") > 0) a.add(o("periodId", s(x, "pid"), "periodName", s(x, "label")));
                }
                return q(1, "成功", a);
            }
            case "getConfirmAppointUrl": {
                if (site == null) return q(0, "该医生不支持合作方预约", null);
                return q(1, "成功", o("image", pkg(siteUrl(site, "captcha.png"), null),
                        "sendSmsCode", pkg(siteUrl(site, "sms"), o("pid", "patientCode", "action", "action", "actionValue", "appoint",
                                "key", "smsKey", "keyValue", "register", "checkCode", "imgCode")),
                        "validateBusiness", pkg(siteUrl(site, "validate"), o("pid", "patientCode", "bussType", "bussType",
                                "bussTypeValue", "1", "dutySourceId", "sourceCode")),
                        "confirm", pkg(siteUrl(site, "confirm"), o("docId", "doctorCode", "dutySourceId", "sourceCode", "totalFee", "fee",
                                "appType", "appType", "appTypeValue", "1", "payType", "payType", "periodId", "periodCode",
                                "pid", "patientCode", "pidValue", "", "patientId", "hisPatientId", "bankType", "bankType", "smsCode", "smsCode"))));
            }
            case "getConfirmAppoint": {
                JsonObject b = unquote(r.p("param"));
                if (b == null) return q(0, "合作方返回数据错误", null);
                if (!OK.equals(s(b, "result"))) return q(2, s(b, "message"), null);
                return q(1, "预约成功，订单号" + s(b.getAsJsonObject("data"), "orderId"), b.get("data"));
            }
            case "saveUser": {
                JsonObject a = account(r.p("LogName"));
                if (a == null || r.p("Password") == null || !s(a, "password").equals(md5(r.p("Password")))) return q(0, "用户名或密码错误", null);
                return q(1, "登录成功", o("mapId", s(a, "mapId"), "zyyfJSessionId", "JSESSIONID=" + hex(12), "yd2yJSessionId", "JSESSIONID=" + hex(12)));
            }
            case "getCheckCodeUrl":
                return Api.ok(pkg(siteUrl("zyyf", "captcha.png"), null));
            case "getRegisterUrl":
                return Api.ok(o("image", pkg(siteUrl("zyyf", "captcha.png"), null), "indexUrl", siteUrl("zyyf", ""),
                        "register", pkg(st.base + "/user/reguser", o("logName", "LogName", "password", "Password", "checkCode", "inputregcheck")),
                        "sendSmsCode", pkg(st.base + "/public/sendSmsCode", o("mobile", "Mobile", "key", "registUser")),
                        "validateMobile", pkg(st.base + "/user/checkreglongname", o("logName", "LogName"))));
            default: return null;
        }
    }

    // ------------------------------------------------------------------ partner hospital sites

    private static String session(EztStubServer.Req r) {
        String s = r.cookies.get("JSESSIONID");
        return s == null || s.isEmpty() ? "guest" : s;
    }

    private boolean checkCaptcha(EztStubServer.Req r, String code) {
        String want = captchas.get(session(r));
        return code != null && want != null && want.equalsIgnoreCase(code.trim());
    }

    private JsonObject patient(String id) {
        for (JsonObject p : patients) if (s(p, "id").equals(id)) return p;
        return null;
    }

    private JsonObject source(String site, String code) {
        for (JsonObject s : st.partnerSources) if (s(s, "site").equals(site) && s(s, "id").equals(code)) return s;
        return null;
    }

    private JsonObject sourceOfPeriod(String site, String periodId) {
        for (JsonObject s : st.partnerSources) {
            if (!s(s, "site").equals(site)) continue;
            for (JsonElement e : s.getAsJsonArray("periods")) if (s(e.getAsJsonObject(), "id").equals(periodId)) return s;
        }
        return null;
    }

    private static JsonObject period(JsonObject source, String periodId) {
        for (JsonElement e : source.getAsJsonArray("periods")) if (s(e.getAsJsonObject(), "id").equals(periodId)) return e.getAsJsonObject();
        return null;
    }

    private static String res(String result, String message, Object data) {
        return quoted(o("result", result, "message", message, "data", data));
    }

    private Object site(String site, String action, EztStubServer.Req r) {
        String session = session(r);
        switch (action) {
            case "captcha.png": {
                String code = String.format("%04d", RND.nextInt(10000));
                captchas.put(session, code);
                lastCaptcha = code;
                System.out.println("[stub][PARTNER CAPTCHA] " + site + " session " + session + ": " + code);
                return png(code, 100, 40);
            }
            case "patient/add": {
                String uid = r.p("userId"), name = r.p("patientName"), card = r.p("idCard"), tel = r.p("telephone");
                if (account("mapId", uid) == null) return res("10000002", "用户未登录", null);
                if (empty(name) || card == null || !card.matches("\\d{15}|\\d{17}[\\dXx]")) return res("10000001", "姓名或证件号错误", null);
                if (tel == null || !tel.matches("1\\d{10}")) return res("10000001", "手机号错误", null);
                for (JsonObject p : patients) if (s(p, "userId").equals(uid) && s(p, "idCard").equalsIgnoreCase(card)) return res("10000001", "就诊人已存在", null);
                int n = nextId++;
                patients.add(o("id", "QP" + n, "userId", uid, "name", name, "idCard", card.toUpperCase(), "telephone", tel,
                        "medicalCard", r.p("medicalCard") == null ? "" : r.p("medicalCard"), "hisId", "HIS" + n));
                return res(OK, "添加成功", null);
            }
            case "patient/list": {
                String uid = r.p("userId");
                if (!"list".equals(r.p("action"))) return res("10000004", "参数错误", null);
                if (account("mapId", uid) == null) return res("10000002", "用户未登录", null);
                JsonArray a = new JsonArray();
                for (JsonObject p : patients) {
                    if (s(p, "userId").equals(uid)) a.add(o("id", s(p, "id"), "name", s(p, "name"), "idCard", s(p, "idCard"),
                            "telephone", s(p, "telephone"), "medicalCard", s(p, "medicalCard")));
                }
                return res(OK, "成功", a);
            }
            case "order/list": {
                JsonArray a = new JsonArray();
                for (int n = orders.size() - 1; n >= 0; n--) {
                    JsonObject x = orders.get(n);
                    if (s(x, "site").equals(site) && s(x, "session").equals(session)) a.add(x);
                }
                return res(OK, "成功", a);
            }
            case "order/cancel": {
                for (JsonObject x : orders) {
                    if (!s(x, "id").equals(r.p("id")) || !s(x, "site").equals(site)) continue;
                    if (i(x, "state") != 0) return res("10000005", "订单不可取消", null);
                    x.addProperty("state", 1);
                    JsonObject per = period(source(site, s(x, "source")), s(x, "period"));
                    per.addProperty("left", i(per, "left") + 1);
                    return res(OK, "取消成功", null);
                }
                return res("10000006", "订单不存在", null);
            }
            case "dutySource": {
                JsonArray a = new JsonArray();
                for (JsonObject s : st.partnerSources) {
                    if (!s(s, "site").equals(site) || !String.valueOf(i(st.doctor(i(s, "doc")), "dept")).equals(r.p("deptCode"))) continue;
                    int left = 0;
                    for (JsonElement e : s.getAsJsonArray("periods")) left += i(e.getAsJsonObject(), "left");
                    a.add(o("code", s(s, "id"), "doctor", i(s, "doc"), "day", i(s, "day"), "noon", i(s, "pm"), "fee", d(s, "fee"), "left", left));
                }
                return res(OK, "成功", a);
            }
            case "dutyPeriod": {
                JsonObject s = source(site, String.valueOf(r.p("sourceCode")));
                if (s == null || !String.valueOf(i(s, "doc")).equals(r.p("doctorCode"))) return res("10000007", "号源不存在", null);
                JsonArray a = new JsonArray();
                for (JsonElement e : s.getAsJsonArray("periods")) {
                    JsonObject per = e.getAsJsonObject();
                    a.add(o("pid", s(per, "id"), "label", s(per, "name"), "left", i(per, "left")));
                }
                return res(OK, "成功", a);
            }
            case "validate": {
                JsonObject p = patient(String.valueOf(r.p("patientCode")));
                if (p == null) return res("10000008", "就诊人不存在", null);
                String code = r.p("sourceCode");
                if (!empty(code) && source(site, code) == null) return res("10000007", "号源不存在", null);
                return res(OK, "校验通过", o("PatientID", s(p, "hisId")));
            }
            case "sms": {
                JsonObject p = patient(String.valueOf(r.p("patientCode")));
                if (p == null) return res("10000008", "就诊人不存在", null);
                if (!checkCaptcha(r, r.p("imgCode"))) return res("10000009", "图片验证码错误", null);
                captchas.remove(session);
                st.issueSms(s(p, "telephone"), "partner:" + site + ":" + session);
                return res(OK, "短信已下发", null);
            }
            case "confirm": {
                JsonObject p = patient(String.valueOf(r.p("patientCode")));
                if (p == null) return res("10000008", "就诊人不存在", null);
                if (!st.checkSms(s(p, "telephone"), "partner:" + site + ":" + session, r.p("smsCode"), true)) {
                    return res("10000010", "短信验证码错误", null);
                }
                JsonObject s = sourceOfPeriod(site, String.valueOf(r.p("periodCode")));
                JsonObject per = s == null ? null : period(s, r.p("periodCode"));
                if (per == null) return res("10000007", "号源不存在", null);
                if (i(per, "left") <= 0) return res("10000011", "该时段已约满", null);
                per.addProperty("left", i(per, "left") - 1);
                JsonObject doc = st.doctor(i(s, "doc")), dept = st.dept(i(doc, "dept"));
                String id = site.toUpperCase() + (nextId++);
                orders.add(o("id", id, "site", site, "session", session, "patient", s(p, "name"), "patientId", s(p, "id"),
                        "hospital", s(st.hospital(i(dept, "hos")), "name"), "doctor", s(doc, "name"), "dept", s(dept, "name"),
                        "date", day(st.today + i(s, "day") * 86400L) + " " + s(per, "name"), "source", s(s, "id"), "period", s(per, "id"), "state", 0));
                return res(OK, "预约成功", o("orderId", id));
            }
            default: return null;
        }
    }

    // ------------------------------------------------------------------ partner registration site

    private JsonObject account(String logName) {
        return account("logName", logName);
    }

    /** The partner account whose field has that value (mapId: the partner session the app sends to the sites as userId), or null. */
    private JsonObject account(String field, String value) {
        for (JsonObject a : accounts) if (s(a, field).equals(value)) return a;
        return null;
    }

    private JsonObject regSms(EztStubServer.Req r) {
        String mobile = r.p("Mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) return o("result", "10000001", "message", "手机号错误");
        if (!checkCaptcha(r, r.p("RandomCode"))) return o("result", "10000009", "message", "图片验证码错误");
        st.issueSms(mobile, "partnerReg");
        return o("result", OK, "message", "短信已下发");
    }

    private JsonObject regUser(EztStubServer.Req r) {
        String name = r.p("LogName"), pwd = r.p("Password");
        if (empty(name) || account(name) != null) return o("result", "10000003", "message", "用户名不可用");
        if (!checkCaptcha(r, r.p("inputregcheck"))) return o("result", "10000009", "message", "图片验证码错误");
        if (!st.checkSms(name, "partnerReg", r.p("ValidationCode"), true)) return o("result", "10000010", "message", "短信验证码错误");
        if (empty(pwd) || !pwd.equals(r.p("inputregpassword"))) return o("result", "10000012", "message", "两次密码不一致");
        JsonObject a = o("logName", name, "password", md5(pwd), "nickName", r.p("NickName"), "mapId", "M" + (nextId++));
        accounts.add(a);
        return o("result", OK, "message", "注册成功", "data", o("mapId", s(a, "mapId")));
    }
}
