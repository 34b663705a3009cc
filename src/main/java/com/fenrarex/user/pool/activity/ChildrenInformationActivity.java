/*
 * Edits the extra details of a child patient passed in the launching Intent (nationality, nation,
 * home and school region, contact person and relationship) and submits them through
 * ChildrenInformationPresenter. initData fills the form from the PatientListBean. It loads
 * nationality, nation and region lists from the AccountHelper cache, or asks the presenter to
 * fetch them, and the results come back through the ChildrenInformationContract.View callbacks.
 * Region data is flattened into parallel name and object lists that both cascading pickers share.
 * After a successful save, showGetPatientList pushes the matching patient to the static
 * OrderMarkContract.View and closes the screen, so setOrderMarkView must be called before that.
 */
package com.fenrarex.user.pool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fenrarex.user.R;
import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.bean.AllProvincesCityBean;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.net.body.AddChildInformationBody;
import com.fenrarex.user.pool.bean.pool.NationBean;
import com.fenrarex.user.pool.bean.pool.NationalityBean;
import com.fenrarex.user.pool.contract.ChildrenInformationContract;
import com.fenrarex.user.pool.contract.OrderMarkContract;
import com.fenrarex.user.pool.presenter.ChildrenInformationPresenter;
import com.fenrarex.user.util.IDCardValidate;
import com.fenrarex.user.util.IdcardUtils;
import com.fenrarex.user.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 儿童信息
 */

public class ChildrenInformationActivity extends BaseCompatActivity implements ChildrenInformationContract.View, View.OnClickListener {

    private TitleBar titleBar;
    private RelativeLayout rlNationality;
    private TextView tvIdNumber;
    private TextView tvSex;
    private TextView tvBirthday;
    private TextView tvContactNum;
    private EditText edtContactName;
    private EditText edtContactIdNum;
    private TextView tvNationality;
    private ChildrenInformationPresenter mPresenter;
    private TextView tvNation;
    private RelativeLayout rlNation;
    private TextView tvChoseRelaShip;
    private TextView tvChildName;
    /**
     * Saved child details taken from the patient bean. When it is null, or has no contact name,
     * the nationality and nation rows stay clickable and nothing is prefilled.
     */
    private PatientListBean.ChildrenInfo mChildrenInfo;
    private PatientListBean mPatientListBean;
    private LinearLayout llChoseAddress;
    private LinearLayout llChoseSchAddress;
    private TextView tvSchoolAddress;
    private TextView tvSave;
    private TextView tvAddress;
    private EditText edtFamilyAddress;
    private RelativeLayout rlRelationShip;
    /**
     * Relationship popup. It is built on the first shopWindow call and reused afterwards.
     */
    private PopupWindow mWindow;

    /**
     * Items of the relationship popup. They are assigned only when shopWindow first builds it, so
     * they are null until then.
     */
    TextView tvFather, tvMother, tvGrand, tvOther;
    /**
     * Record which popup item was picked last, so reopening the popup can mark that item
     * activated. At most one of the four flags is true.
     */
    private boolean isChoseFather;
    private boolean isChoseMother;
    private boolean isChoseGrand;
    private boolean isChoseOther;
    private EditText edtSchoolDetailAddr;

