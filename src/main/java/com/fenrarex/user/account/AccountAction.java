/*
 * Static request helpers for the account, patient, order and settings screens. Each method builds
 * a request body or URL and calls an EztApi endpoint created through EztNetManager. It enqueues
 * the call asynchronously with Retrofit and reports the outcome to the contract View passed in.
 * Most methods call showRequestLoading before enqueueing and cancelRequestLoading first in each
 * callback. Login state is read from AccountHelper.getUserInfo(), whose token authenticates most
 * calls; login is the one method here that writes that state. Server replies come wrapped in
 * ResultBean and are judged per method by non-null data, by isFlag, or by specific getNumber
 * values. Private-hospital orders are copied or reshaped into RegisterOrderBean so they fit the
 * same order list.
 */
package com.fenrarex.user.account;

import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.fenrarex.user.R;
import com.fenrarex.user.account.bean.AddPatientBean;
import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.account.bean.PersonMessageBean;
import com.fenrarex.user.account.bean.PrivateRegisterOrderBean;
import com.fenrarex.user.account.bean.RegisterOrderBean;
import com.fenrarex.user.account.bean.UpYunBean;
import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.account.contract.AccountContract;
import com.fenrarex.user.account.contract.AddPatientContract;
import com.fenrarex.user.account.contract.AttentionDoctorContract;
import com.fenrarex.user.account.contract.BindAccountContract;
import com.fenrarex.user.account.contract.ChangePwdContract;
import com.fenrarex.user.account.contract.ForgetPwdContract;
import com.fenrarex.user.account.contract.OrderDetailContract;
import com.fenrarex.user.account.contract.PatientDetailContract;
import com.fenrarex.user.account.contract.PatientListContract;
import com.fenrarex.user.account.contract.PersonMessageContract;
import com.fenrarex.user.account.contract.RegisterOrderContract;
import com.fenrarex.user.account.contract.SettingContract;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.bean.AllProvincesCityBean;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.ResponseCallback;
import com.fenrarex.user.net.ResultBean;
import com.fenrarex.user.net.body.AddPatientBody;
import com.fenrarex.user.net.body.BindAccountBody;
import com.fenrarex.user.net.body.CaptchaBody;
import com.fenrarex.user.net.body.ChangePatientBody;
import com.fenrarex.user.net.body.ChangePersonMsgBody;
import com.fenrarex.user.net.body.ChangePwdBody;
import com.fenrarex.user.net.body.FindPwdBody;
import com.fenrarex.user.net.body.LoginBody;
import com.fenrarex.user.net.body.RegisterBody;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.pool.bean.doctor.DoctorDetail;
import com.fenrarex.user.pool.bean.pool.OrderEnsureBean;
import com.fenrarex.user.pool.bean.pool.PrivateOrderDetailBean;
import com.fenrarex.user.util.TimeUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no per-call state: every method is static, and everything a request needs comes from its
 * arguments, AccountHelper or fixed values written in the method. Methods of the same name are
 * overloads that differ in the View contract they report to, and sometimes in the fields they
 * send.
 */
public class AccountAction {

    private static final String TAG = "AccountAction";

