/*
 * Collects a new patient's name, ID number, phone and health card number, checks them, and
 * registers the patient through a chain of asynchronous requests. initData loads cached province,
 * city and county data, or asks the presenter for it, and starts fetching the add-patient config.
 * Saving posts the form to the URL from that config. On success the code fetches the patient-list
 * config, queries the list with parameters built from it, sends the raw reply to be converted,
 * stores the result and closes. Static fields carry the callback view and the child-hospital flag
 * from the show methods into the instance, and the three-level address picker reads the parallel
 * lists that initOptionData builds.
 */
package com.fenrarex.user.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fenrarex.user.R;
import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.account.contract.AddPatientContract;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.account.presenter.AddPatientPresenter;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.bean.AllProvincesCityBean;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.QYiResponseCallback;
import com.fenrarex.user.net.okhttpclient.QYiHttpClient;
import com.fenrarex.user.pool.contract.OrderMarkContract;
import com.fenrarex.user.qyi.bean.GetPatientUrlResult;
import com.fenrarex.user.qyi.bean.GetQYiAddPatientUrlResult;
import com.fenrarex.user.qyi.bean.GetQYiPatientResult;
import com.fenrarex.user.qyi.bean.UrlParamPackageBean;
import com.fenrarex.user.util.CheckUtils;
import com.fenrarex.user.util.IDCardValidate;
import com.fenrarex.user.util.IdcardUtils;
import com.fenrarex.user.widget.TitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the view for the add-patient presenter, so presenter results come back through the
 * contract methods below. It also handles clicks for the save button, the name clear icon and the
 * district row.
 */
