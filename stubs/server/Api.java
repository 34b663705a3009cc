// Stand-in for the app's backend: the app's own API (mc/paas/search/red-packet hosts) of the stand-in server,
// routed on the normalised path (host dropped, leading /mc or /paas dropped, "//" as "/"). Every business error is an
// HTTP 200 envelope {number, flag, msg, detailMsg, data}; times are epoch seconds.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Store.*;

class Api {
    private static final Pattern REGISTER = Pattern.compile("/api/v5/registers/(\\d+)\\.do");
    private static final Pattern PATIENT = Pattern.compile("/api/v5/patients/(\\d+)/(update|delete)\\.do");
    private static final Pattern DOCTOR = Pattern.compile("/api/v5/doctors/(\\d+)/(\\d+)(/workinfo|/showtime)?\\.do");
    private static final Pattern PAYWAY = Pattern.compile("/api/v5/payway/(\\d+)\\.do");
    private static final String[] STATUS = {"", "占号中", "预约成功", "挂号确认", "自助退号", "已返号", "已就诊", "已爽约",
            "爽约已处理", "迟到", "挂号处理中", "退号处理", "已作废", "记录推送中", "挂号失败"};
    private static final String[] PRIVATE_STATUS = {"", "待就诊", "已退号", "已就诊", "爽约"};

    private final Store st;

    Api(Store st) {
        this.st = st;
    }

    // ------------------------------------------------------------------ envelopes

    static JsonObject rb(int number, boolean flag, String msg, String detailMsg, Object data) {
        return o("number", number, "flag", flag, "msg", msg, "detailMsg", detailMsg, "data", data);
    }

    static JsonObject ok(Object data) {
        return rb(2000, true, "success", "操作成功", data);
    }

    static JsonObject ok(Object data, String detail) {
        return rb(2000, true, "success", detail, data);
    }

    static JsonObject fail(String reason) {
        return rb(4000, false, reason, reason, null);
    }

    static JsonObject expired() {
        return rb(401, false, "token invalid", "登录已失效，请重新登录", null);
    }

    Object handle(EztStubServer.Req r) {
        String p = r.path;
        Matcher m;
        switch (p) {
            // users and codes
            case "/api/v5/user/login.do": return login(r);
            case "/api/v5/user/register.do": return register(r);
            case "/api/v5/randomCode/smsCode.do": return smsCode(r);
            case "/api/v5/randomCode/imageCode.do": return png(st.issueImage(r.p("mobile"), "mc"), 100, 40);
            case "/api/v5/user/findPwd.do": return findPwd(r);
            case "/api/v5/user/bindWx.do": return bindWx(r);
            case "/api/v5/upyun/policy.do": return upYunPolicy();
            case "/api/v5/basedata/allProvinceCityCounty.do": return ok(seed("provinces"));
            case "/api/v5/basedata/countys.do": return countys(r.i("cityid", 0));
            case "/api/v5/basedata/hospitalTypes.do": return ok(seed("hospitalTypes"));
            case "/api/v5/basedata/hospitalLevels.do": return ok(seed("hospitalLevels"));
            case "/api/v5/basedata/appointCitys.do": return appointCitys();
            case "/api/v5/basedata/baseinfo.do": return ok("national".equals(r.p("englishName")) ? seed("nations") : new JsonArray());
            case "/api/v3/EztNationality/queryList.do": return ok(seed("nationalities"));
            case "/api/v5/departments/groups.do": return ok(idNames(st.list("departmentGroups")));
            case "/api/v5/departments/children.do": return departmentChildren(r.i("groupId", 0));
            case "/api/v5/departments/popular.do": return popularDepartments();
            case "/api/v5/departments/all.do": return allDepartments();
            case "/api/v5/diseases/groups.do": return ok(idNames(st.list("diseaseGroups")));
            case "/api/v5/diseases/children.do": return diseaseChildren(r.i("groupId", 0));
            case "/api/v5/diseases/byPart.do": return diseasesByPart(r.i("partId", 0));
            case "/api/v5/diseases/hot.do": return hotDiseases(r.i("partId", -1));
            case "/api/v5/orderrules.do": return bookingRules(r.i("hospitalId", 0));
            case "/system/getRedQuantity.action": return o("message", st.seed.get("redPacket").getAsBoolean() && st.userOf(r.token()) != null);
            case "/api/v5/carousel/pictures.do": return ok(seed("banners"));
            case "/api/v5/news.do": return news(r);
            case "/api/v5/news/types.do": return ok(seed("newsTypes"));
            case "/api/v5/news/headlines.do": return ok(seed("headlines"));
            case "/api/v5/version/android.do": return ok(st.seed.get("version"));
            case "/api/v5/youzan/login.do": return youzan(r.p("open_user_id"));
            case "/api/v5/doctors.do": return doctorList(r);
            case "/api/v5/doctors/private.do": return privateDoctors(r.i("deptId", 0), 0, r.i("pageNum", 1), r.i("pageSize", 10));
            case "/api/hyde/doc/relation.do": return privateDoctors(0, r.i("targetDataId", 0), 1, 100);
            case "/api/hyde/doc/detail.do": return privateDoctorDetail(r.i("doctorId", 0));
            case "/api/hyde/doc/dutySources.do": return privateSchedule(r.i("doctorId", 0));
            case "/api/hyde/dutySource/detail.do": return privateSourceDetail(r.i("dutySourceId", 0));
            case "/api/v5/openSearch/hospitals.do":
            case "/api/v5/openSearch/hospitalsByDept.do":
            case "/api/v5/openSearch/hospitalsByDisease.do":
            case "/api/v5/hospitals/byDept.do": return hospitals(r);
            case "/api/v5/openSearch/hospitalsBySearch.do": return search(r);
            case "/api/v5/hospitals/search.do": return searchHospitals(r);
            case "/api/v5/hospitals/departments.do": return hospitalDepartments(r.i("hospitalId", 0));
            case "/api/v5/doctors/search.do": return searchDoctors(r);
            case "/api/v5/departments/search.do": return searchDepartments(r);
            case "/": return EztStubServer.Out.json(200, ok(null)).header("Set-Cookie", "JSESSIONID=" + hex(8) + "; Path=/");
            default:
        }
        if ((m = DOCTOR.matcher(p)).matches()) {
            int deptId = Integer.parseInt(m.group(1)), docId = Integer.parseInt(m.group(2));
            JsonObject doc = st.doctor(docId) != null ? st.doctor(docId) : st.privateDoctor(docId);
            // only that doctor in that department (a private doctor also in the public departments it is related to)
            if (doc == null || i(doc, "dept") != deptId && !ints(doc, "related").contains(deptId)) return fail("该科室没有这位医生");
            if (m.group(3) == null) return doctorDetail(docId);
            if (m.group(3).equals("/showtime")) return ok(st.seed.getAsJsonObject("showTime").get(s(st.dept(deptId), "hos")));
            return workinfo(docId);
        }
        if ((m = PAYWAY.matcher(p)).matches()) return payways(Integer.parseInt(m.group(1)));
        if (p.matches("/.*\\.(png|jpg|jpeg|gif|webp)") && "GET".equals(r.method)) {
            byte[] up = st.uploads.get(p);
            return up != null ? up : png(p.substring(p.lastIndexOf('/') + 1).replaceAll("\\..*", ""), 160, 120);
        }
        // everything below needs a signed-in user
        if (!isTokenRoute(p)) return null;
        JsonObject u = st.userOf(r.token());
        if (u == null) return expired();
        int uid = i(u, "id");
        switch (p) {
            case "/api/v5/user/changePwd.do": return changePwd(u, r);
            case "/api/v5/user/info.do": return ok(personMessage(u));
            case "/api/v5/user/updateInfo.do": return updateInfo(u, r);
            case "/api/v5/user/refreshToken.do": // the old token stays valid for the requests already on their way
                return ok(userInfo(u, st.newToken(u)), "刷新成功");
            case "/api/v5/user/logout.do":
                st.tokens.remove(r.token());
                return ok(null, "退出成功");
            case "/api/v5/patients.do": return ok(patientBeans(uid));
            case "/api/v5/patients/add.do": return addPatient(uid, r);
            case "/api/v5/patients/children/save.do": return saveChild(uid, r);
            case "/api/v5/follow/doctors.do": return followed(uid);
            case "/api/v5/follow/isFollow.do":
                return st.follows.contains(uid + ":" + r.i("doctorId", 0))
                        ? rb(2000, true, "success", "已关注", null) : rb(2000, false, "success", "未关注", null);
            case "/api/v5/follow/add.do": return follow(uid, r.i("doctorId", 0));
            case "/api/v5/follow/cancel.do":
                st.follows.remove(uid + ":" + r.i("doctorId", 0));
                return ok(null, "取消关注成功");
            case "/api/v5/registers/getAllRegisters.do": return registers(uid, r);
            case "/api/v5/registers/confirm.do": return orderMark(u, r);
            case "/api/v5/registers/back.do": return cancelRegister(uid, Store.parseInt(r.p("registerId", "regId", "id"), 0));
            case "/hyde/order/submit.do": return privateOrderMark(uid, r);
            case "/hyde/order/getByOrderId.do": return privateOrderDetail(uid, Store.parseInt(r.p("orderId", "registerId", "regId"), 0));
            case "/hyde/order/cancel.do": return cancelPrivateOrder(uid, Store.parseInt(r.p("orderId", "registerId", "regId"), 0));
            case "/api/v5/captcha/getImageCode.do":
                return ok(Base64.getEncoder().encodeToString(png(st.issueImage(r.p("mobile"), "paas"), 100, 40)), "获取成功");
            case "/api/v5/captcha/getPhoneCode.do": return phoneCode(r);
            case "/api/v5/messages/appoint.do": return messages(uid, r.i("pageNum", 1), r.i("pageSize", 10));
            default:
        }
        if ((m = REGISTER.matcher(p)).matches()) return registerDetail(uid, Integer.parseInt(m.group(1)));
        if ((m = PATIENT.matcher(p)).matches()) {
            int id = Integer.parseInt(m.group(1));
            return m.group(2).equals("update") ? updatePatient(uid, id, r) : deletePatient(uid, id);
        }
        return null;
    }

