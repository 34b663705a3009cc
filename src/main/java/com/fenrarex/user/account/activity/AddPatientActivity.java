/*
 * Collects a patient's name, ID card number, phone, health number and an optional
 * province/city/county, then checks them and hands an AddPatientBody to the presenter. initData
 * registers the presenter and takes the region tree from the AccountHelper cache, or requests it
 * and caches the reply in showAllProcinceCity. initOptionData flattens that tree into parallel
 * name and object lists, which the region picker indexes by position. The static view and
 * isChildHospital are set by show and steer what happens on save and on success. Typing an
 * 18-character ID fills in the birthday and sex fields.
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
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.bean.AllProvincesCityBean;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.net.body.AddPatientBody;
import com.fenrarex.user.pool.contract.OrderMarkContract;
import com.fenrarex.user.util.CheckUtils;
import com.fenrarex.user.util.IDCardValidate;
import com.fenrarex.user.util.IdcardUtils;
import com.fenrarex.user.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加就诊人
 */
public class AddPatientActivity extends BaseCompatActivity implements AddPatientContract.View, View.OnClickListener {
    private TitleBar titleBar;
    private EditText edtName, edtIdNumber, edtPhoneNumber, edtHealthNumber;
    private ImageView imvDelete;
    private TextView tvSex, tvBirthday, tvDistract, tvAddress;
    private LinearLayout llDischose;
    private Button btSave;
    private AddPatientPresenter mPresenter;
    /**
     * Set only by the three-argument show and cleared in onStop. While it is non-null, showSuccess
     * re-syncs patients through this activity and updatePaientList forwards the new list to it.
     */
    private static OrderMarkContract.View view;
    /**
     * Static and written by both show overloads. When true, saving rejects a patient whose age,
     * worked out from the ID number, is above 17.
     */
    private static boolean isChildHospital;

    /**
     * The ids of the region chosen in the picker. They stay 0 until a choice is made and are sent
     * as strings, so no choice gives "0".
     */
    private int epProvince;
    private int epCity;
    private int epCounty;
    /**
     * Static, so it is shared by every instance of this screen. A null value means the cache was
     * empty, and the picker click then does nothing until the fetched list arrives.
     */
    private static List<AllProvincesCityBean> allProvincesCityBeanList = new ArrayList<>();
    /**
     * Parallel picker lists. Index i at each level belongs to province i of
     * allProvincesCityBeanList. A null entry marks a province or city with no child list.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<List<String>>();
    private List<List<List<String>>> options3Items = new ArrayList<List<List<String>>>();
    private List<AllProvincesCityBean> options1ItemsObj = new ArrayList<AllProvincesCityBean>();
    private List<List<AllProvincesCityBean.Citys>> options2ItemsObj = new ArrayList<List<AllProvincesCityBean.Citys>>();
    private List<List<List<AllProvincesCityBean.Citys.Countys>>> options3ItemsObj = new ArrayList<List<List<AllProvincesCityBean.Citys.Countys>>>();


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
        // mPresenter is assigned only in setPresenter, so it must already be set when
        // getAllProvinceCity is called just below.
        AddPatientPresenter.init(this);
        allProvincesCityBeanList = AccountHelper.getCacheAllProvinceList();
        if (allProvincesCityBeanList == null) {
            mPresenter.getAllProvinceCity();
        } else {
            initOptionData();
        }
    }


    /**
     * The new activity is created later on the main thread, so statics written after startActivity
     * are still seen by initData and onClick.
     */
    public static void show(Context context, OrderMarkContract.View view, boolean isChildHospital) {
        Intent intent = new Intent(context, AddPatientActivity.class);
        context.startActivity(intent);
        AddPatientActivity.view = view;
        AddPatientActivity.isChildHospital = isChildHospital;
    }

