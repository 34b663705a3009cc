/*
 * Lets the signed-in user view and edit a personal profile: name, ID number, the sex and birthday
 * derived from that ID, a region chosen from a three-level province/city/county picker, address,
 * email and a cropped avatar photo. On start it asks the presenter for the current profile and
 * upload credentials, and for the region tree when no cached copy exists. The presenter answers
 * through the show* callbacks, which fill the fields and state of this activity. A new avatar goes
 * through a popup, a chain of permission requests, the camera or gallery, a rotation fix and a
 * square crop into targetImageFile. Saving validates the form, uploads any cropped file first and
 * then sends the profile body.
 */
package com.fenrarex.user.account.activity;

import android.Manifest;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenrarex.user.R;
import com.fenrarex.user.account.bean.PersonMessageBean;
import com.fenrarex.user.account.bean.UpYunBean;
import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.account.contract.PersonMessageContract;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.account.presenter.PersonMessagePresenter;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.bean.AllProvincesCityBean;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.net.body.ChangePersonMsgBody;
import com.fenrarex.user.util.CheckUtils;
import com.fenrarex.user.util.FileUtils;
import com.fenrarex.user.util.IDCardValidate;
import com.fenrarex.user.util.IdcardUtils;
import com.fenrarex.user.util.MediaFile;
import com.fenrarex.user.util.PhotoUtils;
import com.fenrarex.user.widget.TitleBar;
import com.google.gson.Gson;
import com.soundcloud.android.crop.Crop;
import com.tendcloud.tenddata.TCAgent;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.utils.UpYunUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for every tappable view, including the popup buttons and the title bar action,
 * and acts as the View side of the contract, so presenter results arrive on its show* methods.
 */
public class PersonMessageActivity extends BaseCompatActivity implements View.OnClickListener ,PersonMessageContract.View{
    private static final String TAG="PersonMessageActivity";
    private RelativeLayout rlPersonPortrait;;
    private CircleImageView circleImageView;
    private LinearLayout llDistractChose;
    private TextView tvDistract;
    private EditText edtName;
    private EditText edtPhoneNumber;
    private EditText edtIdNumber;
    private TextView tvSex;
    private TextView tvBirthday;
    private EditText edtDetailAddress;
    private EditText edtEmail;
    private ImageView imvDelete;
    private TextView tvSave;
    private TitleBar titleBar;

    /**
     * Built lazily on the first showPopuWindow call and then reused for every later show.
     */
    private PopupWindow mWindow;
    /**
     * Request codes for startActivityForResult, read back in onActivityResult together with the
     * cropping library's own request code.
     */
    public static final int CAREMA_CODE=1;
    public static final int IMAGE_SELECT_CODE=2;
    /**
     * Permission request codes. Each callback branch asks for the next missing permission, so
     * together they form a chain: camera, then read storage, then write storage.
     */
    private final int REQUEST_CODE_ASK_CAMERA_PERMISSIONS=0;
    private final int REQUEST_CODE_READ_STORAGE_PERMISSIONS=1;
    private final int REQUEST_CODE_WRITE_STORAGE_PERMISSIONS=2;

    /**
     * Set by the popup buttons so that a permission callback resumes the right action: true
     * launches the camera, false opens the gallery.
     */
    private boolean isChoseTakePhoto=true;
    /**
     * Static, so the region tree outlives a single instance. initData replaces it with the cached
     * list on each start, and a null value there triggers a fetch.
     */
    private static List<AllProvincesCityBean> allProvincesCityBeanList=new ArrayList<>();
    private PersonMessagePresenter mPresenter;
    private LinearLayout llNetworkAbnormal;

