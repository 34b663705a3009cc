/*
 * Declares the app's HTTP requests as a Retrofit interface. Each method only describes a request
 * and returns an unexecuted Call, which the caller runs once with execute() or enqueue(). Calls
 * that need a signed-in user take the session token as a plain String argument that goes into a
 * header; the others send no token. Most replies are parsed into ResultBean with the payload type
 * as its parameter, while the WeChat calls, most QYi calls and a few others are parsed straight
 * into their own types. Fixed paths are joined to the base address, and methods with an @Url
 * argument go to whatever address the caller builds.
 */
package com.fenrarex.user.net;

import com.fenrarex.user.TestGetCheckCodeBean;
import com.fenrarex.user.account.bean.AddPatientBean;
import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.account.bean.PersonMessageBean;
import com.fenrarex.user.account.bean.PrivateRegisterOrderBean;
import com.fenrarex.user.account.bean.RegisterOrderBean;
import com.fenrarex.user.account.bean.UpYunBean;
import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.bean.AllProvincesCityBean;
import com.fenrarex.user.bean.HospitalDepartmentBean;
import com.fenrarex.user.main.bean.BannerPicture;
import com.fenrarex.user.main.bean.CitysBean;
import com.fenrarex.user.main.bean.HeadLineBean;
import com.fenrarex.user.main.bean.MessageBean;
import com.fenrarex.user.main.bean.NewsBean;
import com.fenrarex.user.main.bean.NewsTypeBean;
import com.fenrarex.user.main.bean.PopularDepartBean;
import com.fenrarex.user.main.bean.SearchHospitalBean;
import com.fenrarex.user.main.bean.SearchResultBean;
import com.fenrarex.user.main.bean.SimpleNameIdBean;
import com.fenrarex.user.main.bean.VersionMesgBean;
import com.fenrarex.user.net.body.AddChildInformationBody;
import com.fenrarex.user.net.body.AddPatientBody;
import com.fenrarex.user.net.body.BindAccountBody;
import com.fenrarex.user.net.body.CaptchaBody;
import com.fenrarex.user.net.body.ChangePatientBody;
import com.fenrarex.user.net.body.ChangePersonMsgBody;
import com.fenrarex.user.net.body.ChangePwdBody;
import com.fenrarex.user.net.body.FindPwdBody;
import com.fenrarex.user.net.body.LoginBody;
import com.fenrarex.user.net.body.OrderMarkBody;
import com.fenrarex.user.net.body.RegisterBody;
import com.fenrarex.user.pool.bean.AllDepartmentBean;
import com.fenrarex.user.pool.bean.CityDistractBean;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.pool.bean.GetDeptHospitalListResult;
import com.fenrarex.user.pool.bean.GetHospitalResponse;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.pool.bean.LettersDiseaseBean;
import com.fenrarex.user.pool.bean.PrivateDoctorListBean;
import com.fenrarex.user.pool.bean.ShowTimeBean;
import com.fenrarex.user.pool.bean.doctor.DoctorDetail;
import com.fenrarex.user.pool.bean.doctor.DoctorPool;
import com.fenrarex.user.pool.bean.doctor.PrivateDoctorDetail;
import com.fenrarex.user.pool.bean.doctor.PrivateDoctorPool;
import com.fenrarex.user.pool.bean.doctor.PrivateDutySourceDetail;
import com.fenrarex.user.pool.bean.pool.BookingRuleBean;
import com.fenrarex.user.pool.bean.pool.NationBean;
import com.fenrarex.user.pool.bean.pool.NationalityBean;
import com.fenrarex.user.pool.bean.pool.OrderEnsureBean;
import com.fenrarex.user.pool.bean.pool.OrderResultBean;
import com.fenrarex.user.pool.bean.pool.PaywayBean;
import com.fenrarex.user.pool.bean.pool.PrivateOrderDetailBean;
import com.fenrarex.user.pool.bean.pool.PrivateOrderResultBean;
import com.fenrarex.user.qyi.bean.CheckImageCodeBean;
import com.fenrarex.user.qyi.bean.ConfirmOrderResultBean;
import com.fenrarex.user.qyi.bean.ConvertQYiOrderResult;
import com.fenrarex.user.qyi.bean.GetConfirmAppointUrlResult;
import com.fenrarex.user.qyi.bean.GetDutySourceQYiResult;
import com.fenrarex.user.qyi.bean.GetDutySourceUrlResult;
import com.fenrarex.user.qyi.bean.GetOrderListUrlResult;
import com.fenrarex.user.qyi.bean.GetPatientUrlResult;
import com.fenrarex.user.qyi.bean.GetPeriodDutySourceResult;
import com.fenrarex.user.qyi.bean.GetQYiAddPatientUrlResult;
import com.fenrarex.user.qyi.bean.GetQYiPatientResult;
import com.fenrarex.user.qyi.bean.RegisterUrlParamsResponse;
import com.fenrarex.user.qyi.bean.SaveUserResult;
import com.fenrarex.user.wxapi.bean.AccessTokenBean;
import com.fenrarex.user.wxapi.bean.WxPersonMsgBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Every request of the app. Relative paths resolve under EztNetManager.MAC_URL; calls taking an
 * {@code @Url} get the full address from the caller. The token goes in the "token" header.
 */
