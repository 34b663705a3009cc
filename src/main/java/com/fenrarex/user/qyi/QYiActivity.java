/*
 * Drives a registration and login form against a remote registration site, using EztApi calls
 * created by EztNetManager. onCreate binds the views, enqueues a test request, and schedules the
 * handler so getCheckCode loads the image check code about two seconds later, with the stored
 * session id as its cookie. Each button goes through onClick, which reads the text fields and
 * hands a parameter map to one of the request methods. Every request is asynchronous, and its
 * result arrives in a callback. Only validateImage shows a message, and getRegisterUrl keeps its
 * response in mRegisterUrlParamsResponse.
 */
package com.fenrarex.user.qyi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.fenrarex.user.R;
import com.fenrarex.user.TestGetCheckCodeBean;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.QYiResponseCallback;
import com.fenrarex.user.net.ResponseCallback;
import com.fenrarex.user.net.ResultBean;
import com.fenrarex.user.qyi.bean.CheckImageCodeBean;
import com.fenrarex.user.qyi.bean.RegisterUrlParamsResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class QYiActivity extends Activity implements View.OnClickListener{

    /**
     * View references are bound in onCreate and stay null before it runs; the click handlers and
     * callbacks depend on that binding having happened.
     */
    ImageView imvCheckCode;
    /**
     * etCheckCode holds the typed image check code and is read by the login, submit, SMS and
     * register branches; etPhone also serves as the login name.
     */
    EditText etCheckCode, etRegisterCheckCode, etMsgCheckCode,etNick, etPassword, etPhone;
    TextView tvSubmit,tvLogin, tvCheckName, tvSendMsg, tvRegister;

    // Loads the image check code once the delayed message arrives
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler was built with no explicit Looper on the thread that constructed the
            // activity, the main thread, so this runs there. It ignores the message's what value,
            // so any message reaching it starts a new image load.
            getCheckCode();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qyi);

        imvCheckCode = (ImageView) findViewById(R.id.imv_check_code);
        etCheckCode = (EditText) findViewById(R.id.ed_check_code);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        tvSubmit.setOnClickListener(this);
        tvLogin.setOnClickListener(this);

        etPhone =(EditText)findViewById(R.id.et_phone);
        etRegisterCheckCode =(EditText)findViewById(R.id.et_register_check_code);
        etMsgCheckCode =(EditText)findViewById(R.id.et_msg_check_code);
        etNick =(EditText)findViewById(R.id.et_nick);
        etPassword =(EditText)findViewById(R.id.et_password);
        tvCheckName =(TextView)findViewById(R.id.tv_check_name);
        tvSendMsg =(TextView)findViewById(R.id.tv_send_smg);
        tvRegister =(TextView)findViewById(R.id.tv_register);

        tvCheckName.setOnClickListener(this);
        tvSendMsg.setOnClickListener(this);
        tvRegister.setOnClickListener(this);


        // Enqueues the test request before the image load is scheduled; the two are not chained,
        // so the image request does not wait for this one to finish.
        testCookie();
        // Posts message 0 to the handler after 2000 ms, which then calls getCheckCode.
        handler.sendEmptyMessageDelayed(0,2000);
    }

    /**
     * Requests the site's root address; the success callback reads the body and drops it, and
     * failures are ignored.
     */
    public void testCookie(){
        EztNetManager.create(EztApi.class).callTest("http://registration.example/")
                .enqueue(new ResponseCallback<Object>() {
                    @Override
                    public void responseSuccess(Call<Object> call, Response<Object> response) {
                        Object resultBean = response.body();
                    }

                    @Override
                    public void responseFailure(Call<Object> call, Throwable t) {

                    }
                });
    }

    /**
     * Asks the server for the check code image's address with a fixed doctorId of 1, then loads
     * that image into imvCheckCode.
     */
    public void getCheckCode(){
        Map<String, Object> params =new HashMap<>();
        params.put("doctorId", 1);
        EztNetManager.create(EztApi.class).callTestGetCheck(params)
                .enqueue(new ResponseCallback<ResultBean<TestGetCheckCodeBean>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<TestGetCheckCodeBean>> call, Response<ResultBean<TestGetCheckCodeBean>> response) {
                        ResultBean<TestGetCheckCodeBean>  resultBean =response.body();
                        TestGetCheckCodeBean bean =resultBean.getData();
                        // The session id from AccountHelper is sent as the Cookie header, so the
                        // image fetch carries that session.
                        String cookie = AccountHelper.getZyyfJSessionId();
                        GlideUrl cookieUrl = new GlideUrl(bean.getConfigUrl() , new LazyHeaders.Builder().addHeader("Cookie",cookie).build());
                        // A signature built from the current time gives every load a new cache
                        // key, so Glide fetches the image again instead of serving a cached copy;
                        // loads at two different milliseconds never share an entry.
                        RequestOptions options = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                        // The application context ties the load to the app's lifecycle rather than
                        // to this activity's.
                        Glide.with(EztApplication.context())
                                .load(cookieUrl)
                                .apply(options)
                                .thumbnail(1.0f).into(imvCheckCode);

                    }

                    @Override
                    public void responseFailure(Call<ResultBean<TestGetCheckCodeBean>> call, Throwable t) {

                    }
                });

    }

    /**
     * Sends the typed code as inputregcheck. A toast appears only when isno is "1", and calling
     * equals on the literal keeps a null isno from throwing; any other value, or a failure, gives
     * no feedback.
     */
    public void validateImage(String checkCode){
        Map<String, Object> params =new HashMap<>();
        params.put("inputregcheck", checkCode);
        EztNetManager.create(EztApi.class).callValidateImage(params)
                .enqueue(new QYiResponseCallback<CheckImageCodeBean>() {
                    @Override
                    public void responseSuccess(Call<CheckImageCodeBean> call, Response<CheckImageCodeBean> response) {
                        CheckImageCodeBean bean =response.body();
                        if("1".equals(bean.getIsno())){
                            ToastHelper.show("图片验证码正确");
                        }
                    }


                    @Override
                    public void responseFailure(Call<CheckImageCodeBean> call, Throwable t) {

                    }
                });

    }
    public void login(String name, String passWord, String inputlogcheck, String randomKey){
        Map<String, Object> params =new HashMap<>();
        params.put("LogName", name);
        params.put("Password", passWord);
        params.put("inputlogcheck", inputlogcheck);
        params.put("_", randomKey);
    }
    /**
     * Each successful response replaces mRegisterUrlParamsResponse with its data, and a failure
     * leaves the previous value in place.
     */
    public void getRegisterUrl(String doctorId){
        Map<String, Object> params =new HashMap<>();
        params.put("doctorId", doctorId);
        EztNetManager.create(EztApi.class).callRegisterUrl(params)
                .enqueue(new QYiResponseCallback<ResultBean<RegisterUrlParamsResponse>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<RegisterUrlParamsResponse>> call, Response<ResultBean<RegisterUrlParamsResponse>> response) {
                        ResultBean<RegisterUrlParamsResponse>  resultBean = response.body();
                        mRegisterUrlParamsResponse = resultBean.getData();
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<RegisterUrlParamsResponse>> call, Throwable t) {

                    }
                });
    }

    /**
     * Null until getRegisterUrl receives a successful response.
     */
    private RegisterUrlParamsResponse mRegisterUrlParamsResponse;

    /**
     * Passes the caller's url and raw map straight to callRegisterUser, so the caller picks both
     * the endpoint and every field; the response body is read and dropped.
     */
    public void registerUser(String url, Map params){
        EztNetManager.create(EztApi.class).callRegisterUser(url,params)
                .enqueue(new QYiResponseCallback<Object>() {
                    @Override
                    public void responseSuccess(Call<Object> call, Response<Object> response) {
                        Object resultBean = response.body();
                    }

                    @Override
                    public void responseFailure(Call<Object> call, Throwable t) {

                    }
                });
    }

    /**
     * Reuses callRegisterUser with the caller's url, here the name-check address from onClick, and
     * sends LogName as the only field.
     */
    public void getCheckUserName(String url, String LogName){
        Map<String, Object> params =new HashMap<>();
        params.put("LogName", LogName);
                EztNetManager.create(EztApi.class).callRegisterUser(url,params)
                .enqueue(new QYiResponseCallback<Object>() {
                    @Override
                    public void responseSuccess(Call<Object> call, Response<Object> response) {
                        Object resultBean = response.body();
                    }

                    @Override
                    public void responseFailure(Call<Object> call, Throwable t) {

                    }
                });
    }

    /**
     * Also goes through callRegisterUser. Along with the phone number it sends fixed ActionName
     * and key values, and the image check code as RandomCode.
     */
    public void sendSmsCode(String url, String Mobile, String checkCode){
        Map<String, Object> params =new HashMap<>();
        params.put("Mobile", Mobile);
        params.put("ActionName", "1");
        params.put("key", "registUser");
        params.put("RandomCode", checkCode);
        EztNetManager.create(EztApi.class).callRegisterUser(url,params)
                .enqueue(new QYiResponseCallback<Object>() {
                    @Override
                    public void responseSuccess(Call<Object> call, Response<Object> response) {
                        Object resultBean = response.body();
                    }

                    @Override
                    public void responseFailure(Call<Object> call, Throwable t) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one clicked view id; clicks from any other view fall through and do
        // nothing.
        if(v.getId()==R.id.tv_login){
            // In the login branch, only the image code comes from the form; the other three
            // arguments are fixed values.
            String name="10000000000";
            String passWord="PASSWORD_PLACEHOLDER";
            String checkCode =etCheckCode.getText().toString().trim();
            String randomKey="232323";
            login( name,  passWord,  checkCode,  randomKey);
        }else if(v.getId()==R.id.tv_submit){
            String checkCode =etCheckCode.getText().toString().trim();
            validateImage(checkCode);
        }else if(v.getId()==R.id.tv_check_name){
            String url ="http://registration.example/user/checkreglongname";
            // The phone field supplies the name to be checked, the same field later used as
            // LogName when registering.
            String LogName =etPhone.getText().toString().trim();
            getCheckUserName(url,LogName);
        }else if(v.getId()==R.id.tv_send_smg){
            String Mobile =etPhone.getText().toString().trim();
            // The image code typed in etCheckCode goes out with the SMS request as RandomCode.
            String checkCode =etCheckCode.getText().toString().trim();
            String url ="http://registration.example/public/sendSmsCode";
            sendSmsCode(url,Mobile,checkCode);

        }else if(v.getId()==R.id.tv_register){
            String url ="http://registration.example/user/reguser";
            String name =etPhone.getText().toString().trim();
            String checkCode =etCheckCode.getText().toString().trim();
            String SmsCode =etMsgCheckCode.getText().toString().trim();
            String NickName =etNick.getText().toString().trim();
            String Password =etPassword.getText().toString().trim();

            // The password is sent twice, as Password and inputregpassword, and inputcheckbox
            // carries "on", the value a checked HTML checkbox submits by default.
            Map<String, Object> params =new HashMap<>();
            params.put("LogName", name);
            params.put("inputregcheck", checkCode);
            params.put("ValidationCode", SmsCode);
            params.put("NickName", NickName);
            params.put("Password", Password);
            params.put("inputregpassword", Password);
            params.put("inputcheckbox", "on");
            registerUser(url,params);
        }
    }

}