    private static boolean isTokenRoute(String p) {
        return p.startsWith("/api/v5/user/") || p.startsWith("/api/v5/patients") || p.startsWith("/api/v5/follow/")
                || p.startsWith("/api/v5/registers/") || p.startsWith("/hyde/order/") || p.startsWith("/api/v5/captcha/")
                || p.equals("/api/v5/messages/appoint.do");
    }

    private JsonElement seed(String name) {
        return st.seed.get(name);
    }

    private static JsonArray idNames(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject x : l) a.add(o("id", i(x, "id"), "name", s(x, "name")));
        return a;
    }

    // ------------------------------------------------------------------ users

    JsonObject userInfo(JsonObject u, String token) {
        JsonObject self = st.selfPatient(i(u, "id"));
        JsonObject patient = self == null ? null : o("id", i(self, "id"), "epName", s(self, "epName"),
                "epSex", i(self, "sex"), "epMobile", s(self, "mobile"), "epPid", s(self, "idno"), "epHiid", s(self, "hiid"),
                "epProvince", i(self, "provinceId"), "epCity", i(self, "cityId"), "epCounty", i(self, "countyid"),
                "epIdnoType", i(self, "idnoType"), "epPic", s(self, "pic", ""));
        return o("id", i(u, "id"), "tokenVal", token, "mobile", s(u, "mobile"), "eztOpenId", s(u, "eztOpenId"),
                "avatar", s(u, "avatar", ""), "email", s(u, "email", ""), "dataPerfect", i(u, "dataPerfect"), "patient", patient);
    }

    private JsonObject login(EztStubServer.Req r) {
        String username = r.p("username"), password = r.p("password"), unionid = r.p("unionid");
        if (empty(username) && !empty(unionid)) {
            JsonObject u = st.userBy("unionid", unionid);
            return u != null ? ok(userInfo(u, st.newToken(u)), "登录成功") : fail("该微信未绑定");
        }
        JsonObject u = st.userByMobile(username);
        if (u == null || s(u, "password") == null || password == null || !s(u, "password").equalsIgnoreCase(password)) {
            return fail("用户名或密码错误");
        }
        return ok(userInfo(u, st.newToken(u)), "登录成功");
    }

    private JsonObject newUser(String mobile, String password) {
        int id = st.nextUser++;
        JsonObject u = o("id", id, "mobile", mobile, "password", password == null ? null : password.toLowerCase(),
                "email", "", "avatar", "", "eztOpenId", "ezt" + id, "dataPerfect", 0);
        st.users.add(u);
        return u;
    }

    private JsonObject register(EztStubServer.Req r) {
        String mobile = r.p("mobile"), password = r.p("password"), vcode = r.p("vcode");
        if (empty(mobile) || empty(password)) return fail("手机号和密码不能为空");
        if (st.userByMobile(mobile) != null) return fail("该手机号已注册");
        if (!st.checkSms(mobile, "1", vcode, true)) return fail("短信验证码错误");
        JsonObject u = newUser(mobile, password);
        return ok(userInfo(u, st.newToken(u)), "注册成功");
    }

    private JsonObject smsCode(EztStubServer.Req r) {
        String mobile = r.p("mobile"), eztCode = r.p("eztCode");
        int type = r.i("type", 0);
        if (empty(mobile) || !mobile.matches("1\\d{10}")) return fail("手机号格式错误");
        if (eztCode == null || !eztCode.equalsIgnoreCase(md5("ezt" + mobile))) return fail("请求校验失败");
        boolean registered = st.userByMobile(mobile) != null;
        if (type == 1 && registered) return fail("该手机号已注册");
        if (type == 2 && !registered) return fail("该手机号未注册");
        if (type != 1 && type != 2 && type != 3 && type != 5) return fail("验证码类型错误");
        if (type != 3 && !st.checkImage(mobile, "mc", r.p("imageCode"), true)) return fail("图形验证码错误");
        st.issueSms(mobile, String.valueOf(type));
        return ok(null, "验证码已发送");
    }

    private JsonObject findPwd(EztStubServer.Req r) {
        String mobile = r.p("mobile");
        JsonObject u = st.userByMobile(mobile);
        if (u == null) return fail("该手机号未注册");
        if (empty(r.p("password"))) return fail("密码不能为空");
        if (!st.checkSms(mobile, "2", r.p("checkCode"), true)) return fail("短信验证码错误");
        u.addProperty("password", r.p("password").toLowerCase());
        st.revokeTokens(i(u, "id"));
        return rb(2002, true, "success", "密码重置成功", null);
    }

    private JsonObject changePwd(JsonObject u, EztStubServer.Req r) {
        String old = r.p("oldPassword");
        if (old == null || s(u, "password") == null || !s(u, "password").equalsIgnoreCase(old)) {
            return rb(4369, false, "原密码错误", "原密码错误", null);
        }
        if (empty(r.p("password"))) return rb(4369, false, "新密码不能为空", "新密码不能为空", null);
        u.addProperty("password", r.p("password").toLowerCase());
        st.revokeTokens(i(u, "id"));
        return ok(null, "密码修改成功");
    }

    private JsonObject bindWx(EztStubServer.Req r) {
        String phone = r.p("phoneNo"), unionid = r.p("unionid");
        if (empty(phone) || empty(unionid)) return fail("参数错误");
        if (!st.checkSms(phone, "3", r.p("code"), true)) return fail("短信验证码错误");
        for (JsonObject x : st.users) {
            if (unionid.equals(s(x, "unionid")) && !phone.equals(s(x, "mobile"))) return fail("该微信已绑定其他手机号");
        }
        JsonObject u = st.userByMobile(phone);
        if (u == null) u = newUser(phone, null);
        for (String k : new String[]{"openid", "nickname", "sex", "province", "city", "country", "headimgurl", "unionid"}) {
            u.addProperty(k, r.p(k));
        }
        if (empty(s(u, "avatar")) && !empty(r.p("headimgurl"))) u.addProperty("avatar", r.p("headimgurl"));
        return ok(null, "绑定成功");
    }

    private JsonObject personMessage(JsonObject u) {
        JsonObject self = st.selfPatient(i(u, "id"));
        JsonObject info = self == null ? null : o("id", i(self, "id"), "epName", s(self, "epName"), "epPid", s(self, "idno"),
                "epSex", i(self, "sex"), "epBirthday", s(self, "birthday"), "epIdnoType", i(self, "idnoType"),
                "epMobile", s(self, "mobile"), "epPic", s(self, "pic", ""), "epAddress", s(self, "address", ""),
                "epProvince", i(self, "provinceId"), "epCity", i(self, "cityId"), "epCounty", i(self, "countyid"),
                "provinceName", s(self, "provinceName"), "cityName", s(self, "cityName"), "countyName", s(self, "countyName"));
        return o("patientInfo", info, "userInfo", o("id", i(u, "id"), "userId", String.valueOf(i(u, "id")),
                "euMobile", s(u, "mobile"), "euEmail", s(u, "email", ""), "avatar", s(u, "avatar", ""),
                "euNickName", s(u, "nickname", ""), "euDataPerfect", i(u, "dataPerfect"), "status", 1));
    }

    private JsonObject updateInfo(JsonObject u, EztStubServer.Req r) {
        int uid = i(u, "id");
        if (empty(r.p("epName"))) return fail("姓名不能为空");
        JsonObject self = st.selfPatient(uid);
        if (self == null) {
            self = o("id", st.nextPatient++, "userId", uid, "self", true, "idnoType", "1", "hiid", "");
            st.patients.add(self);
        }
        self.addProperty("epName", r.p("epName"));
        if (!empty(r.p("epPid"))) self.addProperty("idno", r.p("epPid").toUpperCase());
        self.addProperty("sex", String.valueOf(r.i("epSex", 0)));
        self.addProperty("birthday", r.p("epBirthday"));
        self.addProperty("idnoType", String.valueOf(r.i("epIdnoType", 1)));
        self.addProperty("mobile", s(u, "mobile"));
        self.addProperty("address", r.p("epAddress"));
        if (r.p("epPic") != null) self.addProperty("pic", r.p("epPic"));
        setRegion(self, r.i("epProvince", 0), r.i("epCity", 0), r.i("epCounty", 0));
        if (r.p("email") != null) u.addProperty("email", r.p("email"));
        if (r.p("avatar") != null) u.addProperty("avatar", r.p("avatar"));
        u.addProperty("dataPerfect", 1);
        return ok(personMessage(u), "保存成功");
    }

    private JsonObject upYunPolicy() {
        String bucket = Partner.BUCKET;
        String policy = Base64.getEncoder().encodeToString(GSON.toJson(o("bucket", bucket,
                "save-key", "/uploads/{year}{mon}{day}/{random32}{.suffix}", "expiration", now() + 1800)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return ok(o("bucket", bucket, "operator", Partner.OPERATOR, "policy", policy,
                "signature", md5(policy + "&" + Partner.FORM_SECRET), "domain", st.base));
    }

    // ------------------------------------------------------------------ patients

    private void setRegion(JsonObject p, int province, int city, int county) {
        p.addProperty("provinceId", String.valueOf(province));
        p.addProperty("cityId", String.valueOf(city));
        p.addProperty("countyid", String.valueOf(county));
        p.addProperty("provinceName", st.region(0, province));
        p.addProperty("cityName", st.region(1, city));
        p.addProperty("countyName", st.region(2, county));
    }

    private JsonArray patientBeans(int uid) {
        JsonArray a = new JsonArray();
        for (JsonObject p : st.patientsOf(uid)) {
            if (!p.has("provinceName")) setRegion(p, i(p, "provinceId"), i(p, "cityId"), i(p, "countyid"));
            a.add(o("id", i(p, "id"), "epName", s(p, "epName"), "sex", s(p, "sex", "0"), "birthday", s(p, "birthday"),
                    "idno", s(p, "idno", ""), "idnoType", s(p, "idnoType", "1"), "mobile", s(p, "mobile", ""), "hiid", s(p, "hiid", ""),
                    "provinceId", s(p, "provinceId"), "provinceName", s(p, "provinceName"), "cityId", s(p, "cityId"),
                    "cityName", s(p, "cityName"), "countyid", s(p, "countyid"), "countyName", s(p, "countyName"),
                    "childrenInfo", p.get("childrenInfo")));
        }
        return a;
    }

    private JsonObject addPatient(int uid, EztStubServer.Req r) {
        String name = r.p("epName"), pid = r.p("epPid"), mobile = r.p("epMobile");
        String reason = null;
        List<JsonObject> mine = st.patientsOf(uid);
        if (empty(name)) reason = "请填写姓名";
        else if (pid == null || !pid.matches("\\d{15}|\\d{17}[\\dXx]")) reason = "身份证号格式错误";
        else if (mobile == null || !mobile.matches("1\\d{10}")) reason = "手机号格式错误";
        else if (mine.size() >= 4) reason = "最多添加4位就诊人";
        else for (JsonObject p : mine) if (pid.equalsIgnoreCase(s(p, "idno"))) reason = "该就诊人已存在";
        if (reason != null) return o("number", "4000", "flag", false, "msg", reason, "detailMsg", reason, "data", null);
        JsonObject p = o("id", st.nextPatient++, "userId", uid, "self", false, "epName", name, "sex", String.valueOf(r.i("epSex", 0)),
                "birthday", r.p("epBirthday"), "idno", pid.toUpperCase(), "idnoType", r.p("epIdnoType") == null ? "1" : r.p("epIdnoType"),
                "mobile", mobile, "hiid", r.p("epHiid") == null ? "" : r.p("epHiid"), "address", r.p("epAddress"), "pic", r.p("epPic"));
        setRegion(p, r.i("epProvince", 0), r.i("epCity", 0), r.i("epCounty", 0));
        st.patients.add(p);
        long birth = 0;
        try {
            birth = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(r.p("epBirthday")).getTime() / 1000;
        } catch (Exception ignored) {
            // no or unparsable birthday: 0
        }
        JsonObject data = o("id", i(p, "id"), "userId", uid, "epName", name, "epPic", s(p, "pic", ""), "epIdnoType", i(p, "idnoType"),
                "epPid", s(p, "idno"), "epMobile", mobile, "epHiid", s(p, "hiid"), "epSex", i(p, "sex"), "epBirthday", birth,
                "epAddress", s(p, "address", ""), "epProvince", i(p, "provinceId"), "epCity", i(p, "cityId"), "epCounty", i(p, "countyid"),
                "patientId", String.valueOf(i(p, "id")), "status", 1, "createdate", now());
        return o("number", "2000", "flag", true, "msg", "success", "detailMsg", "添加成功", "data", data);
    }

    private JsonObject ownPatient(int uid, int id) {
        JsonObject p = st.patient(id);
        return p != null && i(p, "userId") == uid ? p : null;
    }

    private JsonObject updatePatient(int uid, int id, EztStubServer.Req r) {
        JsonObject p = ownPatient(uid, id);
        if (p == null) return fail("就诊人不存在");
        if (r.p("epHiid") != null) p.addProperty("hiid", r.p("epHiid"));
        setRegion(p, r.i("epProvince", i(p, "provinceId")), r.i("epCity", i(p, "cityId")), r.i("epCounty", i(p, "countyid")));
        return ok(null, "修改成功");
    }

    private JsonObject deletePatient(int uid, int id) {
        JsonObject p = ownPatient(uid, id);
        if (p == null) return rb(4001, false, "就诊人不存在", "就诊人不存在", null);
        if (b(p, "self")) return rb(4001, false, "本人信息不能删除", "本人信息不能删除", null);
        for (JsonObject g : st.registers) {
            if (i(g, "patientId") == id && i(g, "status") == 3) return rb(4001, false, "该就诊人有未完成的预约", "该就诊人有未完成的预约", null);
        }
        st.patients.remove(p);
        return rb(2004, true, "删除成功", "删除成功", null);
    }

    private JsonObject saveChild(int uid, EztStubServer.Req r) {
        JsonObject p = ownPatient(uid, r.i("patientId", 0));
        if (p == null) return fail("就诊人不存在");
        JsonObject c = new JsonObject();
        for (String k : new String[]{"epName", "epId", "epCardType", "epContactName", "epIdNumber", "epMobile", "epFamilyAddress", "epSchoolAddress"}) {
            c.addProperty(k, r.p(k));
        }
        for (String k : new String[]{"epSex", "epCountry", "epNation", "relationship"}) c.addProperty(k, r.i(k, 0));
        String birth = r.p("epBirtday") == null ? "" : r.p("epBirtday").replaceAll("\\D", "");
        c.addProperty("epBirtday", Store.parseInt(birth.length() >= 8 ? birth.substring(0, 8) : birth, 0));
        String nation = "";
        for (JsonObject n : st.list("nations")) if (i(n, "id") == r.i("epNation", 0)) nation = s(n, "ed_value_showCn");
        c.addProperty("nationName", nation);
        String[][] regions = {{"epShProvince", "shProvinceName"}, {"epShCity", "shCityName"}, {"epShCounty", "shCountyName"},
                {"epFaProvince", "faProvinceName"}, {"epFaCity", "faCityName"}, {"epFaCounty", "faCountyName"}};
        for (int n = 0; n < regions.length; n++) {
            int id = r.i(regions[n][0], 0);
            c.addProperty(regions[n][0], String.valueOf(id));
            c.addProperty(regions[n][1], st.region(n % 3, id));
        }
        c.addProperty("szcFlag", true);
        c.addProperty("msg", "");
        p.add("childrenInfo", c);
        return ok(null, "保存成功");
    }

    // ------------------------------------------------------------------ base data, news

    private JsonObject countys(int cityId) {
        for (JsonObject p : st.list("provinces")) {
            for (JsonElement c : p.getAsJsonArray("citys")) {
                if (i(c.getAsJsonObject(), "id") == cityId) return ok(c.getAsJsonObject().get("countys"));
            }
        }
        return rb(4000, false, "未有区域数据", "未有区域数据", null);
    }

    private JsonObject appointCitys() {
        JsonArray a = new JsonArray();
        for (JsonElement id : st.seed.getAsJsonArray("appointCitys")) a.add(o("id", id.getAsInt(), "cityname", st.region(1, id.getAsInt())));
        return ok(a);
    }

    private JsonObject departmentChildren(int groupId) {
        JsonArray a = new JsonArray();
        for (JsonObject g : st.list("departmentGroups")) {
            if (i(g, "id") == groupId) for (int c : ints(g, "children")) a.add(o("id", c, "name", s(st.category(c), "name")));
        }
        return ok(a);
    }

    private JsonObject popularDepartments() {
        JsonArray a = new JsonArray();
        for (JsonObject c : st.list("categories")) {
            if (b(c, "popular")) a.add(o("id", i(c, "id"), "name", s(c, "name"), "icon", st.base + "/images/dept/" + i(c, "id") + ".png"));
        }
        return ok(a);
    }

    private JsonObject allDepartments() {
        JsonArray a = new JsonArray();
        for (JsonObject c : st.list("categories")) a.add(o("cateIds", String.valueOf(i(c, "id")), "cateName", s(c, "name")));
        return ok(a);
    }

    private JsonObject diseaseChildren(int groupId) {
        for (JsonObject g : st.list("diseaseGroups")) if (i(g, "id") == groupId) return ok(g.get("children"));
        return ok(new JsonArray());
    }

    private JsonObject diseasesByPart(int partId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : st.list("diseases")) if (ints(d, "parts").contains(partId)) l.add(d);
        l.sort(Comparator.comparing((JsonObject d) -> s(d, "letter")));
        JsonArray a = new JsonArray();
        JsonObject cur = null;
        for (JsonObject d : l) {
            if (cur == null || !s(cur, "aliasName").equals(s(d, "letter"))) a.add(cur = o("aliasName", s(d, "letter"), "list", new JsonArray()));
            cur.getAsJsonArray("list").add(o("id", i(d, "id"), "name", s(d, "name"), "aliasName", s(d, "letter")));
        }
        return ok(a);
    }

    private JsonObject hotDiseases(int partId) {
        JsonArray a = new JsonArray();
        for (JsonObject d : st.list("diseases")) {
            if (b(d, "hot") && (partId <= 0 || ints(d, "parts").contains(partId))) a.add(o("id", i(d, "id"), "name", s(d, "name")));
        }
        return ok(a);
    }

    private JsonObject bookingRules(int hospitalId) {
        JsonArray a = new JsonArray();
        for (JsonObject x : st.list("bookingRules")) if (i(x, "hos") == hospitalId) a.add(o("name", s(x, "name"), "ruleCode", i(x, "ruleCode")));
        return ok(a);
    }

    private JsonObject payways(int hospitalId) {
        JsonArray a = new JsonArray();
        for (JsonObject x : st.list("payways")) {
            if (i(x, "hos") == hospitalId) {
                JsonObject c = x.deepCopy();
                c.remove("hos");
                a.add(c);
            }
        }
        if (a.size() == 0) {
            a.add(o("payWay", 0, "payWayName", "自费", "payWayCode", "ZF", "typeList", new JsonArray()));
            a.add(o("payWay", 1, "payWayName", "医保", "payWayCode", "YB", "typeList", new JsonArray()));
        }
        return ok(a);
    }

    private JsonObject news(EztStubServer.Req r) {
        int type = r.i("newsType", 0);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : st.list("news")) {
            if (type > 0 && i(n, "newsType") != type) continue;
            JsonObject c = n.deepCopy();
            for (JsonObject t : st.list("newsTypes")) if (i(t, "id") == i(n, "newsType")) c.addProperty("typeName", s(t, "name"));
            l.add(c);
        }
        return ok(j(page(l, r.i("pageNum", 1), r.i("pageSize", 10))));
    }

    private JsonObject youzan(String openUserId) {
        if (empty(openUserId)) return fail("缺少用户标识");
        if (st.userBy("eztOpenId", openUserId) == null) return fail("用户不存在");
        return ok(GSON.toJson(o("access_token", hex(16), "cookie_key", "open_cookie_" + hex(4), "cookie_value", hex(12),
                "open_user_id", openUserId)));
    }

    // ------------------------------------------------------------------ hospitals, doctors, schedules

    private JsonObject hospitalBean(JsonObject h, double lat, double lng) {
        String dist = lat == 0 && lng == 0 ? ">99" : String.valueOf(Math.round(distance(lat, lng, d(h, "lat"), d(h, "lng"))));
        return o("id", i(h, "id"), "ehId", i(h, "id"), "ehName", s(h, "name"), "ehShortName", s(h, "short"), "ehPic", s(h, "pic"),
                "ehAddress", s(h, "address"), "ehTel", s(h, "tel"), "ehLevel", i(h, "level"), "ehHosType", i(h, "type"),
                "ehProvince", i(h, "province"), "ehCity", i(h, "city"), "ehCounty", i(h, "county"), "ed_value_showCn", s(h, "levelCn"),
                "hospitalOrigin", i(h, "origin"), "lat", d(h, "lat"), "lng", d(h, "lng"), "distanceRecent", dist, "tags", h.get("tags"),
                "synCode", s(h, "synCode"), "remark", s(h, "remark"), "status", "1", "deptList", new JsonArray());
    }

    private List<JsonObject> deptsOf(int hospitalId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : st.list("departments")) if (i(d, "hos") == hospitalId) l.add(d);
        return l;
    }

    /** Hospital lists: by area/type/level, by department category (cateIds) or by disease (diseasesId). */
    private JsonObject hospitals(EztStubServer.Req r) {
        int city = r.i("cityid", 0), county = r.i("countyid", 0), type = r.i("hostype", 0), cate = r.i("cateIds", 0);
        int disease = r.i("diseasesId", 0), pageNum = r.i("pageNum", 1), pageSize = r.i("pageSize", 10);
        String level = r.p("level") == null ? "" : r.p("level").replace("ehLevel", "");
        double lat = parseDouble(r.p("latitude"), 0), lng = parseDouble(r.p("longitude"), 0);
        List<Integer> cates = new ArrayList<>();
        if (cate > 0) cates.add(cate);
        if (disease > 0) {
            JsonObject d = st.find("diseases", disease);
            if (d == null) return fail("疾病不存在");
            cates.addAll(ints(d, "cates"));
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : st.list("hospitals")) {
            if (city > 0 && i(h, "city") != city || county > 0 && i(h, "county") != county || type > 0 && i(h, "type") != type) continue;
            if (!level.isEmpty() && !level.equals("0") && Store.parseInt(level, -1) != i(h, "level")) continue;
            JsonObject bean = hospitalBean(h, lat, lng);
            if (!cates.isEmpty()) {
                for (JsonObject d : deptsOf(i(h, "id"))) {
                    if (!cates.contains(i(d, "cate"))) continue;
                    bean.getAsJsonArray("deptList").add(o("id", i(d, "id"), "name", s(d, "name")));
                    if (!bean.has("deptId")) {
                        bean.addProperty("deptId", i(d, "id"));
                        bean.addProperty("deptName", s(d, "name"));
                    }
                }
                if (!bean.has("deptId")) continue;
            }
            l.add(bean);
        }
        if (r.i("sort", -1) == 1 && (lat != 0 || lng != 0)) l.sort(Comparator.comparingDouble(h -> parseDouble(s(h, "distanceRecent"), 0)));
        return ok(o("publicPageNum", pageNum, "eztHospitalList", page(l, pageNum, pageSize)));
    }

    /** The hospital's departments grouped by department group: [{pid, pname, sonData:[{sid, sname}]}]. */
    private JsonObject hospitalDepartments(int hospitalId) {
        if (st.hospital(hospitalId) == null) return fail("医院不存在");
        JsonArray a = new JsonArray();
        for (JsonObject g : st.list("departmentGroups")) {
            JsonArray sons = new JsonArray();
            for (JsonObject d : deptsOf(hospitalId)) {
                if (ints(g, "children").contains(i(d, "cate"))) sons.add(o("sid", i(d, "id"), "sname", s(d, "name")));
            }
            if (sons.size() > 0) a.add(o("pid", i(g, "id"), "pname", s(g, "name"), "sonData", sons));
        }
        return ok(a);
    }

    private JsonObject doctorListBean(JsonObject doc) {
        JsonObject dept = st.dept(i(doc, "dept")), h = st.hospital(i(dept, "hos"));
        int left = 0;
        for (JsonObject p : poolsOf(i(doc, "id"))) if (i(p, "isValid") == 1) left += i(p, "rpRemainNum");
        return o("docId", i(doc, "id"), "deptId", i(dept, "id"), "hospitalId", i(h, "id"), "docName", s(doc, "name"),
                "levelName", st.seed.getAsJsonObject("doctorLevels").get(String.valueOf(i(doc, "level"))).getAsString(),
                "hospitalName", s(h, "name"), "dptName", s(dept, "name"), "goodAt", s(doc, "goodAt"), "docProfile", s(doc, "profile"),
                "docSex", i(doc, "sex"), "docPic", s(doc, "pic"), "orderNum", left, "status", 0, "sourceChannelId", i(doc, "channel"));
    }

    private JsonObject doctorList(EztStubServer.Req r) {
        int deptId = r.i("deptId", 0);
        List<String> levels = new ArrayList<>();
        if (!empty(r.p("docLevel"))) for (String x : r.p("docLevel").split(",")) levels.add(x.trim());
        List<String> days = new ArrayList<>();
        for (String x : r.all("days")) for (String y : x.split(",")) if (!empty(y)) days.add(day(Long.parseLong(y.trim())));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject doc : st.list("doctors")) {
            if (deptId > 0 && i(doc, "dept") != deptId || !levels.isEmpty() && !levels.contains(String.valueOf(i(doc, "level")))) continue;
            if (!days.isEmpty()) {
                boolean on = false;
                for (JsonObject p : poolsOf(i(doc, "id"))) on |= days.contains(day(l(p, "startDate")));
                if (!on) continue;
            }
            l.add(doctorListBean(doc));
        }
        return ok(j(page(l, r.i("pageNum", 1), r.i("pageSize", 10))));
    }

    private JsonObject doctorDetail(int docId) {
        JsonObject doc = st.doctor(docId);
        if (doc == null) return fail("医生不存在");
        JsonObject b = doctorListBean(doc), dept = st.dept(i(doc, "dept")), h = st.hospital(i(dept, "hos"));
        return ok(o("docId", docId, "docName", s(b, "docName"), "docSex", i(doc, "sex"), "levelName", s(b, "levelName"),
                "hospitalId", i(h, "id"), "hospitalName", s(h, "name"), "docPic", s(doc, "pic"), "goodAt", s(doc, "goodAt"),
                "dptName", s(dept, "name"), "edSex", 0, "docProfile", s(doc, "profile"),
                "dept", o("hospitalId", i(h, "id"), "hospitalShortName", s(h, "short"), "dptId", i(dept, "id"),
                        "dptName", s(dept, "name"), "hospitalName", s(h, "name"))));
    }

    /** The doctor's pools as DoctorPool beans (partner doctors: one pool per partner period, poolId 0). */
    List<JsonObject> poolsOf(int docId) {
        JsonObject doc = st.doctor(docId), dept = st.dept(i(doc, "dept")), h = st.hospital(i(dept, "hos"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : st.pools) {
            if (i(p, "doctorId") != docId) continue;
            long start = l(p, "startDate"), end = l(p, "endDate");
            l.add(poolBean(l(p, "poolId"), String.valueOf(l(p, "poolId")), doc, dept, h, start, end, i(p, "isAmPm"),
                    i(p, "rpNum"), i(p, "rpRemainNum"), d(p, "registerFee")));
        }
        for (JsonObject s : st.partnerSources) {
            if (i(s, "doc") != docId) continue;
            for (JsonElement e : s.getAsJsonArray("periods")) {
                JsonObject per = e.getAsJsonObject();
                String[] hm = s(per, "name").split("-");
                long dayStart = st.today + i(s, "day") * 86400L;
                l.add(poolBean(0, s(per, "id"), doc, dept, h, dayStart + secs(hm[0]), dayStart + secs(hm[1]), i(s, "pm") - 1,
                        i(per, "num"), i(per, "left"), d(s, "fee")));
            }
        }
        l.sort(Comparator.comparingLong(p -> l(p, "startDate")));
        return l;
    }

    private static long secs(String hhmm) {
        String[] x = hhmm.trim().split(":");
        return Integer.parseInt(x[0]) * 3600L + Integer.parseInt(x[1]) * 60L;
    }

    private JsonObject poolBean(long poolId, String id, JsonObject doc, JsonObject dept, JsonObject h, long start, long end,
                                int amPm, int num, int left, double fee) {
        boolean valid = start > now();
        return o("poolId", poolId, "doctorId", i(doc, "id"), "deptId", i(dept, "id"), "deptName", s(dept, "name"), "pfId", 355,
                "hospitalId", i(h, "id"), "hospitalName", s(h, "name"), "hospitalAddress", s(h, "address"),
                "startDate", start, "endDate", end, "regDate", fmt("yyyy-MM-dd HH:mm:ss", start), "regDateWeek", weekday(start),
                "isAmPm", amPm, "isRemain", left > 0 ? 1 : 0, "isValid", valid ? 1 : 0, "registerFee", fee, "regMark", 401,
                "registerPoolId", poolId, "rpNum", num, "rpRemainNum", left, "noShowTime", "", "id", id,
                "time_interval", fmt("HH:mm", start) + "-" + fmt("HH:mm", end));
    }

    private JsonObject workinfo(int docId) {
        if (st.doctor(docId) == null) return fail("医生不存在");
        return ok(j(poolsOf(docId)));
    }

    private JsonObject privateDoctorBean(JsonObject doc) {
        JsonObject dept = st.dept(i(doc, "dept")), h = st.hospital(i(dept, "hos"));
        int count = i(doc, "count");
        for (JsonObject o : st.privateOrders) if (i(o, "doctorId") == i(doc, "id")) count++;
        return o("doctorId", i(doc, "id"), "doctorName", s(doc, "name"), "doctorTitleName", s(doc, "title"), "hospitalName", s(h, "name"),
                "departmentName", s(dept, "name"), "skill", s(doc, "skill"), "portrait", s(doc, "portrait"), "appointmentCount", count,
                "firstLicensedHospital", s(doc, "first"), "workedHospitalName", s(doc, "worked"), "labelList", doc.get("labels"),
                "trackerType", i(doc, "tracker"));
    }

    /** Private doctors of a private department (deptId) or related to a public department (targetDataId). */
    private JsonObject privateDoctors(int deptId, int publicDeptId, int pageNum, int pageSize) {
        JsonObject pub = st.dept(publicDeptId);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject doc : st.list("privateDoctors")) {
            boolean hit = publicDeptId > 0
                    ? ints(doc, "related").contains(publicDeptId) || pub != null && i(st.dept(i(doc, "dept")), "cate") == i(pub, "cate")
                    : deptId <= 0 || i(doc, "dept") == deptId;
            if (hit) l.add(privateDoctorBean(doc));
        }
        return ok(j(page(l, pageNum, pageSize)));
    }

    private JsonObject privateDoctorDetail(int id) {
        JsonObject doc = st.privateDoctor(id);
        if (doc == null) return fail("医生不存在");
        JsonObject dept = st.dept(i(doc, "dept")), h = st.hospital(i(dept, "hos"));
        int remain = 0;
        for (JsonObject s : st.privateSources) if (i(s, "doc") == id && bookable(s)) remain += i(s, "left");
        return ok(o("doctorId", id, "doctorName", s(doc, "name"), "hospitalId", i(h, "id"), "hospitalName", s(h, "name"),
                "departmentName", s(dept, "name"), "doctorTitleName", s(doc, "title"), "registeredFee", s(doc, "fee"),
                "skill", s(doc, "skill"), "description", s(doc, "desc"), "firstLicensedHospital", s(doc, "first"),
                "firstLicensedDepartmentName", s(doc, "firstDept"), "workedHospitalName", s(doc, "worked"),
                "workedDepartmentName", s(doc, "workedDept"), "remainNumber", remain, "limitAge", s(doc, "limitAge"),
                "portrait", s(doc, "portrait"), "appointmentCount", i(privateDoctorBean(doc), "appointmentCount")));
    }

    private long sourceDay(JsonObject s) {
        return st.today + i(s, "day") * 86400L;
    }

    private boolean bookable(JsonObject s) {
        return !b(s, "stop") && i(s, "left") > 0 && sourceDay(s) >= st.today;
    }

    /** 1 立即预约, 2 停诊, 3 约满. */
    private int sourceCode(JsonObject s) {
        return b(s, "stop") ? 2 : i(s, "left") > 0 && sourceDay(s) >= st.today ? 1 : 3;
    }

    private static final String[] CODE_CN = {"", "立即预约", "停诊", "约满", "", "停挂"};
    private static final String[] PERIOD_CN = {"", "上午", "下午", "晚上"};

    /** Two weeks from today, 7 days each, with the am/pm/night duty sources of that private doctor. */
    private JsonObject privateSchedule(int docId) {
        if (st.privateDoctor(docId) == null) return fail("医生不存在");
        JsonArray weeks = new JsonArray();
        for (int w = 0; w < 2; w++) {
            JsonArray titles = new JsonArray(), am = new JsonArray(), pm = new JsonArray(), night = new JsonArray();
            JsonArray[] lists = {null, am, pm, night};
            for (int dd = 0; dd < 7; dd++) {
                long day = st.today + (w * 7 + dd) * 86400L;
                String week = weekName(day);
                titles.add(o("dutyDate", day(day), "shortDutyDate", fmt("MM-dd", day), "week", week, "shortWeek", "周" + week.substring(2)));
                for (int per = 1; per <= 3; per++) {
                    JsonObject cell = o("dutySourceId", 0, "remainNumber", 0, "dutySourceCode", 0, "dutySourceCodeCn", "");
                    for (JsonObject s : st.privateSources) {
                        if (i(s, "doc") == docId && i(s, "period") == per && sourceDay(s) == day) {
                            int code = sourceCode(s);
                            cell = o("dutySourceId", i(s, "id"), "remainNumber", i(s, "left"), "dutySourceCode", code, "dutySourceCodeCn", CODE_CN[code]);
                        }
                    }
                    lists[per].add(cell);
                }
            }
            weeks.add(o("titleList", titles, "amList", am, "pmList", pm, "nightList", night));
        }
        return ok(weeks);
    }

    private JsonObject privateSourceBean(JsonObject s) {
        JsonObject doc = st.privateDoctor(i(s, "doc")), dept = st.dept(i(doc, "dept")), h = st.hospital(i(dept, "hos"));
        return o("dutySourceId", i(s, "id"), "dutyDate", day(sourceDay(s)), "dutyCode", i(s, "period"), "hospitalName", s(h, "name"),
                "departmentName", s(dept, "name"), "doctorName", s(doc, "name"), "doctorTitleName", s(doc, "title"),
                "portrait", s(doc, "portrait"), "registeredFee", s(s, "fee"), "hospitalAddress", s(h, "address"));
    }

    private JsonObject privateSourceDetail(int id) {
        JsonObject s = st.privateSource(id);
        return s == null ? fail("号源不存在") : ok(privateSourceBean(s));
    }

    // ------------------------------------------------------------------ search

    private JsonObject search(EztStubServer.Req r) {
        String kw = r.p("keyword") == null ? "" : r.p("keyword").trim();
        int city = r.i("cityId", 0), type = r.i("type", 1), pageNum = r.i("pageNum", 1), pageSize = r.i("pageSize", 10);
        double lat = parseDouble(r.p("latitude"), 0), lng = parseDouble(r.p("longitude"), 0);
        List<JsonObject> hos = new ArrayList<>(), docs = new ArrayList<>();
        if (type != 3) {
            for (JsonObject h : st.list("hospitals")) {
                if (city > 0 && i(h, "city") != city || !(s(h, "name").contains(kw) || s(h, "short").contains(kw))) continue;
                JsonObject b = hospitalBean(h, lat, lng);
                hos.add(o("hospitalId", i(h, "id"), "hospitalName", s(h, "name"), "hosPic", s(h, "pic"), "tags", h.get("tags"),
                        "ehAddress", s(h, "address"), "ehTel", s(h, "tel"), "remark", s(h, "remark"),
                        "hospitalOrigin", String.valueOf(i(h, "origin")), "edShowCn", s(h, "levelCn"),
                        "distanceRecent", s(b, "distanceRecent"), "itemType", 1));
            }
        }
        if (type != 2) {
            for (JsonObject doc : st.list("doctors")) {
                JsonObject dept = st.dept(i(doc, "dept")), h = st.hospital(i(dept, "hos"));
                if (city > 0 && i(h, "city") != city || !(s(doc, "name").contains(kw) || s(doc, "goodAt").contains(kw))) continue;
                docs.add(o("docId", String.valueOf(i(doc, "id")), "deptId", String.valueOf(i(dept, "id")), "docName", s(doc, "name"),
                        "deptName", s(dept, "name"), "docProfession", s(doctorListBean(doc), "levelName"), "hospitalName", s(h, "name"),
                        "docGood", s(doc, "goodAt"), "docPic", s(doc, "pic"), "hospitalOrigin", String.valueOf(i(h, "origin")),
                        "isValid", "1", "itemType", 2));
            }
            for (JsonObject doc : st.list("privateDoctors")) {
                JsonObject dept = st.dept(i(doc, "dept")), h = st.hospital(i(dept, "hos"));
                if (city > 0 && i(h, "city") != city || !(s(doc, "name").contains(kw) || s(doc, "skill").contains(kw))) continue;
                docs.add(o("docId", String.valueOf(i(doc, "id")), "deptId", String.valueOf(i(dept, "id")), "docName", s(doc, "name"),
                        "deptName", s(dept, "name"), "docProfession", s(doc, "title"), "hospitalName", s(h, "name"),
                        "docGood", s(doc, "skill"), "docPic", s(doc, "portrait"), "hospitalOrigin", "2", "isValid", "1", "itemType", 2));
            }
        }
        return ok(o("hosList", page(hos, pageNum, pageSize), "docList", page(docs, pageNum, pageSize)));
    }

    private JsonObject searchHospitals(EztStubServer.Req r) {
        String name = r.p("hospitalName", "keyword") == null ? "" : r.p("hospitalName", "keyword").trim();
        int city = r.i("cityId", 0);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : st.list("hospitals")) {
            if ((city <= 0 || i(h, "city") == city) && (s(h, "name").contains(name) || s(h, "short").contains(name))) l.add(hospitalBean(h, 0, 0));
        }
        return ok(o("lists", page(l, r.i("pageNum", 1), r.i("pageSize", 10))));
    }

    private JsonObject searchDoctors(EztStubServer.Req r) {
        String name = r.p("doctorName", "keyword") == null ? "" : r.p("doctorName", "keyword").trim();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject doc : st.list("doctors")) if (s(doc, "name").contains(name)) l.add(doctorListBean(doc));
        return ok(j(page(l, r.i("pageNum", 1), r.i("pageSize", 10))));
    }

    private JsonObject searchDepartments(EztStubServer.Req r) {
        String name = r.p("deptName", "keyword") == null ? "" : r.p("deptName", "keyword").trim();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : st.list("departments")) {
            if (!s(d, "name").contains(name)) continue;
            JsonObject b = hospitalBean(st.hospital(i(d, "hos")), 0, 0);
            b.addProperty("deptId", i(d, "id"));
            b.addProperty("deptName", s(d, "name"));
            l.add(b);
        }
        return ok(j(page(l, r.i("pageNum", 1), r.i("pageSize", 10))));
    }

    // ------------------------------------------------------------------ follows

    private JsonObject followed(int uid) {
        JsonArray a = new JsonArray();
        for (String f : st.follows) {
            String[] x = f.split(":");
            if (Integer.parseInt(x[0]) == uid && st.doctor(Integer.parseInt(x[1])) != null) a.add(doctorListBean(st.doctor(Integer.parseInt(x[1]))));
        }
        return ok(a);
    }

    private JsonObject follow(int uid, int docId) {
        if (st.doctor(docId) == null) return fail("医生不存在");
        st.follows.add(uid + ":" + docId);
        return rb(2000, true, "success", "关注成功", null);
    }

    // ------------------------------------------------------------------ orders

    private JsonObject phoneCode(EztStubServer.Req r) {
        String mobile = r.p("mobile");
        if (empty(mobile)) return fail("手机号不能为空");
        if (!st.checkImage(mobile, "paas", r.p("imageCode"), false)) return fail("图片验证码错误");
        st.issueSms(mobile, "phone");
        return ok(null, "验证码已发送");
    }

    private JsonObject orderMark(JsonObject u, EztStubServer.Req r) {
        int uid = i(u, "id");
        JsonObject patient = ownPatient(uid, r.i("patientId", 0));
        if (patient == null) return fail("就诊人不存在");
        boolean ruleNine = "0".equals(r.p("isNeedCode"));
        String mobile = empty(r.p("mobile")) ? s(u, "mobile") : r.p("mobile");
        if (ruleNine) {
            if (!st.checkImage(s(patient, "mobile"), "paas", r.p("code"), false)) return fail("图片验证码错误");
            if (!st.checkSms(s(patient, "mobile"), "phone", r.p("phoneCode"), false)) return fail("短信验证码错误");
        } else if (!st.checkSms(mobile, "5", r.p("regRulePhoneCode"), false)) {
            return fail("短信验证码错误");
        }
        JsonObject pool = st.pool(Store.parseInt(r.p("poolId"), 0));
        if (pool == null) return fail("号源不存在");
        if (l(pool, "startDate") <= now()) return fail("该号源已过期");
        if (i(pool, "rpRemainNum") <= 0) return fail("该时段已约满");
        for (JsonObject g : st.registers) {
            JsonObject gp = st.pool(l(g, "poolId"));
            if (i(g, "patientId") == i(patient, "id") && i(g, "status") == 3 && i(g, "doctorId") == i(pool, "doctorId")
                    && day(l(gp, "startDate")).equals(day(l(pool, "startDate"))) && i(gp, "isAmPm") == i(pool, "isAmPm")) {
                return fail("该就诊人已预约该时段");
            }
        }
        if (ruleNine) {
            st.checkImage(s(patient, "mobile"), "paas", r.p("code"), true);
            st.checkSms(s(patient, "mobile"), "phone", r.p("phoneCode"), true);
        } else {
            st.checkSms(mobile, "5", r.p("regRulePhoneCode"), true);
        }
        JsonObject doc = st.doctor(i(pool, "doctorId"));
        int id = st.nextRegister++;
        int seq = i(pool, "rpNum") - i(pool, "rpRemainNum") + 1;
        pool.addProperty("rpRemainNum", i(pool, "rpRemainNum") - 1);
        double fee = d(pool, "registerFee");
        JsonObject g = o("id", id, "userId", uid, "patientId", i(patient, "id"), "poolId", l(pool, "poolId"), "doctorId", i(doc, "id"),
                "deptId", i(pool, "deptId"), "hospitalId", i(st.dept(i(pool, "deptId")), "hos"), "status", 3,
                "registerNum", String.valueOf(seq), "regNumber", String.format("R%08d", id), "hisPreNumber", String.format("H%06d", id),
                "checkCode", String.format("%06d", RND.nextInt(1000000)), "createTime", now(),
                "registerFee", fee == (long) fee ? String.valueOf((long) fee) : String.valueOf(fee), "payWay", r.i("payWay", 0), "isFirst", r.i("isFirst", 1),
                "regMark", r.i("regMark", 401), "visitCardNum", r.p("visitCardNum"), "epHiid", r.p("epHiid"),
                "guardianIdCard", r.p("guardianIdCard"));
        st.registers.add(g);
        addMessage(g);
        JsonObject b = registerBean(g);
        return ok(o("epName", s(b, "patientName"), "ehName", s(b, "hospitalName"), "dptName", s(b, "deptName"),
                "regTime", fmt("yyyy-MM-dd HH:mm", l(pool, "startDate")) + "-" + fmt("HH:mm", l(pool, "endDate")),
                "edFree", (int) fee, "edLevelStr", s(b, "doctorLevelName"), "showRedPacket", st.seed.get("redPacket").getAsBoolean() ? 1 : 0,
                "registerInfo", o("id", id, "status", 3, "registerNum", s(g, "registerNum"), "hisPreNumber", s(g, "hisPreNumber"),
                        "rrDate", day(l(pool, "startDate")))), "预约成功");
    }

    /** A register as the full registerInfo of OrderEnsureBean (also the source of the list items). */
    private JsonObject registerBean(JsonObject g) {
        JsonObject pool = st.pool(l(g, "poolId")), doc = st.doctor(i(g, "doctorId")), dept = st.dept(i(g, "deptId"));
        JsonObject h = st.hospital(i(dept, "hos")), pt = st.patient(i(g, "patientId"));
        JsonObject db = doctorListBean(doc);
        String patientName = pt == null ? s(g, "patientName") : s(pt, "epName");
        if (pt != null) {
            g.addProperty("patientName", patientName);
            g.addProperty("patientMobile", s(pt, "mobile"));
            g.addProperty("epPid", s(pt, "idno"));
        }
        return o("id", i(g, "id"), "status", i(g, "status"), "statusInfo", STATUS[i(g, "status")], "registerNum", s(g, "registerNum"),
                "regNumber", s(g, "regNumber"), "checkCode", s(g, "checkCode"),
                "time_interval", fmt("HH:mm", l(pool, "startDate")) + "-" + fmt("HH:mm", l(pool, "endDate")), "policyNumber", s(g, "policyNumber"),
                "doctorId", i(doc, "id"), "doctorName", s(doc, "name"), "doctorLevelName", s(db, "levelName"), "docSex", i(doc, "sex"),
                "hospitalId", i(h, "id"), "hospitalName", s(h, "name"), "hospitalLevelName", s(h, "levelCn"),
                "hospitalAddress", s(h, "address"), "deptId", i(dept, "id"), "deptName", s(dept, "name"), "patientName", patientName,
                "patientMobile", s(g, "patientMobile"), "epPid", s(g, "epPid"), "yyTime", l(pool, "startDate"),
                "beginTime", l(pool, "startDate"), "endTime", l(pool, "endDate"), "createTime", l(g, "createTime"),
                "registerFee", s(g, "registerFee"), "insurancePermission", 0, "insuranceCost", s(g, "insuranceCost", "0"), "coverageLimits", s(g, "coverageLimits", "0"),
                "hisPreNumber", s(g, "hisPreNumber"), "rrDate", day(l(pool, "startDate")));
    }

    private JsonObject registerDetail(int uid, int id) {
        for (JsonObject g : st.registers) {
            if (i(g, "id") == id && i(g, "userId") == uid) {
                return ok(o("qrCodeUrl", st.base + "/images/qr/" + id + ".png", "registerInfo", registerBean(g)));
            }
        }
        return fail("订单不存在");
    }

    private JsonObject cancelRegister(int uid, int id) {
        for (JsonObject g : st.registers) {
            if (i(g, "id") != id || i(g, "userId") != uid) continue;
            JsonObject pool = st.pool(l(g, "poolId"));
            if (i(g, "status") != 3 || l(pool, "startDate") <= now()) return fail("当前状态不可取消");
            g.addProperty("status", 4);
            pool.addProperty("rpRemainNum", i(pool, "rpRemainNum") + 1);
            addMessage(g);
            return ok(null, "取消成功");
        }
        return fail("订单不存在");
    }

    private void addMessage(JsonObject g) {
        JsonObject b = registerBean(g);
        st.messages.add(o("userId", i(g, "userId"), "patient", s(b, "patientName"), "hospital", s(b, "hospitalName"),
                "doctor", s(b, "doctorName"), "dept", s(b, "deptName"),
                "time", fmt("yyyy-MM-dd", l(b, "beginTime")) + " " + s(b, "time_interval"),
                "extras", o("rrStatus", String.valueOf(i(g, "status")), "createTime", fmt("yyyy-MM-dd HH:mm:ss", now()),
                        "registerId", String.valueOf(i(g, "id")))));
    }

    private JsonObject messages(int uid, int pageNum, int pageSize) {
        List<JsonObject> l = new ArrayList<>();
        for (int n = st.messages.size() - 1; n >= 0; n--) {
            if (i(st.messages.get(n), "userId") == uid) {
                JsonObject m = st.messages.get(n).deepCopy();
                m.remove("userId");
                l.add(m);
            }
        }
        return ok(j(page(l, pageNum, pageSize)));
    }

    /** Public registers and private orders, newest first, 10 a page; with registerAccount private orders only. */
    private JsonObject registers(int uid, EztStubServer.Req r) {
        int status = r.i("status", 0), pageNum = r.i("pageNum", 1);
        if (r.p("registerAccount") != null) {
            List<JsonObject> l = new ArrayList<>();
            for (int n = st.privateOrders.size() - 1; n >= 0; n--) {
                JsonObject o = st.privateOrders.get(n);
                if (i(o, "userId") == uid && (status == 0 || i(o, "status") == status)) l.add(privateOrderBean(o));
            }
            return ok(j(page(l, pageNum, 10)));
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : st.registers) {
            if (i(g, "userId") != uid || status != 0 && i(g, "status") != status) continue;
            JsonObject b = registerBean(g);
            l.add(o("id", i(g, "id"), "deptId", i(g, "deptId"), "doctorId", i(g, "doctorId"), "trackerType", 0, "status", i(g, "status"),
                    "statusInfo", s(b, "statusInfo"), "hospitalFlag", "1", "orderId", 0, "deptName", s(b, "deptName"),
                    "patientName", s(b, "patientName"), "hospitalName", s(b, "hospitalName"), "doctorLevelName", s(b, "doctorLevelName"),
                    "doctorName", s(b, "doctorName"), "registerFee", parseDouble(s(g, "registerFee"), 0), "yyTime", l(b, "yyTime"),
                    "beginTime", l(b, "beginTime"), "endTime", l(b, "endTime"), "_created", l(g, "createTime")));
        }
        for (JsonObject o : st.privateOrders) {
            if (i(o, "userId") != uid || status != 0 && i(o, "status") != status) continue;
            JsonObject b = privateOrderBean(o);
            l.add(o("id", i(o, "orderId"), "orderId", i(o, "orderId"), "doctorId", i(o, "doctorId"), "trackerType", i(o, "trackerType"),
                    "status", i(o, "status"), "statusInfo", PRIVATE_STATUS[i(o, "status")], "hospitalFlag", "2",
                    "departmentName", s(b, "departmentName"), "dutyDate", s(b, "dutyDate"), "patientName", s(b, "memberName"),
                    "hospitalName", s(b, "hospitalName"), "doctorLevelName", s(b, "doctorTitleName"), "doctorName", s(b, "doctorName"),
                    "registerFee", i(b, "registeredFee"), "visitTime", s(b, "visitDateCode"), "_created", l(o, "createTime")));
        }
        l.sort((a, b) -> Long.compare(l(b, "_created"), l(a, "_created")) != 0
                ? Long.compare(l(b, "_created"), l(a, "_created")) : Integer.compare(i(b, "id"), i(a, "id")));
        for (JsonObject x : l) x.remove("_created");
        return ok(j(page(l, pageNum, 10)));
    }

    private JsonObject privateOrderMark(int uid, EztStubServer.Req r) {
        JsonObject s = st.privateSource(r.i("dutySourceId", 0));
        if (s == null) return fail("号源不存在");
        if (sourceCode(s) != 1) return fail(b(s, "stop") ? "该号源已停诊" : "该号源已约满");
        if (empty(r.p("trueName")) || empty(r.p("cardNumber")) || empty(r.p("mobile"))) return fail("就诊人信息不完整");
        s.addProperty("left", i(s, "left") - 1);
        JsonObject o = o("orderId", st.nextPrivateOrder++, "userId", uid, "dutySourceId", i(s, "id"), "doctorId", i(s, "doc"),
                "trackerType", r.i("trackerType", 2), "memberName", r.p("trueName"), "cardNumber", r.p("cardNumber"),
                "mobile", r.p("mobile"), "status", 1, "createTime", now());
        st.privateOrders.add(o);
        return ok(privateOrderBean(o), "预约成功");
    }

    private JsonObject privateOrderBean(JsonObject o) {
        JsonObject s = st.privateSource(i(o, "dutySourceId")), b = privateSourceBean(s);
        String visit = PERIOD_CN[i(s, "period")];
        return o("orderId", i(o, "orderId"), "dutyDate", s(b, "dutyDate"), "dutyCode", String.valueOf(i(s, "period")),
                "hospitalName", s(b, "hospitalName"), "departmentName", s(b, "departmentName"), "doctorName", s(b, "doctorName"),
                "doctorTitleName", s(b, "doctorTitleName"), "portrait", s(b, "portrait"),
                "registeredFee", (int) parseDouble(s(s, "fee"), 0), "memberName", s(o, "memberName"), "cardNumber", s(o, "cardNumber"),
                "mobile", s(o, "mobile"), "hospitalAddress", s(b, "hospitalAddress"), "takeNumberAddress", s(b, "hospitalAddress") + " 一层前台",
                "takeDateCode", s(b, "dutyDate") + " " + visit, "visitDateCode", visit, "status", i(o, "status"),
                "trackerType", i(o, "trackerType"));
    }

    private JsonObject ownPrivateOrder(int uid, int orderId) {
        for (JsonObject o : st.privateOrders) if (i(o, "orderId") == orderId && i(o, "userId") == uid) return o;
        return null;
    }

    private JsonObject privateOrderDetail(int uid, int orderId) {
        JsonObject o = ownPrivateOrder(uid, orderId);
        if (o == null) return fail("订单不存在");
        JsonObject b = privateOrderBean(o);
        return ok(o("orderId", orderId, "status", i(o, "status"), "portrait", s(b, "portrait"), "doctorTitleName", s(b, "doctorTitleName"),
                "hospitalName", s(b, "hospitalName"), "departmentName", s(b, "departmentName"), "doctorName", s(b, "doctorName"),
                "memberName", s(b, "memberName"), "dutyDate", s(b, "dutyDate"), "visitDateCode", s(b, "visitDateCode"),
                "registeredFee", i(b, "registeredFee"), "hospitalAddress", s(b, "hospitalAddress")));
    }

    private JsonObject cancelPrivateOrder(int uid, int orderId) {
        JsonObject o = ownPrivateOrder(uid, orderId);
        if (o == null) return fail("订单不存在");
        if (i(o, "status") != 1) return fail("当前状态不可取消");
        o.addProperty("status", 2);
        JsonObject s = st.privateSource(i(o, "dutySourceId"));
        s.addProperty("left", i(s, "left") + 1);
        return ok(null, "取消成功");
    }
}