    private ScrollView scrollView;
    /**
     * Form values, copied from the views when the user saves. The region ids are set instead by
     * the picker or by the server profile, and stay 0 if neither sets them.
     */
    private int epSex;
    private int epProvince;
    private int epCity;
    private int epCounty;
    private String epBirthday;
    private String epAddress;
    private String email;
    private String epPid;
    private String epMobile;
    private String epName;
    /**
     * tmpImageFile holds the full camera shot until cropping starts. targetImageFile receives the
     * square crop and is the file that save uploads.
     */
    private File tmpImageFile;
    private File targetImageFile;
    //图片URL
    private String avatarBaseUrl;//域名baseURL
    /**
     * Avatar URL sent with the profile. It is either the one loaded from the server or the domain
     * plus the path returned by a new upload, and null if neither happened.
     */
    private String avatarUrl;
   /**
    * Upload credentials, stored by showUpYunMsg. operator and space are static, so their values
    * persist across instances.
    */
   public static String operator;
   public  static String space;
   private String policy;
   private String signature;
    private String savePath="/uploads/{year}{mon}{day}/{random32}{.suffix}";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_message;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initView();
    }
    @Override
    protected void initData() {
        super.initData();
        // The phone number comes from the account and is read-only. Save also reads it from the
        // account, not from this field.
        edtPhoneNumber.setEnabled(false);
        edtPhoneNumber.setText(AccountHelper.getUserInfo().getMobile());
        // upYunInit on the next line needs mPresenter to be assigned by now, and in this class
        // only setPresenter assigns it.
        PersonMessagePresenter.init(this);
        mPresenter.upYunInit();
        allProvincesCityBeanList=AccountHelper.getCacheAllProvinceList();
        // With no cached region tree, the picker data is built later in showAllProcinceCity.
        // Otherwise it is built here.
        if (allProvincesCityBeanList==null){
            mPresenter.getAllProvinceCity();
        }else {
            initOptionData();
        }
    }

    //三级联动选择框所需要的数据
    private List<String> options1Items=new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();

    /**
     * These lists run parallel to the name lists above: the *ItemsObj lists hold the beans at the
     * same indices as the display names. The picker's three positions can therefore index both,
     * giving a label and the ids. Null entries stand for levels that have no data.
     */
    private List<AllProvincesCityBean> options1ItemsObj=new ArrayList<>();
    private List<List<AllProvincesCityBean.Citys>> options2ItemsObj=new ArrayList<>();
    private List<List<List<AllProvincesCityBean.Citys.Countys>>> options3ItemsObj=new ArrayList<>();

    /**
     * Flattens allProvincesCityBeanList into the six picker lists, appending to them without
     * clearing. Example: a province with city A (counties x, y) and city B (no county list) adds
     * options2Items entry ["A","B"] and options3Items entry [["x","y"], null].
     */
    private void initOptionData() {
        for (AllProvincesCityBean bean:allProvincesCityBeanList){
            String provinceName=bean.getProvincename();
            if (bean!=null){
                this.options1Items.add(provinceName);
                this.options1ItemsObj.add(bean);
            }else {
                this.options1Items.add(null);
            }

            List<AllProvincesCityBean.Citys> cityList=bean.getCitys();
            List<String> options2ItemChild=new ArrayList<>();
            List<List<String>> options3ItemChild = new ArrayList<>();
            List<List<AllProvincesCityBean.Citys.Countys>> options3ItemChildObj=new ArrayList<>();
            // A null city list is walked as an empty one, so that province contributes only the
            // null markers set below.
            for (AllProvincesCityBean.Citys city:cityList!=null?cityList:new ArrayList<AllProvincesCityBean.Citys>()){
                String cityName=city.getCityname();
                if (cityName!=null){
                    options2ItemChild.add(cityName);
                }else {
                    options2ItemChild.add(null);
                }

                List<AllProvincesCityBean.Citys.Countys> countyList=city.getCountys();
                List<String> options3ItemChildSon=new ArrayList<>();
                if (countyList!=null){
                    for (AllProvincesCityBean.Citys.Countys county:countyList){
                        String countyName=county.getCountyname();
                        if (countyName!=null){
                            options3ItemChildSon.add(countyName);
                        }else {
                            options3ItemChildSon.add(null);
                        }
                    }
                }
                // A city with no county list gets a null slot, which keeps the county indices
                // aligned with the city indices.
                if (countyList!=null){
                    options3ItemChild.add(options3ItemChildSon);
                    options3ItemChildObj.add(countyList);
                }else {
                    options3ItemChild.add(null);
                    options3ItemChildObj.add(null);
                }
            }
            if (cityList!=null){
                options2Items.add(options2ItemChild);
                options2ItemsObj.add(cityList);
            }else {
                options2Items.add(null);
                options2ItemsObj.add(null);
            }

            // options3ItemChild is empty only when the province has no cities. In that case the
            // province's third level is null rather than an empty list.
            if (options3ItemChild.size()>0){
                options3Items.add(options3ItemChild);
                options3ItemsObj.add(options3ItemChildObj);
            }else {
                options3Items.add(null);
                options3ItemsObj.add(null);
            }
        }
    }

    @Override
    public void showResponseError(String error) {
        ToastHelper.show(error);
    }

    @Override
    public void showResponseFailed(int rid) {
        // Both failure callbacks swap the form for the retry layout. Tapping it calls
        // getPersonMsgData again, and showGetDataSuccess swaps the form back.
        llNetworkAbnormal.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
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
    public void setPresenter(PersonMessageContract.Presenter presenter) {
        // The cast narrows to the concrete presenter type used elsewhere in this class. The
        // profile fetch starts as soon as the presenter is attached.
        mPresenter= (PersonMessagePresenter) presenter;
        mPresenter.getPersonMsgData();
    }

    @Override
    public void showNetworkStatusError() {
        llNetworkAbnormal.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_person_portrait:
                // Closes the keyboard before the popup dims the window.
                hideSoftInput();
                //账号头像
                showPopuWindow();
                break;
            case R.id.take_btn:
                isChoseTakePhoto=true;
                // The camera path needs all three permissions. Only the first missing one is
                // requested here; onRequestPermissionsResult asks for the rest and then launches
                // the camera.
                int hasPersion=ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                int hasPersionReadStorage= ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE);
                int hasPersionWriteStorage=ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (hasPersion!= PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_ASK_CAMERA_PERMISSIONS);
                    return;
                }else if (hasPersionReadStorage!=PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_CODE_READ_STORAGE_PERMISSIONS);
                    return;
                }else if (hasPersionWriteStorage!=PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_WRITE_STORAGE_PERMISSIONS);
                    return;
                }else {
                    Intent camera=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full-size shot into this new file through
                    // EXTRA_OUTPUT, so onActivityResult can find it in tmpImageFile.
                    tmpImageFile=FileUtils.getNewPicFile();
                    Uri contentUri=FileUtils.getUriByFile(tmpImageFile);
                    camera.putExtra(MediaStore.EXTRA_OUTPUT,contentUri);
                    startActivityForResult(camera,CAREMA_CODE);
                    dismissPopuWindow();
                    break;
                }
            case R.id.select_btn:
                isChoseTakePhoto=false;
                // Picking from the gallery needs only the two storage permissions, which are
                // requested one at a time.
                int hasPersionReadStorag= ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE);
                if (hasPersionReadStorag!=PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_CODE_READ_STORAGE_PERMISSIONS);
                    return;
                }
                int hasPersionWriteStorag=ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasPersionWriteStorag!=PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_WRITE_STORAGE_PERMISSIONS);
                    return;
                }

                Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent,IMAGE_SELECT_CODE);
                dismissPopuWindow();
                break;
            case R.id.cancel_btn: //取消
                dismissPopuWindow();
                break;
            case R.id.ll_chose_distract: //所在地区
                hideSoftInput();
                OptionsPickerView pvOptions=new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3,View v) {
                        //返回的分别是三个级别的选中位置
                        String strPro=allProvincesCityBeanList.get(options1).getProvincename();
                        String strCity=options2Items.get(options1).get(option2);
                        String strCounty=options3Items.get(options1).get(option2)==null?null:options3Items.get(options1).get(option2).get(options3);
                        String tx;
                        // The label drops whichever level is null and joins the rest with no
                        // separator.
                        if (strPro==null){
                            tx=strCity+strCounty;
                        }else if (strCity==null){
                            tx=strPro+strCounty;
                        }else if (strCounty==null){
                            tx=strPro+strCity;
                        }else{
                            tx=strPro+strCity+strCounty;
                        }
                        tvDistract.setText(tx);
                        tvDistract.setTextColor(getResources().getColor(R.color.font_three));
                        epProvince=options1ItemsObj.get(options1).getId();
                        epCity=options2ItemsObj.get(options1).get(option2).getId();
                        epCounty=options3ItemsObj.get(options1).get(option2)==null?0:options3ItemsObj.get(options1).get(option2).get(options3).getId();
                    }
                }).setBgColor(getResources().getColor(R.color.soft_gray))
                        .setTitleBgColor(getResources().getColor(R.color.color_f_five))
                        .setCancelColor(getResources().getColor(R.color.font_blue))
                        .setSubmitColor(getResources().getColor(R.color.font_blue))
                        .setSubmitText("完成")
                        .setCyclic(true, true, true)
                        .build();

                // The picker opens only after the region tree has been built. Until initOptionData
                // runs, the lists are empty and a toast is shown instead.
                if (options1Items.size()>0&& options2Items.size()>0 && options3Items.size()>0){
                    pvOptions.setPicker(options1Items,options2Items,options3Items);
                    pvOptions.show();
                }else {
                    ToastHelper.show("区域筛选数据为空");
                }
                break;
            case R.id.imv_delete:
                edtName.setText("");
                imvDelete.setVisibility(View.GONE);
                break;
            case R.id.tv_save:
                // The values go into fields because uploadPersonMsg may run later from the upload
                // callback and builds the body from them.
                epName=edtName.getText().toString().trim();
                epMobile=AccountHelper.getUserInfo().getMobile();
                epPid=edtIdNumber.getText().toString().trim();
                //性别转换,以男性为基础
                epSex=tvSex.getText().toString().trim().equals("男")?0:1;
                epBirthday=tvBirthday.getText().toString().trim();
                epAddress=edtDetailAddress.getText().toString().trim();
                email=edtEmail.getText().toString().trim();

                // The checks run in order: name, ID, then mobile and email only when they are
                // non-empty. The first failure shows a toast and stops the save.
                if (TextUtils.isEmpty(epName)){
                    ToastHelper.show(getResources().getString(R.string.please_input_name));
                    return;
                }
                if (TextUtils.isEmpty(epPid)){
                    ToastHelper.show(getResources().getString(R.string.please_input_id_number));
                    return;
                }
                if (!TextUtils.isEmpty(epMobile)&&!CheckUtils.isPhoneNum(epMobile)){
                    ToastHelper.show(getResources().getString(R.string.account_tel_is_error_hint));
                    return;
                }
                if (!TextUtils.isEmpty(email)&&!CheckUtils.isEmail(email)){
                    ToastHelper.show(getResources().getString(R.string.please_input_correct_email));
                    return;
                }
                // The ID is upper-cased before it is validated and stored. Save continues only
                // when the validator returns a non-null string.
                epPid=epPid.toUpperCase();
                String strReback= IDCardValidate.validateEffective(epPid);
                if (strReback==null){
                    return;
                }
                // Without a cropped file, only the profile is sent, carrying the existing
                // avatarUrl. With one, the upload runs first and its callback sends the profile.
                if (targetImageFile==null || !targetImageFile.exists()){
                    uploadPersonMsg();
                }else {
                    uploadAvatarFile();
                }
                break;
            case R.id.ll_network_abnormal:
                // Retry from the network error layout.
                mPresenter.getPersonMsgData();
                break;
        }
    }

    /**
     * The upload needs the credentials from showUpYunMsg. A null avatarBaseUrl means they have not
     * arrived, so they are requested again and a failure toast is shown; the user must tap save
     * again. formUpload sends targetImageFile with the stored policy, operator and signature, and
     * reports to completeListener.
     */
    private void uploadAvatarFile() {
        if (avatarBaseUrl==null){
            mPresenter.upYunInit();
            ToastHelper.show("头像上传失败");
        }else {
            showRequestLoading();
            Map<String,Object> paramsMap = new HashMap<>();
            paramsMap.put("bucket",space);
            paramsMap.put("save-key",savePath);
            paramsMap.put("content-md5", UpYunUtils.md5Hex(targetImageFile));
            UploadEngine.getInstance().formUpload(targetImageFile, policy, operator, signature, completeListener, null);
        }

    }
    /**
     * On success, the response JSON is read as a map and its "url" value is appended to the
     * domain; for example, a domain "D" and url "/p.jpg" give "D/p.jpg". The profile is then sent.
     * The loading dialog stays up through the upload and the save, and only a failed upload
     * cancels it here.
     */
    UpCompleteListener completeListener = new UpCompleteListener() {
        @Override
        public void onComplete(boolean isSuccess, String result) {
            if (isSuccess){
                //成功
                Gson gson = new Gson();
                Map<String, String> map = gson.fromJson(result, Map.class);
                avatarUrl=avatarBaseUrl+map.get("url");
                uploadPersonMsg();
            }else {
                //失败
                cancelRequestLoading();
                ToastHelper.show("头像上传失败");
            }
        }
    };
    /**
     * Builds the save body. avatarUrl fills both the picture and the avatar fields, and epIdnoType
     * is fixed at 1. The presenter reports back through showSaveSuccess or the error callbacks.
     */
    private void uploadPersonMsg() {
        int epIdnoType=1;
        ChangePersonMsgBody changePersonMsgBody =new ChangePersonMsgBody().setEpPic(avatarUrl).setEpName(epName)
                .setEpMobile(epMobile).setEpPid(epPid).setEpIdnoType(epIdnoType)
                .setEpSex(epSex).setEpBirthday(epBirthday).setEpProvince(epProvince)
                .setEpCity(epCity).setEpCounty(epCounty).setEpAddress(epAddress)
                .setEmail(email).setAvatar(avatarUrl);
        mPresenter.save(changePersonMsgBody);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    private void initView() {
        // Binds the views and listeners. The name watcher is not attached here but in
        // showGetDataSuccess, and only when the server has no patient record.
        rlPersonPortrait= (RelativeLayout) findViewById(R.id.rl_person_portrait);
        circleImageView= (CircleImageView) findViewById(R.id.iv_person_portrait);
        llDistractChose= (LinearLayout) findViewById(R.id.ll_chose_distract);
        tvDistract= (TextView) findViewById(R.id.tv_distract);
        edtName= (EditText) findViewById(R.id.edt_name);
        edtPhoneNumber= (EditText) findViewById(R.id.edt_phone_number);
        edtIdNumber= (EditText) findViewById(R.id.edt_id_number);
        tvSex= (TextView) findViewById(R.id.tv_sex);
        tvBirthday= (TextView) findViewById(R.id.tv_birthday);
        edtDetailAddress= (EditText) findViewById(R.id.edt_detail_address);
        edtEmail= (EditText) findViewById(R.id.edt_email);
        imvDelete= (ImageView) findViewById(R.id.imv_delete);
        tvSave= (TextView) findViewById(R.id.tv_save);
        titleBar= (TitleBar) findViewById(R.id.title_bar);
        scrollView= (ScrollView) findViewById(R.id.scrollview);
        llNetworkAbnormal= (LinearLayout) findViewById(R.id.ll_network_abnormal);

        //绑定点击触发
        rlPersonPortrait.setOnClickListener(this);
        llDistractChose.setOnClickListener(this);
        imvDelete.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        edtIdNumber.addTextChangedListener(textIdWatcher);
        // The title bar reports its actions to this activity.
        titleBar.setTitleBarActionListener(this);
        llNetworkAbnormal.setOnClickListener(this);
    }
    TextWatcher textNameWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button is shown only while the name field has text.
            if (s.length()>0){
                imvDelete.setVisibility(View.VISIBLE);
            }else {
                imvDelete.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    //身份证改变事件
    TextWatcher textIdWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit. Once the ID is longer than 17 characters and the validator
            // returns non-null, sex and birthday are filled from it in the dark text color. At 17
            // characters or fewer, both fields return to the grey automatic placeholder.
            if (s.length()>17){
                String idCard=s.toString().toUpperCase();
                String strReback= IDCardValidate.validateEffective(idCard);
                if (strReback==null){
                    return;
                }
                String year=IdcardUtils.getYearByIdCard(idCard).toString();
                String month=IdcardUtils.getMonthByIdCard(idCard);
                String day=IdcardUtils.getDateByIdCard(idCard);
                // The birthday is built as year-month-day from the parts IdcardUtils extracts.
                String birthday=year+"-"+month+"-"+day;
                String sex=IdcardUtils.getGenderByIdCard(idCard);

                tvBirthday.setText(birthday);
                // A gender code of "M" shows 男; any other value shows 女.
                tvSex.setText("M".equals(sex)?"男":"女");
                tvBirthday.setTextColor(getResources().getColor(R.color.font_three));
                tvSex.setTextColor(getResources().getColor(R.color.font_three));

                if (s.length()>17){
                    IDCardValidate.validateEffective(idCard);
                }

            }else {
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
    //popuWindow隐藏显示
    private void showPopuWindow() {
        //显示时屏幕颜色变暗
        backgroundAlpha(0.4f);
        // The popup is inflated once. Its three buttons route their clicks to onClick through this
        // activity.
        if (mWindow==null){
            View v= LayoutInflater.from(this).inflate(R.layout.layout_photo_chose_popu,null);
            mWindow=new PopupWindow(v, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

            v.findViewById(R.id.take_btn).setOnClickListener(this);
            v.findViewById(R.id.select_btn).setOnClickListener(this);
            v.findViewById(R.id.cancel_btn).setOnClickListener(this);

            // The background drawable, together with outside-touchable and focusable, lets a tap
            // outside the popup or the back key dismiss it, which fires the dismiss listener.
            mWindow.setBackgroundDrawable(new BitmapDrawable());
            mWindow.setOutsideTouchable(true);
            mWindow.setFocusable(true);
        }
        mWindow.setAnimationStyle(R.style.bottom_dialog);
        mWindow.showAtLocation(getWindow().getDecorView(),Gravity.BOTTOM,0,0);
        // Set again on every show. It restores full alpha however the popup is closed.
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }
    private void dismissPopuWindow(){
        // Alpha is restored here as well, for dismissals made from code.
        if (mWindow!=null && mWindow.isShowing()){
            mWindow.dismiss();
            backgroundAlpha(1.0f);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.4 while the popup is showing, 1.0
        // afterwards.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        this.getWindow().setAttributes(lp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            // When a permission is granted, the next missing one is requested with its own code,
            // so the chain ends in the write branch. Once all are held, the action stored in
            // isChoseTakePhoto starts. A denial shows a toast. Branches that request another
            // permission return early and leave the popup open; the rest close it.
            case REQUEST_CODE_ASK_CAMERA_PERMISSIONS: //相机权限回调
                if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    int hasPersionReadStorage=ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (hasPersionReadStorage!=PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_CODE_READ_STORAGE_PERMISSIONS);
                        return;
                    }
                    int hasPersionWriteStorage=ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasPersionWriteStorage!=PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_WRITE_STORAGE_PERMISSIONS);
                        return;
                    }
                    if (isChoseTakePhoto){
                        Intent camera=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        tmpImageFile = FileUtils.getNewPicFile();
                        Uri contentUri=FileUtils.getUriByFile(tmpImageFile);
                        camera.putExtra(MediaStore.EXTRA_OUTPUT,contentUri);
                        startActivityForResult(camera,CAREMA_CODE);
                    }else {
                        Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent,IMAGE_SELECT_CODE);
                    }
                }else {
                    Toast.makeText(this,"您拒绝了应用请求摄像头的权限",Toast.LENGTH_SHORT).show();
                }
                dismissPopuWindow();
                break;
            // Reached directly from the gallery path or after the camera grant. Camera permission
            // is not re-checked here.
            case REQUEST_CODE_READ_STORAGE_PERMISSIONS: //读SD卡权限
                if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    int hasPersionWriteStorage=ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasPersionWriteStorage!=PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_WRITE_STORAGE_PERMISSIONS);
                        return;
                    }
                    if (isChoseTakePhoto){
                        Intent camera=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        tmpImageFile = FileUtils.getNewPicFile();
                        Uri contentUri=FileUtils.getUriByFile(tmpImageFile);
                        camera.putExtra(MediaStore.EXTRA_OUTPUT,contentUri);
                        startActivityForResult(camera,CAREMA_CODE);
                    }else {
                        Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent,IMAGE_SELECT_CODE);
                    }
                }else {
                    Toast.makeText(this,"您拒绝了应用请求读SD卡的权限",Toast.LENGTH_SHORT).show();
                }
                dismissPopuWindow();
                break;

            // The last link in the chain: a grant launches the remembered action without any
            // further checks.
            case REQUEST_CODE_WRITE_STORAGE_PERMISSIONS: //写SD卡权限
                if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    if (isChoseTakePhoto){
                        Intent camera=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        tmpImageFile = FileUtils.getNewPicFile();
                        Uri contentUri=FileUtils.getUriByFile(tmpImageFile);
                        camera.putExtra(MediaStore.EXTRA_OUTPUT,contentUri);
                        startActivityForResult(camera,CAREMA_CODE);
                    }else {
                        Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent,IMAGE_SELECT_CODE);
                    }
                }else {
                    Toast.makeText(this,"您拒绝了应用请求写SD卡的权限",Toast.LENGTH_SHORT).show();
                }
                dismissPopuWindow();
                break;
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case CAREMA_CODE:
                // The shot is accepted only when the camera returned OK and the file it wrote
                // exists.
                if (resultCode==RESULT_OK && tmpImageFile!=null && tmpImageFile.exists()){
                    //截图图片裁剪，新建文件，方便后面流程上传图片
                    targetImageFile=FileUtils.getNewPicFile();
                    // Rotation is corrected before cropping. The crop goes to a fresh
                    // targetImageFile, and tmpImageFile is cleared once the crop has started.
                    tmpImageFile=PhotoUtils.TakePhotoRotate(tmpImageFile);
                    Uri tmpFileContentUri=FileUtils.getUriByFile(tmpImageFile);
                    Uri targetFileContentUri=FileUtils.getUriByFile(targetImageFile);
                    Crop.of(tmpFileContentUri,targetFileContentUri).asSquare().start(this);
                    tmpImageFile=null;
                }
                break;
            case IMAGE_SELECT_CODE:
                if (resultCode==RESULT_OK){
                    // The gallery URI is turned into a file path. A null path ends with a toast
                    // and no crop.
                    Uri uri=data.getData();
                    String path= FileUtils.getPathByUri(this,uri);
                    if (path==null){
                        ToastHelper.show("获取相册图片失败");
                        return;
                    }
                    //解决相册传过来的图片旋转问题
                    path=PhotoUtils.amendRotatePhoto(path);
                    if (MediaFile.isSupportImageType(path)){
                        //图片裁剪，新建文件，方便上传图片
                        targetImageFile=FileUtils.getNewPicFile();
                        Uri targetFileContentUri=FileUtils.getUriByFile(targetImageFile);
                        // The corrected path is handed to the cropper as a file URI. The cropped
                        // result arrives under Crop.REQUEST_CROP.
                        Crop.of(Uri.parse("file://"+path),targetFileContentUri).asSquare().start(this);
                    }else {
                        Toast.makeText(this,"不支持该图片文件格式",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case Crop.REQUEST_CROP:
                if (resultCode==RESULT_OK){
                    // Previews the cropped file locally. The stored avatar changes only when the
                    // user saves.
                    RequestOptions options=new RequestOptions().fitCenter().placeholder(R.mipmap.my_pic_user).diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(this).load("file://"+targetImageFile.getAbsolutePath()).apply(options).into(circleImageView);
                }
                break;
        }
        // The parent handler is called after every request code has been handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void showSaveSuccess(String detailMsg) {
        // avatarUrl is written into the user object returned by AccountHelper. The cache write and
        // the "change_msg_sucess" broadcast happen only when the user had no patient record; that
        // record is then created from the saved name and sex. The screen closes in both cases.
        ToastHelper.show(detailMsg);
        UserInfo userInfo=AccountHelper.getUserInfo();
        userInfo.setAvatar(avatarUrl);
        UserInfo.Patient patient=userInfo.getPatient();
        if (patient==null){
            UserInfo.Patient patien=new UserInfo.Patient();
            patien.setEpName(epName);
            patien.setEpSex(epSex);
            userInfo.setPatient(patien);
            AccountHelper.updateUserInfoCache(userInfo);
            sendBroadcast(new Intent("change_msg_sucess"));
        }
        finish();
    }
    @Override
    public void showGetDataSuccess(PersonMessageBean personMessageBean) {
        // Brings the form back if the retry layout was showing.
        llNetworkAbnormal.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        PersonMessageBean.PatientInfo patientInfo=personMessageBean.getPatientInfo();
        PersonMessageBean.Userinfo userinfo=personMessageBean.getUserinfo();
        if (patientInfo!=null){
            // A patient record with a missing name or ID stops here, leaving the fields editable
            // and without the name watcher.
            if (patientInfo.getEpName()==null || patientInfo.getEpPid()==null ){
                return;
            }
            //如果存在真实姓名，则不可编辑
            edtName.setEnabled(false);
            edtIdNumber.setEnabled(false);

            imvDelete.setVisibility(View.GONE);
            imvDelete.setOnClickListener(null);

            //填入真实姓名和身份证号
            edtName.setText(patientInfo.getEpName());
            String idNum=patientInfo.getEpPid();
            edtIdNumber.setText(idNum);
            //转换性别和生日
            String year=IdcardUtils.getYearByIdCard(idNum).toString();
            String month=IdcardUtils.getMonthByIdCard(idNum);
            String day=IdcardUtils.getDateByIdCard(idNum);
            String birthday=year+"-"+month+"-"+day;
            String sex=IdcardUtils.getGenderByIdCard(idNum);
            tvSex.setText("M".equals(sex)?"男":"女");
            tvBirthday.setText(birthday);

            edtDetailAddress.setText(patientInfo.getEpAddress());
            if (userinfo!=null){
                edtEmail.setText(userinfo.getEuEmail());
            }
            tvBirthday.setTextColor(getResources().getColor(R.color.font_three));
            tvSex.setTextColor(getResources().getColor(R.color.font_three));

            // The region ids are seeded from the server, so saving without reopening the picker
            // keeps the stored region.
            epProvince=patientInfo.getEpProvince();
            epCity=patientInfo.getEpCity();
            epCounty=patientInfo.getEpCounty();

            // The region label is set only when a province name exists. A null county is left out
            // of the label.
            if (patientInfo.getProvinceName()!=null){
                //有时县不存在，做此判断
                String countyName=patientInfo.getCountyName();
                if (countyName==null){
                    tvDistract.setText(patientInfo.getProvinceName()+patientInfo.getCityName());
                }else {
                    tvDistract.setText(patientInfo.getProvinceName()+patientInfo.getCityName()+countyName);
                }
                tvDistract.setTextColor(getResources().getColor(R.color.font_three));
            }
            if (userinfo!=null){
                avatarUrl=userinfo.getAvatar();
            }
            // A non-empty server avatar is loaded into the view and written into the cached user.
            if (avatarUrl != null && !"".equals(avatarUrl)) {
                RequestOptions options=new RequestOptions().placeholder(R.mipmap.my_pic_user).error(R.mipmap.my_pic_user).diskCacheStrategy(DiskCacheStrategy.ALL);
                getImageLoader().load(avatarUrl).apply(options).into(circleImageView);
                UserInfo userInfo=AccountHelper.getUserInfo();
                userInfo.setAvatar(avatarUrl);
                AccountHelper.updateUserInfoCache(userInfo);
            }
        }else {
            //输入姓名时显示删除按钮
            edtName.addTextChangedListener(textNameWatcher);

        }
    }
    @Override
    public void showAllProcinceCity(List<AllProvincesCityBean> beanList) {
        // Keeps the fetched tree in the static field and in the cache, so the next initData skips
        // the fetch, then builds the picker lists.
        allProvincesCityBeanList=beanList;
        AccountHelper.saveAllProvinceList(beanList);
        initOptionData();
    }

    @Override
    public void showUpYunMsg(UpYunBean upYunBean) {
        // These credentials are used by uploadAvatarFile. A non-null avatarBaseUrl marks them as
        // received.
        space=upYunBean.getBucket();
        operator=upYunBean.getOperator();
        policy=upYunBean.getPolicy();
        signature=upYunBean.getSignature();
        avatarBaseUrl=upYunBean.getDomain();
    }
    /**
     * 隐藏软件盘。
     */
    private void hideSoftInput() {
        // Any error from the input method manager is printed and ignored, so tapping the portrait
        // or region row cannot crash the screen.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rlPersonPortrait.getWindowToken(), 0);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same label, so each visit is recorded as
        // a matched pair.
        TCAgent.onPageStart(this, "个人信息编辑");
    }
    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "个人信息编辑");
    }
}