public interface EztApi {

    // ---------- session / user ----------

    @POST("api/v5/user/login.do")
    Call<ResultBean<UserInfo>> login(@Body LoginBody body);

    /**
     * Declares the same ResultBean<UserInfo> reply as login. The body's vcode is the SMS code, and
     * smsCode.do below is the endpoint whose path names that code.
     */
    @POST("api/v5/user/register.do")
    Call<ResultBean<UserInfo>> register(@Body RegisterBody body);

    /**
     * The raw ResultBean declares no payload type, so only the envelope fields (number, flag, msg,
     * detailMsg) are typed for the caller.
     */
    @POST("api/v5/randomCode/smsCode.do")
    Call<ResultBean> callCaptcha(@Body CaptchaBody body);

    /**
     * Sends no token header, so it can be called without a session, unlike callChangePwd just
     * below.
     */
    @POST("api/v5/user/findPwd.do")
    Call<ResultBean> callFindPwd(@Body FindPwdBody body);

    /**
     * The token argument fills the "token" header, so the caller has to pass the current session
     * value on every such call.
     */
    @POST("api/v5/user/changePwd.do")
    Call<ResultBean> callChangePwd(@Header("token") String token, @Body ChangePwdBody body);

    /**
     * Posts only the body, with no token header.
     */
    @POST("api/v5/user/bindWx.do")
    Call<ResultBean> callBindAccount(@Body BindAccountBody body);

    /**
     * Returns the same PersonMessageBean payload type as callChangePersonMsg, so one handler type
     * can read both replies.
     */
    @GET("api/v5/user/info.do")
    Call<ResultBean<PersonMessageBean>> callPersonMsgData(@Header("token") String token);

    @POST("api/v5/user/updateInfo.do")
    Call<ResultBean<PersonMessageBean>> callChangePersonMsg(@Header("token") String token, @Body ChangePersonMsgBody body);

    /**
     * Takes neither a token nor arguments, so every user sends the identical request for the
     * UpYunBean payload.
     */
    @GET("api/v5/upyun/policy.do")
    Call<ResultBean<UpYunBean>> callUpYunMsg();

    /**
     * Sends the current token in the header and gets back the same UserInfo payload type that
     * login returns.
     */
    @POST("api/v5/user/refreshToken.do")
    Call<ResultBean<UserInfo>> callRefreshToken(@Header("token") String token);

    /**
     * Logout is a POST that carries only the token header and no body.
     */
    @POST("api/v5/user/logout.do")
    Call<ResultBean> callLoginOut(@Header("token") String token);

    // ---------- patients ----------

    @GET("api/v5/patients.do")
    Call<ResultBean<List<PatientListBean>>> callPatientList(@Header("token") String token);

