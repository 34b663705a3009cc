/*
 * Shows one patient's record for editing and saves the health-insurance number and region through
 * the presenter. The record arrives as the "patientListBean" intent extra; sex and birthday are
 * derived from its ID number. Region data comes from the AccountHelper cache, or else from the
 * presenter, whose showAllProcinceCity callback caches the list and builds the picker lists.
 * mPresenter is only assigned in setPresenter, so PatientDetailPresenter.init must have led to
 * that call before initData or a click uses it. Choosing in the three-level picker updates the
 * shown text and the ids that the save button sends.
 */
package com.fenrarex.user.account.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fenrarex.user.R;
import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.account.contract.PatientDetailContract;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.account.presenter.PatientDetailPresenter;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.bean.AllProvincesCityBean;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.util.IdcardUtils;
import com.fenrarex.user.widget.TitleBar;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @class PatientDetailActivity
 * @describe 用户信息修改页面
 */
public class PatientDetailActivity extends BaseCompatActivity implements PatientDetailContract.View, View.OnClickListener {

    //Policy
    private PatientDetailPresenter mPresenter;

    /**
     * Server id of the patient, taken from the bean in initData and sent with every save.
     */
    private int patientId;

    //UI
    private TitleBar titleBar;
    private TextView tvName, tvIdNumber, tvPhoneNumber, tvSex, tvBirthday, tvDistract;
    private EditText edtHealthNumber;
    private Button btSave;
    private LinearLayout llDistractChose;

    /**
     * Static, so all instances share it; null means the region tree is not loaded yet, which stops
     * the picker from opening.
     */
    private static List<AllProvincesCityBean> allProvincesCityBeanList = new ArrayList<AllProvincesCityBean>();

    /**
     * Province, city and county names for the picker; index i at every level belongs to the same
     * province, and null entries mark missing levels.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();

    /**
     * Bean counterparts of the name lists, read by index in onOptionsSelect to get ids.
     */
    private List<AllProvincesCityBean> options1ItemsObj = new ArrayList<>();
    private List<List<AllProvincesCityBean.Citys>> options2ItemsObj = new ArrayList<>();
    private List<List<List<AllProvincesCityBean.Citys.Countys>>> options3ItemsObj = new ArrayList<>();

