/*
 * Searches hospitals and doctors in a city by keyword and shows a short grouped result list. A
 * search starts on Enter or on the search button. doSearch sends the keyword with the city id and
 * the cached location. When the response number is 2000, it rebuilds mData with a title row and at
 * most three hospitals, then the same for doctors. Tapping a row opens HospitalHomeActivity,
 * PrivatePoolDetailActivity or PoolDetailActivity by item type and origin. A child-view click
 * opens SearchHospitalActivity for that kind with the last submitted keyword.
 */
package com.fenrarex.user.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrarex.user.R;
import com.fenrarex.user.account.bean.BaseInfo;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.activity.HospitalHomeActivity;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.main.activity.adapter.SearchResultAdapter;
import com.fenrarex.user.main.bean.BaseSearchBean;
import com.fenrarex.user.main.bean.SearchResultBean;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.ResponseCallback;
import com.fenrarex.user.net.ResultBean;
import com.fenrarex.user.pool.activity.PoolDetailActivity;
import com.fenrarex.user.pool.activity.PrivatePoolDetailActivity;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.pool.bean.HospitalBean;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.pool.bean.PrivateDoctorListBean;
import com.fenrarex.user.pool.bean.doctor.DoctorBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchActivity extends BaseCompatActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
    private ImageView imvBack;
    private EditText etSearchInput;
    private ImageView imvClear;
    private TextView tvSearch;
    private RecyclerView rvList;

    /**
     * City id from the "CITY" extra (2 when absent), passed with every search request.
     */
    private int mCityId;
    private SearchResultAdapter mAdapter;
    /**
     * Mixed list of title rows and result beans, shared by reference with mAdapter; responses
     * clear and refill it in place rather than replacing it.
     */
    private List<BaseSearchBean> mData;
    /**
     * Trimmed keyword of the last submitted search, reused by onItemChildClick; null until the
     * first search is sent.
     */
    private String mSearchInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mCityId = getIntent().getIntExtra("CITY", 2);
        imvBack = (ImageView) findViewById(R.id.imv_back);
        etSearchInput = (EditText) findViewById(R.id.et_search_input);
        imvClear = (ImageView) findViewById(R.id.imv_clear);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        rvList = (RecyclerView) findViewById(R.id.rv_list);

        imvBack.setOnClickListener(this);
        imvClear.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field holds at least one character.
                if (s.length() != 0) {
                    imvClear.setVisibility(View.VISIBLE);
                } else {
                    imvClear.setVisibility(View.GONE);
                }

            }
        });
        etSearchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN triggers a search, so one Enter press sends one request rather
                // than two; returning false keeps the default key handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    doSearch();
                }
                return false;
            }
        });

        mData = new ArrayList<BaseSearchBean>();
        // The adapter keeps this list reference, which is why search results mutate mData instead
        // of assigning a new list.
        mAdapter = new SearchResultAdapter(mData);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void doSearch() {
        // Trimming makes whitespace-only input fail the empty check, so it shows a toast and sends
        // no request.
        mSearchInput = etSearchInput.getText().toString().trim();
        if (TextUtils.isEmpty(mSearchInput)) {
            ToastHelper.show("请输入搜索内容");
            return;
        }
        mLoading.show();
        // Without cached base info, both coordinates go out as null; otherwise they are sent as
        // strings.
        BaseInfo baseInfo = AccountHelper.getCacheBaseInfo();
        EztNetManager.create(EztApi.class).callSearch("https://search-api.example/paas/api/v5/openSearch/hospitalsBySearch.do",
                mSearchInput,
                mCityId,
                1,
                5,
                1,
                baseInfo == null ? null : baseInfo.getLatitude() + "",
                baseInfo == null ? null : baseInfo.getLongitude() + "")
                .enqueue(new ResponseCallback<ResultBean<SearchResultBean>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<SearchResultBean>> call, Response<ResultBean<SearchResultBean>> response) {
                        // The loading dialog is cancelled before the response is inspected, on
                        // both the success and failure paths.
                        mLoading.cancel();
                        ResultBean<SearchResultBean> resultBean = response.body();
                        // Only number 2000 changes the list; any other number leaves the previous
                        // results on screen.
                        if (resultBean.getNumber() == 2000) {
                            SearchResultBean searchResultBean = resultBean.getData();
                            List<HospitalBean> hosList = searchResultBean.getHosList();
                            List<DoctorBean> docList = searchResultBean.getDocList();
                            // The list is cleared before refilling, so a response with both lists
                            // empty leaves an empty list.
                            mData.clear();
                            if (hosList != null && hosList.size() > 0) {
                                // 分组标题
                                mData.add(new HospitalBean().setHospitalName("医院")
                                        .setItemType(BaseSearchBean.ITEM_TYPE_TITLE));
                                if (hosList.size() > 3) {
                                    // subList(0, 3) takes the first three entries, which addAll
                                    // copies into mData.
                                    mData.addAll(hosList.subList(0, 3));
                                } else {
                                    mData.addAll(hosList);
                                }
                            }
                            if (docList != null && docList.size() > 0) {
                                // 分组标题
                                mData.add(new DoctorBean().setDocName("医生")
                                        .setItemType(BaseSearchBean.ITEM_TYPE_TITLE));
                                if (docList.size() > 3) {
                                    mData.addAll(docList.subList(0, 3));
                                } else {
                                    mData.addAll(docList);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<SearchResultBean>> call, Throwable t) {
                        mLoading.cancel();
                    }
                });

    }

    /**
     * Starts this screen with the city id under the "CITY" key that initWidget reads.
     */
    public static void show(Context context, int cityId) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("CITY", cityId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imv_back) {
            finish();
        } else if (view.getId() == R.id.imv_clear) {
            etSearchInput.setText("");
        } else if (view.getId() == R.id.tv_search) {
            doSearch();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions index mData directly; title rows match neither type check and do nothing when
        // tapped.
        BaseSearchBean baseSearchBean = (BaseSearchBean) adapter.getItem(position);
        if (baseSearchBean.getItemType() == BaseSearchBean.ITEM_TYPE_HOSPITAL) {
            // 医院
            HospitalBean hospitalBean = (HospitalBean) baseSearchBean;
            HospitalListBean hospitalListBean = new HospitalListBean();
            hospitalListBean.setEhName(hospitalBean.getHospitalName());
            hospitalListBean.setEhPic(hospitalBean.getHosPic());
            hospitalListBean.setEhId(hospitalBean.getHospitalId());
            // The hospital id fills both ehId and id of the bean passed to HospitalHomeActivity.
            hospitalListBean.setId(hospitalBean.getHospitalId());
            hospitalListBean.setTags(hospitalBean.getTags());
            hospitalListBean.setEhAddress(hospitalBean.getEhAddress());
            hospitalListBean.setEhTel(hospitalBean.getEhTel());
            hospitalListBean.setRemark(hospitalBean.getRemark());
            hospitalListBean.setHospitalOrigin(Integer.parseInt(hospitalBean.getHospitalOrigin()));
            Intent intent = new Intent(this, HospitalHomeActivity.class);
            intent.putExtra("HospitalListBean", hospitalListBean);
            startActivity(intent);
        } else if (baseSearchBean.getItemType() == BaseSearchBean.ITEM_TYPE_DOCTOR) {
            // 医生
            DoctorBean doctorBean = (DoctorBean) baseSearchBean;
            // Origin "2" goes to PrivatePoolDetailActivity with tracker type 2 and the parsed
            // department id; any other origin, including null, goes to PoolDetailActivity.
            if ("2".equals(doctorBean.getHospitalOrigin())) {
                //私立
                PrivateDoctorListBean privateDoctorBean = new PrivateDoctorListBean();
                privateDoctorBean.setDoctorId(Integer.parseInt(doctorBean.getDocId()));
                privateDoctorBean.setHospitalName(doctorBean.getHospitalName());
                privateDoctorBean.setDoctorName(doctorBean.getDocName());
                privateDoctorBean.setSkill(doctorBean.getDocGood());
                privateDoctorBean.setPortrait(doctorBean.getDocPic());
                privateDoctorBean.setTrackerType(2);
                PrivatePoolDetailActivity.show(this, Integer.parseInt(doctorBean.getDeptId()), privateDoctorBean);
            } else {
                //公立
                DoctorListBean doctorListBean = new DoctorListBean();
                doctorListBean.setDocId(Integer.parseInt(doctorBean.getDocId()));
                doctorListBean.setDeptId(Integer.parseInt(doctorBean.getDeptId()));
                doctorListBean.setDocName(doctorBean.getDocName());
                doctorListBean.setHospitalName(doctorBean.getHospitalName());
                doctorListBean.setGoodAt(doctorBean.getDocGood());
                PoolDetailActivity.show(view.getContext(), doctorListBean, null);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Title rows are built as HospitalBean or DoctorBean too, so a child click on a header
        // also opens the matching full search.
        BaseSearchBean baseSearchBean = (BaseSearchBean) adapter.getItem(position);
        if (baseSearchBean instanceof HospitalBean) {
            SearchHospitalActivity.show(this, mSearchInput, SearchHospitalActivity.SEARCH_TYPE_HOSPITAL);
        } else if (baseSearchBean instanceof DoctorBean) {
            SearchHospitalActivity.show(this, mSearchInput, SearchHospitalActivity.SEARCH_TYPE_DOCTOR);
        }

    }
}