    /**
     * Leaves view as it was, which is null once an earlier instance has passed onStop.
     */
    public static void show(Context context, boolean isChildHospital) {
        Intent intent = new Intent(context, AddPatientActivity.class);
        context.startActivity(intent);
        AddPatientActivity.isChildHospital = isChildHospital;
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarActionListener(this);
        edtName = (EditText) findViewById(R.id.edt_name);
        imvDelete = (ImageView) findViewById(R.id.imv_delete);
        edtIdNumber = (EditText) findViewById(R.id.edt_id_number);
        edtPhoneNumber = (EditText) findViewById(R.id.edt_phone_number);
        edtHealthNumber = (EditText) findViewById(R.id.edt_health_number);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        btSave = (Button) findViewById(R.id.bt_save);
        llDischose = (LinearLayout) findViewById(R.id.ll_chose_distract);
        tvDistract = (TextView) findViewById(R.id.tv_distract);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        //监听
        imvDelete.setOnClickListener(this);
        edtName.addTextChangedListener(textNameWatcher);
        edtIdNumber.addTextChangedListener(textIdWatcher);
        btSave.setOnClickListener(this);
        llDischose.setOnClickListener(this);
    }

    /**
     * Without a target view, it re-syncs, toasts the server message and closes. Otherwise it
     * passes this activity to syncPatients and stays open.
     */
    @Override
    public void showSuccess(String detailMsg) {
        if (view == null) {
            AccountHelper.syncPatients();
            ToastHelper.show(detailMsg);
            finish();
        } else {
            AccountHelper.syncPatients(this);
        }


    }

    /**
     * Passes the list on only while view is non-null. onStop clears it.
     */
    @Override
    public void updatePaientList(List<PatientListBean> patientListBeen) {
        if (view != null) {
            view.updatePaientList(patientListBeen);
        }
        // Closes the screen whether or not a view received the list.
        finish();

    }

    @Override
    public void showAllProcinceCity(List<AllProvincesCityBean> beanList) {
        // Caches the fetched list so later openings can skip the request. It then builds the
        // picker lists from it.
        allProvincesCityBeanList = beanList;
        AccountHelper.saveAllProvinceList(beanList);
        initOptionData();
    }