    /**
     * Unlike the other patient calls, the reply is parsed straight into AddPatientBean rather than
     * into a ResultBean, so that class has to model the whole reply, not just a payload.
     */
    @POST("api/v5/patients/add.do")
    Call<AddPatientBean> callAddPatient(@Header("token") String token, @Body AddPatientBody body);

    /**
     * {patientId} is replaced by the int argument; for example, patientId 12 gives
     * api/v5/patients/12/update.do.
     */
    @POST("api/v5/patients/{patientId}/update.do")
    Call<ResultBean> callChangePatientMsg(@Header("token") String token, @Body ChangePatientBody body, @Path("patientId") int patientId);

    /**
     * Delete is a POST that has only the path id and the token, with no body.
     */
    @POST("api/v5/patients/{patientId}/delete.do")
    Call<ResultBean> callDelPatientMsg(@Header("token") String token, @Path("patientId") int patientId);

    @POST("api/v5/patients/children/save.do")
    Call<ResultBean> callAddOrUpdateChildMsg(@Header("token") String token, @Body AddChildInformationBody body);

    // ---------- follows ----------

    @GET("api/v5/follow/doctors.do")
    Call<ResultBean<List<DoctorListBean>>> callAttentionDoctorList(@Header("token") String token);

    /**
     * The doctor id is sent as a query parameter, so doctorId 305 gives isFollow.do?doctorId=305.
     * The answer is read only from the raw envelope's fields.
     */
    @GET("api/v5/follow/isFollow.do")
    Call<ResultBean> isCollect(@Header("token") String token, @Query("doctorId") long doctorId);

    @FormUrlEncoded
    @POST("api/v5/follow/add.do")
    Call<ResultBean> follow(@Header("token") String token, @Field("doctorId") long doctorId);

    /**
     * Takes the same token and form field as follow, but posts to cancel.do.
     */
    @FormUrlEncoded
    @POST("api/v5/follow/cancel.do")
    Call<ResultBean> unFollow(@Header("token") String token, @Field("doctorId") long doctorId);

    // ---------- registrations (orders) ----------

    @GET
    Call<ResultBean<List<RegisterOrderBean>>> callAllRegisterOrder(@Header("token") String token, @Url String url);

    /**
     * The caller supplies the full address, and registerAccount is appended as a query parameter.
     * If the address already has a query string, Retrofit adds this parameter after the existing
     * ones.
     */
    @GET
    Call<ResultBean<List<PrivateRegisterOrderBean>>> callPrivateRegisterOrder(@Header("token") String token, @Url String url, @Query("registerAccount") int registerAccount);

    /**
     * Takes only the token and the address, so any order id must already be written into the url
     * string.
     */
    @GET
    Call<ResultBean<OrderEnsureBean>> callOrderDetail(@Header("token") String token, @Url String url);

    /**
     * orderId and trackerType are added to the caller's address as query parameters, for example
     * ?orderId=88&trackerType=1.
     */
    @GET
    Call<ResultBean<PrivateOrderDetailBean>> callPrivateOrderDetail(@Header("token") String token, @Url String url, @Query("orderId") int orderId, @Query("trackerType") int trackerType);

    /**
     * Cancelling a public order sends registerId, pfId, code and eztOpenId as form fields.
     * Retrofit leaves out any field whose String value is null.
     */
    @FormUrlEncoded
    @POST
    Call<ResultBean> callCancelOrder(@Header("token") String token, @Url String url, @Field("registerId") int regId, @Field("pfId") int pfId, @Field("code") String code, @Field("eztOpenId") String eztOpenId);

    /**
     * Uses a different field set from callCancelOrder (orderId, type, trackerType), so the two
     * cancel calls cannot stand in for each other.
     */
    @FormUrlEncoded
    @POST
    Call<ResultBean> callCancelPrivateOrder(@Header("token") String token, @Url String url, @Field("orderId") int orderId, @Field("type") int type, @Field("trackerType") int trackerType);

