/*
 * Static helpers that send the app's doctor-booking requests (doctor and duty-source details,
 * practice places, orders, follow status, districts, hospital, department and disease lists,
 * verification codes, nationality, nation, province and payment data) and hand the results to MVP
 * contract views. Each method builds an EztApi service through EztNetManager, enqueues an
 * asynchronous Retrofit call, and in the callback unwraps ResultBean.getData() into one view
 * method. Most methods call showRequestLoading before enqueueing and cancelRequestLoading in both
 * callback branches, and network failures usually become showResponseFailed with the shared
 * request_failed_hint string. Methods that need identity read the token from AccountHelper's
 * current user, and several overloads send the same request but report to a different contract's
 * View. The class keeps no state between calls, so requests are independent and may run
 * concurrently.
 */
package com.fenrarex.user.pool;

import android.text.TextUtils;
import android.util.Log;

import com.fenrarex.user.R;
import com.fenrarex.user.account.bean.BaseInfo;
import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.bean.AllProvincesCityBean;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.main.bean.SimpleNameIdBean;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.ResponseCallback;
import com.fenrarex.user.net.ResultBean;
import com.fenrarex.user.net.body.AddChildInformationBody;
import com.fenrarex.user.net.body.CaptchaBody;
import com.fenrarex.user.net.body.OrderMarkBody;
import com.fenrarex.user.net.body.PrivateOrderMarkBody;
import com.fenrarex.user.pool.bean.CityDistractBean;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.pool.bean.GetDeptHospitalListResult;
import com.fenrarex.user.pool.bean.GetHospitalResponse;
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
import com.fenrarex.user.pool.bean.pool.PrivateOrderResultBean;
import com.fenrarex.user.pool.contract.ByDepartmentContract;
import com.fenrarex.user.pool.contract.ByDiseaseContract;
import com.fenrarex.user.pool.contract.ByHospitalContract;
import com.fenrarex.user.pool.contract.ChildrenInformationContract;
import com.fenrarex.user.pool.contract.DepartmentListContract;
import com.fenrarex.user.pool.contract.DoctorDetailContract;
import com.fenrarex.user.pool.contract.DoctorListContract;
import com.fenrarex.user.pool.contract.FilterHospitalContract;
import com.fenrarex.user.pool.contract.HospitalListContract;
import com.fenrarex.user.pool.contract.NationContract;
import com.fenrarex.user.pool.contract.NationalityContract;
import com.fenrarex.user.pool.contract.OrderFinishContract;
import com.fenrarex.user.pool.contract.OrderMarkContract;
import com.fenrarex.user.pool.contract.PrivateDoctorDetailContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Action
 */
public final class PoolAction {

    private static final String TAG = "PoolAction";

