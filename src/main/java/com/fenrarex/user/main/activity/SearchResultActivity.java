/*
 * Shows search results for hospitals, doctors and departments, and hosts a full-screen search
 * dialog backed by a local SQLite history table. show() packs a city id and search text into the
 * Intent that initBundle reads back. initWidget binds the result containers and click targets, and
 * initData loads the cached account info whose coordinates feed every distance shown. The
 * presenter reports results through the contract callbacks, which rebuild the doctor and
 * department containers from scratch. Choosing a term in the dialog, by Enter or by tapping a
 * history row, stores it in mSearchName, calls callData and closes the dialog.
 */
package com.fenrarex.user.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenrarex.user.R;
import com.fenrarex.user.account.bean.BaseInfo;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.helper.RecordSQLiteOpenHelper;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.main.bean.SearchHospitalBean;
import com.fenrarex.user.main.contract.SearchResultContract;
import com.fenrarex.user.main.presenter.SearchResultPresenter;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.util.DistanceUtils;
import com.fenrarex.user.widget.SearchListview;
import com.fenrarex.user.widget.XCRoundRectImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 搜索结果页面
 */

public class SearchResultActivity extends BaseCompatActivity implements View.OnClickListener, SearchResultContract.View {


    private ImageView imvBack;
    private TextView tvMoreHospital;
    private TextView tvMorerDoctor;
    private TextView tvMoreDepart;
    private LinearLayout llRelateHospital;
    private LinearLayout llRelateDoctor;
    private LinearLayout llRelateDepart;
    private LinearLayout llSearch;
    /**
     * City id passed in by show(); initBundle falls back to 0 when the extra is absent.
     */
    private int cityId;
    /**
     * Current search term; it starts as the launch text, which is null if none was given, and is
     * replaced whenever the dialog picks a term.
     */
    private String mSearchName;
    private SearchResultPresenter mPresenter;
    private BaseInfo mBaseInfo;
    /**
     * Created on the first showSearchWindow call and reused afterwards, so its views and the
     * fields bound to them persist across openings.
     */
    private Dialog mDialog;
    private EditText et_search;
    private SearchListview mSearchListview;
    private TextView tv_clear;
    /**
     * Opened lazily in init(), so the history methods below need the dialog to have been shown at
     * least once.
     */
    private RecordSQLiteOpenHelper helper;
    /**
     * Kept so queryRecordsData can find and close the cursor of the adapter it replaces.
     */
    private BaseAdapter adapter;
    /**
     * Only deleteData and insertRecordData assign this; the query methods use their own local
     * database reference.
     */
    private SQLiteDatabase db;

