/*
 * Shows a grid of popular departments from a presenter and offers a full-screen search dialog over
 * departments cached in a local greenDAO database. Once a presenter arrives through setPresenter,
 * it requests two lists. The popular list fills the grid adapter, and the full department list
 * replaces the AllDepartmentBean table. In the dialog, empty input lists saved DepartRecord
 * history and other input runs a LIKE query over cached department names. Picking a row saves it
 * to history and opens DepartmentListActivity with the department's name, its id and the cityId
 * from the launching intent.
 */
package com.fenrarex.user.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.briteto.greendao.gen.AllDepartmentBeanDao;
import com.briteto.greendao.gen.DepartRecordDao;
import com.briteto.greendao.gen.GreenDaoManager;
import com.fenrarex.user.R;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.main.activity.adapter.PopularDepartAdapter;
import com.fenrarex.user.main.bean.DepartRecord;
import com.fenrarex.user.main.bean.PopularDepartBean;
import com.fenrarex.user.main.contract.PupularDepartContract;
import com.fenrarex.user.main.presenter.PopuDepartPresenter;
import com.fenrarex.user.pool.activity.DepartmentListActivity;
import com.fenrarex.user.pool.bean.AllDepartmentBean;
import com.fenrarex.user.widget.SearchListview;
import com.fenrarex.user.widget.TitleBar;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.CursorQuery;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 *  热门科室列表页
 */
public class PopularDepartmentActivity extends BaseCompatActivity implements PupularDepartContract.View, View.OnClickListener {
    private TitleBar titleBar;
    private GridView departGridView;
    private PopularDepartAdapter popularDepartAdapter;
    /**
     * Received in setPresenter and cast to the concrete PopuDepartPresenter, so the presenter
     * passed in must be that class.
     */
    private PopuDepartPresenter mPresenter;
    // 热门科室数据
    private List<PopularDepartBean> mPopularDepartBeanList = new ArrayList<>();
    // 搜索科室布局
    private LinearLayout llSearch;
    /**
     * Full-screen search dialog, built on the first showWindow call and reused afterwards; the
     * view fields below stay null until that first call.
     */
    private Dialog mDialog;
    private EditText et_search;
    private SearchListview listView;
    private TextView tv_clear,tv_tip;
    private LinearLayout llHistoryRecord;
    private LinearLayout llNotHistoryRecord;
    /**
     * Adapter currently attached to listView; each query attaches a new cursor adapter and then
     * releases the previous adapter's cursor through changeCursor(null).
     */
    private BaseAdapter adapter;
    /**
     * City id from the launching intent, forwarded unchanged to DepartmentListActivity from both
     * the grid and the search list.
     */
    private int cityId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_popular_department;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // ToolBar
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarActionListener(this);
        // GridView
        departGridView = (GridView) findViewById(R.id.gridView_depart);

        // 搜索
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        llSearch.setOnClickListener(this);