    /**
     * 点击登录接口
     *
     * @param tel
     * @param pwd
     * @param view
     */
    public static void login(String tel, String pwd, final AccountContract.View view) {
        // The phone number goes in as the username. The LoginBody setters return the body, so the
        // whole request is built in one chained expression.
        LoginBody loginBody = new LoginBody()
                .setUsername(tel)
                .setPassword(pwd);
        //显示加载框
        view.showRequestLoading();
        // enqueue returns at once and the result arrives later in one of the two overrides.
        // Because of that, the dialog shown just above has to be dismissed in both of them.
        EztNetManager.create(EztApi.class)
                .login(loginBody)
                .enqueue(new ResponseCallback<ResultBean<UserInfo>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<UserInfo>> call, Response<ResultBean<UserInfo>> response) {
                        // Dismissing before any branch means the dialog goes away however the rest
                        // of the handling turns out, including the silent case of a null body.
                        view.cancelRequestLoading();

                        ResultBean<UserInfo> resultBean = response.body();

                        // A null body ends handling here with nothing shown: no success and no
                        // error, only the dialog hidden.
                        if (resultBean != null) {
                            UserInfo userInfo = resultBean.getData();
                            // Non-null data is the only success test here, and the number code is
                            // not checked. The user is stored first, so later
                            // AccountHelper.getUserInfo() calls in this class find the token. Then
                            // the crash-report user id is set to the mobile, and the push alias is
                            // set with sequence 1 to the open id.
                            if (userInfo != null) {
                                //保存用户信息
                                AccountHelper.login(userInfo);
                                //抓取异常用
                                CrashReport.setUserId(
                                        userInfo.getMobile()
                                );
                                //设置推送时的别名
                                JPushInterface.setAlias(
                                        EztApplication.context()
                                        , 1
                                        , userInfo.getEztOpenId()
                                );
                                //显示登录成功
                                view.showLoginSuccess();
                            } else {
                                // Data missing from a non-null body means the server refused the
                                // login. Its own detail message is shown rather than a fixed
                                // string.
                                view.showResponseError(resultBean.getDetailMsg());
                            }
                        }

                    }

                    @Override
                    public void responseFailure(Call<ResultBean<UserInfo>> call, Throwable t) {
                        // A transport failure has no server message, so the generic
                        // request_failed_hint string resource is shown instead.
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 调取短信验证接口
     *
     * @param mobile
     * @param hosId
     * @param imageCode
     * @param view
     */
    public static void callCaptcha(String mobile, String hosId, String imageCode, final AccountContract.View view) {
        // Unlike login, the loading dialog is shown before the body is built. Both steps are
        // synchronous, so the order has no effect on the request.
        view.showRequestLoading();
        // Type 1 marks this request apart from the type 2 (forgot-password) and type 3
        // (bind-account) requests built by the other callCaptcha overloads. hosId is sent as the
        // string the caller gives.
        CaptchaBody captchaBody = new CaptchaBody()
                .setMobile(mobile)
                .setImageCode(imageCode)
                .setClient("android")
                .setHosId(hosId)
                .setType(1);
        EztNetManager.create(EztApi.class)
                .callCaptcha(captchaBody)
                .enqueue(new ResponseCallback<ResultBean>() {
                    @Override
                    public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                        view.cancelRequestLoading();
                        ResultBean resultBean = response.body();
                        if (resultBean != null) {
                            // Only number 2000 counts as the code having been sent.
                            if (resultBean.getNumber() == 2000) {
                                view.showCallCaptchaSuccess();
                            } else {

                                // The error is shown only when the server gave text. A non-2000
                                // reply with an empty or null message leaves the screen quiet
                                // apart from the hidden dialog.
                                if (!TextUtils.isEmpty(resultBean.getDetailMsg())) {
                                    view.showResponseError(resultBean.getDetailMsg());
                                }
                            }
                        }

                    }

                    @Override
                    public void responseFailure(Call<ResultBean> call, Throwable t) {
                        // Shows the generic failure hint and hides the dialog. Both calls are
                        // synchronous, so their order here does not change what the user ends up
                        // seeing.
                        view.showResponseFailed(R.string.request_failed_hint);
                        view.cancelRequestLoading();
                    }
                });
    }

    /**
     * 注册接口
     *
     * @param tel
     * @param pwd
     * @param captcha
     * @param view
     */
    public static void register(String tel, String pwd, String captcha, final AccountContract.View view) {

        // The verification code goes in the vcode field alongside the mobile and password. No
        // image code or host id is part of registration.
        RegisterBody registerBody = new RegisterBody()
                .setMobile(tel)
                .setPassword(pwd)
                .setVcode(captcha);
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .register(registerBody)
                .enqueue(new ResponseCallback<ResultBean<UserInfo>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<UserInfo>> call, Response<ResultBean<UserInfo>> response) {
                        view.cancelRequestLoading();
                        ResultBean<UserInfo> resultBean = response.body();
                        // Success is judged only by non-null data. The returned UserInfo is not
                        // passed to AccountHelper.login, so registering does not log the user in;
                        // that still needs a separate call to login.
                        UserInfo userInfo = resultBean.getData();
                        if (userInfo != null) {
                            view.showRegisterSuccess();
                        } else {
                            view.showResponseError(resultBean.getDetailMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<UserInfo>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 获取关注医生列表接口
     *
     * @param view
     */
    public static void getAttentionDoctors(final AttentionDoctorContract.View view) {
        //判断用户是否登陆，如果用户未登录则直接返回空白状态，不调取接口
        UserInfo userInfo = AccountHelper.getUserInfo();
        // With no logged-in user there is no token to send. The blank state is shown and no
        // request is made, so no loading dialog appears either.
        if (userInfo == null) {

            view.showDataBlank();
            return;
        }

        view.showRequestLoading();
        // The token is read from AccountHelper again rather than from the local userInfo. Both
        // come from the same stored login state checked just above.
        EztNetManager.create(EztApi.class)
                .callAttentionDoctorList(AccountHelper.getUserInfo().getTokenVal())
                .enqueue(new ResponseCallback<ResultBean<List<DoctorListBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<DoctorListBean>>> call, Response<ResultBean<List<DoctorListBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<DoctorListBean>> resultBean = response.body();
                        List<DoctorListBean> doctorList = resultBean.getData();
                        // There are three outcomes. A null list shows the server's error message,
                        // an empty list shows the blank state, and a non-empty list is handed to
                        // the view. For example, data [] leads to showDataBlank, and data with 2
                        // doctors leads to showGetDataSuccess with both.
                        if (doctorList != null) {
                            if (doctorList.size() > 0) {

                                view.showGetDataSuccess(doctorList);
                            } else {

                                view.showDataBlank();
                            }
                        } else {

                            view.showResponseError(resultBean.getDetailMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<DoctorListBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 获取该账号名下的就诊人列表
     *
     * @param view
     */
    public static void getPatientList(final PatientListContract.View view) {
        //判断用户是否登陆，如果用户未登录则直接返回，不调取接口
        UserInfo userInfo = AccountHelper.getUserInfo();
        // Unlike getAttentionDoctors, a missing user returns without calling the view at all. The
        // screen gets neither a blank state nor a loading dialog.
        if (userInfo == null) {
            return;
        }
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callPatientList(AccountHelper.getUserInfo().getTokenVal())
                .enqueue(new ResponseCallback<ResultBean<List<PatientListBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<PatientListBean>>> call, Response<ResultBean<List<PatientListBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<PatientListBean>> resultBean = response.body();
                        List<PatientListBean> patientList = resultBean.getData();
                        // Null and empty collapse into one outcome here. A failed reply with null
                        // data shows the blank state, not the server message.
                        if (patientList != null && patientList.size() > 0) {

                            view.showGetDataSuccess(patientList);
                        } else {

                            view.showDataBlank();
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<PatientListBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });

    }
    
    /**
     * 添加就诊人
     * @param addPatientBody
     * @param view
     */
    public static void addPatient(AddPatientBody addPatientBody,final AddPatientContract.View view){
        /**
         * 显示请求加载框
         */
        view.showRequestLoading();
        // The token is read straight from AccountHelper with no login check first, so a user must
        // already be logged in when this is called. This call uses plain Retrofit Callback with
        // AddPatientBean instead of ResponseCallback and ResultBean, which is why the overrides
        // are onResponse and onFailure.
        EztNetManager.create(EztApi.class)
                .callAddPatient(AccountHelper.getUserInfo().getTokenVal(),addPatientBody)
                .enqueue(new Callback<AddPatientBean>() {
                    @Override
                    public void onResponse(Call<AddPatientBean> call, Response<AddPatientBean> response) {
                        /**
                         * 隐藏请求加载框
                         */
                        view.cancelRequestLoading();
                        // onResponse also runs for HTTP error statuses, and Retrofit leaves body()
                        // null for those. That case falls through the check below with nothing
                        // shown.
                        AddPatientBean addPatientBean=response.body();
                        if (addPatientBean!=null){
                            // The flag decides the outcome, and on success the server's message is
                            // what the view displays.
                            if (addPatientBean.isFlag()){
                                /**
                                 * 当实体结果标记为正确时，显示成功
                                 */
                                view.showSuccess(addPatientBean.getDetailMsg());
                            }else{
                                /**
                                 * 当实体结果标记为错误时，显示对应错误信息
                                 */
                                String error=addPatientBean.getDetailMsg();
                                // Null and "" are both treated as "no message". Either one falls
                                // back to the fixed text in the else branch, so the user always
                                // gets some error text when the flag is false.
                                if (error!=null&&!"".equals(error)){
                                    view.showResponseError(error);
                                }else{
                                    view.showResponseError("添加就诊人失败");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AddPatientBean> call, Throwable t) {
                        /**
                         * 隐藏请求加载框
                         */
                        view.cancelRequestLoading();
                        // Network or conversion failures get the same generic hint resource as the
                        // ResponseCallback-based methods.
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });

    }

    /**
     * 获取号源池订单方法
     *
     * @param pageNum 当前也页数
     * @param view    回调视图层接口
     */
    public static void getRegisterOrder(final int pageNum, final RegisterOrderContract.View view) {
        //判断用户是否登陆，如果用户未登录则关闭页面，不调取接口
        UserInfo user = AccountHelper.getUserInfo();
        // Without a user this screen is closed rather than shown empty. showRequestLoading has not
        // been called yet, so no dialog is left open.
        if (user == null) {
            view.finishActivity();
            return;
        }
        //获取登陆用户token
        String token = user.getTokenVal();
        // The token is taken from the local user checked above, not fetched from AccountHelper
        // again.
        view.showRequestLoading();
        // The endpoint is passed as a full URL with a fixed status of 0, and the page number is
        // appended as the last query value. For example, pageNum 3 makes the URL end in
        // "&pageNum=3".
        EztNetManager.create(EztApi.class)
                .callAllRegisterOrder(token, "https://paas.service.example/paas//api/v5/registers/getAllRegisters.do?status=0&pageNum=" + pageNum)
                .enqueue(new ResponseCallback<ResultBean<List<RegisterOrderBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<RegisterOrderBean>>> call, Response<ResultBean<List<RegisterOrderBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<RegisterOrderBean>> resultBean = response.body();
                        //处理返回成功回调
                        List<RegisterOrderBean> orderList = resultBean.getData();
                        // The null-or-empty check comes first, so the loop below only ever runs
                        // over a list with at least one item.
                        if (orderList != null&&orderList.size()>0) {
                            // date and time are declared once for the whole loop, but each private
                            // item either reassigns both before use or skips setYyTime entirely. A
                            // value left over from an earlier item is never stored into a later
                            // one.
                            Date date = null;
                            long time = 0;
                            // Items whose hospital flag is the string "2" are private-hospital
                            // orders. They are normalised in place into the fields the shared list
                            // reads: status becomes statusInfo text, orderId becomes id,
                            // departmentName becomes deptName, the private flag is set, and
                            // dutyDate becomes yyTime. Items with any other flag, including null,
                            // are left as the server sent them.
                            for (RegisterOrderBean item:orderList) {
                                //如果是私有号源池单独处理
                                if ("2".equals(item.getHospitalFlag())) {
                                    //判断状态
                                    int status = item.getStatus();
                                    // Only status values 1 to 4 get a text. Any other value leaves
                                    // statusInfo as it came from the server.
                                    if (status == 1) {
                                        item.setStatusInfo("待就诊");
                                    } else if (status == 2) {
                                        item.setStatusInfo("已退号");
                                    } else if (status == 3) {
                                        item.setStatusInfo("已就诊");
                                    } else if (status == 4) {
                                        item.setStatusInfo("爽约");
                                    }
                                    //设置私有信息
                                    item.setId(item.getOrderId());
                                    item.setDeptName(item.getDepartmentName());
                                    // The private marker lets the list and later detail or cancel
                                    // calls tell these rows apart from ordinary orders. Ordinary
                                    // orders never have it set by this method.
                                    item.setPrivate(true);
                                    // A dutyDate that fails to parse only prints the stack trace.
                                    // The item keeps whatever yyTime it already had, and the loop
                                    // goes on to the next item.
                                    try {
                                        date = TimeUtils.stringToDate(item.getDutyDate(), "yyyy-MM-dd");
                                        // The value from TimeUtils.dateToLong is divided by 1000
                                        // with integer division, which drops the remainder. For
                                        // example, 1,700,000,000,123 is stored as 1,700,000,000.
                                        time = TimeUtils.dateToLong(date) / 1000;
                                        item.setYyTime(time);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // The same list object, now changed in place, goes to the view. It
                            // holds both ordinary and private items in server order.
                            view.showGetDataSuccess(orderList);
                        } else {
                            //如果不是首页加载则判断为加载更多并且无数据返回
                            if (pageNum > 1) {
                                // No data on a page after the first means paging has run out, so
                                // load-more is ended rather than the whole screen blanked. pageNum
                                // 1 with no data gives showDataBlank; pageNum 2 with no data gives
                                // showLoadOut.
                                view.showLoadOut();
                            } else {
                                view.showDataBlank();
                            }
                        }

                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<RegisterOrderBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 查询私有化的号源
     *
     * @param view 回调视图层接口
     */
    public static void getPrivateRegisterOrder(final RegisterOrderContract.View view) {
        //判断用户是否登陆，如果用户未登录则关闭页面，不调取接口
        UserInfo user = AccountHelper.getUserInfo();
        // Same guard as getRegisterOrder: no user closes the screen before any dialog is shown.
        if (user == null) {
            view.finishActivity();
            return;
        }
        // The user id is sent twice, once as the registerAccount query value inside the URL and
        // once as a separate argument to the API method.
        int registerAccount = user.getId();
        //获取登陆用户token
        String token = user.getTokenVal();
        view.showRequestLoading();
        // Unlike getRegisterOrder, there is no page number here: the whole private list is
        // requested in one call.
        EztNetManager.create(EztApi.class)
                .callPrivateRegisterOrder(token
                        , "https://paas.service.example/paas//api/v5/registers/getAllRegisters.do?status=0&registerAccount=" + user.getId()
                        , registerAccount
                )
                .enqueue(new ResponseCallback<ResultBean<List<PrivateRegisterOrderBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<PrivateRegisterOrderBean>>> call, Response<ResultBean<List<PrivateRegisterOrderBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<PrivateRegisterOrderBean>> resultBean = response.body();
                        Date date = null;
                        long time = 0;
                        List<PrivateRegisterOrderBean> privateOrderList = resultBean.getData();
                        // A fresh RegisterOrderBean list is built instead of reusing the response
                        // objects, because private orders arrive as a different type whose fields
                        // have different names.
                        List<RegisterOrderBean> orderList = new ArrayList<>();
                        // A null or empty private list sends nothing to the view. There is no
                        // blank state and no error, only the dialog being hidden.
                        if (privateOrderList != null && privateOrderList.size() > 0) {
                            for (PrivateRegisterOrderBean item : privateOrderList) {
                                RegisterOrderBean order = new RegisterOrderBean();

                                //处理返回成功回调
                                //判断状态
                                int status = item.getStatus();
                                // Uses the same status-to-text mapping as getRegisterOrder, so
                                // private rows read the same however they were loaded. Values
                                // outside 1 to 4 leave statusInfo null on the new bean.
                                if (status == 1) {
                                    order.setStatusInfo("待就诊");
                                } else if (status == 2) {
                                    order.setStatusInfo("已退号");
                                } else if (status == 3) {
                                    order.setStatusInfo("已就诊");
                                } else if (status == 4) {
                                    order.setStatusInfo("爽约");
                                }
                                //设置私有订单信息
                                order.setPatientName(item.getMemberName());
                                order.setHospitalName(item.getHospitalName());
                                order.setDoctorLevelName(item.getDoctorTitleName());
                                order.setDeptName(item.getDoctorName());
                                order.setDeptName(item.getDepartmentName());
                                order.setPrivate(true);
                                order.setDoctorName(item.getDoctorName());
                                // Fields are renamed on the way in, for example registeredFee to
                                // registerFee, orderId to id, doctorTitleName to doctorLevelName
                                // and visitDateCode to visitTime.
                                order.setRegisterFee(item.getRegisteredFee());
                                order.setId(item.getOrderId());
                                order.setVisitTime(item.getVisitDateCode());
                                // The id and trackerType copied here are the same kinds of values
                                // that getPrivateOrderDetail and callCancelPrivateOrder take as
                                // arguments.
                                order.setTrackerType(item.getTrackerType());
                                // 格式化时间
                                try {
                                    // The duty date is parsed as yyyy-MM-dd and stored as the
                                    // dateToLong value divided by 1000. A parse failure leaves
                                    // yyTime unset on this new bean, but the order is still added
                                    // to the list.
                                    date = TimeUtils.stringToDate(item.getDutyDate(), "yyyy-MM-dd");
                                    time = TimeUtils.dateToLong(date) / 1000;
                                    order.setYyTime(time);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Every private item is added, including those whose date or
                                // status could not be mapped. The output list is as long as the
                                // input list.
                                orderList.add(order);
                            }

                            // This uses showGetPrivateDataSuccess rather than showGetDataSuccess,
                            // so the view receives private orders through a different method from
                            // the paged list.
                            view.showGetPrivateDataSuccess(orderList);
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<PrivateRegisterOrderBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 修改个人信息
     *
     * @param changePersonMsgBody
     * @param view
     */
    public static void changePersonMsg(ChangePersonMsgBody changePersonMsgBody, final PersonMessageContract.View view) {
        // The token is read straight from AccountHelper with no login check, so a logged-in user
        // is a precondition.
        EztNetManager.create(EztApi.class)
                .callChangePersonMsg(AccountHelper.getUserInfo().getTokenVal(), changePersonMsgBody)
                .enqueue(new ResponseCallback<ResultBean<PersonMessageBean>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<PersonMessageBean>> call, Response<ResultBean<PersonMessageBean>> response) {
                        view.cancelRequestLoading();
                        ResultBean<PersonMessageBean> resultBean = response.body();
                        if (resultBean != null) {
                            // Success is decided by the flag alone. Only the message is forwarded;
                            // the PersonMessageBean in data is not used.
                            if (resultBean.isFlag()) {
                                view.showSaveSuccess(resultBean.getDetailMsg());
                            } else {
                                view.showResponseError(resultBean.getDetailMsg());
                            }
                        }

                    }

                    @Override
                    public void responseFailure(Call<ResultBean<PersonMessageBean>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * Loads the logged-in user's profile with the stored token. There is no login check, so a user
     * must already be stored.
     */
    public static void getPersonMsgData(final PersonMessageContract.View view) {
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callPersonMsgData(AccountHelper.getUserInfo().getTokenVal())
                .enqueue(new ResponseCallback<ResultBean<PersonMessageBean>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<PersonMessageBean>> call, Response<ResultBean<PersonMessageBean>> response) {
                        view.cancelRequestLoading();
                        ResultBean<PersonMessageBean> resultBean = response.body();
                        if (resultBean != null) {
                            PersonMessageBean personMessageBean = resultBean.getData();
                            // Non-null data is the success test. A null body hides the dialog and
                            // shows nothing, while null data in a non-null body shows the server's
                            // message.
                            if (personMessageBean != null) {

                                view.showGetDataSuccess(personMessageBean);
                            } else {

                                view.showResponseError(resultBean.getDetailMsg());
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<PersonMessageBean>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 修改就诊人信息接口
     *
     * @param view
     */
    public static void changePatientMsg(String epHiid, String epProvince, String epCity, String epCounty, int patientId, final PatientDetailContract.View view) {
        // Only the hospital id and the province, city and county are put in the body. The patient
        // to change is chosen by patientId, which is passed to the API method separately.
        ChangePatientBody changePatientBody = new ChangePatientBody()
                .setEpHiid(epHiid)
                .setEpProvince(epProvince)
                .setEpCity(epCity)
                .setEpCounty(epCounty);
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callChangePatientMsg(AccountHelper.getUserInfo().getTokenVal(), changePatientBody, patientId)
                .enqueue(new ResponseCallback<ResultBean>() {
                    @Override
                    public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                        view.cancelRequestLoading();
                        ResultBean resultBean = response.body();
                        if (resultBean != null) {
                            // The flag decides the branch, and both branches show the server's own
                            // message.
                            if (resultBean.isFlag()) {

                                view.showChangeMsgSuccess(resultBean.getDetailMsg());
                            } else {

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
     * 删除就诊人信息接口
     *
     * @param patientId
     * @param view
     */
    public static void delPatientMsg(int patientId, final PatientListContract.View view) {
        // Requires a logged-in user, since the token is read with no check. The patient to delete
        // is identified only by patientId.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callDelPatientMsg(AccountHelper.getUserInfo().getTokenVal(), patientId)
                .enqueue(new ResponseCallback<ResultBean>() {
                    @Override
                    public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                        view.cancelRequestLoading();
                        ResultBean resultBean = response.body();
                        // Number 4001 short-circuits to a toast with the server message and skips
                        // the view's success callback.
                        if (resultBean != null && resultBean.getNumber() == 4001) {
                            ToastHelper.show(resultBean.getDetailMsg());
                            return;
                        }
                        // Every other non-null result, whatever its number or flag, goes whole to
                        // showDelMsgSuccess. It is left to the view to inspect the result.
                        if (resultBean != null) {
                            view.showDelMsgSuccess(resultBean);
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
     * 修改密码接口
     *
     * @param oldPassword
     * @param password
     * @param view
     */
    public static void changePwd(String oldPassword, String password, final ChangePwdContract.View view) {
        // The old password travels with the new one, so the server can check it. The token from
        // the stored user identifies the account.
        ChangePwdBody changePwdBody = new ChangePwdBody()
                .setOldPassword(oldPassword)
                .setPassword(password);
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callChangePwd(AccountHelper.getUserInfo().getTokenVal(), changePwdBody)
                .enqueue(new ResponseCallback<ResultBean>() {
                    @Override
                    public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                        view.cancelRequestLoading();
                        ResultBean resultBean = response.body();
                        if (resultBean != null) {
                            // Only number 4369 is treated as an error here.
                            if (resultBean.getNumber() == 4369) {
                                view.showResponseError(resultBean.getDetailMsg());
                                return;
                            }
                            // Every number other than 4369 reaches this line, including any the
                            // code does not recognise, and is shown as success with the server's
                            // message.
                            view.showSuccess(resultBean.getDetailMsg());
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
     * 找回密码接口
     *
     * @param checkCode
     * @param password
     * @param mobile
     * @param view
     */
    public static void FindPwd(String checkCode, String password, String mobile, final ForgetPwdContract.View view) {
        // No token is sent, since the user is not logged in while resetting a password. The SMS
        // check code and mobile identify the account instead.
        FindPwdBody findPwdBody = new FindPwdBody()
                .setCheckCode(checkCode)
                .setPassword(password)
                .setMobile(mobile);
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callFindPwd(findPwdBody)
                .enqueue(new ResponseCallback<ResultBean>() {
                    @Override
                    public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                        view.cancelRequestLoading();
                        ResultBean resultBean = response.body();
                        if (resultBean != null) {
                            // This reset call uses 2002 as its success number, while the captcha
                            // and cancel calls in this class use 2000.
                            if (resultBean.getNumber() == 2002) {

                                view.showChangePwdSuccess(resultBean.getDetailMsg());
                            } else {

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
     * 调取获取验证码接口
     *
     * @param mobile
     * @param hosId
     * @param pictureCode
     * @param view
     */
    public static void callCaptcha(String mobile, final int hosId, String pictureCode, final ForgetPwdContract.View view) {
        // hosId arrives as an int here and is turned into a string, so 12 is sent as "12". Type 2
        // marks this as the forgot-password request.
        CaptchaBody captchaBody = new CaptchaBody()
                .setMobile(mobile)
                .setImageCode(pictureCode)
                .setClient("android")
                .setHosId(Integer.toString(hosId))
                .setType(2);
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callCaptcha(captchaBody)
                .enqueue(new ResponseCallback<ResultBean>() {
                    @Override
                    public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                        view.cancelRequestLoading();
                        ResultBean resultBean = response.body();
                        if (resultBean != null) {
                            // Success needs both number 2000 and non-empty text, because the text
                            // itself is handed to getCodeSuccess. Number 2000 with an empty
                            // message is reported through showResponseError with that empty text.
                            if (!TextUtils.isEmpty(resultBean.getDetailMsg()) && resultBean.getNumber() == 2000) {

                                view.getCodeSuccess(resultBean.getDetailMsg());

                            } else {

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
     * 获取号源池号源详情接口
     *
     * @param registerId
     * @param view       回调视图层接口
     */
    public static void getOrderDetail(int registerId, final OrderDetailContract.View view) {
        // Shows the loading dialog and then reads the token with no login check, so a logged-in
        // user is a precondition.
        view.showRequestLoading();
        // The register id is put into the URL path just before ".do". For example, id 57 makes the
        // path end in "/registers/57.do".
        EztNetManager.create(EztApi.class)
                .callOrderDetail(AccountHelper.getUserInfo().getTokenVal(), "https://paas.service.example/paas/api/v5/registers/" + registerId + ".do")
                .enqueue(new ResponseCallback<ResultBean<OrderEnsureBean>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<OrderEnsureBean>> call, Response<ResultBean<OrderEnsureBean>> response) {
                        view.cancelRequestLoading();
                        ResultBean<OrderEnsureBean> resultBean = response.body();
                        OrderEnsureBean orderEnsureBean = resultBean.getData();
                        // When data is null, nothing but hiding the dialog happens: no error
                        // message reaches the view.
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
     * 获取私有化po号源详情
     * @param registerId
     * @param trackerType
     * @param view
     */
    public static void getPrivateOrderDetail(int registerId,int trackerType, final OrderDetailContract.View view) {
        view.showRequestLoading();
        // Private order details use a fixed URL and pass registerId and trackerType as separate
        // arguments. The result goes to showPrivateDetailSuccess, separate from the public
        // showDetailSuccess.
        EztNetManager.create(EztApi.class)
                .callPrivateOrderDetail(AccountHelper.getUserInfo().getTokenVal(), "https://paas.service.example/paas/hyde/order/getByOrderId.do", registerId, trackerType)
                .enqueue(new ResponseCallback<ResultBean<PrivateOrderDetailBean>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<PrivateOrderDetailBean>> call, Response<ResultBean<PrivateOrderDetailBean>> response) {
                        view.cancelRequestLoading();
                        ResultBean<PrivateOrderDetailBean> resultBean = response.body();
                        PrivateOrderDetailBean orderDetailBean = resultBean.getData();
                        // Same rule as getOrderDetail: only non-null data produces a callback
                        // besides hiding the dialog.
                        if (orderDetailBean != null) {

                            view.showPrivateDetailSuccess(orderDetailBean);
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<PrivateOrderDetailBean>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 取消号源池订单方法
     *
     * @param regId 就诊记录id
     * @param view
     */
    public static void callCancelOrder(int regId, final OrderDetailContract.View view) {
        view.showRequestLoading();
        // pfId and code are fixed values sent with every cancellation. They do not depend on the
        // order or the user.
        int pfId = 355;
        String code = "4000000000";
        // The open id, like the token, comes from the stored user, so both need a logged-in user
        // before this runs.
        String eztOpenId = AccountHelper.getUserInfo().getEztOpenId();
        EztNetManager.create(EztApi.class)
                .callCancelOrder(AccountHelper.getUserInfo().getTokenVal(), "https://paas.service.example/paas/api/v5/registers/back.do", regId, pfId, code, eztOpenId)
                .enqueue(new ResponseCallback<ResultBean>() {
                    @Override
                    public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                        view.cancelRequestLoading();
                        ResultBean resultBean = response.body();
                        if (resultBean != null) {
                            if (resultBean.getNumber() == 2000) {
                                // Success shows the fixed text "取消成功" rather than the server
                                // message, while failure passes the server message through.
                                view.showCancelOrderSuccess("取消成功");
                            } else {

                                view.showCancelOrderFailure(resultBean.getDetailMsg());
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
     * 取消私有化医院号源
     * @param regId
     * @param trackerType
     * @param view
     */
    public static void callCancelPrivateOrder(int regId,int trackerType,final OrderDetailContract.View view) {
        // The type value is fixed at 4 for every private cancellation. It is sent next to the
        // caller's trackerType, not in its place.
        final int type=4;
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callCancelPrivateOrder(AccountHelper.getUserInfo().getTokenVal(), "https://paas.service.example/paas/hyde/order/cancel.do", regId, type, trackerType)
                .enqueue(new ResponseCallback<ResultBean>() {
                    @Override
                    public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                        view.cancelRequestLoading();
                        ResultBean resultBean = response.body();
                        if (resultBean != null) {
                            // Result handling matches callCancelOrder exactly, so the view reacts
                            // the same whichever kind of order was cancelled.
                            if (resultBean.getNumber() == 2000) {
                                view.showCancelOrderSuccess("取消成功");
                            } else {

                                view.showCancelOrderFailure(resultBean.getDetailMsg());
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
     * 获取医生详情接口
     *
     * @param deptId
     * @param drId
     * @param view
     */
    public static void getDoctorDetail(final int deptId, long drId, final OrderDetailContract.View view) {
        // No token is sent and no loading dialog is shown or hidden, so the view's loading state
        // is left as it was.
        EztNetManager.create(EztApi.class)
                .callDoctorDetail(
                        deptId,
                        drId
                )
                .enqueue(new ResponseCallback<ResultBean<DoctorDetail>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<DoctorDetail>> call, Response<ResultBean<DoctorDetail>> response) {
                        ResultBean<DoctorDetail> resultBean = response.body();
                        if (resultBean != null) {

                            DoctorDetail doctorDetail = resultBean.getData();

                            // getData() is passed on without a null check, so
                            // showGetDoctorDetailSuccess can receive null when the body has no
                            // data.
                            view.showGetDoctorDetailSuccess(doctorDetail);
                        }

                    }

                    @Override
                    public void responseFailure(Call<ResultBean<DoctorDetail>> call, Throwable t) {
                        // On failure only the generic hint is shown. There is no dialog to
                        // dismiss, since none was shown.
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * No token is sent; everything the bind request needs comes in the caller-built body.
     */
    public static void callBindAccount(BindAccountBody bindAccountBody, final BindAccountContract.View view) {
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callBindAccount(bindAccountBody)
                .enqueue(new ResponseCallback<ResultBean>() {
                    @Override
                    public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                        view.cancelRequestLoading();
                        ResultBean resultBean = response.body();
                        // Only a true flag produces feedback. A false flag or a null body just
                        // hides the dialog, and no server message is shown.
                        if (resultBean != null && resultBean.isFlag()) {

                            view.showBindSuccess();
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
     * 获取验证码(该接口不需要图形验证码)
     */
    public static void callCaptcha(String mobile, final BindAccountContract.View view) {
        // No image code and no client field are set, unlike the other two captcha overloads. hosId
        // is fixed at "0" and type is 3.
        CaptchaBody captchaBody = new CaptchaBody()
                .setMobile(mobile)
                .setHosId("0")
                .setType(3);
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callCaptcha(captchaBody)
                .enqueue(new ResponseCallback<ResultBean>() {
                    @Override
                    public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                        view.cancelRequestLoading();
                        ResultBean resultBean = response.body();
                        if (resultBean != null) {
                            // Same rule as the forgot-password captcha: number 2000 with non-empty
                            // text succeeds, and anything else shows the message as an error, even
                            // when it is empty.
                            if (!TextUtils.isEmpty(resultBean.getDetailMsg()) && resultBean.getNumber() == 2000) {

                                view.getCodeSuccess(resultBean.getDetailMsg());

                            } else {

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
     * 所有省市区
     *
     * @param view
     */
    public static void callAllProvinceData(final AddPatientContract.View view) {

        // This overload and the two below send the same request and differ only in the View type,
        // each of which has its own showAllProcinceCity. None of them shows a loading dialog or
        // sends a token.
        EztNetManager.create(EztApi.class)
                .callAllProviceCityCountys()
                .enqueue(new ResponseCallback<ResultBean<List<AllProvincesCityBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<AllProvincesCityBean>>> call, Response<ResultBean<List<AllProvincesCityBean>>> response) {
                        ResultBean<List<AllProvincesCityBean>> bean = response.body();
                        if (bean != null) {

                            List<AllProvincesCityBean> beanList = bean.getData();
                            // A null or empty list is ignored, so the view simply gets no region
                            // data.
                            if (beanList != null && beanList.size() > 0) {

                                view.showAllProcinceCity(beanList);
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<AllProvincesCityBean>>> call, Throwable t) {
                        // A failure is only logged under the literal tag "TAG", and the view is
                        // not told. Screens waiting on region data see nothing change.
                        Log.e("TAG", "onFailure: -----》" + t.getMessage());
                    }
                });


    }

    /**
     * 所有省市区
     *
     * @param view
     */
    public static void callAllProvinceData(final PatientDetailContract.View view) {

        // Same request and handling as the AddPatientContract overload, reporting to the
        // patient-detail view instead.
        EztNetManager.create(EztApi.class)
                .callAllProviceCityCountys()
                .enqueue(new ResponseCallback<ResultBean<List<AllProvincesCityBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<AllProvincesCityBean>>> call, Response<ResultBean<List<AllProvincesCityBean>>> response) {
                        ResultBean<List<AllProvincesCityBean>> bean = response.body();
                        if (bean != null) {

                            List<AllProvincesCityBean> beanList = bean.getData();
                            // Empty or null region data produces no callback.
                            if (beanList != null && beanList.size() > 0) {

                                view.showAllProcinceCity(beanList);
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<AllProvincesCityBean>>> call, Throwable t) {
                        // Failure is only logged; the patient-detail view gets no notice.
                        Log.e("TAG", "onFailure: -----》" + t.getMessage());
                    }
                });


    }

    /**
     * 所有省市区
     *
     * @param view
     */
    public static void callAllProvinceData(final PersonMessageContract.View view) {

        // Same request and handling again, this time for the personal-message view.
        EztNetManager.create(EztApi.class)
                .callAllProviceCityCountys()
                .enqueue(new ResponseCallback<ResultBean<List<AllProvincesCityBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<AllProvincesCityBean>>> call, Response<ResultBean<List<AllProvincesCityBean>>> response) {
                        ResultBean<List<AllProvincesCityBean>> bean = response.body();
                        if (bean != null) {

                            List<AllProvincesCityBean> beanList = bean.getData();
                            if (beanList != null && beanList.size() > 0) {

                                view.showAllProcinceCity(beanList);
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<AllProvincesCityBean>>> call, Throwable t) {
                        // Failure is only logged; the personal-message view gets no notice.
                        Log.e("TAG", "onFailure: -----》" + t.getMessage());
                    }
                });


    }

    /**
     * 获取又拍云上传信息
     *
     * @param view
     */
    public static void callUpYunMsg(final PersonMessageContract.View view) {
        // Fetches the upload settings held in UpYunBean for the personal-message screen. It sends
        // no token and shows no loading dialog.
        EztNetManager.create(EztApi.class)
                .callUpYunMsg()
                .enqueue(new ResponseCallback<ResultBean<UpYunBean>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<UpYunBean>> call, Response<ResultBean<UpYunBean>> response) {
                        ResultBean<UpYunBean> resultBean = response.body();
                        if (resultBean != null) {

                            UpYunBean upYunBean = resultBean.getData();
                            // The view is called only when data is present. A null body or null
                            // data gives no callback at all.
                            if (upYunBean != null) {
                                view.showUpYunMsg(upYunBean);
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<UpYunBean>> call, Throwable t) {
                        // Failure is only logged, so the view cannot tell a failed fetch from one
                        // still in flight.
                        Log.e("TAG", "onFailure: -----》" + t.getMessage());
                    }
                });

    }

    /**
     * 退出登录接口
     *
     * @param view
     */
    public static void loginOut(final SettingContract.View view) {
        // Requires a logged-in user, since the token is read with no check.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callLoginOut(AccountHelper.getUserInfo().getTokenVal())
                .enqueue(new ResponseCallback<ResultBean>() {
                    @Override
                    public void responseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                        view.cancelRequestLoading();
                        ResultBean resultBean = response.body();
                        // Number 2000 is the only success value here, and both branches show the
                        // server message. The stored user in AccountHelper is not cleared by this
                        // method.
                        if (resultBean.getNumber() == 2000) {
                            view.showExitSuccess(resultBean.getDetailMsg());
                        } else {
                            view.showResponseError(resultBean.getDetailMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean> call, Throwable t) {
                        view.cancelRequestLoading();
                        // Transport failure shows the generic hint. Nothing about the stored login
                        // changes on this path either.
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }
}