    /**
     * The OrderMarkBody is written as the request body by the configured converter, unlike
     * privateOrderMark, which sends form fields.
     */
    @POST
    Call<ResultBean<OrderResultBean>> orderMark(@Header("token") String token, @Url String url, @Body OrderMarkBody body);

    /**
     * Each map entry becomes one form field. Retrofit throws when the request is built if the map,
     * a key or a value is null.
     */
    @FormUrlEncoded
    @POST
    Call<ResultBean<PrivateOrderResultBean>> privateOrderMark(@Header("token") String token, @Url String url, @FieldMap Map<String, String> params);

    /**
     * The phone number goes to the caller's address as the query parameter "mobile".
     */
    @GET
    Call<ResultBean> callPictureCode(@Header("token") String token, @Url String url, @Query("mobile") String phoneNo);

    /**
     * imageCode, mobile, synCode and hospitalId are appended as query parameters, and any of them
     * that is null is dropped.
     */
    @GET
    Call<ResultBean> callPhoneCode(@Header("token") String token, @Url String url, @Query("imageCode") String picCode, @Query("mobile") String mobile, @Query("synCode") String synCode, @Query("hospitalId") String hospitalId);

    // ---------- doctors / duty sources ----------

    @GET("api/v5/doctors/{deptId}/{doctorId}.do")
    Call<ResultBean<DoctorDetail>> callDoctorDetail(@Path("deptId") int deptId, @Path("doctorId") long doctorId);

    /**
     * The whole address comes from the caller, so any doctor or department ids must be inside the
     * url string.
     */
    @GET
    Call<ResultBean<List<DoctorPool>>> callDoctorPracticePlace(@Url String url);

    @GET
    Call<ResultBean<ShowTimeBean>> callShowTime(@Url String url);

    /**
     * Each element of days becomes its own days parameter: two elements a and b give
     * days=a&days=b, and an empty list adds none. A null docLevel is left out of the query.
     */
    @GET
    Call<ResultBean<List<DoctorListBean>>> callDoctorList(@Url String url, @Query("accessType") int accessType, @Query("deptId") int deptId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("docLevel") String docLevel, @Query("days") List<String> days, @Query("pfId") int pfId, @Query("registerType") int registerType);

    /**
     * Uses the same paging and filter parameters as callDoctorList, minus docLevel and days, and
     * returns PrivateDoctorListBean items.
     */
    @GET
    Call<ResultBean<List<PrivateDoctorListBean>>> callPrivateDoctorList(@Url String url, @Query("accessType") int accessType, @Query("deptId") int deptId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("pfId") int pfId, @Query("registerType") int registerType);

    /**
     * targetDataId and type are the only parameters added to the caller's address.
     */
    @GET
    Call<ResultBean<List<PrivateDoctorListBean>>> callRelationDoctorList(@Url String url, @Query("targetDataId") int targetDataId, @Query("type") int type);

    /**
     * A fixed path under api/hyde rather than api/v5, resolved against the same base address as
     * the other relative paths.
     */
    @GET("api/hyde/doc/detail.do")
    Call<ResultBean<PrivateDoctorDetail>> callPrivateDoctorDetail(@Query("doctorId") int doctorId, @Query("trackerType") int trackerType);

    /**
     * Takes the same doctorId and trackerType pair as callPrivateDoctorDetail.
     */
    @GET("api/hyde/doc/dutySources.do")
    Call<ResultBean<List<PrivateDoctorPool>>> callPrivateDoctorPracticePlace(@Query("doctorId") int doctorId, @Query("trackerType") int trackerType);

    /**
     * trackerType goes with each of these api/hyde calls as a query parameter.
     */
    @GET("api/hyde/dutySource/detail.do")
    Call<ResultBean<PrivateDutySourceDetail>> callPrivateDutySourceDetail(@Query("dutySourceId") int dutySourceId, @Query("trackerType") int trackerType);