    /**
     * Static launcher; the extra keys here must match the ones initBundle reads.
     */
    public static void show(Context context, int cityId, String inputName) {

        Intent intent = new Intent(context, SearchResultActivity.class);

        intent.putExtra("cityId", cityId);
        intent.putExtra("inputName", inputName);

        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {

        // Reads back what show() stored; a missing int extra yields 0 and a missing string extra
        // yields null.
        this.cityId = getIntent().getIntExtra("cityId", 0);

        this.mSearchName = getIntent().getStringExtra("inputName");

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        imvBack = (ImageView) findViewById(R.id.imv_back);
        tvMoreHospital = (TextView) findViewById(R.id.tv_more_hospital);
        tvMorerDoctor = (TextView) findViewById(R.id.tv_more_doctor);
        tvMoreDepart = (TextView) findViewById(R.id.tv_more_depart);
        llRelateHospital = (LinearLayout) findViewById(R.id.ll_relate_hospital);
        llRelateDoctor = (LinearLayout) findViewById(R.id.ll_relate_doctor);
        llRelateDepart = (LinearLayout) findViewById(R.id.ll_relate_depart);
        this.llSearch = (LinearLayout) findViewById(R.id.ll_search);

        // The search dialog's cancel button is not found here; showSearchWindow registers it on
        // this same listener, which is why onClick also handles tv_cancel.
        imvBack.setOnClickListener(this);
        tvMoreHospital.setOnClickListener(this);
        tvMorerDoctor.setOnClickListener(this);
        tvMoreDepart.setOnClickListener(this);
        llSearch.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        // Back closes the screen, the search bar opens the history dialog, and the dialog's cancel
        // button hides it.
        switch (v.getId()) {

            case R.id.imv_back:

                finish();

                break;

            case R.id.ll_search:
                showSearchWindow();
                break;

            case R.id.tv_cancel:
                dissSearchWindow();
                break;
        }
    }


    @Override
    protected void initData() {
        super.initData();


        // The cached account info supplies the user's longitude and latitude for the distance
        // labels, so it must be loaded before any result list is drawn.
        mBaseInfo = AccountHelper.getCacheBaseInfo();
        SearchResultPresenter.init(this);

    }

    @Override
    public void setPresenter(SearchResultContract.Presenter presenter) {

        // The cast requires the concrete SearchResultPresenter; any other Contract.Presenter
        // implementation fails here with ClassCastException. callData then runs as soon as a
        // presenter is attached.
        mPresenter = (SearchResultPresenter) presenter;
        callData();

    }

    private void callData() {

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

        // mLoading comes from the base class; cancelRequestLoading dismisses the same indicator.
        mLoading.show();

    }

    @Override
    public void cancelRequestLoading() {
        mLoading.cancel();
    }

    @Override
    public void showGetHospitalSuccess(List<SearchHospitalBean.Data.Lists> lists) {


    }

    @Override
    public void showGetDoctorSuccess(List<DoctorListBean> doctorListBeanList) {


        // Each successful doctor response replaces the doctor section wholesale.
        showDoctorLayout(doctorListBeanList);


    }

    @Override
    public void showGetDepartSuccess(List<HospitalListBean> hospitalListBeanList) {

        // Department results arrive as HospitalListBean rows and are drawn in the department
        // section.
        showDepartHospital(hospitalListBeanList);

    }

    @Override
    public void showDataBlank() {


    }

    @Override
    public void showDataLoadFinish() {


    }

    /**
     * 相关医院的布局
     */
    private void showHospitalLayout(List<HospitalListBean> hospitalListBeanList) {
        llRelateHospital.removeAllViews();

        // An empty list leaves the section cleared; the list itself must not be null, or size()
        // throws.
        if (hospitalListBeanList.size() < 1) {

            return;

        }

        for (int i = 0; i < hospitalListBeanList.size(); i++) {

            HospitalListBean hospitalListBean = hospitalListBeanList.get(i);

            View hospitalView = LayoutInflater.from(this).inflate(R.layout.serach_hospital_item, llRelateHospital, false);

            XCRoundRectImageView imvHospital = (XCRoundRectImageView) hospitalView.findViewById(R.id.imv_hospital);

            ImageView imvLevel = (ImageView) hospitalView.findViewById(R.id.imv_sanjia);

            ImageView imvHosPicture = (ImageView) hospitalView.findViewById(R.id.imv_picture);

            ImageView imvAddPicture = (ImageView) hospitalView.findViewById(R.id.imv_addr_picture);

            TextView tvDepartName = (TextView) hospitalView.findViewById(R.id.tv_hospital_name);

            TextView tvHospitalName = (TextView) hospitalView.findViewById(R.id.tv_hospital_address);

            TextView tvAddress = (TextView) hospitalView.findViewById(R.id.tv_phone);

            TextView tvDistance = (TextView) hospitalView.findViewById(R.id.tv_hospital_distance);

            imvHosPicture.setImageResource(R.mipmap.icon_keshi);

            imvAddPicture.setImageResource(R.mipmap.icon_position);

            // Distance runs from the user's cached position to the hospital's, each given as
            // longitude then latitude; the int cast truncates, so 3.9 becomes 3 and the label
            // reads 3km.
            int distance = (int) DistanceUtils.getDistance(mBaseInfo.getLongitude(), mBaseInfo.getLatitude(), hospitalListBean.getLng(), hospitalListBean.getLat());

            // The picture is scaled to fit a 75 by 65 pixel target, the hospital placeholder shows
            // until it loads, and DiskCacheStrategy.ALL keeps both the source and the resized copy
            // on disk.
            RequestOptions options = new RequestOptions().fitCenter().override(75, 65).placeholder(R.mipmap.pic_hospital).diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(this)
                    .load("http://images.hospital-app.example/images/hospital/app2.0/" + hospitalListBean.getEhPic())
                    .apply(options)
                    .into(imvHospital);

            // The level badge is visible only when the level text is exactly 三甲; equals is called
            // on the bean's value, so that value must not be null.
            if (hospitalListBean.getEd_value_showCn().equals("三甲")) {

                imvLevel.setVisibility(View.VISIBLE);

            } else {

                imvLevel.setVisibility(View.GONE);

            }

            tvDepartName.setText(hospitalListBean.getDeptName());

            tvHospitalName.setText(hospitalListBean.getEhName());

            tvAddress.setText(hospitalListBean.getEhAddress());

            tvDistance.setText(distance + "km");

        }


    }

    /**
     * 相关医生的布局
     */
    private void showDoctorLayout(List<DoctorListBean> doctorListBeanList) {

        // Old rows are removed first, so a new result replaces the previous one instead of
        // appending to it; an empty list therefore leaves the section blank.
        llRelateDoctor.removeAllViews();

        if (doctorListBeanList.size() < 1) {
            return;
        }

        for (int i = 0; i < doctorListBeanList.size(); i++) {

            DoctorListBean doctorListBean = doctorListBeanList.get(i);

            // Inflating with the container but attachToRoot false gives the row the container's
            // layout params; addView below attaches it.
            View doctorView = LayoutInflater.from(this).inflate(R.layout.search_doctor_item, llRelateDoctor, false);

            TextView tvDoctorName = (TextView) doctorView.findViewById(R.id.tv_doctor_name);

            TextView tvDoctorLevelName = (TextView) doctorView.findViewById(R.id.tv_doctor_type);

            TextView tvHospitalName = (TextView) doctorView.findViewById(R.id.tv_hospital_name);

            TextView tvDepartment = (TextView) doctorView.findViewById(R.id.tv_department);

            TextView tvGoodAt = (TextView) doctorView.findViewById(R.id.tv_good_at);

            CircleImageView imvDoctor = (CircleImageView) doctorView.findViewById(R.id.imv_doctor_icon);

            tvDoctorName.setText(doctorListBean.getDocName());

            tvDoctorLevelName.setText(doctorListBean.getLevelName());

            tvHospitalName.setText(doctorListBean.getHospitalName());

            tvDepartment.setText(doctorListBean.getDptName());

            tvDoctorName.setText(doctorListBean.getDocName());

            tvGoodAt.setText(doctorListBean.getGoodAt());

            // Unlike the hospital rows, there is no size override here; the doctor placeholder
            // fills the circular view until the picture arrives.
            RequestOptions options = new RequestOptions().fitCenter().placeholder(R.mipmap.pic_doctor_m).diskCacheStrategy(DiskCacheStrategy.ALL);

            // The picture name from the bean is appended to a fixed image base path to form the
            // request.
            Glide.with(this)
                    .load("http://images.hospital-app.example/images/doctor/app2.0/" + doctorListBean.getDocPic())
                    .apply(options)
                    .into(imvDoctor);

            llRelateDoctor.addView(doctorView);

        }

    }

    /**
     * 科室
     */
    private void showDepartHospital(List<HospitalListBean> hospitalListBeanList) {
        // Same clear-then-return pattern as the doctor section, so a repeat call never stacks old
        // and new rows.
        llRelateDepart.removeAllViews();

        if (hospitalListBeanList.size() < 1) {

            return;

        }

        for (int i = 0; i < hospitalListBeanList.size(); i++) {

            HospitalListBean hospitalListBean = hospitalListBeanList.get(i);

            // Reuses the hospital item layout but fills only name, address, distance, picture and
            // level badge, so the layout's other views keep their defaults.
            View hospitalView = LayoutInflater.from(this).inflate(R.layout.serach_hospital_item, llRelateDepart, false);

            XCRoundRectImageView imvHospital = (XCRoundRectImageView) hospitalView.findViewById(R.id.imv_hospital);

            ImageView imvLevel = (ImageView) hospitalView.findViewById(R.id.imv_sanjia);

            TextView tvHospitalName = (TextView) hospitalView.findViewById(R.id.tv_hospital_address);

            TextView tvAddress = (TextView) hospitalView.findViewById(R.id.tv_phone);

            TextView tvDistance = (TextView) hospitalView.findViewById(R.id.tv_hospital_distance);

            // Same distance rule as the hospital rows: the user's cached coordinates against the
            // row's, truncated to whole units.
            int distance = (int) DistanceUtils.getDistance(mBaseInfo.getLongitude(), mBaseInfo.getLatitude(), hospitalListBean.getLng(), hospitalListBean.getLat());

            RequestOptions options = new RequestOptions().fitCenter().override(75, 65).placeholder(R.mipmap.pic_hospital).diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(this)
                    .load("http://images.hospital-app.example/images/hospital/app2.0/" + hospitalListBean.getEhPic())
                    .apply(options)
                    .into(imvHospital);

            if (hospitalListBean.getEd_value_showCn().equals("三甲")) {

                imvLevel.setVisibility(View.VISIBLE);

            } else {

                imvLevel.setVisibility(View.GONE);

            }


            tvHospitalName.setText(hospitalListBean.getEhName());

            tvAddress.setText(hospitalListBean.getEhAddress());

            tvDistance.setText(distance + "km");

            llRelateDepart.addView(hospitalView);

        }

    }


    /**
     * 弹出popuWindow
     */
    private void showSearchWindow() {
        // The dialog and its views are built once; later calls only show it again.
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.Dialog_Fullscreen);
            View v = LayoutInflater.from(this).inflate(R.layout.layout_search_popu, null);
            et_search = (EditText) v.findViewById(R.id.et_search);
            tv_clear = (TextView) v.findViewById(R.id.tv_clear);
            mSearchListview = (SearchListview) v.findViewById(R.id.listView);
            et_search.setOnClickListener(this);
            // The cancel view routes to this activity's onClick, which closes the dialog.
            v.findViewById(R.id.tv_cancel).setOnClickListener(this);
            mDialog.setContentView(v);
        }
        mDialog.show();
        // init runs on every opening. It resets the history list and the input and rebinds the
        // listeners, replacing the ones set on earlier openings.
        init();
    }

    /**
     * 关闭popuWindow
     */
    private void dissSearchWindow() {
        // Guarding on null and isShowing lets this be called before the dialog exists, or after it
        // is already hidden, with no effect.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
    }

    private void init() {

        if (helper == null) {
            helper = new RecordSQLiteOpenHelper(this);
        }
        // An empty filter becomes the pattern %%, which matches every stored name, so the full
        // history is shown, highest id first.
        queryRecordsData("");
        et_search.setText("");
        //清空后将数据库内容置空
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteData();/*调用删除数据方法，数据库内容置空*/
                // Re-querying afterwards swaps in a cursor over the emptied table, so the list
                // visibly empties.
                queryRecordsData("");
                et_search.setText("");
            }
        });

        //搜索内容输入框添加监听，当按下回车键时，搜索内容保存到数据库中
        et_search.setOnKeyListener(new View.OnKeyListener() {

            // Only the Enter key's down event is acted on, so one press triggers one search rather
            // than one for the down event and one for the up event.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //当按下按键为回车键并且是点下事件
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //获取当前输入框输入的内容，如果数据库中没有那么保存到数据库中
                    String inputName = et_search.getText().toString().trim();
                    /*首先判断数据库中是否有该条数据*/
                    boolean hasData = hasData(inputName);
                    //数据库中无当前搜索内容，将此内容保存到数据库
                    if (!hasData && !inputName.isEmpty()) {
                        // Only a trimmed, non-empty term not already stored is inserted. For
                        // example, "  flu " becomes "flu" and is skipped if "flu" exists, so this
                        // path adds no duplicates.
                        insertRecordData(inputName);
                    }
                    // An empty term shows a prompt and keeps the dialog open; otherwise the term
                    // becomes the current search and the dialog closes.
                    if (inputName.isEmpty()) {
                        ToastHelper.show("请输入搜索内容");
                    } else {
                        mSearchName = inputName;
                        callData();


                        dissSearchWindow();
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default handling.
                return false;
            }
        });

        //listview绑定监听，当点击listview中的选项时，文本框中显示该数据
        mSearchListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from simple_list_item_1, whose single TextView, android.R.id.text1,
                // holds the stored name.
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                String tvString = tv.getText().toString();
                et_search.setText(tvString);

                // A tapped history term is used as is and not inserted again, since it was read
                // from the table.
                mSearchName = tvString;
                callData();


                dissSearchWindow();
                mDialog.cancel();
            }
        });
    }

    /*自定义方法，模糊查询数据库中的搜索记录*/
    private void queryRecordsData(String tempName) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // The id column is aliased to _id because SimpleCursorAdapter requires a column of that
        // name; descending id order puts the highest id first.
        String sql = "select id as _id,name from allResultRecords where name like ? order by id desc ";
        // The filter is wrapped in % and bound as an argument, so it matches names containing it
        // anywhere: "lu" matches "flu".
        Cursor cursor = db.rawQuery(sql, new String[]{"%" + tempName + "%"});
        // The previous adapter's cursor is captured before the field is overwritten.
        Cursor oldCursor = adapter instanceof SimpleCursorAdapter ? ((SimpleCursorAdapter) adapter).getCursor() : null;

        /*实例化游标适配器*/
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor, new String[]{"name"}, new int[]{android.R.id.text1}, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        mSearchListview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The old cursor is closed only after the new adapter is attached, so the list is never
        // left bound to a closed cursor.
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    /*自定义方法，清空所有数据*/
    private void deleteData() {
        db = helper.getWritableDatabase();
        // Deletes every history row in one statement; the handle is closed right after.
        db.execSQL("delete from allResultRecords");
        db.close();
    }

    /*自定义方法，数据库中添加数据*/
    private void insertRecordData(String tempName) {
        db = helper.getWritableDatabase();
        // The name is bound as a parameter rather than spliced into the SQL, so quotes in the text
        // are stored literally.
        db.execSQL("insert into allResultRecords(name) values(?)", new Object[]{tempName});
        db.close();
    }

    /*判断数据库中是否有重复数据*/
    private boolean hasData(String tempName) {
        //从数据库中Record表里面查询出name=tempName的id
        SQLiteDatabase db = helper.getReadableDatabase();
        // Uses exact equality rather than the LIKE used for listing, so only an identical stored
        // name counts as a duplicate.
        Cursor cursor = db.rawQuery("select id as _id,name from allResultRecords where name =?", new String[]{tempName});
        //判断是否有下一个
        boolean result = cursor.moveToNext();
        // moveToNext is true when at least one matching row exists; the cursor is closed before
        // returning, so no cursor is left open after each Enter press.
        cursor.close();
        return result;
    }
}