    /**
     * 获取普通号源详情
     *
     * @param deptId   科室id
     * @param doctorId 医生id
     */
    public static void getDoctorDetail(int deptId, long doctorId, final DoctorDetailContract.View view) {
        // The loader is raised before enqueueing and lowered as the first step of both callbacks,
        // so it is hidden whichever branch runs. When the body is null, only the loader is cleared
        // and the view gets no data callback.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class).callDoctorDetail(deptId, doctorId).enqueue(new ResponseCallback<ResultBean<DoctorDetail>>() {
            @Override
            public void responseSuccess(Call<ResultBean<DoctorDetail>> call, Response<ResultBean<DoctorDetail>> response) {
                view.cancelRequestLoading();
                ResultBean<DoctorDetail> resultBean = response.body();
                if (resultBean != null) {
                    DoctorDetail doctorDetail = resultBean.getData();
                    // The data is passed on without a null check, so the view must accept a null
                    // DoctorDetail when the envelope carries no data.
                    view.showGetDoctorDetailSuccess(doctorDetail);
                }
            }

            @Override
            public void responseFailure(Call<ResultBean<DoctorDetail>> call, Throwable t) {
                view.cancelRequestLoading();
                view.showResponseFailed(R.string.request_failed_hint);
            }
        });
    }

    /**
     * 获取私立号源详情
     * @param doctorId 医生id
     * @param trackerType 私立号源类型
     */
    public static void getPrivateDoctorDetail(int doctorId, int trackerType, final PrivateDoctorDetailContract.View view){
        // Private-source counterpart of getDoctorDetail: the request is keyed by doctorId and
        // trackerType instead of a department, and the result goes to the private contract's View.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class).callPrivateDoctorDetail(doctorId, trackerType).enqueue(new ResponseCallback<ResultBean<PrivateDoctorDetail>>() {
            @Override
            public void responseSuccess(Call<ResultBean<PrivateDoctorDetail>> call, Response<ResultBean<PrivateDoctorDetail>> response) {
                view.cancelRequestLoading();
                ResultBean<PrivateDoctorDetail> resultBean = response.body();
                if (resultBean != null) {
                    PrivateDoctorDetail doctorDetail = resultBean.getData();
                    // PrivateDoctorDetailContract.View has its own showGetDoctorDetailSuccess
                    // taking the private detail type, so the same method name here resolves to a
                    // different overload.
                    view.showGetDoctorDetailSuccess(doctorDetail);
                }
            }

            @Override
            public void responseFailure(Call<ResultBean<PrivateDoctorDetail>> call, Throwable t) {
                view.cancelRequestLoading();
                view.showResponseFailed(R.string.request_failed_hint);
            }
        });
    }

    /**
     * 普通号源获取执业地点
     *
     * @param deptId   科室id
     * @param doctorId 医生id
     */
    public static void getDoctorPracticePlace(int deptId, long doctorId, final DoctorDetailContract.View view) {
        // The practice-place endpoint is addressed by a full URL instead of a fixed service path,
        // so the ids are written into the path itself.
        view.showRequestLoading();
        // deptId and doctorId become consecutive path segments before the workinfo suffix; for
        // example deptId 12 and doctorId 345 give a path ending in doctors/12/345/workinfo.do.
        String url = "http://paas.service.example/paas/api/v5/doctors/" + deptId + "/" + doctorId + "/workinfo.do";
        EztNetManager.create(EztApi.class).callDoctorPracticePlace(url).enqueue(new ResponseCallback<ResultBean<List<DoctorPool>>>() {
            @Override
            public void responseSuccess(Call<ResultBean<List<DoctorPool>>> call, Response<ResultBean<List<DoctorPool>>> response) {
                view.cancelRequestLoading();
                ResultBean<List<DoctorPool>> resultBean = response.body();
                if (resultBean != null) {
                    List<DoctorPool> places = resultBean.getData();
                    // The list may be null or empty here; the view decides how to render either
                    // case.
                    view.showGetDoctorPracticePlace(places);
                }
            }

            @Override
            public void responseFailure(Call<ResultBean<List<DoctorPool>>> call, Throwable t) {
                view.cancelRequestLoading();
                view.showResponseFailed(R.string.request_failed_hint);
            }
        });
    }

    /**
     * 私立号源获取执业地点
     * @param doctorId 医生id
     * @param trackerType 私立号源类型
     */
    public static void getPrivateDoctorPracticePlace(int doctorId, int trackerType, final PrivateDoctorDetailContract.View view){
        // Private practice places are fetched by id and trackerType as call parameters, not by a
        // built URL as in the ordinary version.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class).callPrivateDoctorPracticePlace(doctorId, trackerType).enqueue(new ResponseCallback<ResultBean<List<PrivateDoctorPool>>>() {
            @Override
            public void responseSuccess(Call<ResultBean<List<PrivateDoctorPool>>> call, Response<ResultBean<List<PrivateDoctorPool>>> response) {
                view.cancelRequestLoading();
                ResultBean<List<PrivateDoctorPool>> resultBean = response.body();
                if (resultBean != null) {
                    List<PrivateDoctorPool> places = resultBean.getData();
                    view.showGetPrivateDoctorPracticePlace(places);
                }
            }

            @Override
            public void responseFailure(Call<ResultBean<List<PrivateDoctorPool>>> call, Throwable t) {
                view.cancelRequestLoading();
                view.showResponseFailed(R.string.request_failed_hint);
            }
        });
    }

    /**
     * 普通号源挂号
     *
     * @param orderMarkBody 包含挂号信息
     */
    public static void orderMark(OrderMarkBody orderMarkBody, final OrderMarkContract.View view) {

        // Placing an ordinary order needs a logged-in user. Without one the method returns before
        // raising the loader, so the view is never notified and the caller must check login first
        // if feedback is wanted.
        UserInfo userInfo = AccountHelper.getUserInfo();
        if (userInfo == null) {
            return;
        }
        // The user's token is sent separately from the request body, next to the full confirm URL.
        String token = userInfo.getTokenVal();
        String url = "http://paas.service.example/paas/api/v5/registers/confirm.do";
        view.showRequestLoading();
        EztNetManager.create(EztApi.class).orderMark(token, url, orderMarkBody).enqueue(new ResponseCallback<ResultBean<OrderResultBean>>() {
            @Override
            public void responseSuccess(Call<ResultBean<OrderResultBean>> call, Response<ResultBean<OrderResultBean>> response) {
                view.cancelRequestLoading();
                ResultBean<OrderResultBean> resultBean = response.body();
                // A parsed body alone is not success: only a business number equal to 2000 counts.
                // Any other number sends the server's getMsg text to showOrderMarkFailed.
                if (resultBean != null && resultBean.getNumber() == 2000) {
                    OrderResultBean orderResultBean = resultBean.getData();
                    view.showOrderMarkSuccess(orderResultBean);
                } else {
                    view.showOrderMarkFailed(resultBean.getMsg());
                }
            }

            @Override
            public void responseFailure(Call<ResultBean<OrderResultBean>> call, Throwable t) {
                view.cancelRequestLoading();
                view.showResponseFailed(R.string.request_failed_hint);
            }
        });
    }

    /**
     * 私立号源挂号
     * @param privateOrderMarkBody 包含挂号信息
     */
    public static void privateOrderMark(PrivateOrderMarkBody privateOrderMarkBody, final OrderMarkContract.View view){
        // Same login gate as orderMark: with no current user the method quietly does nothing and
        // no loader appears.
        UserInfo userInfo = AccountHelper.getUserInfo();
        if (userInfo == null) {
            return;
        }
        String token = userInfo.getTokenVal();
        // The private order is sent as a string-to-string form map instead of a body object, so
        // each field from privateOrderMarkBody is turned into text; a numeric gender of 1, for
        // example, is sent as "1".
        Map<String, String> params = new HashMap<>();
        params.put("dutySourceId", privateOrderMarkBody.getDutySourceId() + "");
        params.put("trueName", privateOrderMarkBody.getTrueName());
        params.put("gender", privateOrderMarkBody.getGender() + "");
        params.put("cardType", privateOrderMarkBody.getCardType() + "");
        params.put("cardNumber", privateOrderMarkBody.getCardNumber() + "");
        params.put("mobile", privateOrderMarkBody.getMobile() + "");
        params.put("registerAccount", privateOrderMarkBody.getRegisterAccount() + "");
        // channelType is always the fixed value "4" and is not taken from the body.
        params.put("channelType", "4");
        params.put("trackerType", privateOrderMarkBody.getTrackerType() + "");
        view.showRequestLoading();
        EztNetManager.create(EztApi.class).privateOrderMark(token, "http://paas.service.example/paas/hyde/order/submit.do", params).enqueue(new ResponseCallback<ResultBean<PrivateOrderResultBean>>() {
            @Override
            public void responseSuccess(Call<ResultBean<PrivateOrderResultBean>> call, Response<ResultBean<PrivateOrderResultBean>> response) {
                view.cancelRequestLoading();
                ResultBean<PrivateOrderResultBean> resultBean = response.body();
                PrivateOrderResultBean orderResult = resultBean.getData();
                // As in orderMark, success requires number 2000, but the failure text here comes
                // from getDetailMsg rather than getMsg, so the two order paths can show different
                // server messages.
                if (resultBean != null && resultBean.getNumber() == 2000) {
                    view.showPrivateOrderMarkSuccess(orderResult);
                } else {
                    view.showOrderMarkFailed(resultBean.getDetailMsg());
                }

            }

            @Override
            public void responseFailure(Call<ResultBean<PrivateOrderResultBean>> call, Throwable t) {
                view.cancelRequestLoading();
                view.showResponseFailed(R.string.request_failed_hint);
            }
        });
    }

    /**
     * 查询收藏
     *
     * @param doctorId 医生id
     */

    public static void isFollow(long doctorId, final DoctorDetailContract.View view) {
        // Follow status is only asked for a logged-in user; otherwise the method returns and the
        // view keeps its current state.
        UserInfo userInfo = AccountHelper.getUserInfo();
        if (userInfo == null) {
            return;
        }
        // No loader is shown for this lightweight check, so neither callback has to cancel one.
        EztNetManager.create(EztApi.class).isCollect(userInfo.getTokenVal(), doctorId).enqueue(new ResponseCallback<ResultBean>() {
            @Override
            public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                ResultBean body = response.body();
                // The whole ResultBean, possibly null, goes to the view, which reads the follow
                // state from the envelope itself instead of from getData().
                view.showIsFollowStatus(body);
            }

            @Override
            public void responseFailure(Call<ResultBean> call, Throwable t) {
                view.showResponseFailed(R.string.request_failed_hint);
            }
        });
    }

    /**
     * 关注医生
     *
     * @param doctorId 医生id
     */
    public static void follow(long doctorId, final DoctorDetailContract.View view) {
        // The token is read straight from AccountHelper.getUserInfo() with no null check, so this
        // method must only be called while a user is logged in.
        EztNetManager.create(EztApi.class).follow(AccountHelper.getUserInfo().getTokenVal(), doctorId).enqueue(new ResponseCallback<ResultBean>() {
            @Override
            public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                ResultBean body = response.body();

                // Success needs both the flag and a detail message equal to the fixed literal; a
                // true flag with any other message still goes to showFollowFailed.
                if (body.isFlag() && "关注成功".equals(body.getDetailMsg())) {
                    view.showFollowSuccess();
                } else {
                    view.showFollowFailed();
                }
            }

            @Override
            public void responseFailure(Call<ResultBean> call, Throwable t) {
                view.showResponseFailed(R.string.request_failed_hint);
            }
        });
    }

    /**
     * 取消关注医生
     */
    public static void unFollow(long doctorId, final DoctorDetailContract.View view) {
        // Same login precondition as follow: the current user's token is read without a check.
        EztNetManager.create(EztApi.class).unFollow(AccountHelper.getUserInfo().getTokenVal(), doctorId).enqueue(new ResponseCallback<ResultBean>() {
            @Override
            public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                ResultBean body = response.body();

                // Unlike follow, only the flag decides the outcome here; the detail message is
                // ignored.
                if (body.isFlag()) {
                    view.showUnFollowSuccess();
                } else {
                    view.showUnFollowFailed();
                }
            }

            @Override
            public void responseFailure(Call<ResultBean> call, Throwable t) {
                view.showResponseFailed(R.string.request_failed_hint);
            }
        });
    }

    /**
     * 调用 当前时间，号源放号时间，分号规则
     *
     * @param view 合约接口
     */
    public static void callShowTime(int deptId, long doctorId, final PrivateDoctorDetailContract.View view) {
        // deptId and doctorId are written into the showtime path the same way as for work info,
        // e.g. 12 and 345 give doctors/12/345/showtime.do. No loader is used, and the data goes to
        // the private detail view.
        EztNetManager.create(EztApi.class).callShowTime("http://paas.service.example/paas/api/v5/doctors/" + deptId + "/" + doctorId + "/showtime.do")
                .enqueue(new ResponseCallback<ResultBean<ShowTimeBean>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<ShowTimeBean>> call, Response<ResultBean<ShowTimeBean>> response) {
                        ResultBean<ShowTimeBean> body = response.body();
                        view.showTimeSuccess(body.getData());
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<ShowTimeBean>> call, Throwable t) {
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * Same showtime request as the overload above, delivered to the ordinary doctor-detail
     * contract instead.
     */
    public static void callShowTime(int deptId, long doctorId, final DoctorDetailContract.View view) {
        EztNetManager.create(EztApi.class).callShowTime("http://paas.service.example/paas/api/v5/doctors/" + deptId + "/" + doctorId + "/showtime.do")
                .enqueue(new ResponseCallback<ResultBean<ShowTimeBean>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<ShowTimeBean>> call, Response<ResultBean<ShowTimeBean>> response) {
                        ResultBean<ShowTimeBean> body = response.body();
                        // The ShowTimeBean is forwarded without a null check, so the view must
                        // handle a missing payload.
                        ShowTimeBean showTimeBean = body.getData();
                        view.showTimeSuccess(showTimeBean);
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<ShowTimeBean>> call, Throwable t) {
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }


    /**
     * 选择地点界面的请求
     * 调用区域列表
     */
    public static void callDistractList(int cityid, final HospitalListContract.View view) {

        // District lookup for the hospital-list screen; it shows no loader and reports through
        // showGetDistractsSuccess.
        EztNetManager.create(EztApi.class).callDistract(cityid)
                .enqueue(new ResponseCallback<ResultBean<List<CityDistractBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<CityDistractBean>>> call, Response<ResultBean<List<CityDistractBean>>> response) {
                        ResultBean<List<CityDistractBean>> resultBean = response.body();
                        List<CityDistractBean> cityDistractBeanList = resultBean.getData();
                        if (resultBean != null) {
                            // A null district list does not reach the view; a toast tells the user
                            // there is no district data instead, so the view keeps whatever list
                            // it already shows.
                            if (cityDistractBeanList != null) {

                                view.showGetDistractsSuccess(cityDistractBeanList);
                            } else {
                                ToastHelper.show("未有区域数据");
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<CityDistractBean>>> call, Throwable t) {
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * Same district request and handling as the HospitalListContract overload, reported to the
     * filter-hospital view.
     */
    public static void callDistractList(int cityid, final FilterHospitalContract.View view) {

        EztNetManager.create(EztApi.class).callDistract(cityid)
                .enqueue(new ResponseCallback<ResultBean<List<CityDistractBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<CityDistractBean>>> call, Response<ResultBean<List<CityDistractBean>>> response) {
                        ResultBean<List<CityDistractBean>> resultBean = response.body();
                        List<CityDistractBean> cityDistractBeanList = resultBean.getData();
                        if (resultBean != null) {
                            if (cityDistractBeanList != null) {

                                view.showGetDistractsSuccess(cityDistractBeanList);
                            } else {
                                // A missing list shows the same toast as the other district
                                // overloads, and the filter view is not called.
                                ToastHelper.show("未有区域数据");
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<CityDistractBean>>> call, Throwable t) {
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * Same district request, reported to the by-hospital view; only the View type differs.
     */
    public static void callDistractList(int cityid, final ByHospitalContract.View view) {

        EztNetManager.create(EztApi.class).callDistract(cityid)
                .enqueue(new ResponseCallback<ResultBean<List<CityDistractBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<CityDistractBean>>> call, Response<ResultBean<List<CityDistractBean>>> response) {
                        ResultBean<List<CityDistractBean>> resultBean = response.body();
                        List<CityDistractBean> cityDistractBeanList = resultBean.getData();
                        if (resultBean != null) {
                            if (cityDistractBeanList != null) {

                                view.showGetDistractsSuccess(cityDistractBeanList);
                            } else {
                                // As in the other district overloads, a null list ends with a
                                // toast and no view callback.
                                ToastHelper.show("未有区域数据");
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<CityDistractBean>>> call, Throwable t) {
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 获取区域名称和区域id
     */
    public static void callDepartDistractList(int cityid, final DepartmentListContract.View view) {

        // Department-screen variant of the district lookup; it uses the same callDistract endpoint
        // keyed by cityid.
        EztNetManager.create(EztApi.class).callDistract(cityid)
                .enqueue(new ResponseCallback<ResultBean<List<CityDistractBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<CityDistractBean>>> call, Response<ResultBean<List<CityDistractBean>>> response) {
                        ResultBean<List<CityDistractBean>> resultBean = response.body();
                        List<CityDistractBean> cityDistractBeanList = resultBean.getData();
                        if (resultBean != null) {
                            if (cityDistractBeanList != null) {
                                view.showGetDistractsSuccess(cityDistractBeanList);
                            } else {
                                // No district data leads to a toast instead of a view callback, so
                                // the department view is not told the list is empty.
                                ToastHelper.show("未有区域数据");
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<CityDistractBean>>> call, Throwable t) {
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }


    /**
     * 普通号源 医院列表中的  医生列表
     *
     * @param pfId       签约id
     * @param deptId     科室id
     * @param accessType 访问类型
     * @param docLevel   医生级别
     * @param days       挂号日期
     * @param view       合约接口
     */
    public static void callDoctorList(int pfId, int deptId, int accessType, String docLevel, int registerType, List<String> days, final DoctorListContract.View view) {


        // The loader is raised here, and both callbacks clear it.
        view.showRequestLoading();
        String docUrl = "http://paas.service.example/paas/api/v5/doctors.do";
        // The arguments are sent by position after the URL: a literal 0, deptId, literal 1 and 10,
        // then docLevel, days, pfId and registerType. The parameter order of EztApi.callDoctorList
        // must match this sequence exactly.
        EztNetManager.create(EztApi.class).callDoctorList(docUrl, 0, deptId, 1, 10, docLevel, days, pfId, registerType)

                .enqueue(new ResponseCallback<ResultBean<List<DoctorListBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<DoctorListBean>>> call, Response<ResultBean<List<DoctorListBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<DoctorListBean>> resultBean = response.body();
                        List<DoctorListBean> doctorListBeanList = resultBean.getData();
                        if (resultBean != null) {
                            // An empty list is treated like a null one, so zero doctors leads to
                            // showDataBlank instead of an empty showGetDataSuccess.
                            if (doctorListBeanList != null && doctorListBeanList.size() > 0) {
                                view.showGetDataSuccess(doctorListBeanList);
                            } else {
                                view.showDataBlank();
                            }
                        }

                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<DoctorListBean>>> call, Throwable t) {
                        // A network failure only clears the loader; unlike most methods here, no
                        // failure message is shown.
                        view.cancelRequestLoading();
                    }
                });
    }

    /**
     * 私立 医院列表中的  医生列表
     *
     * @param pfId       签约id
     * @param deptId     科室id
     * @param accessType 访问类型
     * @param docLevel   医生级别
     * @param days       挂号日期
     * @param view       合约接口
     */
    public static void callPrivateDoctorList(int pfId, int deptId, int accessType, String docLevel, int registerType, List<String> days, final DoctorListContract.View view) {


        // Private doctor list: the URL is a relative path, which a Retrofit dynamic URL resolves
        // against the base URL configured in EztNetManager.
        view.showRequestLoading();
        String docUrl = "api/v5/doctors/private.do";
        // The same literal 0, 1 and 10 are sent as in callDoctorList, followed by deptId, pfId and
        // registerType in the order EztApi.callPrivateDoctorList expects.
        EztNetManager.create(EztApi.class).callPrivateDoctorList(docUrl, 0, deptId, 1, 10, pfId, registerType)

                .enqueue(new ResponseCallback<ResultBean<List<PrivateDoctorListBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<PrivateDoctorListBean>>> call, Response<ResultBean<List<PrivateDoctorListBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<PrivateDoctorListBean>> resultBean = response.body();
                        List<PrivateDoctorListBean> doctorListBeanList = resultBean.getData();
                        if (resultBean != null) {
                            if (doctorListBeanList != null && doctorListBeanList.size() > 0) {
                                // Private doctors are delivered through showGet2DataSuccess,
                                // keeping them apart from the ordinary list callback, and an empty
                                // result again becomes showDataBlank.
                                view.showGet2DataSuccess(doctorListBeanList);
                            } else {
                                view.showDataBlank();
                            }
                        }

                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<PrivateDoctorListBean>>> call, Throwable t) {
                        // As with the ordinary list, failure only clears the loader.
                        view.cancelRequestLoading();
                    }
                });


    }

    public static void callRelationDoctorList(int targetDataId, int type, final DoctorListContract.View view) {

        // Related-doctor list for targetDataId and type; results use the private-doctor bean and
        // the same showGet2DataSuccess callback.
        view.showRequestLoading();
        String docUrl = "http://mc.service.example/mc/api/hyde/doc/relation.do";
        EztNetManager.create(EztApi.class).callRelationDoctorList(docUrl, targetDataId, type)

                .enqueue(new ResponseCallback<ResultBean<List<PrivateDoctorListBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<PrivateDoctorListBean>>> call, Response<ResultBean<List<PrivateDoctorListBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<PrivateDoctorListBean>> resultBean = response.body();
                        List<PrivateDoctorListBean> doctorListBeanList = resultBean.getData();
                        // An empty or missing list only clears the loader here; the view gets no
                        // blank-state callback, unlike the two list methods above.
                        if (resultBean != null && doctorListBeanList != null && doctorListBeanList.size() > 0) {
                            view.showGet2DataSuccess(doctorListBeanList);
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<PrivateDoctorListBean>>> call, Throwable t) {
                        // Network failure only clears the loader, with no message.
                        view.cancelRequestLoading();
                    }
                });


    }
    /**
     * 调用预约规则
     *
     * @param hospitalId 医院id
     * @param deptId     科室id
     * @param doctorId   医生id
     * @param view       接口
     */
    public static void callBookRule(int hospitalId, int deptId, int doctorId, final OrderMarkContract.View view) {

        // Booking rules are requested by hospital, department and doctor id at a full URL; the
        // loader is cleared in both callbacks.
        view.showRequestLoading();
        String bookingRuleUrl = "http://paas.service.example/paas/api/v5/orderrules.do";
        EztNetManager.create(EztApi.class).callBookingRules(bookingRuleUrl, hospitalId, deptId, doctorId)
                .enqueue(new ResponseCallback<ResultBean<List<BookingRuleBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<BookingRuleBean>>> call, Response<ResultBean<List<BookingRuleBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<BookingRuleBean>> resultBean = response.body();
                        List<BookingRuleBean> bookingRuleBeanList = resultBean.getData();
                        if (resultBean != null) {
                            // A null rule list is reported as an error using the server's detail
                            // message instead of showing an empty rule set.
                            if (bookingRuleBeanList != null) {
                                view.showBookRules(bookingRuleBeanList);
                            } else {
                                view.showResponseError(resultBean.getDetailMsg());
                            }
                        }

                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<BookingRuleBean>>> call, Throwable t) {
                        // In this failure branch the message is shown before the loader is
                        // cleared, the reverse of the order used in the earlier methods.
                        view.showResponseFailed(R.string.request_failed_hint);
                        view.cancelRequestLoading();
                    }
                });

    }
    /**
     * 保存孩子信息
     */
    public static void callAddOrUpdateChildMsg(String token, AddChildInformationBody addChildInformationBody, final ChildrenInformationContract.View view) {

        // The token comes from the caller rather than AccountHelper, so the caller decides which
        // user the child record belongs to.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class).callAddOrUpdateChildMsg(token, addChildInformationBody)
                .enqueue(new ResponseCallback<ResultBean>() {
                    @Override
                    public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                        view.cancelRequestLoading();
                        ResultBean resultBean = response.body();
                        if (resultBean != null) {
                            // A parsed body counts as success whatever its number, and the
                            // server's detail message is shown to the user as the confirmation
                            // text.
                            view.showAddOrUpdateSuccess(resultBean.getDetailMsg());
                        } else {
                            view.showResponseError(resultBean.getDetailMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean> call, Throwable t) {

                        // Failure shows the shared message and then clears the loader.
                        view.showResponseFailed(R.string.request_failed_hint);
                        view.cancelRequestLoading();
                    }
                });

    }

    /**
     * 国籍
     */
    public static void getNationality(final NationalityContract.View view) {

        // Nationality list for the nationality picker; the loader wraps the request.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class).callNationality("http://paas.service.example/paas/api/v3/EztNationality/queryList.do")
                .enqueue(new ResponseCallback<ResultBean<List<NationalityBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<NationalityBean>>> call, Response<ResultBean<List<NationalityBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<NationalityBean>> resultBean = response.body();
                        if (resultBean != null) {
                            List<NationalityBean> nationalityBeanList = resultBean.getData();

                            // The list goes to the view even when null, unlike the
                            // children-information overload, which drops a null list.
                            view.showGetNationalitySuces(nationalityBeanList);
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<NationalityBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * Children-information variant of the nationality request: no loader is shown, and only a
     * non-null list is delivered.
     */
    public static void getNationality(final ChildrenInformationContract.View view) {
        EztNetManager.create(EztApi.class).callNationality("http://paas.service.example/paas/api/v3/EztNationality/queryList.do")
                .enqueue(new ResponseCallback<ResultBean<List<NationalityBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<NationalityBean>>> call, Response<ResultBean<List<NationalityBean>>> response) {
                        ResultBean<List<NationalityBean>> resultBean = response.body();
                        if (resultBean != null) {
                            List<NationalityBean> nationalityBeanList = resultBean.getData();
                            // A null list is dropped silently, so the form keeps any nationality
                            // options it already holds.
                            if (nationalityBeanList != null) {
                                view.showGetNationalitySuces(nationalityBeanList);
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<NationalityBean>>> call, Throwable t) {

                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 民族
     */
    public static void getNationList(String englishName, final NationContract.View view) {

        // The nation list is filtered by englishName, which is passed to the base-data endpoint
        // alongside its full URL.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class).callNationList("http://paas.service.example/paas/api/v5/basedata/baseinfo.do", englishName)
                .enqueue(new ResponseCallback<ResultBean<List<NationBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<NationBean>>> call, Response<ResultBean<List<NationBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<NationBean>> resultBean = response.body();
                        if (resultBean != null) {
                            List<NationBean> nationBeanList = resultBean.getData();
                            // The possibly null list is forwarded as is for the view to handle.
                            view.showGetNationSuces(nationBeanList);
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<NationBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * Children-information variant of the nation lookup, without a loader; a null list is still
     * forwarded, unlike the nationality overload above.
     */
    public static void getNationList(String englishName, final ChildrenInformationContract.View view) {
        EztNetManager.create(EztApi.class).callNationList("http://paas.service.example/paas/api/v5/basedata/baseinfo.do", englishName)
                .enqueue(new ResponseCallback<ResultBean<List<NationBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<NationBean>>> call, Response<ResultBean<List<NationBean>>> response) {
                        ResultBean<List<NationBean>> resultBean = response.body();
                        if (resultBean != null) {
                            List<NationBean> nationBeanList = resultBean.getData();
                            view.showGetNationSuces(nationBeanList);
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<NationBean>>> call, Throwable t) {
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 获取支付方式
     */
    public static void getPayway(int hospitalId, final OrderMarkContract.View view) {
        // The hospital id becomes the last path segment before the .do suffix; hospitalId 7, for
        // example, requests payway/7.do.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class).callPayway("http://paas.service.example/paas/api/v5/payway/" + hospitalId + ".do")
                .enqueue(new ResponseCallback<ResultBean<List<PaywayBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<PaywayBean>>> call, Response<ResultBean<List<PaywayBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<PaywayBean>> resultBean = response.body();
                        if (resultBean != null) {
                            List<PaywayBean> paywayBeanList = resultBean.getData();
                            // The payment-way list is forwarded without a null or empty check.
                            view.showPaywaySuccess(paywayBeanList);
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<PaywayBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });

    }

    /**
     *  根据私立号源id获取号源详情
     * @param dutySourceId 号源id
     */
    public static void getPrivateDutySourceDetail(int dutySourceId, int trackerType, final OrderMarkContract.View view) {
        // Duty-source details are requested by the source id and trackerType, and the result goes
        // to the order-mark view.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class).callPrivateDutySourceDetail(dutySourceId, trackerType).enqueue(new ResponseCallback<ResultBean<PrivateDutySourceDetail>>() {
            @Override
            public void responseSuccess(Call<ResultBean<PrivateDutySourceDetail>> call, Response<ResultBean<PrivateDutySourceDetail>> response) {
                view.cancelRequestLoading();
                ResultBean<PrivateDutySourceDetail> resultBean = response.body();
                if (resultBean != null) {
                    PrivateDutySourceDetail dutySourceDetail = resultBean.getData();
                    view.showDutySourceDetail(dutySourceDetail);
                }
            }

            @Override
            public void responseFailure(Call<ResultBean<PrivateDutySourceDetail>> call, Throwable t) {
                view.cancelRequestLoading();
                view.showResponseFailed(R.string.request_failed_hint);
            }
        });
    }


    /**
     * 获取图片验证码
     */
    public static void getPictureCode(String phoneNo, final OrderMarkContract.View view) {
        // The token is read from the current user without a login check, so the caller must make
        // sure someone is logged in; that read happens before the loader is shown.
        String token = AccountHelper.getUserInfo().getTokenVal();
        view.showRequestLoading();
        EztNetManager.create(EztApi.class).callPictureCode(token, "http://paas.service.example/paas/api/v5/captcha/getImageCode.do", phoneNo)
                .enqueue(new ResponseCallback<ResultBean>() {
                    @Override
                    public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                        view.cancelRequestLoading();

                        ResultBean resultBean = response.body();


                        // The image code is taken as getData().toString(), so whatever object the
                        // envelope holds is handed on as text, and a null payload sends nothing to
                        // the view.
                        if (resultBean.getData() != null) {
                            view.showImageCode(resultBean.getData().toString());
                        }

                    }

                    @Override
                    public void responseFailure(Call<ResultBean> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);

                    }
                });

    }


    /**
     * 调取验证码
     */
    public static void getPhoneCode(String picCode, String patientPhoneNum, String synCode, String hospitalId, final boolean isShowBottomSheet, final OrderMarkContract.View view) {

        // Loader first, then the token read, which again assumes a logged-in user.
        view.showRequestLoading();
        String token = AccountHelper.getUserInfo().getTokenVal();
        // The picture code, patient phone, synCode and hospitalId are passed with the token so the
        // server can check the image code before sending an SMS code.
        EztNetManager.create(EztApi.class).callPhoneCode(token,
                "http://paas.service.example/paas/api/v5/captcha/getPhoneCode.do", picCode, patientPhoneNum, synCode, hospitalId)

                .enqueue(new ResponseCallback<ResultBean>() {
                    @Override
                    public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                        view.cancelRequestLoading();
                        ResultBean resultBean = response.body();
                        if (resultBean != null) {
                            if (resultBean.getNumber() == 2000) {
                                // isShowBottomSheet is not used by the request; it is passed back
                                // unchanged so the view knows whether the success should open the
                                // bottom sheet.
                                view.showPhoneCodeSuccess(isShowBottomSheet);
                            } else {
                                // Any business number other than 2000 shows the server's detail
                                // message as an error.
                                view.showResponseError(resultBean.getDetailMsg());
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });


    }

    /**
     * 医院列表
     *
     * @param cityid   城市Id号
     * @param countyid 区域Id号
     * @param hostype  医院类型
     * @param level    医院级别
     * @param pageNum  页码
     * @param pageSize 每页数量
     * @param view     请求实现接口
     */
    public static void callHospitalList(int cityid, int publicPageNum, int countyid, int hostype, String level,
                                        String pageNum, String pageSize, final HospitalListContract.View view) {
        view.showRequestLoading();

    }

    /**
     * 医院列表
     *
     * @param cityid   城市Id号
     * @param countyid 区域Id号
     * @param hostype  医院类型
     * @param level    医院级别
     * @param pageNum  页码
     * @param pageSize 每页数量
     * @param view     请求实现接口
     */
    public static void callHospitalList(int sort, int cityid, int publicPageNum, int countyid, int hostype, String level,
                                        String pageNum, String pageSize, final ByHospitalContract.View view) {
        // Raised loader, then optional coordinates from the cached base info, used when the server
        // sorts by distance.
        view.showRequestLoading();
        String latitude = null;
        String longitude = null;
        BaseInfo baseInfo = AccountHelper.getCacheBaseInfo();

        // Without cached base info, latitude and longitude stay null; with it they are sent as
        // strings, so a latitude of 31.2 goes as "31.2".
        if (baseInfo != null) {
            latitude = baseInfo.getLatitude() + "";
            longitude = baseInfo.getLongitude() + "";
        }
        // The call order differs from this method's parameter order: sort moves from first place
        // to after pageSize, followed by the coordinates.
        EztNetManager.create(EztApi.class).callHospitalList(cityid, publicPageNum, countyid, hostype, level, pageNum, pageSize, sort, latitude, longitude).enqueue(new ResponseCallback<ResultBean<GetHospitalResponse>>() {
            @Override
            public void responseSuccess(Call<ResultBean<GetHospitalResponse>> call, Response<ResultBean<GetHospitalResponse>> response) {
                view.cancelRequestLoading();
                ResultBean<GetHospitalResponse> resultBean = response.body();
                GetHospitalResponse hospitalResponse = resultBean.getData();
                if (resultBean != null && hospitalResponse != null) {
                    // The view receives both the hospital list and the server's publicPageNum,
                    // which the caller sends back as publicPageNum to ask for the next page.
                    view.showGetDataSuccess(hospitalResponse.getEztHospitalList(), hospitalResponse.getPublicPageNum());


                }
            }

            @Override
            public void responseFailure(Call<ResultBean<GetHospitalResponse>> call, Throwable t) {
                // Failure shows the message before clearing the loader.
                view.showResponseFailed(R.string.request_failed_hint);
                view.cancelRequestLoading();
            }
        });


    }


    public static void callDeptHospitalList(int cityid, int countyid, int hostype, String level, String cateIds,
                                            String cateName, String pageNum, String pageSize, int publicPageNum, final DepartmentListContract.View view) {

        // Hospital list for a department category: cateIds and cateName select the category, with
        // page and publicPageNum for paging.
        view.showRequestLoading();

        EztNetManager.create(EztApi.class).callDeptHospitalList(cityid, countyid, hostype, level, cateIds, cateName, pageNum, pageSize, publicPageNum).enqueue(new ResponseCallback<ResultBean<GetDeptHospitalListResult>>() {
            @Override
            public void responseSuccess(Call<ResultBean<GetDeptHospitalListResult>> call, Response<ResultBean<GetDeptHospitalListResult>> response) {
                view.cancelRequestLoading();
                ResultBean<GetDeptHospitalListResult> resultBean = response.body();
                GetDeptHospitalListResult deptHospitalResult = resultBean.getData();
                if (resultBean != null) {
                    if (deptHospitalResult != null) {

                        view.showGetDataSuccess(deptHospitalResult.getEztHospitalList(), deptHospitalResult.getPublicPageNum());
                    } else {
                        // A missing payload is read as end of paging on later pages and as no data
                        // on the first: pageNum "3" leads to showDataLoadFinish, while "1" leads
                        // to showDataBlank. pageNum must be a decimal integer string, because
                        // Integer.parseInt throws on anything else.
                        if (Integer.parseInt(pageNum) > 1) {
                            view.showDataLoadFinish();
                        } else {
                            view.showDataBlank();
                        }

                    }
                }

            }

            @Override
            public void responseFailure(Call<ResultBean<GetDeptHospitalListResult>> call, Throwable t) {
                view.showResponseFailed(R.string.request_failed_hint);
                view.cancelRequestLoading();
            }
        });
    }

    /**
     * 调取验证码接口
     *
     * @param mobile            传递手机号
     * @param hosId             医院id
     * @param pictureCode       图片验证码
     * @param isShowBottomSheet 是否显示bottomSheet ，false-不显示  true-显示
     * @param view              接口
     */
    public static void callCaptcha(String mobile, String hosId, String pictureCode, final boolean isShowBottomSheet, final OrderMarkContract.View view) {
        // The loader is raised, then the SMS-code request body is built with chained setters.
        view.showRequestLoading();
        // The client is always "android" and the type is always 5; mobile, hosId and the picture
        // code come from the caller.
        CaptchaBody captchaBody = new CaptchaBody()
                .setMobile(mobile)
                .setClient("android")
                .setImageCode(pictureCode)
                .setHosId(hosId)
                .setType(5);
        EztNetManager.create(EztApi.class).callCaptcha(captchaBody).enqueue(new ResponseCallback<ResultBean>() {
            @Override
            public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                view.cancelRequestLoading();
                ResultBean resultBean = response.body();
                if (resultBean != null) {
                    if (resultBean.getNumber() == 2000) {
                        // As in getPhoneCode, the bottom-sheet flag is passed back untouched so
                        // the view decides what to open after the code is sent.
                        view.showGeneralMsgCodeSuccess(isShowBottomSheet);
                    } else {
                        // An error without a detail message is dropped, so the user sees nothing
                        // when the server returns a non-2000 number with an empty message.
                        if (!TextUtils.isEmpty(resultBean.getDetailMsg())) {
                            view.showResponseError(resultBean.getDetailMsg());
                        }
                    }
                }
            }

            @Override
            public void responseFailure(Call<ResultBean> call, Throwable t) {
                view.showResponseFailed(R.string.request_failed_hint);
                view.cancelRequestLoading();
            }
        });


    }


    /**
     * 获得所有省市县数据
     */
    public static void callAllProvinceData(final ChildrenInformationContract.View view) {
        // Loads the full province, city and county tree for the children-information form, with no
        // loader.
        EztNetManager.create(EztApi.class).callAllProviceCityCountys().enqueue(new ResponseCallback<ResultBean<List<AllProvincesCityBean>>>() {
            @Override
            public void responseSuccess(Call<ResultBean<List<AllProvincesCityBean>>> call, Response<ResultBean<List<AllProvincesCityBean>>> response) {
                ResultBean<List<AllProvincesCityBean>> bean = response.body();
                if (bean != null) {
                    List<AllProvincesCityBean> beanList = bean.getData();
                    // Only a non-empty list reaches the view; a null or empty list leaves the
                    // address picker unchanged.
                    if (beanList != null && beanList.size() > 0) {
                        view.showAllProcinceCity(beanList);
                    }
                }
            }

            @Override
            public void responseFailure(Call<ResultBean<List<AllProvincesCityBean>>> call, Throwable t) {
                // Failure is only logged under the literal tag "TAG" with the throwable's message;
                // the user gets no message.
                Log.e("TAG", "onFailure: -----》" + t.getMessage());
            }
        });
    }

    /**
     * 获得 完成页面的 挂号的一些回显信息
     */
    public static void getOrderDetail(int registerId, final OrderFinishContract.View view) {
        // Order details for the finish screen; the register id is put into the path, so registerId
        // 9001 requests registers/9001.do.
        view.showRequestLoading();

        // The token is read from the current user without a check, so this must only run after a
        // successful login.
        EztNetManager.create(EztApi.class).callOrderDetail(AccountHelper.getUserInfo().getTokenVal(), "http://paas.service.example/paas/api/v5/registers/" + registerId + ".do")
                .enqueue(new ResponseCallback<ResultBean<OrderEnsureBean>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<OrderEnsureBean>> call, Response<ResultBean<OrderEnsureBean>> response) {
                        view.cancelRequestLoading();
                        ResultBean<OrderEnsureBean> resultBean = response.body();
                        OrderEnsureBean orderEnsureBean = resultBean.getData();
                        // A null order detail only clears the loader and the view gets nothing.
                        if (orderEnsureBean != null) {
                            view.showDetailSuccess(orderEnsureBean);
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<OrderEnsureBean>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });


    }

    /**
     * 获得是否显示红包的网络请求
     */
    public static void getIsShowRedPicket(final OrderMarkContract.View view) {
        // Red-packet visibility is only requested for a logged-in user; otherwise the method
        // returns with no callback.
        if (!AccountHelper.isLogin()) {
            return;
        }
        // The token is added to the URL as a query parameter, not sent as a separate argument as
        // in the other calls.
        String tokenStr = AccountHelper.getUserInfo().getTokenVal();


        // This call uses a plain Retrofit Callback with a raw Map body instead of ResponseCallback
        // and ResultBean, so the usual envelope handling does not apply.
        EztNetManager.create(EztApi.class).callRedPicketIsShow("https://hongbao.service.example/system/getRedQuantity.action?token=" + tokenStr)
                .enqueue(new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                        Map<String, Object> map = response.body();
                        if (map != null) {
                            // The "message" entry must hold a JSON boolean; a missing key passes
                            // null to the view, and any other value type makes the Boolean cast
                            // throw ClassCastException.
                            view.showRedPicketAuthority((Boolean) map.get("message"));
                        }

                    }

                    // Failure is ignored on purpose: no loader was shown, so there is nothing to
                    // clear and nothing is reported.
                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {

                    }
                });
    }


    /**
     * 获取疾病组列表
     */
    public static void getGroupDiseaseList(final ByDiseaseContract.View view) {
        // Disease groups for the by-disease screen; the loader is cleared in both callbacks.
        view.showRequestLoading();


        EztNetManager.create(EztApi.class).callGroupDiseaseList()
                .enqueue(new ResponseCallback<ResultBean<List<SimpleNameIdBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<SimpleNameIdBean>>> call, Response<ResultBean<List<SimpleNameIdBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<SimpleNameIdBean>> resultBean = response.body();
                        // Only number 2000 delivers data; any other number just clears the loader
                        // with no message.
                        if (resultBean.getNumber() == 2000)
                            view.showGroupDiseaseListsSuccess(resultBean.getData());
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<SimpleNameIdBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }


    public static void getChildDiseaseList(int groupId, final ByDiseaseContract.View view) {
        // Child diseases are fetched by the selected groupId, the second step after
        // getGroupDiseaseList.
        view.showRequestLoading();


        EztNetManager.create(EztApi.class).callChildDiseaseList(groupId)
                .enqueue(new ResponseCallback<ResultBean<List<SimpleNameIdBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<SimpleNameIdBean>>> call, Response<ResultBean<List<SimpleNameIdBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<SimpleNameIdBean>> resultBean = response.body();
                        // The same 2000 rule as for the group list; other numbers leave the child
                        // list unchanged.
                        if (resultBean.getNumber() == 2000)
                            view.showChildDiseaseListSuccess(resultBean.getData());
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<SimpleNameIdBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }


    public static void getGroupDepartmentList(final ByDepartmentContract.View view) {
        // Department groups for the by-department screen, loaded as the first step before
        // getChildDepartmentList.
        view.showRequestLoading();


        EztNetManager.create(EztApi.class).callGroupDepartmentList()
                .enqueue(new ResponseCallback<ResultBean<List<SimpleNameIdBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<SimpleNameIdBean>>> call, Response<ResultBean<List<SimpleNameIdBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<SimpleNameIdBean>> resultBean = response.body();
                        // Data reaches the view only when the number equals 2000.
                        if (resultBean.getNumber() == 2000)
                            view.showGroupDepartmentListsSuccess(resultBean.getData());
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<SimpleNameIdBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }


    public static void getChildDepartmentList(int groupId, final ByDepartmentContract.View view) {
        // Child departments of the chosen groupId, the second step after the group list.
        view.showRequestLoading();


        EztNetManager.create(EztApi.class).callChildDepartmentList(groupId)
                .enqueue(new ResponseCallback<ResultBean<List<SimpleNameIdBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<SimpleNameIdBean>>> call, Response<ResultBean<List<SimpleNameIdBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<SimpleNameIdBean>> resultBean = response.body();
                        // Same 2000 rule; a non-matching number only hides the loader.
                        if (resultBean.getNumber() == 2000)
                            view.showChildDepartmentListSuccess(resultBean.getData());
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<SimpleNameIdBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }


    /**
     * 获取医院类型列表
     */
    public static void getHospitalTypeList(final ByHospitalContract.View view) {


        // Hospital-type options for the by-hospital screen; the loader wraps the request.
        view.showRequestLoading();

        EztNetManager.create(EztApi.class).callHospitalTypeList()
                .enqueue(new ResponseCallback<ResultBean<List<SimpleNameIdBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<SimpleNameIdBean>>> call, Response<ResultBean<List<SimpleNameIdBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<SimpleNameIdBean>> resultBean = response.body();
                        // The type list is delivered only for number 2000.
                        if (resultBean.getNumber() == 2000)
                            view.showGetHospitalTypeSuccess(resultBean.getData());
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<SimpleNameIdBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });

    }


    /**
     * 获取医院类型列表
     */
    public static void getHospitalTypeList(final FilterHospitalContract.View view) {


        // Same hospital-type request, reported to the filter-hospital view.
        view.showRequestLoading();

        EztNetManager.create(EztApi.class).callHospitalTypeList()
                .enqueue(new ResponseCallback<ResultBean<List<SimpleNameIdBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<SimpleNameIdBean>>> call, Response<ResultBean<List<SimpleNameIdBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<SimpleNameIdBean>> resultBean = response.body();
                        // Delivered only when the number equals 2000, as in the overload above.
                        if (resultBean.getNumber() == 2000)
                            view.showGetHospitalTypeSuccess(resultBean.getData());
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<SimpleNameIdBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });

    }


    /**
     * 获取医院级别列表
     */
    public static void getHospitalLevelList(final ByHospitalContract.View view) {


        // Hospital-level options for the by-hospital screen; the request takes no arguments.
        view.showRequestLoading();

        EztNetManager.create(EztApi.class).callHospitalLevelList()
                .enqueue(new ResponseCallback<ResultBean<List<SimpleNameIdBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<SimpleNameIdBean>>> call, Response<ResultBean<List<SimpleNameIdBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<SimpleNameIdBean>> resultBean = response.body();
                        // The level list is delivered only for number 2000.
                        if (resultBean.getNumber() == 2000)
                            view.showGetHospitalLevelSuccess(resultBean.getData());
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<SimpleNameIdBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });

    }

    /**
     * 获取医院级别列表
     */
    public static void getHospitalLevelList(final FilterHospitalContract.View view) {


        // Same hospital-level request, reported to the filter-hospital view.
        view.showRequestLoading();

        EztNetManager.create(EztApi.class).callHospitalLevelList()
                .enqueue(new ResponseCallback<ResultBean<List<SimpleNameIdBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<SimpleNameIdBean>>> call, Response<ResultBean<List<SimpleNameIdBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<SimpleNameIdBean>> resultBean = response.body();
                        // Delivered only for number 2000; other numbers leave the filter options
                        // as they are.
                        if (resultBean.getNumber() == 2000)
                            view.showGetHospitalLevelSuccess(resultBean.getData());
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<SimpleNameIdBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });

    }


    public static void getHospitalByDepartment(int cityId, int sort, int countyId, int hosType, String level,
                                               int publicPageNum, int cateIds, String cateName, int escapeHtmlTag, String pageNum, String pageSize, final FilterHospitalContract.View view) {
        // Department-filtered hospital search: loader first, then optional coordinates from the
        // cached base info.
        view.showRequestLoading();

        Double latitude = null;
        Double longitude = null;
        BaseInfo baseInfo = AccountHelper.getCacheBaseInfo();

        // Here the coordinates are sent as Double objects, unlike callHospitalList, which turns
        // them into strings; they stay null when no base info is cached.
        if (baseInfo != null) {
            latitude = baseInfo.getLatitude();
            longitude = baseInfo.getLongitude();
        }
        // countyId comes before sort in the call, the reverse of this method's parameter order,
        // and escapeHtmlTag is sent last after the coordinates.
        EztNetManager.create(EztApi.class).callHospitalByDepartment(cityId, countyId, sort, hosType, level, publicPageNum, cateIds, cateName, pageNum, pageSize, latitude, longitude, escapeHtmlTag).enqueue(new ResponseCallback<ResultBean<GetHospitalResponse>>() {
            @Override
            public void responseSuccess(Call<ResultBean<GetHospitalResponse>> call, Response<ResultBean<GetHospitalResponse>> response) {
                view.cancelRequestLoading();
                ResultBean<GetHospitalResponse> resultBean = response.body();
                GetHospitalResponse hospitalResponse = resultBean.getData();
                if (resultBean != null && hospitalResponse != null) {
                    // As with callHospitalList, the returned publicPageNum goes to the view with
                    // the list so the next page can be requested.
                    view.showGetDataSuccess(hospitalResponse.getEztHospitalList(), hospitalResponse.getPublicPageNum());


                }
            }

            @Override
            public void responseFailure(Call<ResultBean<GetHospitalResponse>> call, Throwable t) {
                view.showResponseFailed(R.string.request_failed_hint);
                view.cancelRequestLoading();
            }
        });


    }


    /**
     * Disease-filtered hospital search, built like getHospitalByDepartment but keyed by diseasesId
     * instead of a category id and name.
     */
    public static void getHospitalByDisease(int cityId, int sort, int countyId, int hosType, String level,
                                            int publicPageNum, int diseasesId, int escapeHtmlTag, String pageNum, String pageSize, final FilterHospitalContract.View view) {
        view.showRequestLoading();
        Double latitude = null;
        Double longitude = null;
        BaseInfo baseInfo = AccountHelper.getCacheBaseInfo();

        // Coordinates come from the cached base info as Doubles and stay null when nothing is
        // cached.
        if (baseInfo != null) {
            latitude = baseInfo.getLatitude();
            longitude = baseInfo.getLongitude();
        }
        // The argument order follows getHospitalByDepartment: countyId before sort, and
        // escapeHtmlTag last after the coordinates.
        EztNetManager.create(EztApi.class).callHospitalByDisease(cityId, countyId, sort, hosType, level, publicPageNum, diseasesId, pageNum, pageSize, latitude, longitude, escapeHtmlTag).enqueue(new ResponseCallback<ResultBean<GetHospitalResponse>>() {
            @Override
            public void responseSuccess(Call<ResultBean<GetHospitalResponse>> call, Response<ResultBean<GetHospitalResponse>> response) {
                view.cancelRequestLoading();
                ResultBean<GetHospitalResponse> resultBean = response.body();
                GetHospitalResponse hospitalResponse = resultBean.getData();
                if (resultBean != null && hospitalResponse != null) {
                    // The list and the server's publicPageNum are passed on together for the next
                    // page request.
                    view.showGetDataSuccess(hospitalResponse.getEztHospitalList(), hospitalResponse.getPublicPageNum());


                }
            }

            @Override
            public void responseFailure(Call<ResultBean<GetHospitalResponse>> call, Throwable t) {
                view.showResponseFailed(R.string.request_failed_hint);
                view.cancelRequestLoading();
            }
        });


    }


}