    /**
     * Region ids sent on save; they stay 0 when the bean's id strings are empty, so the server
     * receives "0".
     */
    private int epProvince, epCity, epCounty;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //初始化界面
        initView();
        //初始化政策
        PatientDetailPresenter.init(this);
    }

    @Override
    protected void initData() {
        super.initData();

        //初始化界面显示数据
        PatientListBean patientListBean = (PatientListBean) getIntent().getSerializableExtra("patientListBean");
        // The bean is cast straight from the extra, so the caller must always put a
        // PatientListBean under this key.
        String idNum = patientListBean.getIdno();
        tvName.setText(patientListBean.getEpName());
        tvIdNumber.setText(idNum);
        String strProvinceId = patientListBean.getProvinceId(), strCityId = patientListBean.getCityId(), strCountyId = patientListBean.getCountyid();
        // An empty id string leaves the field at 0; a non-numeric one would throw
        // NumberFormatException from parseInt.
        if (!strProvinceId.equals("")) epProvince = Integer.parseInt(strProvinceId);
        if (!strCityId.equals("")) epCity = Integer.parseInt(strCityId);
        if (!strCountyId.equals("")) epCounty = Integer.parseInt(strCountyId);
        String year = IdcardUtils.getYearByIdCard(idNum).toString();
        String month = IdcardUtils.getMonthByIdCard(idNum);
        String day = IdcardUtils.getDateByIdCard(idNum);
        // Joins the three ID-derived parts with hyphens, e.g. year, month and day become
        // "year-month-day".
        String birthday = year + "-" + month + "-" + day;
        String sex = IdcardUtils.getGenderByIdCard(idNum);
        // Only the value "M" shows 男; any other result, including null, shows 女.
        tvSex.setText("M".equals(sex) ? "男" : "女");
        tvBirthday.setText(birthday);
        tvPhoneNumber.setText(patientListBean.getMobile());
        edtHealthNumber.setText(patientListBean.getHiid());
        String strDistract = patientListBean.getProvinceName() + patientListBean.getCityName() + patientListBean.getCountyName();
        // Text and darker colour are set only when some region name exists, so an unset region
        // keeps the layout's default text.
        if (!strDistract.equals("")) {
            tvDistract.setText(strDistract);
            tvDistract.setTextColor(getResources().getColor(R.color.font_three));
        }
        patientId = patientListBean.getId();

        //获取区域结构数据
        allProvincesCityBeanList = AccountHelper.getCacheAllProvinceList();
        // A null cache triggers a network fetch; the lists are then built in showAllProcinceCity
        // instead of here.
        if (allProvincesCityBeanList == null) {
            mPresenter.getAllProvinceCity();
        } else {//初始化市区数据
            initOptionData();
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarActionListener(this);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvIdNumber = (TextView) findViewById(R.id.tv_id_number);
        tvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);
        edtHealthNumber = (EditText) findViewById(R.id.edt_health_number);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        tvDistract = (TextView) findViewById(R.id.tv_distract);
        btSave = (Button) findViewById(R.id.bt_save);
        llDistractChose = (LinearLayout) findViewById(R.id.ll_chose_distract);
        btSave.setOnClickListener(this);
        llDistractChose.setOnClickListener(this);
    }

    @Override
    public void setPresenter(PatientDetailContract.Presenter presenter) {
        mPresenter = (PatientDetailPresenter) presenter;
    }

    @Override
    public void showAllProcinceCity(List<AllProvincesCityBean> beanList) {
        // Stores the fetched tree in the shared field and the cache, so later pages skip the
        // request.
        allProvincesCityBeanList = beanList;
        AccountHelper.saveAllProvinceList(beanList);
        initOptionData();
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
        // Both cases are also the only click targets registered in initView.
        switch (v.getId()) {
            case R.id.bt_save:
                // Trimmed text is sent as is; an empty field sends an empty string.
                String epHiid = edtHealthNumber.getText().toString().trim();
                mPresenter.changePatientMsg(epHiid, String.valueOf(epProvince), String.valueOf(epCity), String.valueOf(epCounty), patientId);
                break;
            case R.id.ll_chose_distract:
                hideSoftInput();
                // Until the region tree loads, tapping the region row does nothing beyond hiding
                // the keyboard.
                if (allProvincesCityBeanList == null) return;
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Province name is read from the raw bean list, while city and county come
                        // from the built name lists; both share the same index.
                        String strPro = allProvincesCityBeanList.get(options1).getProvincename();
                        String strCity = options2Items.get(options1).get(option2);
                        // A null county list for a city yields a null name rather than an
                        // exception.
                        String strCounty = options3Items.get(options1).get(option2) == null ? null : options3Items.get(options1).get(option2).get(options3);
                        String tx;
                        // Leaves out whichever level is null; for example a city without counties
                        // gives strCounty null and tx = strPro + strCity.
                        if (strPro == null) {
                            tx = strCity + strCounty;
                        } else if (strCity == null) {
                            tx = strPro + strCounty;
                        } else if (strCounty == null) {
                            tx = strPro + strCity;
                        } else {
                            tx = strPro + strCity + strCounty;
                        }
                        tvDistract.setText(tx);
                        tvDistract.setTextColor(getResources().getColor(R.color.font_three));
                        epProvince = options1ItemsObj.get(options1).getId();
                        epCity = options2ItemsObj.get(options1).get(option2).getId();
                        // With no county list for the chosen city, epCounty is reset to 0 so a
                        // stale county id is not saved.
                        epCounty = options3ItemsObj.get(options1).get(option2) == null ? 0 : options3ItemsObj.get(options1).get(option2).get(options3).getId();
                    }
                })
                        .setBgColor(getResources().getColor(R.color.soft_gray))  //背景颜色
                        .setTitleBgColor(getResources().getColor(R.color.color_f_five))  //标题背景颜色
                        .setCancelColor(getResources().getColor(R.color.font_blue))  //标题取消字体颜色
                        .setSubmitColor(getResources().getColor(R.color.font_blue)) //标题确定字体颜色
                        .setSubmitText("完成")
                        .setCyclic(true, true, true)
                        .build();
                // Opens the picker only when every level list has entries; otherwise a toast
                // reports empty region data.
                if (options1Items.size() > 0 && options2Items.size() > 0 && options3Items.size() > 0) {
                    pvOptions.setPicker(options1Items, options2Items, options3Items);
                    pvOptions.show();
                } else {
                    ToastHelper.show("区域筛选数据为空");
                }
                break;
        }
    }

    @Override
    public void showChangeMsgSuccess(String detailMsg) {
        ToastHelper.show(detailMsg);
        // Refreshes the shared patient list before closing, so the list page shows the new values.
        AccountHelper.syncPatients();
        finish();
    }

    /**
     * 初始化市区数据
     */
    private void initOptionData() {
        // Appends without clearing, so it must run once per instance; a second call would
        // duplicate every entry and shift indexes.
        for (AllProvincesCityBean bean : allProvincesCityBeanList) {
            //第一级目录
            String provinceName = bean.getProvincename();
            // options1ItemsObj only grows for non-null beans, while options1Items grows for every
            // entry.
            if (bean != null) {
                options1Items.add(provinceName);
                options1ItemsObj.add(bean);
            } else {
                options1Items.add(null);
            }
            //第二级目录
            List<AllProvincesCityBean.Citys> cityList = bean.getCitys();

            List<String> options2ItemChild = new ArrayList<>();
            List<List<String>> options3ItemChild = new ArrayList<>();
            List<List<AllProvincesCityBean.Citys.Countys>> options3ItemChildObj = new ArrayList<>();

            // A null city list is iterated as empty, giving no city names for that province.
            for (AllProvincesCityBean.Citys city : cityList != null ? cityList : new ArrayList<AllProvincesCityBean.Citys>()) {
                String cityName = city.getCityname();
                if (cityName != null) {
                    options2ItemChild.add(cityName);
                } else {
                    options2ItemChild.add(null);
                }
                //第三级目录
                List<AllProvincesCityBean.Citys.Countys> countyList = city.getCountys();
                List<String> options3ItemChildSon = new ArrayList<>();
                for (AllProvincesCityBean.Citys.Countys county : countyList != null ? countyList : new ArrayList<AllProvincesCityBean.Citys.Countys>()) {
                    String countyName = county.getCountyname();
                    if (countyName != null) {
                        options3ItemChildSon.add(countyName);
                    } else {
                        options3ItemChildSon.add(null);
                    }
                }
                // A null county list is stored as a null slot, which onOptionsSelect checks before
                // indexing.
                if (countyList != null) {
                    options3ItemChild.add(options3ItemChildSon);
                    options3ItemChildObj.add(countyList);
                } else {
                    options3ItemChild.add(null);
                    options3ItemChildObj.add(null);
                }
            }
            // Keeps one slot per province so indexes stay aligned with options1Items.
            if (cityList != null) {
                options2Items.add(options2ItemChild);
                options2ItemsObj.add(cityList);
            } else {
                options2Items.add(null);
                options2ItemsObj.add(null);
            }
            // A province with no cities gets a null third-level slot instead of an empty list.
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
     * 收回键盘
     */
    private void hideSoftInput() {
        // Any failure while hiding the keyboard is only printed, so opening the picker still
        // proceeds.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(llDistractChose.getWindowToken(), 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name must match the one in onPause for the analytics agent to pair start and end.
        TCAgent.onPageStart( this , "就诊人编辑"); // 页面名称
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd( this , "就诊人编辑"); // 页面名称
    }
}