    /**
     * Static, so it is shared by every instance of this activity. It is replaced from the cache in
     * initData or by the server result in showAllProcinceCity, and initOptionData reads it.
     */
    private static List<AllProvincesCityBean> allProvincesCityBeanList = new ArrayList<>();
    /**
     * The next six lists are parallel. Index i is a province, options2 inner index j is a city of
     * that province, and options3 index k is a county of that city. Null entries stand in for
     * missing city or county lists so the indexes stay aligned with the picker positions.
     */
    private List<String> options1Items = new ArrayList<>();//省
    private List<List<String>> options2Items = new ArrayList<>();//市
    private List<List<List<String>>> options3Items = new ArrayList<>();//区
    private List<AllProvincesCityBean> options1ItemsObj = new ArrayList<>();//省的对象
    private List<List<AllProvincesCityBean.Citys>> options2ItemsObj = new ArrayList<>();//市的对象
    private List<List<List<AllProvincesCityBean.Citys.Countys>>> options3ItemsObj = new ArrayList<>();//区的对象
    /**
     * epAd* hold the ids of the region shown in tvAddress and epSh* those of the region shown in
     * tvSchoolAddress. They stay 0 until prefilled or picked, and 0 is what gets sent in that
     * case.
     */
    private int epAdProvinceId;
    private int epAdCityId;
    private int epAdCountyId;
    private int epShProvinceId;
    private int epShCityId;
    private int epShCountyId;
    /**
     * Ids sent on save. relationshipId uses 1 for father, 2 for mother, 3 for grandparent and 4
     * for other, both in prefill and in the popup.
     */
    private int countryId;
    private int nationId;
    private int relationshipId;
    /**
     * Static receiver of the updated patient in showGetPatientList. It is set through
     * setOrderMarkView.
     */
    private static OrderMarkContract.View mOrderMarkView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_children_information;
    }

    /**
     * Binds views and routes their clicks to onClick. rlNationality gets no listener here;
     * initData decides whether it and rlNation stay clickable.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        rlNationality = (RelativeLayout) findViewById(R.id.rl_chose_national_domicile);
        tvIdNumber = (TextView) findViewById(R.id.tv_id_number);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        tvContactNum = (TextView) findViewById(R.id.tv_contact_number);
        edtContactName = (EditText) findViewById(R.id.edt_contact_name);
        edtContactIdNum = (EditText) findViewById(R.id.edt_contact_id_number);
        tvNationality = (TextView) findViewById(R.id.tv_nationality);
        rlNation = (RelativeLayout) findViewById(R.id.rl_chose_nation);
        tvNation = (TextView) findViewById(R.id.tv_nation);
        tvChoseRelaShip = (TextView) findViewById(R.id.tv_chose_relationship);
        tvChildName = (TextView) findViewById(R.id.tv_name);
        llChoseAddress = (LinearLayout) findViewById(R.id.ll_chose_address);
        llChoseSchAddress = (LinearLayout) findViewById(R.id.ll_chose_school_address);
        tvSchoolAddress = (TextView) findViewById(R.id.tv_school_address);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        edtFamilyAddress = (EditText) findViewById(R.id.edt_family_address);
        rlRelationShip = (RelativeLayout) findViewById(R.id.rl_chose_chose_relationship);
        edtSchoolDetailAddr = (EditText) findViewById(R.id.edt_school_address);

        rlNation.setOnClickListener(this);
        llChoseAddress.setOnClickListener(this);
        llChoseSchAddress.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        titleBar.setTitleBarActionListener(this);
        rlRelationShip.setOnClickListener(this);
        // Clicks on the edit texts only turn their cursor on (see onClick).
        edtFamilyAddress.setOnClickListener(this);
        edtSchoolDetailAddr.setOnClickListener(this);
        edtContactName.setOnClickListener(this);
        edtContactIdNum.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // mPresenter is assigned only in setPresenter, and the calls below use it, so this must
        // run before them.
        ChildrenInformationPresenter.init(this);
        // The Intent must carry this extra; every later step dereferences it.
        mPatientListBean = (PatientListBean) getIntent().getSerializableExtra("PatientListBean");

        /**
         * 获取主数据
         */
        String idNum = mPatientListBean.getIdno();
        tvChildName.setText(mPatientListBean.getEpName());
        tvIdNumber.setText(idNum);
        // The birthday is built from the ID number. For example, if the helpers return 2015, "03"
        // and "07", the text is 2015-03-07.
        String year = IdcardUtils.getYearByIdCard(idNum).toString();
        String month = IdcardUtils.getMonthByIdCard(idNum);
        String day = IdcardUtils.getDateByIdCard(idNum);
        String birthday = year + "-" + month + "-" + day;

        String sex = IdcardUtils.getGenderByIdCard(idNum);
        // The gender code "M" shows 男; any other value shows 女. On save, 男 maps back to 0 and
        // anything else to 1.
        tvSex.setText("M".equals(sex) ? "男" : "女");
        tvBirthday.setText(birthday);
        tvContactNum.setText(mPatientListBean.getMobile());
        mChildrenInfo = mPatientListBean.getChildrenInfo();

        if (mChildrenInfo != null) {//该儿童下生成过看诊人的话
            // A saved contact name marks a completed record. Its fields are prefilled and most
            // selectors are locked.
            if (mChildrenInfo.getEpContactName() != null) {
                List<NationalityBean> nationalityList = AccountHelper.getCacheNationalitys();
                // With no cached list, the presenter fetches it, and the match against epCountry
                // happens later in showGetNationalitySuces.
                if (nationalityList == null) {
                    mPresenter.callNationality();
                } else {
                    int epCountry = mChildrenInfo.getEpCountry();
                    // Every entry is scanned without breaking out of the loop, so if several
                    // entries share the id, the last one sets the text.
                    for (NationalityBean nationalityBean : nationalityList) {
                        if (nationalityBean.getId() == epCountry) {
                            countryId = epCountry;
                            tvNationality.setText(nationalityBean.getCountry());
                            tvNationality.setTextColor(getResources().getColor(R.color.font_three));
                        }
                    }
                }
                List<NationBean> nationBeanList = AccountHelper.getCacheNation();
                if (nationBeanList == null) {
                    // The key passed for the nation dictionary request; showGetNationSuces handles
                    // the reply.
                    String englishName = "national";
                    mPresenter.callNationList(englishName);
                } else {
                    int epNation = mChildrenInfo.getEpNation();
                    for (NationBean nationBeen : nationBeanList) {
                        if (nationBeen.getId() == epNation) {
                            nationId = epNation;
                            tvNation.setText(nationBeen.getEd_value_showCn());
                            tvNation.setTextColor(getResources().getColor(R.color.font_three));
                        }
                    }
                }
                // An empty string leaves the id at 0. Any other text goes to parseInt, which
                // throws NumberFormatException if the text is not numeric.
                if (!"".equals(mChildrenInfo.getEpFaProvince())) {
                    epAdProvinceId = Integer.parseInt(mChildrenInfo.getEpFaProvince());
                }
                if (!"".equals(mChildrenInfo.getEpFaCity())) {
                    epAdCityId = Integer.parseInt(mChildrenInfo.getEpFaCity());
                }
                if (!"".equals(mChildrenInfo.getEpFaCounty())) {
                    epAdCountyId = Integer.parseInt(mChildrenInfo.getEpFaCounty());
                }
                // The three names are joined with no separator, matching the format the pickers
                // produce.
                tvAddress.setText(mChildrenInfo.getFaProvinceName() + mChildrenInfo.getFaCityName() + mChildrenInfo.getFaCountyName());
                tvAddress.setTextColor(getResources().getColor(R.color.font_three));
                String familyDetailAddre = mChildrenInfo.getEpFamilyAddress().toString().trim();
                if (familyDetailAddre != null) {
                    edtFamilyAddress.setText(familyDetailAddre);
                    edtFamilyAddress.setTextColor(getResources().getColor(R.color.font_three));
                }
                if (!"".equals(mChildrenInfo.getEpShProvince())) {
                    epShProvinceId = Integer.parseInt(mChildrenInfo.getEpShProvince());
                }
                if (!"".equals(mChildrenInfo.getEpShCity())) {
                    epShCityId = Integer.parseInt(mChildrenInfo.getEpShCity());
                }
                if (!"".equals(mChildrenInfo.getEpShCounty())) {
                    epShCountyId = Integer.parseInt(mChildrenInfo.getEpShCounty());
                }
                // The school label is set only when a province name was saved; otherwise the
                // placeholder text stays.
                if (!mChildrenInfo.getShProvinceName().equals("")) {
                    tvSchoolAddress.setText(mChildrenInfo.getShProvinceName() + mChildrenInfo.getShCityName() + mChildrenInfo.getShCountyName());
                    tvSchoolAddress.setTextColor(getResources().getColor(R.color.font_three));
                }
                String schoolDetailAddr = mChildrenInfo.getEpSchoolAddress();
                if (!"".equals(schoolDetailAddr)) {
                    edtSchoolDetailAddr.setText(schoolDetailAddr);
                    edtSchoolDetailAddr.setTextColor(getResources().getColor(R.color.font_three));
                }
                String contactName = mChildrenInfo.getEpContactName();
                String contactIdNum = mChildrenInfo.getEpIdNumber();
                // The contact fields are disabled once filled, so save sends these saved values
                // unchanged.
                if (contactName != null) {
                    edtContactName.setText(contactName);
                    edtContactName.setEnabled(false);
                }
                if (contactIdNum != null) {
                    edtContactIdNum.setText(mChildrenInfo.getEpIdNumber());
                    edtContactIdNum.setEnabled(false);
                }
                // Shows the saved relationship and clears the listener of the label itself.
                // relationshipId is set so save sends it even if the popup is never opened.
                if (1 == mChildrenInfo.getRelationship()) {
                    tvChoseRelaShip.setText(getResources().getString(R.string.father));
                    tvChoseRelaShip.setTextColor(getResources().getColor(R.color.font_three));
                    relationshipId = 1;
                    tvChoseRelaShip.setOnClickListener(null);
                } else if (2 == mChildrenInfo.getRelationship()) {
                    tvChoseRelaShip.setText(getResources().getString(R.string.mother));
                    tvChoseRelaShip.setTextColor(getResources().getColor(R.color.font_three));
                    relationshipId = 2;
                    tvChoseRelaShip.setOnClickListener(null);
                } else if (3 == mChildrenInfo.getRelationship()) {
                    tvChoseRelaShip.setText(getResources().getString(R.string.grandmother_or_grandfather));
                    tvChoseRelaShip.setTextColor(getResources().getColor(R.color.font_three));
                    relationshipId = 3;
                    tvChoseRelaShip.setOnClickListener(null);
                } else if (4 == mChildrenInfo.getRelationship()) {
                    tvChoseRelaShip.setText(getResources().getString(R.string.other));
                    tvChoseRelaShip.setTextColor(getResources().getColor(R.color.font_three));
                    relationshipId = 4;
                    tvChoseRelaShip.setOnClickListener(null);
                }
                // Nationality and nation are locked, and the home-region row is disabled. The
                // school-region row stays usable.
                rlNationality.setOnClickListener(null);
                rlNation.setOnClickListener(null);
                llChoseAddress.setEnabled(false);
            } else {
                rlNationality.setOnClickListener(this);
                rlNation.setOnClickListener(this);
            }
        } else {//该儿童下从未生成过看诊人的话
            // A child with no saved details: both dictionary selectors are open.
            rlNationality.setOnClickListener(this);
            rlNation.setOnClickListener(this);
        }
        // The region data comes from the cache when present. Otherwise showAllProcinceCity builds
        // the picker lists once the presenter returns.
        allProvincesCityBeanList = AccountHelper.getCacheAllProvinceList();
        if (allProvincesCityBeanList == null) {
            mPresenter.getAllProvinceCity();
        } else {
            initOptionData();
        }
    }

    @Override
    public void setPresenter(ChildrenInformationContract.Presenter presenter) {
        mPresenter = (ChildrenInformationPresenter) presenter;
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
        // mLoading is provided by BaseCompatActivity.
        mLoading.show();
    }

    @Override
    public void cancelRequestLoading() {
        mLoading.cancel();
    }

    @Override
    public void showAddOrUpdateSuccess(String msg) {
        AccountHelper.syncPatients(this);
    }

    @Override
    public void showChoseNationality(NationalityBean nationalityBean) {
        tvNationality.setTextColor(getResources().getColor(R.color.font_three));
        tvNationality.setText(nationalityBean.getCountry());
        countryId = nationalityBean.getId();
    }

    @Override
    public void showChoseNation(NationBean nationBean) {
        tvNation.setTextColor(getResources().getColor(R.color.font_three));
        tvNation.setText(nationBean.getEd_value_showCn());
        nationId = nationBean.getId();
    }

    @Override
    public void showGetNationalitySuces(List<NationalityBean> nationalityBeanList) {
        AccountHelper.saveNationalitys(nationalityBeanList);
        int epCountry = mChildrenInfo.getEpCountry();
        for (NationalityBean nationalityBean : nationalityBeanList) {
            if (nationalityBean.getId() == epCountry) {
                countryId = epCountry;
                tvNationality.setText(nationalityBean.getCountry());
                tvNationality.setTextColor(getResources().getColor(R.color.font_three));
            }
        }
    }

    @Override
    public void showGetNationSuces(List<NationBean> nationBeanList) {
        AccountHelper.saveNation(nationBeanList);
        int epNation = mChildrenInfo.getEpNation();
        for (NationBean nationBeen : nationBeanList) {
            if (nationBeen.getId() == epNation) {
                nationId = epNation;
                tvNation.setText(nationBeen.getEd_value_showCn());
                tvNation.setTextColor(getResources().getColor(R.color.font_three));
            }
        }
    }

    @Override
    public void showGetPatientList(List<PatientListBean> patientListBeanList) {
        String childName = mPatientListBean.getEpName();
        for (PatientListBean bean : patientListBeanList) {
            if (childName.equals(bean.getEpName())) {
                mOrderMarkView.showUpdateChildStatus(bean);
            }
        }
        ToastHelper.show("保存成功");
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_chose_national_domicile:
                // Registers this view with the selector screen before starting it; the choice
                // comes back through showChoseNationality.
                NationalityActivity.initChildContractView(this);
                startActivity(new Intent(this, NationalityActivity.class));
                break;
            case R.id.rl_chose_nation:
                NationActivity.initChildContractView(this);
                startActivity(new Intent(this, NationActivity.class));
                break;
            case R.id.rl_chose_chose_relationship:
                // The soft keyboard is hidden only when some view has focus, so the popup or
                // picker is not covered.
                IBinder windowToken = getCurrentFocus() != null ? getCurrentFocus().getWindowToken() : null;
                if (windowToken != null) {
                    hideKeyBoard(windowToken);
                }
                shopWindow();
                break;
            case R.id.ll_chose_address:
                IBinder windowToke = getCurrentFocus() != null ? getCurrentFocus().getWindowToken() : null;
                if (windowToke != null) {
                    hideKeyBoard(windowToke);
                }
                // A new picker is built on every click. Its three wheels are cyclic, and selection
                // returns positions into the parallel option lists.
                OptionsPickerView pvOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options11, int option2, int options3,
                                                View v) {
                        //返回的分别是三个级别的选中位置
                        String strPro = allProvincesCityBeanList.get(options11).getProvincename();
                        // Position option2 indexes the city list of province options11. A province
                        // without counties yields a null county list, so strCounty becomes null.
                        String strCity = options2Items.get(options11).get(option2);
                        String strCounty = options3Items.get(options11).get(option2) == null ? null : options3Items.get(options11).get(option2).get(options3);
                        String tx;
                        // At most one missing part is dropped from the label. The ids below are
                        // still read from the object lists at the same indexes; no county gives 0.
                        if (strPro == null) {
                            tx = strCity + strCounty;
                        } else if (strCity == null) {
                            tx = strPro + strCounty;
                        } else if (strCounty == null) {
                            tx = strPro + strCity;
                        } else {
                            tx = strPro + strCity + strCounty;
                        }
                        // For example, picking province 0, city 2 and county 1 shows the names at
                        // those positions. The ids come from options1ItemsObj[0],
                        // options2ItemsObj[0][2] and options3ItemsObj[0][2][1].
                        tvAddress.setText(tx);
                        tvAddress.setTextColor(getResources().getColor(R.color.font_three));
                        AllProvincesCityBean proObj = options1ItemsObj.get(options11);
                        epAdProvinceId = proObj.getId();
                        AllProvincesCityBean.Citys cityObj = options2ItemsObj.get(options11).get(option2);
                        epAdCityId = cityObj.getId();
                        AllProvincesCityBean.Citys.Countys countyObj = options3ItemsObj.get(options11).get(option2) == null ? null : options3ItemsObj.get(options11).get(option2).get(options3);
                        epAdCountyId = countyObj == null ? 0 : countyObj.getId();
                    }
                })
                        .setBgColor(getResources().getColor(R.color.soft_gray))
                        .setTitleBgColor(getResources().getColor(R.color.color_f_five))
                        .setCancelColor(getResources().getColor(R.color.font_blue))
                        .setSubmitColor(getResources().getColor(R.color.font_blue))
                        .setSubmitText("完成")
                        .setCyclic(true, true, true)
                        .build();
                // The picker opens only when all three top-level lists have entries. Otherwise a
                // toast reports that the region data is empty.
                if (options1Items.size() > 0 && options2Items.size() > 0 && options3Items.size() > 0) {
                    pvOption.setPicker(options1Items, options2Items, options3Items);
                    pvOption.show();
                } else {
                    ToastHelper.show("区域筛选数据为空");
                }
                break;
            // Mirrors the home-region picker but writes tvSchoolAddress and the epSh* ids.
            // initData never disables this row.
            case R.id.ll_chose_school_address:
                IBinder windowToke1 = getCurrentFocus() != null ? getCurrentFocus().getWindowToken() : null;
                if (windowToke1 != null) {
                    hideKeyBoard(windowToke1);
                }
                OptionsPickerView pvOption1 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options11, int option2, int options3,
                                                View v) {
                        //返回的分别是三个级别的选中位置
                        String strPro = allProvincesCityBeanList.get(options11).getProvincename();
                        String strCity = options2Items.get(options11).get(option2);
                        String strCounty = options3Items.get(options11).get(option2) == null ? null : options3Items.get(options11).get(option2).get(options3);
                        String tx;
                        if (strPro == null) {
                            tx = strCity + strCounty;
                        } else if (strCity == null) {
                            tx = strPro + strCounty;
                        } else if (strCounty == null) {
                            tx = strPro + strCity;
                        } else {
                            tx = strPro + strCity + strCounty;
                        }
                        tvSchoolAddress.setText(tx);
                        tvSchoolAddress.setTextColor(getResources().getColor(R.color.font_three));
                        AllProvincesCityBean proObj = options1ItemsObj.get(options11);
                        epShProvinceId = proObj.getId();
                        AllProvincesCityBean.Citys cityObj = options2ItemsObj.get(options11).get(option2);
                        epShCityId = cityObj.getId();
                        AllProvincesCityBean.Citys.Countys countyObj = options3ItemsObj.get(options11).get(option2) == null ? null : options3ItemsObj.get(options11).get(option2).get(options3);
                        epShCountyId = countyObj == null ? 0 : countyObj.getId();
                    }
                })
                        .setBgColor(getResources().getColor(R.color.soft_gray))
                        .setTitleBgColor(getResources().getColor(R.color.color_f_five))
                        .setCancelColor(getResources().getColor(R.color.font_blue))
                        .setSubmitColor(getResources().getColor(R.color.font_blue))
                        .setSubmitText("完成")
                        .setCyclic(true, true, true)
                        .build();
                if (options1Items.size() > 0 && options2Items.size() > 0 && options3Items.size() > 0) {
                    pvOption1.setPicker(options1Items, options2Items, options3Items);
                    pvOption1.show();
                } else {
                    ToastHelper.show("区域筛选数据为空");
                }
                break;
            case R.id.edt_school_address:
                // Tapping the school detail field shows its cursor.
                edtSchoolDetailAddr.setCursorVisible(true);
                break;
            // Each popup item sets the label, the relationship id and the flag that shopWindow
            // uses to highlight the choice, then closes the popup.
            case R.id.tv_item_one:
                tvChoseRelaShip.setTextColor(getResources().getColor(R.color.font_three));
                tvChoseRelaShip.setText(getResources().getString(R.string.father));
                relationshipId = 1;
                isChoseFather = true;
                isChoseMother = false;
                isChoseGrand = false;
                isChoseOther = false;
                dismissPopuWindow();
                break;
            case R.id.tv_item_two:
                tvChoseRelaShip.setTextColor(getResources().getColor(R.color.font_three));
                tvChoseRelaShip.setText(getResources().getString(R.string.mother));
                relationshipId = 2;
                isChoseFather = false;
                isChoseMother = true;
                isChoseGrand = false;
                isChoseOther = false;
                dismissPopuWindow();
                break;
            case R.id.tv_item_three:
                tvChoseRelaShip.setTextColor(getResources().getColor(R.color.font_three));
                tvChoseRelaShip.setText(getResources().getString(R.string.grandmother_or_grandfather));
                relationshipId = 3;
                isChoseFather = false;
                isChoseMother = false;
                isChoseGrand = true;
                isChoseOther = false;
                dismissPopuWindow();
                break;
            case R.id.tv_item_four:
                tvChoseRelaShip.setTextColor(getResources().getColor(R.color.font_three));
                tvChoseRelaShip.setText(getResources().getString(R.string.other));
                relationshipId = 4;
                isChoseFather = false;
                isChoseMother = false;
                isChoseGrand = false;
                isChoseOther = true;
                dismissPopuWindow();
                break;
            case R.id.edt_family_address:
                edtFamilyAddress.setCursorVisible(true);
                break;
            case R.id.edt_contact_name:
                edtContactName.setCursorVisible(true);
                break;
            case R.id.edt_contact_id_number:
                edtContactIdNum.setCursorVisible(true);
                break;
            case R.id.tv_save:
                // Save reads the current widget text, so the values shown on screen are what gets
                // sent.
                String epName = tvChildName.getText().toString().trim();
                String epSex = tvSex.getText().toString().trim();
                String epId = tvIdNumber.getText().toString().trim();
                String epBirtday = tvBirthday.getText().toString().trim();
                String familyAddress = edtFamilyAddress.getText().toString().trim();
                String epMobile = tvContactNum.getText().toString().trim();
                String epContactName = edtContactName.getText().toString().trim();
                String epIdNumber = edtContactIdNum.getText().toString().trim();
                String relationship = tvChoseRelaShip.getText().toString().trim();
                // The request token comes from the stored user info.
                String token = AccountHelper.getUserInfo().getTokenVal();

                String epNationalityName = tvNationality.getText().toString().trim();
                String epNationName = tvNation.getText().toString().trim();
                String edtSchoolDetailAddre = edtSchoolDetailAddr.getText().toString().trim();
                String liveAddress = tvAddress.getText().toString().trim();
                int patientId = mPatientListBean.getId();
                // The text "请选择" means the field is still unset. Checks run in order, and the
                // first failure shows a toast and stops the save. School address fields are not
                // checked, so their ids may be sent as 0.
                if (epNationalityName.equals("请选择")) {
                    ToastHelper.show(getResources().getString(R.string.please_chose_nationality));
                    return;//弹土丝
                } else if (epNationName.equals("请选择")) {
                    ToastHelper.show(getResources().getString(R.string.please_chose_nation));
                    return;//弹土丝
                } else if (liveAddress.equals("请选择")) {
                    ToastHelper.show(getResources().getString(R.string.please_chose_live_add));
                    return;//弹土丝
                } else if (TextUtils.isEmpty(familyAddress)) {
                    ToastHelper.show(getResources().getString(R.string.please_chose_family_add));
                    return;//弹土丝
                } else if (TextUtils.isEmpty(epContactName)) {
                    ToastHelper.show(getResources().getString(R.string.please_input_contact_name));
                    return;//弹土丝
                } else if (TextUtils.isEmpty(epIdNumber)) {
                    ToastHelper.show(getResources().getString(R.string.please_input_contact_id_num));
                    return;//弹土丝
                } else if (relationship.equals("请选择")) {
                    ToastHelper.show(getResources().getString(R.string.please_chose_patient_relationship));
                    return;//弹土丝
                }
                // Upper-casing turns a trailing lowercase x in the ID into X before validation.
                epIdNumber = epIdNumber.toUpperCase();
                String strReback = IDCardValidate.validateEffective(epIdNumber);//身份证号校验
                // The save continues only when validateEffective returns a non-null string.
                if (strReback == null) {
                    return;
                }
                // The card type is the fixed string "1". The ids come from the fields filled by
                // prefill, the selectors and the pickers.
                AddChildInformationBody addChildBody = new AddChildInformationBody()
                        .setPatientId(patientId)
                        .setEpName(epName)
                        .setEpSex(!epSex.equals("男") ? 1 : 0)//如果是男0，如果是女1
                        .setEpCardType("1")
                        .setEpId(epId)
                        .setEpBirtday(epBirtday)
                        .setEpCountry(countryId)
                        .setEpNation(nationId)
                        .setEpFamilyAddress(familyAddress)
                        .setEpFaProvince(epAdProvinceId)
                        .setEpFaCity(epAdCityId)
                        .setEpFaCounty(epAdCountyId)
                        .setEpShProvince(epShProvinceId)
                        .setEpShCity(epShCityId)
                        .setEpShCounty(epShCountyId)
                        .setEpSchoolAddress(edtSchoolDetailAddre)
                        .setEpMobile(epMobile)
                        .setEpContactName(epContactName)
                        .setEpIdNumber(epIdNumber)
                        .setRelationship(relationshipId);
                // The presenter sends the body; its result comes back through
                // showAddOrUpdateSuccess or the error callbacks.
                mPresenter.callAddOrUpdateChildMsg(token, addChildBody);
                break;
        }
    }

    /**
     * Dims the window to 0.4 alpha, builds the popup on first use, marks the last chosen item as
     * activated, and shows it at the bottom. Dismissing it restores full alpha.
     */
    private void shopWindow() {
        backgroundAlpha(0.4f);
        if (mWindow == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.layout_relaship_chose_popu, null);
            mWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvFather = (TextView) v.findViewById(R.id.tv_item_one);
            tvMother = (TextView) v.findViewById(R.id.tv_item_two);
            tvGrand = (TextView) v.findViewById(R.id.tv_item_three);
            tvOther = (TextView) v.findViewById(R.id.tv_item_four);

            tvFather.setOnClickListener(this);
            tvMother.setOnClickListener(this);
            tvGrand.setOnClickListener(this);
            tvOther.setOnClickListener(this);

            mWindow.setBackgroundDrawable(new BitmapDrawable());
            mWindow.setOutsideTouchable(true);// 设置点击Popuwindow外面获取焦点，只有设置了这个属性，OnDismissListener 才有意义
            // The popup is made focusable so it receives touches and the back key ahead of the
            // activity.
            mWindow.setFocusable(true);
        }
        // Flags are set only by popup picks. A relationship prefilled in initData sets
        // relationshipId but no flag, so no item is activated then.
        if (isChoseFather) {
            tvFather.setActivated(true);
        } else {
            tvFather.setActivated(false);
        }
        if (isChoseMother) {
            tvMother.setActivated(true);
        } else {
            tvMother.setActivated(false);
        }
        if (isChoseGrand) {
            tvGrand.setActivated(true);
        } else {
            tvGrand.setActivated(false);
        }
        if (isChoseOther) {
            tvOther.setActivated(true);
        } else {
            tvOther.setActivated(false);
        }
        mWindow.setAnimationStyle(R.style.bottom_dialog);
        mWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The dismiss listener is set again on every show. It restores alpha, however the popup
        // closes.
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void dismissPopuWindow() {
        // Does nothing if the popup was never built or is already hidden. The explicit alpha reset
        // repeats what the dismiss listener does.
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
            backgroundAlpha(1f);
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.4 dims it while the popup is up, and 1
        // restores it. FLAG_DIM_BEHIND is added on every call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void initOptionData() {
        // Appends to the option lists, so each list grows once per call. For example, a province
        // with cities A and B, where B has no county list, adds [A, B] to options2Items and [[A's
        // counties], null] to options3Items.
        if (allProvincesCityBeanList.size() > 0) {
            //省
            for (AllProvincesCityBean bean : allProvincesCityBeanList) {
                String provinceName = bean.getProvincename();
                if (bean != null) {
                    options1Items.add(provinceName);
                    options1ItemsObj.add(bean);
                } else {
                    options1Items.add(null);
                }
                List<AllProvincesCityBean.Citys> cityList = bean.getCitys();//该省下所有市
                List<String> options2ItemChild = new ArrayList<>();//市
                List<List<String>> options3ItemChild = new ArrayList<>();//区
                List<List<AllProvincesCityBean.Citys.Countys>> options3ItemChildObj = new ArrayList<>();//区对象
                //市
                for (AllProvincesCityBean.Citys city : cityList != null ? cityList : new ArrayList<AllProvincesCityBean.Citys>()) {
                    String cityName = city.getCityname();
                    if (cityName != null) {
                        options2ItemChild.add(cityName);
                    } else {
                        options2ItemChild.add(null);
                    }
                    List<AllProvincesCityBean.Citys.Countys> countyList = city.getCountys();
                    List<String> options3ItemChildSon = new ArrayList<>();//该市下所有区县
                    //区县
                    if (countyList != null) {
                        for (AllProvincesCityBean.Citys.Countys county : countyList) {
                            String countyName = county.getCountyname();
                            if (countyName != null) {
                                options3ItemChildSon.add(countyName);
                            } else {
                                options3ItemChildSon.add(null);
                            }
                        }
                    }
                    // A city without a county list gets a null entry, so later city indexes still
                    // line up with the county lists.
                    if (countyList != null) {
                        options3ItemChild.add(options3ItemChildSon);
                        options3ItemChildObj.add(countyList);
                    } else {
                        options3ItemChild.add(null);
                        options3ItemChildObj.add(null);
                    }
                }
                // A province without a city list gets null in both city lists, which keeps
                // province index i aligned across all six lists.
                if (cityList != null) {
                    options2Items.add(options2ItemChild);
                    options2ItemsObj.add(cityList);
                } else {
                    options2Items.add(null);
                    options2ItemsObj.add(null);
                }
                // A province with no cities, whether its list was null or empty, gets null in both
                // county lists.
                if (options3ItemChild.size() > 0) {
                    options3Items.add(options3ItemChild);
                    options3ItemsObj.add(options3ItemChildObj);
                } else {
                    options3Items.add(null);
                    options3ItemsObj.add(null);
                }
            }
        }
    }

    public static void setOrderMarkView(OrderMarkContract.View orderMarkView) {
        // Static, so it must be set before a patient list arrives in showGetPatientList. It keeps
        // the reference after this activity finishes.
        mOrderMarkView = orderMarkView;
    }

    private void hideKeyBoard(IBinder windowToken) {
        // Returns quietly if no input method service is available. Otherwise the keyboard is
        // hidden only when the input method reports itself active.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        boolean active = inputMethodManager.isActive();
        if (active) {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    @Override
    public void showAllProcinceCity(List<AllProvincesCityBean> beanList) {
        allProvincesCityBeanList = beanList;
        AccountHelper.saveAllProvinceList(beanList);
        initOptionData();
    }
}