public class QYiAddPatientActivity extends BaseCompatActivity
        implements AddPatientContract.View, View.OnClickListener {
    private TitleBar titleBar;
    private EditText edtName;
    private ImageView imvDelete;
    private EditText edtIdNumber;
    private EditText edtPhoneNumber;
    private EditText edtHealthNumber;
    private TextView tvSex;
    private TextView tvBirthday;
    private Button btSave;
    private AddPatientPresenter mPresenter;
    private LinearLayout llDischose;
    private TextView tvDistract;
    private TextView tvAddress;
    /**
     * Screen to notify with the refreshed patient list. It is static so show() can set it before
     * any instance exists, and onStop sets it back to null.
     */
    private static OrderMarkContract.View view;

    /**
     * When true, saving rejects an ID number whose computed age is above 17. It is set only by the
     * show methods.
     */
    private static boolean isChildHospital;
    /**
     * Ids of the picked province, city and county, written by the picker callback. The county id
     * is 0 when the chosen city has no county list.
     */
    private int epProvince, epCity, epCounty; // 就诊人地址信息, 省、市、区
    /**
     * Static so the picker callback and showAllProcinceCity share the same list. It stays null
     * while the cache is empty and the presenter fetch has not returned, and the district click
     * does nothing in that state.
     */
    private static List<AllProvincesCityBean> allProvincesCityBeanList = new ArrayList<>();
    /**
     * These six lists run in parallel and are indexed as [province][city][county], matching the
     * picker positions. A null entry stands for a province or city whose sublist was absent.
     */
    private List<String> options1Items = new ArrayList<>(); // 选择器中一级数据
    private List<List<String>> options2Items = new ArrayList<>(); // 选择器中二级数据
    private List<List<List<String>>> options3Items = new ArrayList<>(); // 选择器中三级数据
    private List<AllProvincesCityBean> options1ItemsObj = new ArrayList<>(); // 选择器中一级对象
    private List<List<AllProvincesCityBean.Citys>> options2ItemsObj = new ArrayList<>();// 选择器中二级对象
    private List<List<List<AllProvincesCityBean.Citys.Countys>>> options3ItemsObj = new ArrayList<>();// 选择器中三级对象
    /**
     * Stays null until step one succeeds, and addPatient refuses to post while it is null.
     */
    private UrlParamPackageBean mUrlParamPackageBean = null;
    /**
     * Written by step three just before getPID reads it.
     */
    private GetPatientUrlResult.DataBean getPatientUrlBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_patient;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initView();
    }

    @Override
    protected void initData() {
        super.initData();
        // mPresenter is assigned only in setPresenter, so the fetch in the null branch depends on
        // init having delivered the presenter by then.
        AddPatientPresenter.init(this);
        // 从缓存中取出所有省、市、区的信息
        allProvincesCityBeanList = AccountHelper.getCacheAllProvinceList();
        // A cache miss defers initOptionData until showAllProcinceCity receives the list. The
        // add-patient config request starts in both branches.
        if (allProvincesCityBeanList == null) {
            mPresenter.getAllProvinceCity();
            getAddPatientUrl();
            return;
        }
        //初始化省市区的数据
        initOptionData();
        getAddPatientUrl();
    }

    // 第一步：添加就诊人地址
    private void getAddPatientUrl() {
        String url = "http://203.0.113.10/qyiweb/getConfigUrl"; // 请求的地址
        Map<String, Object> params = new HashMap<>();
        // Depends on EztApplication.qYiDutySourceBean having been set before this screen opens.
        // The same doctor id is sent again in step three.
        params.put("doctorId", EztApplication.qYiDutySourceBean.getNativeDoctorId());
        params.put("channelId", 2);
        params.put("configKey", "ADDPATIENT");
        EztNetManager.create(EztApi.class)
                     .callAddPatientUrl(url, params)
                     .enqueue(new QYiResponseCallback<GetQYiAddPatientUrlResult>() {
            @Override
            public void responseSuccess(Call<GetQYiAddPatientUrlResult> call,
                                        Response<GetQYiAddPatientUrlResult> response) {
                GetQYiAddPatientUrlResult resultBean = response.body();
                // A code of 1 means the config arrived. Any other code shows the server message,
                // and a transport failure does nothing, so the bean stays null and a later save
                // shows the request-failed hint.
                if (resultBean.getCode() == 1) {
                    mUrlParamPackageBean = resultBean.getData();
                } else {
                    ToastHelper.show(resultBean.getMsg());
                }
            }

            @Override
            public void responseFailure(Call<GetQYiAddPatientUrlResult> call, Throwable t) {

            }
        });
    }

    /**
     * 第二步：增加就诊人
     */
    private void addPatient(String name, String cardNo, String phone, String medcardId) {
        if (mUrlParamPackageBean == null) { // 添加就诊人地址未返回或请求失败
            ToastHelper.show(R.string.request_failed_hint);
            return;
        }
        // The parameter is a JSON object that maps each logical field to the form field name the
        // server wants. For example, a parameter of {"name":"n1",...} makes the form carry
        // n1=<entered name>.
        String url = mUrlParamPackageBean.getConfigUrl(); // 请求的地址
        String paramJson = mUrlParamPackageBean.getParameter(); //获取服务需要的请求参数
        // A new client is built for each request from the target URL.
        OkHttpClient okHttpClient = new QYiHttpClient.Builder().url(url).build();
        FormBody formBody = null;
        try {
            JSONObject paramJsonObject = new JSONObject(paramJson);
            //  从服务参数中解析的参数名
            String cidKey = paramJsonObject.getString("cid");
            String nameKey = paramJsonObject.getString("name");
            String cardNoKey = paramJsonObject.getString("cardNo");
            String phoneKey = paramJsonObject.getString("phone");
            String medcardIdKey = paramJsonObject.getString("medcardId");
            //  从本地存储获取的参数
            String cid = AccountHelper.getQUserInfo().getMapId();
            formBody = new FormBody.Builder().add(cidKey, cid).add(nameKey, name)
                                             .add(cardNoKey, cardNo)
                                             .add(phoneKey, phone).add(medcardIdKey, medcardId)
                                             .build();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(url).post(formBody).build();
        okhttp3.Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {}

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // The body can be read only once, so it is kept as a string. An empty reply ends
                // the flow without any message.
                String result = response.body().string();
                if (TextUtils.isEmpty(result)) { return; }
                // The reply is a JSON object wrapped as a quoted string with escaped quotes.
                // Removing every backslash and then dropping the first and last characters leaves
                // the object: a body of "{\"result\":\"x\"}" becomes {"result":"x"}.
                result = result.replace("\\", "");
                String replyJson = result.substring(1, result.length() - 1);
                try {
                    JSONObject paramJsonObject = new JSONObject(replyJson);
                    String resultCode = paramJsonObject.getString("result");
                    String resultMsg = paramJsonObject.getString("message");

                    // Only this exact result string moves on to step three. Any other result shows
                    // the server's message.
                    if ("00000000".equals(resultCode)) {
                        getPatientUrl();
                    } else {
                        ToastHelper.show(resultMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 第三步：就诊人列表
     */
    public void getPatientUrl() {
        // Requests the same config endpoint as step one, but with the config key GETPATIENTLIST.
        // On code 1 it stores the returned URL and parameter and goes straight to getPID.
        String url = "http://203.0.113.10/qyiweb/getConfigUrl"; // 请求的地址
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("doctorId", EztApplication.qYiDutySourceBean.getNativeDoctorId());
        paramMap.put("channelId", 2);
        paramMap.put("configKey", "GETPATIENTLIST");
        EztNetManager.create(EztApi.class)
                     .callPatientUrl(url, paramMap)
                     .enqueue(new QYiResponseCallback<GetPatientUrlResult>() {
            @Override
            public void responseSuccess(Call<GetPatientUrlResult> call,
                                        Response<GetPatientUrlResult> response) {
                GetPatientUrlResult resultBean = response.body();
                if (resultBean.getCode() == 1) {
                    getPatientUrlBean = resultBean.getData();
                    getPID();
                } else {
                    ToastHelper.show(resultBean.getMsg());
                }
            }

            @Override
            public void responseFailure(Call<GetPatientUrlResult> call, Throwable t) {

            }
        });
    }

    /**
     * 第四步：获取服务需要的请求参数
     */
    private void getPID() {
        // The config URL and its JSON parameter describe how to query the patient list.
        String url = getPatientUrlBean.getConfigUrl(); // 请求的地址
        String parameter = getPatientUrlBean.getParameter(); // 服务的请求参数
        try {
            JSONObject paramJsonObject = new JSONObject(parameter);
            String key = paramJsonObject.getString("key");
            String keyValue = paramJsonObject.getString("keyValue");
            String cid = paramJsonObject.getString("cid");
            // Builds the query string as url?<key>=<keyValue>&<cid>=<map id>. For example, key
            // "k", keyValue "v", cid "c" and map id 42 give url?k=v&c=42. If the parameter does
            // not parse, the bare config URL is requested instead.
            url += "?" + key + "=" + keyValue + "&" + cid + "="
                    + AccountHelper.getQUserInfo().getMapId();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClient okHttpClient = new QYiHttpClient.Builder().url(url).build();
        Request request = new Request.Builder().url(url).get().build();
        okhttp3.Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // The raw body goes to step five unparsed, and a failure ends the chain without
                // any message.
                String result = response.body().string();
                convertPatient(result);
            }
        });
    }

    /**
     * 第五步：将就诊人转成科创
     */
    private void convertPatient(String content) {
        // Posts the raw list reply as "param" with channel 2. On code 1 it saves the converted
        // patients locally, confirms with a toast and closes the screen.
        String url = "https://203.0.113.10/qyiweb/getPatientList"; // 请求的地址
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("param", content);
        paramMap.put("channelId", 2);
        EztNetManager.create(EztApi.class)
                     .callPatientResult(url, paramMap)
                     .enqueue(new QYiResponseCallback<GetQYiPatientResult>() {
            @Override
            public void responseSuccess(Call<GetQYiPatientResult> call,
                                        Response<GetQYiPatientResult> response) {
                GetQYiPatientResult resultBean = response.body();
                if (resultBean.getCode() == 1) {
                    List<GetQYiPatientResult.DataBean> patientData = resultBean.getData();
                    // The saved list replaces whatever AccountHelper held, so other screens read
                    // the new patient from there.
                    AccountHelper.saveSQYiPatients(patientData);
                    ToastHelper.show("就诊人添加成功");
                    finish();
                } else {
                    ToastHelper.show(resultBean.getMsg());
                }

            }

            @Override
            public void responseFailure(Call<GetQYiPatientResult> call, Throwable t) {

            }
        });
    }

    public static void show(Context context, OrderMarkContract.View view,
                            boolean isChildHospital) {
        // The static fields are assigned right after startActivity. The new instance reads them
        // later, in onClick, showSuccess and updatePaientList.
        Intent intent = new Intent(context, QYiAddPatientActivity.class);
        context.startActivity(intent);
        QYiAddPatientActivity.view = view;
        QYiAddPatientActivity.isChildHospital = isChildHospital;
    }

    public static void show(Context context, boolean isChildHospital) {
        Intent intent = new Intent(context, QYiAddPatientActivity.class);
        context.startActivity(intent);
        // Sets only the flag. view keeps its last value, which onStop sets to null.
        QYiAddPatientActivity.isChildHospital = isChildHospital;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        // The title bar reports its actions to this activity.
        titleBar.setTitleBarActionListener(this);
        edtName = findViewById(R.id.edt_name);
        imvDelete = findViewById(R.id.imv_delete);
        edtIdNumber = findViewById(R.id.edt_id_number);
        edtPhoneNumber = findViewById(R.id.edt_phone_number);
        edtHealthNumber = findViewById(R.id.edt_health_number);
        tvSex = findViewById(R.id.tv_sex);
        tvBirthday = findViewById(R.id.tv_birthday);
        btSave = findViewById(R.id.bt_save);
        llDischose = findViewById(R.id.ll_chose_distract);
        tvDistract = findViewById(R.id.tv_distract);
        tvAddress = findViewById(R.id.tv_address);
        imvDelete.setOnClickListener(this);
        // The watchers are fields that are initialised before initWidget runs, so they are
        // non-null here.
        edtName.addTextChangedListener(textNameWatcher);
        edtIdNumber.addTextChangedListener(textIdWatcher);
        btSave.setOnClickListener(this);
        llDischose.setOnClickListener(this);
    }

    @Override
    public void showSuccess(String detailMsg) {
        // Without a view, it syncs the patients, shows the message and closes. With a view, it
        // syncs with this activity and stays open until updatePaientList forwards the list and
        // closes.
        if (view == null) {
            AccountHelper.syncPatients();
            ToastHelper.show(detailMsg);
            finish();
        } else {
            AccountHelper.syncPatients(this);
        }
    }

    @Override
    public void updatePaientList(List<PatientListBean> patientListBeen) {
        // Reached only when view was set, so the calling screen receives the new list.
        view.updatePaientList(patientListBeen);
        finish();
    }

    @Override
    public void showAllProcinceCity(List<AllProvincesCityBean> beanList) {
        // Caches the fetched list so later visits skip the request, then builds the picker data.
        allProvincesCityBeanList = beanList;
        AccountHelper.saveAllProvinceList(beanList);
        initOptionData();
    }

    @Override
    public void setPresenter(AddPatientContract.Presenter presenter) {
        // The contract hands over the interface type, so it is cast to the concrete presenter kept
        // in the field.
        mPresenter = (AddPatientPresenter) presenter;
    }


    @Override
    public void showNetworkStatusError() {
        ToastHelper.show(R.string.net_not_available_hint);
    }

    @Override
    public void showResponseError(String error) {
        ToastHelper.show(error);
    }

    @Override
    public void showResponseFailed(int rid) {
        ToastHelper.show(rid);
    }

    @Override
    public void showRequestLoading() {
        mLoading.show();
    }

    @Override
    public void cancelRequestLoading() {
        mLoading.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                // All four fields are trimmed, so input made only of spaces counts as empty.
                String epName = edtName.getText().toString().trim();
                String epPid = edtIdNumber.getText().toString().trim();
                String epMobile = edtPhoneNumber.getText().toString().trim();
                String epHiid = edtHealthNumber.getText().toString().trim();
                // Checks run in this order: a malformed phone, then an empty name, an empty ID and
                // an empty phone. An empty phone passes the first check and is caught by the
                // fourth.
                if (!TextUtils.isEmpty(epMobile) && !CheckUtils.isPhoneNum(epMobile)) {
                    ToastHelper.show(getResources().getString(R.string.account_tel_is_error_hint));
                    return;
                } else if (TextUtils.isEmpty(epName)) {
                    ToastHelper.show(getResources().getString(R.string.please_input_patient_name));
                    return;
                } else if (TextUtils.isEmpty(epPid)) {
                    ToastHelper.show(getResources().getString(R.string.please_input_id_number));
                    return;
                } else if (TextUtils.isEmpty(epMobile)) {
                    ToastHelper.show(getResources().getString(R.string.account_input_tel_hint));
                    return;
                } else {
                    // The ID is upper-cased so that a lower-case x check digit is validated and
                    // sent as X.
                    epPid = epPid.toUpperCase();
                    String strReback = IDCardValidate.validateEffective(epPid);
                    // A null result means the ID was rejected, and the save stops without any
                    // further message here.
                    if (strReback == null) { return; }
                    //只在儿科问诊时添加
                    if (isChildHospital) {
                        String yearBirth = IdcardUtils.getYearByIdCard(epPid).toString();
                        String monthBirth = IdcardUtils.getMonthByIdCard(epPid).toString();
                        String dayBirth = IdcardUtils.getDateByIdCard(epPid).toString();
                        int childAge = IdcardUtils.getAge(yearBirth, monthBirth, dayBirth);
                        // The age comes from the birth date in the ID. Any age of 18 or more is
                        // refused for the child hospital.
                        if (childAge > 17) {
                            ToastHelper.show("就诊人超过18岁，请重新添加");
                            return;
                        }
                    }
                    addPatient(epName, epPid, epMobile, epHiid);
                }

                break;
            case R.id.imv_delete:
                edtName.setText("");
                imvDelete.setVisibility(View.GONE);
                break;
            case R.id.ll_chose_distract:
                // Until the province list exists, the picker cannot be built.
                if (allProvincesCityBeanList == null) { return; }
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置      选中的地址
                        String strPro = allProvincesCityBeanList.get(options1).getProvincename();
                        String strCity = options2Items.get(options1).get(option2);
                        // The county is null when that city's county list was absent, which
                        // initOptionData records as a null entry.
                        String strCounty = options3Items.get(options1).get(option2) == null ? null : options3Items.get(options1).get(option2).get(options3);
                        String tx;
                        // Joins the names and skips a missing part. For example, a null county
                        // gives province plus city only.
                        if (strCity == null) {
                            tx = strPro + strCounty;
                        } else if (strCounty == null) {
                            tx = strPro + strCity;
                        } else {
                            tx = strPro + strCity + strCounty;
                        }
                        tvAddress.setText(tx);
                        tvAddress.setTextColor(getResources().getColor(R.color.font_three));
                        epProvince = options1ItemsObj.get(options1).getId();
                        epCity = options2ItemsObj.get(options1).get(option2).getId();
                        // A city with no county list stores 0 as the county id.
                        epCounty = options3ItemsObj.get(options1).get(option2) == null ? 0 : options3ItemsObj.get(options1).get(option2).get(options3).getId();
                    }
                })
                        .setBgColor(getResources().getColor(R.color.soft_gray))
                        .setTitleBgColor(getResources().getColor(R.color.color_f_five))
                        .setCancelColor(getResources().getColor(R.color.font_blue))
                        .setSubmitColor(getResources().getColor(R.color.font_blue))
                        .setSubmitText("完成")
                        .setCyclic(true, true, true)
                        .build();
                // The picker opens only when every level has data. Otherwise a toast reports that
                // the area data is empty.
                if (options1Items.size() > 0 && options2Items.size() > 0
                        && options3Items.size() > 0) {
                    pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
                    pvOptions.show();
                } else {
                    ToastHelper.show("区域筛选数据为空");
                    return;
                }
                break;
            default:

        }

    }

    /**
     * Shows the clear icon while the name field has text and hides it once the field is empty.
     */
    TextWatcher textNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                imvDelete.setVisibility(View.VISIBLE);
            } else {
                imvDelete.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    /**
     * Once the ID reaches 18 characters and passes validation, it fills the birthday as
     * year-month-day and the sex, where "M" shows 男 and anything else 女. Fewer characters, for
     * example 17, restore the placeholder text and grey colour.
     */
    TextWatcher textIdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 17) {
                String str = s.toString();
                String strReback = IDCardValidate.validateEffective(str.toUpperCase());
                // A rejected ID leaves whatever birthday and sex were shown before.
                if (strReback == null) { return; }
                String year = IdcardUtils.getYearByIdCard(str).toString();
                String month = IdcardUtils.getMonthByIdCard(str);
                String day = IdcardUtils.getDateByIdCard(str);
                String birthday = year + "-" + month + "-" + day;
                String sex = IdcardUtils.getGenderByIdCard(str);
                tvBirthday.setText(birthday);
                tvSex.setText("M".equals(sex) ? "男" : "女");
                tvBirthday.setTextColor(getResources().getColor(R.color.font_three));
                tvSex.setTextColor(getResources().getColor(R.color.font_three));
                if (s.length() > 17) {
                    IDCardValidate.validateEffective(str.toUpperCase());
                }
            } else {
                tvBirthday.setText(getResources().getString(R.string.automatically_receive));
                tvSex.setText(getResources().getString(R.string.automatically_receive));
                tvBirthday.setTextColor(getResources().getColor(R.color.font_six_c));
                tvSex.setTextColor(getResources().getColor(R.color.font_six_c));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Walks provinces, then cities, then counties, and appends to the six lists without clearing
     * them first. Each province adds one entry to every city-level and county-level list, so a
     * picker index lines up across the lists.
     */
    private void initOptionData() {
        for (AllProvincesCityBean bean : allProvincesCityBeanList) {
            String provinceName = bean.getProvincename(); //获取省
            if (bean != null) {
                options1Items.add(provinceName);//省的初始数据只有一层
                options1ItemsObj.add(bean);
            } else {
                options1Items.add(null);
            }

            List<AllProvincesCityBean.Citys> cityList = bean.getCitys();
            List<String> options2ItemChild = new ArrayList<>(); //二级数据
            List<List<String>> options3ItemChild = new ArrayList<>(); //三级一大集合
            List<List<AllProvincesCityBean.Citys.Countys>> options3ItemChildObj = new ArrayList<>();// 选择器中三级对象
            // A null city list is treated as empty, and a null entry is recorded below.
            for (AllProvincesCityBean.Citys city : cityList == null ? new ArrayList<AllProvincesCityBean.Citys>() : cityList) {
                String cityName = city.getCityname();
                if (cityName != null) {
                    options2ItemChild.add(cityName);
                } else {
                    options2ItemChild.add(null);
                }

                List<AllProvincesCityBean.Citys.Countys> countyList = city.getCountys();
                List<String> options3ItemChildSon = new ArrayList<>(); //三级小集合
                for (AllProvincesCityBean.Citys.Countys county : countyList == null ? new ArrayList<AllProvincesCityBean.Citys.Countys>() : countyList) {
                    String countyName = county.getCountyname();
                    if (countyName != null) {
                        options3ItemChildSon.add(countyName);
                    } else {
                        options3ItemChildSon.add(null);
                    }
                }
                // A city with no county list gets null entries, which the picker callback treats
                // as no county.
                if (countyList != null) {
                    options3ItemChild.add(options3ItemChildSon);
                    options3ItemChildObj.add(countyList);
                } else {
                    options3ItemChild.add(null);
                    options3ItemChildObj.add(null);
                }
            }

            if (cityList != null) {
                options2Items.add(options2ItemChild);
                options2ItemsObj.add(cityList);
            } else {
                options2Items.add(null);
                options2ItemsObj.add(null);
            }

            // A province with no cities ends up with an empty county collection and is recorded as
            // null.
            if (options3ItemChild.size() > 0) {
                options3Items.add(options3ItemChild);
                options3ItemsObj.add(options3ItemChildObj);
            } else {
                options3Items.add(null);
                options3ItemsObj.add(null);
            }

        }
    }

    /**
     * 页面停止时清除回调视图
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the static view means a later show call without a view does not reuse this
        // stale screen.
        if (view != null) {
            view = null;
        }
    }
}