        // The grid starts over the empty list; the click handler below reads positions from
        // mPopularDepartBeanList, which showGetDataSuccess keeps pointing at the list it hands to
        // this adapter.
        popularDepartAdapter = new PopularDepartAdapter(this, mPopularDepartBeanList);
        departGridView.setAdapter(popularDepartAdapter);
        departGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String deptName=mPopularDepartBeanList.get(position).getName();       //科室名
                int deptId=mPopularDepartBeanList.get(position).getId();              //科室id
                Intent intent=new Intent(PopularDepartmentActivity.this,DepartmentListActivity.class);
                intent.putExtra("deptName",deptName);
                // The id goes out as a String, the same form the search path sends, where deptId
                // is read as a string from a cursor column.
                intent.putExtra("deptId",String.valueOf(deptId));
                intent.putExtra("cityId",cityId);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        PopuDepartPresenter.init(this);
        // Falls back to -1 when the intent has no "cityId" extra; the value is only read later,
        // when an item is clicked.
        cityId=getIntent().getIntExtra("cityId", -1);

    }

    @Override
    public void showGetDataSuccess(List<PopularDepartBean> popularDepartBeanList) {
        // 获取热门科室列表
        mPopularDepartBeanList = popularDepartBeanList;
        // The field is reassigned just above so that grid click positions index the same list the
        // adapter was given.
        popularDepartAdapter.notifyAdapter(popularDepartBeanList);
    }

    @Override
    public void showGetAllDepartSuccess(List<AllDepartmentBean> allDepartmentBeanList) {
        // 获取所有科室列表
        try {
            // The cache is replaced wholesale: deleteAll and then insertInTx, so the table holds
            // only the latest server list. Any exception is only logged, and search then sees
            // whatever the table holds.
            AllDepartmentBeanDao departDao = GreenDaoManager.getInstance().getNewSession().getAllDepartmentBeanDao();
            //每次组件数据站刷新数据先清空
            departDao.deleteAll();
            departDao.insertInTx(allDepartmentBeanList);
        } catch (Exception exception) {
            Log.e("MMMMM", "缓存所有科室数据异常:"+ exception.getMessage());
        }
    }

    @Override
    public void setPresenter(PupularDepartContract.Presenter presenter) {
        // Both requests start as soon as the presenter is set; their results come back through
        // showGetDataSuccess and showGetAllDepartSuccess.
        mPresenter = (PopuDepartPresenter) presenter;
        mPresenter.getPopularDepart();
        mPresenter.getAllDepartList();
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
        // mLoading is inherited from BaseCompatActivity; cancelRequestLoading and onStop close it.
        mLoading.show();
    }

    @Override
    public void cancelRequestLoading() {
        mLoading.cancel();
    }

    @Override
    public void onClick(View v) {
        // tv_cancel reaches this handler only after showWindow has registered it on the dialog's
        // view.
        switch (v.getId()) {
            case R.id.ll_search:             //搜索
                showWindow();
                break;
            case R.id.tv_cancel:             //取消
                dissWindow();
                break;
        }
    }


    // 搜索弹窗
    private void showWindow() {
        // Only the first call inflates the layout and looks up the views; later calls reuse the
        // same dialog and views.
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.Dialog_Fullscreen);
            View v = LayoutInflater.from(this).inflate(R.layout.layout_search_popu, null);
            et_search = (EditText) v.findViewById(R.id.et_search);
            tv_clear = (TextView) v.findViewById(R.id.tv_clear);
            tv_tip = (TextView) v.findViewById(R.id.tv_tip);
            listView = (SearchListview) v.findViewById(R.id.listView);
            llHistoryRecord = (LinearLayout) v.findViewById(R.id.ll_history_record);
            llNotHistoryRecord = (LinearLayout) v.findViewById(R.id.ll_not_history_record);
            et_search.setHint("搜索科室");

            et_search.setOnClickListener(this);
            v.findViewById(R.id.tv_cancel).setOnClickListener(this);
            mDialog.setContentView(v);
        }
        mDialog.show();
        // init runs on every show, so each opening reloads history and clears the input.
        init();
    }

    private void dissWindow() {
        // The isShowing check makes a cancel on a dialog that is not showing do nothing.
        if (mDialog != null && mDialog.isShowing())
            mDialog.cancel();
    }

    private void init() {
        // An empty pattern becomes LIKE '%%', which lists every saved record.
        queryRecordsData("");
        // 置空
        et_search.setText("");
        // 清空历史浏览记录
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history is deleted first, so the re-query below finds no rows and switches
                // to the empty layout.
                deleteData();
                queryRecordsData("");
                et_search.setText("");
            }
        });
        // 增加TextWatcher
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 如果输入框内没值则listView显示搜索记录,否则在搜索的同时,listView显示模糊查询结果
                if (s.toString().trim().length() == 0) {
                    tv_tip.setText("搜索历史");
                    queryRecordsData("");
                } else {
                    tv_tip.setText("搜索结果");
                    String tempName = et_search.getText().toString();
                    queryData(tempName);
                }
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER)&&(event.getAction() == KeyEvent.ACTION_UP)) {

                }
                // Returning false lets the EditText handle every key normally.
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // 将listView里的字段展示至输入框
                    TextView textView = (TextView) view.findViewById(android.R.id.text1);
                    String name = textView.getText().toString();
                    // setText fires the watcher, which runs queryData for this name before the
                    // dialog closes.
                    et_search.setText(name);

                    AllDepartmentBeanDao allDepartDao = GreenDaoManager.getInstance().getNewSession().getAllDepartmentBeanDao();
                    QueryBuilder<AllDepartmentBean> qb = allDepartDao.queryBuilder();
                    // No wildcards are added, so this matches names equal to the clicked text;
                    // SQLite LIKE ignores ASCII case.
                    CursorQuery cursorQuery = qb.where(AllDepartmentBeanDao.Properties.CateName.like("" + name + "")).buildCursor();
                    Cursor cursor = cursorQuery.query();
                    String cateIds=null;
                    while (cursor.moveToNext()) {
                        // The value in column index 1 becomes deptId. If several rows match, the
                        // last one wins; with no match, cateIds stays null and is sent as null.
                        cateIds = cursor.getString(1);
                    }
                    cursor.close();
                    // 将数据缓存进数据库,前提:数据库里必须没有相同的输入
                    if (!hasData(name)) {
                        DepartRecordDao departRecordDao = GreenDaoManager.getInstance().getNewSession().getDepartRecordDao();
                        DepartRecord departRecord = new DepartRecord();
                        departRecord.setName(name);
                        departRecordDao.insert(departRecord);
                    }
                    mDialog.cancel();
                    Intent intent=new Intent(PopularDepartmentActivity.this,DepartmentListActivity.class);
                    intent.putExtra("deptName",name);
                    intent.putExtra("deptId",cateIds);
                    intent.putExtra("cityId",cityId);
                    startActivity(intent);
                } catch (Exception exception) {
                    Log.e("MMMMM", "用户点击搜索历史里的字段异常:" + exception.getMessage());
                }
            }
        });
    }

    /**
     * Fuzzy search over cached department names. For input "eye", the pattern is '%eye%', so any
     * name containing "eye" matches.
     */
    private void queryData(String tempName) {
        try {
            AllDepartmentBeanDao allDepartDao = GreenDaoManager.getInstance().getNewSession().getAllDepartmentBeanDao();
            QueryBuilder<AllDepartmentBean> qb = allDepartDao.queryBuilder();
            CursorQuery cursorQuery = qb.where(AllDepartmentBeanDao.Properties.CateName.like("%" + tempName + "%")).buildCursor();
            Cursor cursor = cursorQuery.query();
            BaseAdapter oldAdapter = adapter;
            // Each row shows the "CADE_NAME" column in text1; FLAG_REGISTER_CONTENT_OBSERVER lets
            // the adapter react to content changes on the cursor.
            adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor, new String[]{"CADE_NAME"}, new int[]{android.R.id.text1},
                    CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            listView.setAdapter(adapter);
            // The old cursor is released only after the new adapter is attached, so the list is
            // never left reading a closed cursor.
            if (oldAdapter instanceof CursorAdapter) ((CursorAdapter) oldAdapter).changeCursor(null);
            adapter.notifyDataSetChanged();
            // Zero rows hides the record container and shows the no-record layout; any rows do the
            // reverse.
            if (listView.getCount() < 1) {
                llHistoryRecord.setVisibility(View.GONE);
                llNotHistoryRecord.setVisibility(View.VISIBLE);
            } else {
                llHistoryRecord.setVisibility(View.VISIBLE);
                llNotHistoryRecord.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            Log.e("MMMMM", " 模糊搜索exception" + exception.getMessage());
        }
    }

    /**
     * Same flow as queryData, but over saved DepartRecord names bound from the "NAME" column;
     * every caller in this class passes "", so all history is listed.
     */
    private void queryRecordsData(String tempName) {
        try {
            DepartRecordDao departRecordDao = GreenDaoManager.getInstance().getNewSession().getDepartRecordDao();
            QueryBuilder qb = departRecordDao.queryBuilder();
            CursorQuery cursorQuery = qb.where(DepartRecordDao.Properties.Name.like("%" + tempName + "%")).buildCursor();
            Cursor cursor = cursorQuery.query();
            BaseAdapter oldAdapter = adapter;
            adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor, new String[]{"NAME"}, new int[]{android.R.id.text1},
                    CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            listView.setAdapter(adapter);
            if (oldAdapter instanceof CursorAdapter) ((CursorAdapter) oldAdapter).changeCursor(null);
            adapter.notifyDataSetChanged();
            if (listView.getCount() < 1) {
                llHistoryRecord.setVisibility(View.GONE);
                llNotHistoryRecord.setVisibility(View.VISIBLE);
            } else {
                llHistoryRecord.setVisibility(View.VISIBLE);
                llNotHistoryRecord.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            Log.e("MMMMM", "搜索历史exception" + exception.getMessage());
        }
    }

    /**
     * Reports whether any history row matches tempName as a LIKE pattern with no wildcards added;
     * the cursor is closed before the result is returned.
     */
    private boolean hasData(String tempName) {
        DepartRecordDao departRecordDao = GreenDaoManager.getInstance().getNewSession().getDepartRecordDao();
        QueryBuilder<DepartRecord> qb = departRecordDao.queryBuilder();
        CursorQuery cursorQuery = qb.where(DepartRecordDao.Properties.Name.like(tempName)).buildCursor();
        Cursor cursor = cursorQuery.query();
        boolean found = cursor.moveToNext();
        cursor.close();
        return found;
    }

    /**
     * Removes every history record; an error is only logged, and the caller re-queries anyway.
     */
    private void deleteData() {
        try {
            DepartRecordDao departRecordDao = GreenDaoManager.getInstance().getNewSession().getDepartRecordDao();
            departRecordDao.deleteAll();
        } catch (Exception exception) {
            Log.e("MMMMM", "清空历史记录异常:"+ exception.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // reported as one page view.
        TCAgent.onPageStart(this, "热门科室列表");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "热门科室列表");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the inherited loading dialog once the activity is stopped, even if a request
        // is still running.
        mLoading.dismiss();
    }
}