    /**
     * hospitalId, deptId and doctorId are all appended to the caller's address as query
     * parameters.
     */
    @GET
    Call<ResultBean<List<BookingRuleBean>>> callBookingRules(@Url String url, @Query("hospitalId") int hospitalId, @Query("deptId") int deptId, @Query("doctorId") int doctorId);

    @GET
    Call<ResultBean<List<PaywayBean>>> callPayway(@Url String url);

    // ---------- hospitals / search ----------

    @GET("api/v5/openSearch/hospitals.do")
    Call<ResultBean<GetHospitalResponse>> callHospitalList(@Query("cityid") int cityid, @Query("publicPageNum") int publicPageNum, @Query("countyid") int countyid, @Query("hostype") int hostype, @Query("level") String level, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("sort") int sort, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * pageNum and pageSize are Strings here while publicPageNum is an int, so callers pass page
     * values as text, such as "1" and "10".
     */
    @GET("api/v5/hospitals/byDept.do")
    Call<ResultBean<GetDeptHospitalListResult>> callDeptHospitalList(@Query("cityid") int cityid, @Query("countyid") int countyid, @Query("hostype") int hostype, @Query("level") String level, @Query("cateIds") String cateIds, @Query("cateName") String cateName, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("publicPageNum") int publicPageNum);

    /**
     * latitude and longitude are boxed Doubles, so passing null leaves them out of the query.
     * cateIds is an int here but a String in callDeptHospitalList.
     */
    @GET("api/v5/openSearch/hospitalsByDept.do")
    Call<ResultBean<GetHospitalResponse>> callHospitalByDepartment(@Query("cityid") int cityId, @Query("countyid") int countyId, @Query("sort") int sort, @Query("hostype") int hosType, @Query("level") String level, @Query("publicPageNum") int publicPageNum, @Query("cateIds") int cateIds, @Query("cateName") String cateName, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("latitude") Double latitude, @Query("longitude") Double longitude, @Query("escapeHtmlTag") int escapeHtmlTag);

    /**
     * Uses the same parameters as callHospitalByDepartment, except that diseasesId replaces
     * cateIds and cateName.
     */
    @GET("api/v5/openSearch/hospitalsByDisease.do")
    Call<ResultBean<GetHospitalResponse>> callHospitalByDisease(@Query("cityid") int cityId, @Query("countyid") int countyId, @Query("sort") int sort, @Query("hostype") int hosType, @Query("level") String level, @Query("publicPageNum") int publicPageNum, @Query("diseasesId") int diseasesId, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("latitude") Double latitude, @Query("longitude") Double longitude, @Query("escapeHtmlTag") int escapeHtmlTag);

    /**
     * Selects one hospital's departments through the hospitalId query parameter.
     */
    @GET("api/v5/hospitals/departments.do")
    Call<ResultBean<List<HospitalDepartmentBean>>> callHospitalDepartments(@Query("hospitalId") int hospitalId);

    @GET
    Call<ResultBean<SearchResultBean>> callSearch(@Url String url, @Query("keyword") String keyword, @Query("cityId") int cityId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("type") int type, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * The payload type is the nested SearchHospitalBean.Data class, not SearchHospitalBean itself.
     */
    @GET("api/v5/hospitals/search.do")
    Call<ResultBean<SearchHospitalBean.Data>> callSearchHospital(@Query("hospitalName") String hospitalName, @Query("cityId") int cityId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Doctor search takes only the name and paging values, with no city parameter.
     */
    @GET("api/v5/doctors/search.do")
    Call<ResultBean<List<DoctorListBean>>> callSearchDoctor(@Query("doctorName") String doctorName, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Department search returns HospitalListBean items, not department beans.
     */
    @GET("api/v5/departments/search.do")
    Call<ResultBean<List<HospitalListBean>>> callSearchDepartment(@Query("deptName") String deptName, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    // ---------- base data ----------

    @GET("api/v5/basedata/allProvinceCityCounty.do")
    Call<ResultBean<List<AllProvincesCityBean>>> callAllProviceCityCountys();

    /**
     * Selects the counties of one city through the cityid query parameter.
     */
    @GET("api/v5/basedata/countys.do")
    Call<ResultBean<List<CityDistractBean>>> callDistract(@Query("cityid") int cityid);

    @GET("api/v5/basedata/appointCitys.do")
    Call<ResultBean<List<CitysBean>>> callAppointCitys();

    /**
     * Both nationality calls take their address from the caller; callNationList also appends
     * englishName, which is dropped when null.
     */
    @GET
    Call<ResultBean<List<NationalityBean>>> callNationality(@Url String url);

    @GET
    Call<ResultBean<List<NationBean>>> callNationList(@Url String url, @Query("englishName") String englishName);

    /**
     * The hospital type and hospital level lists share the SimpleNameIdBean payload.
     */
    @GET("api/v5/basedata/hospitalTypes.do")
    Call<ResultBean<List<SimpleNameIdBean>>> callHospitalTypeList();

    @GET("api/v5/basedata/hospitalLevels.do")
    Call<ResultBean<List<SimpleNameIdBean>>> callHospitalLevelList();

    @GET("api/v5/departments/groups.do")
    Call<ResultBean<List<SimpleNameIdBean>>> callGroupDepartmentList();

    /**
     * The groupId query parameter picks which group's child departments are returned.
     */
    @GET("api/v5/departments/children.do")
    Call<ResultBean<List<SimpleNameIdBean>>> callChildDepartmentList(@Query("groupId") int groupId);

    @GET("api/v5/departments/popular.do")
    Call<ResultBean<List<PopularDepartBean>>> callPopularDepartments();

    @GET("api/v5/departments/all.do")
    Call<ResultBean<List<AllDepartmentBean>>> callAllDepartments();

    @GET("api/v5/diseases/groups.do")
    Call<ResultBean<List<SimpleNameIdBean>>> callGroupDiseaseList();

    /**
     * Uses the same group-then-children pair as the department calls, here for diseases.
     */
    @GET("api/v5/diseases/children.do")
    Call<ResultBean<List<SimpleNameIdBean>>> callChildDiseaseList(@Query("groupId") int groupId);

    /**
     * Filters by partId, and the payload comes as LettersDiseaseBean items.
     */
    @GET("api/v5/diseases/byPart.do")
    Call<ResultBean<List<LettersDiseaseBean>>> callDiseasesListByBodyId(@Query("partId") int partId);

    /**
     * The hot-disease list is also filtered by the partId query parameter.
     */
    @GET("api/v5/diseases/hot.do")
    Call<ResultBean<List<SimpleNameIdBean>>> callHotDiseasesList(@Query("partId") int partId);

    // ---------- home page: banners, news, messages, version, shop ----------

    @GET("api/v5/carousel/pictures.do")
    Call<ResultBean<List<BannerPicture>>> callPictures(@Query("cityName") String cityName);

    /**
     * newsType is a boxed Integer, so passing null leaves it out and only the paging parameters
     * are sent.
     */
    @GET("api/v5/news.do")
    Call<ResultBean<List<NewsBean>>> callNewsList(@Query("newsType") Integer newsType, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("api/v5/news/types.do")
    Call<ResultBean<List<NewsTypeBean>>> callNewsTypes();

    @GET("api/v5/news/headlines.do")
    Call<ResultBean<List<HeadLineBean>>> callHeadLines();

    /**
     * The message list needs the token header as well as the paging values.
     */
    @GET("api/v5/messages/appoint.do")
    Call<ResultBean<List<MessageBean>>> callMsgList(@Header("token") String token, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Takes no arguments; the path itself selects the android version data.
     */
    @GET("api/v5/version/android.do")
    Call<ResultBean<VersionMesgBean>> callVersionMsg();

    /**
     * The query parameter name is open_user_id, and the payload is typed only as Object.
     */
    @GET("api/v5/youzan/login.do")
    Call<ResultBean<Object>> callLoginYouZan(@Query("open_user_id") String openUserId);

    // ---------- misc ----------

    @GET
    Call<Map<String, Object>> callRedPicketIsShow(@Url String url);

    /**
     * The payload is typed as Object, so callers get whatever structure the converter builds.
     */
    @GET
    Call<ResultBean<Object>> callTest(@Url String url);

    // ---------- WeChat login (wxapi/WXEntryActivity) ----------

    @GET
    Call<AccessTokenBean> callWxAccessToken(@Url String url);

    /**
     * Like callWxAccessToken, this call parses the reply straight into its own type without a
     * ResultBean envelope, and the caller supplies the full address.
     */
    @GET
    Call<WxPersonMsgBean> callWxPersonMsg(@Url String url);

    // ---------- QYi partner ("qyiweb") ----------

    @FormUrlEncoded
    @POST
    Call<GetQYiAddPatientUrlResult> callAddPatientUrl(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * Each of these calls posts its params map as form fields to a caller-built address. Map
     * values are turned into text by Retrofit's string conversion before sending.
     */
    @FormUrlEncoded
    @POST
    Call<GetPatientUrlResult> callPatientUrl(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * The reply is parsed directly into GetQYiPatientResult, with no ResultBean envelope.
     */
    @FormUrlEncoded
    @POST
    Call<GetQYiPatientResult> callPatientResult(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * The order-list call follows the same map-to-form pattern as the other calls here.
     */
    @FormUrlEncoded
    @POST
    Call<GetOrderListUrlResult> callOrderListUrl(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * The reply is parsed directly into ConvertQYiOrderResult.
     */
    @FormUrlEncoded
    @POST
    Call<ConvertQYiOrderResult> callConvertQYiOrderResult(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * Unlike the calls around it, this reply is wrapped in ResultBean, with GetDutySourceUrlResult
     * as its payload.
     */
    @FormUrlEncoded
    @POST
    Call<ResultBean<GetDutySourceUrlResult>> callDutySourceUrl(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * GetDutySourceQYiResult is parsed as the whole reply.
     */
    @FormUrlEncoded
    @POST
    Call<GetDutySourceQYiResult> callDutySourceQYiResult(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * The period duty-source call uses the same map-to-form pattern.
     */
    @FormUrlEncoded
    @POST
    Call<GetPeriodDutySourceResult> callPeriodDutySourceResult(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * GetConfirmAppointUrlResult is parsed as the whole reply.
     */
    @FormUrlEncoded
    @POST
    Call<GetConfirmAppointUrlResult> callConfirmAppointUrlResult(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * ConfirmOrderResultBean is parsed as the whole reply.
     */
    @FormUrlEncoded
    @POST
    Call<ConfirmOrderResultBean> callConvertConfirm(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * A fixed relative path without the .do suffix, resolved against the base address rather than
     * a caller-built one.
     */
    @FormUrlEncoded
    @POST("qyiweb/saveUser")
    Call<SaveUserResult> callSaveUser(@FieldMap Map<String, Object> params);

    // ---------- QYi test screen ----------

    @FormUrlEncoded
    @POST("qyiweb/getCheckCodeUrl")
    Call<ResultBean<TestGetCheckCodeBean>> callTestGetCheck(@FieldMap Map<String, Object> params);

    /**
     * This path lies outside qyiweb, and the reply is parsed straight into CheckImageCodeBean.
     */
    @FormUrlEncoded
    @POST("user/checkregcheck")
    Call<CheckImageCodeBean> callValidateImage(@FieldMap Map<String, Object> params);

    /**
     * This reply is wrapped in ResultBean, unlike callSaveUser's.
     */
    @FormUrlEncoded
    @POST("qyiweb/getRegisterUrl")
    Call<ResultBean<RegisterUrlParamsResponse>> callRegisterUrl(@FieldMap Map<String, Object> params);

    /**
     * Typed as Call<Object>, so the reply has no declared structure.
     */
    @FormUrlEncoded
    @POST
    Call<Object> callRegisterUser(@Url String url, @FieldMap Map<String, Object> params);
}