    @Override
    public void setPresenter(AddPatientContract.Presenter presenter) {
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
            case R.id.imv_delete:
                edtName.setText("");
                imvDelete.setVisibility(View.GONE);
                break;
            case R.id.bt_save:
                String epName = edtName.getText().toString().trim();
                // Sex code is 0 only when the field reads 男. Any other text, including the
                // placeholder, gives 1.
                int epSex = "男".contentEquals(tvSex.getText()) ? 0 : 1;
                // The ID type is always sent as "1".
                String epIdnoType = "1";
                String epPid = edtIdNumber.getText().toString().trim();
                String epMobile = edtPhoneNumber.getText().toString().trim();
                String epHiid = edtHealthNumber.getText().toString().trim();
                String epBirthday = tvBirthday.getText().toString().trim();
                String epAddress = tvAddress.getText().toString().trim();

                // The placeholder text shown before any region is picked is sent as an empty
                // address.
                if (epAddress.equals("选填")) {
                    epAddress = "";
                }
                // The phone format is checked before the empty checks. An empty phone passes here
                // and is caught below, but a malformed one is reported even if the name is
                // missing.
                if (!TextUtils.isEmpty(epMobile) && !CheckUtils.isPhoneNum(epMobile)) {
                    ToastHelper.show(getResources().getString(R.string.account_tel_is_error_hint));
                    return;
                }
                if (TextUtils.isEmpty(epName)) {
                    ToastHelper.show(getResources().getString(R.string.please_input_patient_name));
                    return;
                }
                if (TextUtils.isEmpty(epPid)) {
                    ToastHelper.show(getResources().getString(R.string.please_input_id_number));
                    return;
                }
                if (TextUtils.isEmpty(epMobile)) {
                    ToastHelper.show(getResources().getString(R.string.account_input_tel_hint));
                    return;
                }
                // Upper-casing makes a lowercase x check digit compare as X in the validators.
                epPid = epPid.toUpperCase();
                // A null result means the number is invalid. Saving stops here with no toast of
                // its own.
                String strReback = IDCardValidate.validateEffective(epPid);
                //证件号输入不合法
                if (strReback == null) {
                    return;
                }
                // Age comes from the ID date. For example, 17 is accepted and 18 is rejected.
                if (isChildHospital) {
                    String yearBirth = IdcardUtils.getYearByIdCard(epPid).toString();
                    String monthBirth = IdcardUtils.getMonthByIdCard(epPid).toString();
                    String dayBirth = IdcardUtils.getDateByIdCard(epPid).toString();
                    int age = IdcardUtils.getAge(yearBirth, monthBirth, dayBirth);
                    if (age > 17) {
                        ToastHelper.show("就诊人超过18岁，请重新添加");
                        return;
                    }
                }
                // The birthday is whatever the ID watcher wrote into tvBirthday. The region ids
                // are 0 when nothing was picked, and the picture is always empty.
                AddPatientBody addPatientBody = new AddPatientBody().setEpName(epName).setEpSex(epSex).setEpIdnoType(epIdnoType)
                        .setEpPid(epPid).setEpMobile(epMobile).setEpBirthday(epBirthday).
                                setEpProvince(String.valueOf(epProvince))
                        .setEpCity(String.valueOf(epCity)).setEpCounty(String.valueOf(epCounty)).setEpHiid(epHiid).setEpPic("").setEpAddress(epAddress);

                mPresenter.addPatient(addPatientBody);

                break;

            case R.id.ll_chose_distract:
                // Without region data the click is ignored.
                if (allProvincesCityBeanList == null) {
                    return;
                }
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The province name comes from the raw list, the city and county names
                        // from the name lists. strCounty is null when that city's county list was
                        // null, so province "A" and city "B" with no county give "AB".
                        String strPro = allProvincesCityBeanList.get(options1).getProvincename();
                        String strCity = options2Items.get(options1).get(option2);
                        String strCounty = options3Items.get(options1).get(option2) == null ? null : options3Items.get(options1).get(option2).get(options3);
                        String tx;
                        if (strCity == null) {
                            tx = strPro + strCounty;
                        } else if (strCounty == null) {
                            tx = strPro + strCity;
                        } else {
                            tx = strPro + strCity + strCounty;

                        }
                        tvAddress.setText(tx);
                        tvAddress.setTextColor(getResources().getColor(R.color.font_three));
                        // epCounty falls back to 0 when the chosen city has no county list.
                        epProvince = options1ItemsObj.get(options1).getId();
                        epCity = options2ItemsObj.get(options1).get(option2).getId();
                        epCounty = options3ItemsObj.get(options1).get(option2) == null ? 0 : options3ItemsObj.get(options1).get(option2).get(options3).getId();
                    }
                }).setBgColor(getResources().getColor(R.color.soft_gray))
                        .setTitleBgColor(getResources().getColor(R.color.color_f_five))
                        .setCancelColor(getResources().getColor(R.color.font_blue))
                        .setSubmitColor(getResources().getColor(R.color.font_blue))
                        .setSubmitText("完成")
                        .setCyclic(true, true, true)

                        .build();
                // The picker opens only when all three top-level lists are non-empty. Otherwise a
                // toast reports empty region data.
                if (options1Items.size() > 0 && options2Items.size() > 0
                        && options3Items.size() > 0) {
                    pvOptions.setPicker(options1Items, options2Items, options3Items);
                    pvOptions.show();
                } else {
                    ToastHelper.show("区域筛选数据为空");
                }

                break;

        }
    }

    /**
     * Shows the clear-name icon only while the name field has text.
     */
    TextWatcher textNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Reacts on every edit. At 18 or more characters a valid ID fills birthday and sex; shorter
     * input resets both to the placeholder in gray.
     */
    TextWatcher textIdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 17) {
                String epPid = s.toString();
                String strReback = IDCardValidate.validateEffective(epPid.toUpperCase());
                if (strReback == null) {
                    // An invalid ID leaves the birthday and sex fields as they were.
                    return;
                }
                String year = IdcardUtils.getYearByIdCard(epPid).toString();
                String month = IdcardUtils.getMonthByIdCard(epPid);
                String day = IdcardUtils.getDateByIdCard(epPid);
                // Joins the year, month and day from the ID with hyphens.
                String birthday = year + "-" + month + "-" + day;
                String sex = IdcardUtils.getGenderByIdCard(epPid);
                tvBirthday.setText(birthday);
                // The gender "M" shows 男. Any other result shows 女.
                tvSex.setText("M".equals(sex) ? "男" : "女");
                tvBirthday.setTextColor(getResources().getColor(R.color.font_three));
                tvSex.setTextColor(getResources().getColor(R.color.font_three));
                if (s.length() > 17) {
                    IDCardValidate.validateEffective(epPid.toUpperCase());
                }
            } else {
                tvBirthday.setText(getResources().getString(R.string.automatically_receive));
                tvSex.setText(getResources().getString(R.string.automatically_receive));
                tvBirthday.setTextColor(getResources().getColor(R.color.font_six_c));
                tvSex.setTextColor(getResources().getColor(R.color.font_six_c));

            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Appends to the option lists without clearing them first. For each province it adds one entry
     * at every level, null where a child list is missing, so indices stay aligned.
     */
    private void initOptionData() {
        for (AllProvincesCityBean bean : allProvincesCityBeanList) {
            String provinceName = bean.getProvincename();
            if (bean != null) {
                options1Items.add(provinceName);
                options1ItemsObj.add(bean);
            } else {
                options1Items.add(null);
            }

            List<AllProvincesCityBean.Citys> cityList = bean.getCitys();
            List<String> options2ItemChild = new ArrayList<>();
            List<List<String>> options3ItemChild = new ArrayList<List<String>>();
            List<List<AllProvincesCityBean.Citys.Countys>> options3ItemChildObj = new ArrayList<List<AllProvincesCityBean.Citys.Countys>>();
            // A null city list is iterated as empty, so it adds no entries.
            for (AllProvincesCityBean.Citys city : cityList == null ? new ArrayList<AllProvincesCityBean.Citys>() : cityList) {
                String cityName = city.getCityname();
                if (cityName != null) {
                    options2ItemChild.add(cityName);
                } else {
                    options2ItemChild.add(null);
                }

                List<AllProvincesCityBean.Citys.Countys> countyList = city.getCountys();
                List<String> options3ItemChildSon = new ArrayList<>();

                for (AllProvincesCityBean.Citys.Countys county : countyList == null ? new ArrayList<AllProvincesCityBean.Citys.Countys>() : countyList) {
                    String countyName = county.getCountyname();
                    if (countyName != null) {
                        options3ItemChildSon.add(countyName);
                    } else {
                        options3ItemChildSon.add(null);
                    }

                }
                // A null county list adds null to both the name and object lists at this city's
                // index.
                if (countyList != null) {
                    options3ItemChild.add(options3ItemChildSon);
                    options3ItemChildObj.add(countyList);
                } else {
                    options3ItemChild.add(null);
                    options3ItemChildObj.add(null);
                }

            }
            // A null city list puts null at this province's index in both city lists.
            if (cityList != null) {
                options2Items.add(options2ItemChild);
                options2ItemsObj.add(cityList);
            } else {
                options2Items.add(null);
                options2ItemsObj.add(null);
            }

            // options3ItemChild is empty when the province's city list was null or empty, and null
            // is stored instead.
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
     * Clearing the static view stops this screen from holding a view reference after it stops. A
     * later success then takes the toast-and-finish branch.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (view != null) {
            view = null;
        }
    }
}
