/*
 * Shows the diseases for one body part in a grid and, when a disease row is tapped, opens hospital
 * filtering for it. show writes the part id and name as Intent extras, and initWidget reads them
 * and then sets up the views, the side-bar listener and the data, in that order. initDatas starts
 * two requests together, a letter-grouped disease list and a hot disease list, and merges both
 * into mData, the list the adapter displays, with the hot rows first. The flag mHotDiseaseCalled
 * records that the hot callback has run, so the letter rows are appended at most once, whichever
 * response arrives first.
 */
package com.fenrarex.user.pool.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrarex.user.R;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.main.bean.SimpleNameIdBean;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.ResponseCallback;
import com.fenrarex.user.net.ResultBean;
import com.fenrarex.user.pool.activity.adapter.LettersDiseaseAdapter;
import com.fenrarex.user.pool.bean.BaseDiseaseBean;
import com.fenrarex.user.pool.bean.DiseaseBean;
import com.fenrarex.user.pool.bean.DiseaseTitleBean;
import com.fenrarex.user.pool.bean.LettersDiseaseBean;
import com.fenrarex.user.widget.TitleBar;
import com.fenrarex.user.widget.azlist.AZSideBarView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DiseaseActivity extends BaseCompatActivity implements BaseQuickAdapter.OnItemClickListener {
    private TitleBar mTitleBar;
    private RecyclerView mRecyclerView;
    private LettersDiseaseAdapter mLettersDiseaseAdapter;
    private AZSideBarView mBarList;
    /**
     * Set from the PART_ID extra and sent unchanged to both requests; it is -1 when the extra is
     * absent.
     */
    private int mPartId;
    /**
     * Becomes true in either hot callback, success or failure; the letter callback appends its
     * rows only when this is already true.
     */
    private boolean mHotDiseaseCalled = false;
    /**
     * The adapter receives this list at construction; rows are added to it in place with addAll
     * and the adapter is then refreshed, and it is never reassigned.
     */
    private List<BaseDiseaseBean> mData = new ArrayList<>();
    /**
     * Once filled, index 0 holds the header row, which onItemClick compares against by reference.
     */
    private List<SimpleNameIdBean> mHotDiseaseList = new ArrayList<>();
    /**
     * Title rows interleaved with their disease rows, built by the letter callback and copied into
     * mData only after a hot callback has run.
     */
    private List<BaseDiseaseBean> mLettersDiseaseList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disease;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mPartId = getIntent().getIntExtra("PART_ID", -1);
        initView();
        initEvent();
        initDatas();
    }

    private void initView() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_list);
        // Four spans per grid row; the rows built in initDatas carry span sizes of 4 or 1 measured
        // against this count.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mLettersDiseaseAdapter = new LettersDiseaseAdapter(mData);
        mLettersDiseaseAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mLettersDiseaseAdapter);
        mBarList = (AZSideBarView) findViewById(R.id.bar_list);
        mTitleBar.setTitleBarActionListener(new TitleBar.TitleBarActionListener() {
            @Override
            public void leftButtonClick() {
                finish();
            }

            @Override
            public void rightButtonClick() {
            }
        });
        mTitleBar.setTitle(getIntent().getStringExtra("PART_NAME"));
    }

    private void initEvent() {
        mBarList.setOnLetterChangeListener(new AZSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // Scrolls to the first title row whose text contains the letter. For example, with
                // titles "A" at 2 and "B" at 10, letter "B" gives 10. For "#", each non-matching
                // title sets 0, so with no "#" title the list jumps to the top. With no title rows
                // at all, position stays -1.
                int position = -1;
                for (int i = 0; i < mData.size(); i++) {
                    BaseDiseaseBean baseDiseaseBean = mData.get(i);
                    if (baseDiseaseBean instanceof DiseaseTitleBean) {
                        DiseaseTitleBean diseaseTitleBean = (DiseaseTitleBean) baseDiseaseBean;
                        if (diseaseTitleBean.getDiseaseTitle().contains(letter)) {
                            position = i;
                            break;
                        } else {
                            if ("#".equals(letter)) {
                                position = 0;
                            }
                        }
                    }
                }
                if (position != -1) {
                    mRecyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
        });
    }

    private void initDatas() {
        EztNetManager.create(EztApi.class).callDiseasesListByBodyId(mPartId)
                .enqueue(new ResponseCallback<ResultBean<List<LettersDiseaseBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<LettersDiseaseBean>>> call, Response<ResultBean<List<LettersDiseaseBean>>> response) {
                        ResultBean<List<LettersDiseaseBean>> resultBean = response.body();
                        // Only number 2000 counts as success; any other number leaves both lists
                        // untouched.
                        if (resultBean.getNumber() == 2000) {
                            for (LettersDiseaseBean lettersDiseaseBean : resultBean.getData()) {
                                // Each group adds one title row holding its alias name and then
                                // its diseases, all with span 4. Groups A{x,y} and B{z} give [A,
                                // x, y, B, z].
                                mLettersDiseaseList.add(new DiseaseTitleBean().setDiseaseTitle(lettersDiseaseBean.getAliasName()).setSpanSize(4));
                                for (DiseaseBean diseaseBean : lettersDiseaseBean.getList()) {
                                    mLettersDiseaseList.add(diseaseBean.setSpanSize(4));
                                }
                            }
                            // the hot list goes first; if it is already shown, append the letter list now
                            if (mHotDiseaseCalled) {
                                mData.addAll(mLettersDiseaseList);
                                mLettersDiseaseAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<LettersDiseaseBean>>> call, Throwable t) {
                    }
                });
        // Enqueued right after the letter request, with no ordering between the two responses,
        // which is why both callbacks check the other's state.
        EztNetManager.create(EztApi.class).callHotDiseasesList(mPartId)
                .enqueue(new ResponseCallback<ResultBean<List<SimpleNameIdBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<SimpleNameIdBean>>> call, Response<ResultBean<List<SimpleNameIdBean>>> response) {
                        // Set before the result number is checked, so a non-2000 hot response
                        // still lets the letter list be appended. The letter list is only ever
                        // displayed after a hot callback has run.
                        mHotDiseaseCalled = true;
                        ResultBean<List<SimpleNameIdBean>> resultBean = response.body();
                        if (resultBean.getNumber() == 2000) {
                            List<SimpleNameIdBean> hotDiseaseList = resultBean.getData();
                            if (hotDiseaseList != null && hotDiseaseList.size() > 0) {
                                // The header row is a new SimpleNameIdBean with item type 4 and
                                // span 4; each hot disease below it gets item type 3 and span 1.
                                mHotDiseaseList.add((SimpleNameIdBean) new SimpleNameIdBean().setItemType(4).setSpanSize(4));
                                for (SimpleNameIdBean hotDisease : hotDiseaseList) {
                                    hotDisease.setItemType(3);
                                    hotDisease.setSpanSize(1);
                                    mHotDiseaseList.add(hotDisease);
                                }
                                mData.addAll(mHotDiseaseList);
                            }
                        }
                        // Covers the case where the letter response came first: its rows are
                        // waiting and are appended after the hot rows.
                        if (mLettersDiseaseList.size() > 0) {
                            mData.addAll(mLettersDiseaseList);
                        }
                        // Runs even when nothing was added, for example on a non-2000 hot response
                        // before the letter list has arrived.
                        mLettersDiseaseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<SimpleNameIdBean>>> call, Throwable t) {
                        // A failed hot request still sets the flag, so the letter rows can be
                        // shown without any hot rows.
                        mHotDiseaseCalled = true;
                        if (mLettersDiseaseList.size() > 0) {
                            mData.addAll(mLettersDiseaseList);
                            mLettersDiseaseAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * The extra keys written here must match the ones read in initWidget and initView.
     */
    public static void show(Context context, int partId, String partName) {
        Intent intent = new Intent(context, DiseaseActivity.class);
        intent.putExtra("PART_ID", partId);
        intent.putExtra("PART_NAME", partName);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // DiseaseBean and SimpleNameIdBean rows open hospital filtering with mode 2. The hot
        // header row and other row types take no action.
        BaseDiseaseBean baseDiseaseBean = (BaseDiseaseBean) adapter.getItem(position);
        if (baseDiseaseBean instanceof DiseaseBean) {
            DiseaseBean diseaseBean = (DiseaseBean) baseDiseaseBean;
            FilterHospitalActivity.show(this, diseaseBean.getId(), diseaseBean.getName(), FilterHospitalActivity.GET_HOSPITAL_BY_DISEASE);
        } else if (baseDiseaseBean instanceof SimpleNameIdBean && baseDiseaseBean != mHotDiseaseList.get(0)) {
            SimpleNameIdBean hotDiseaseBean = (SimpleNameIdBean) baseDiseaseBean;
            FilterHospitalActivity.show(this, hotDiseaseBean.getId(), hotDiseaseBean.getName(), FilterHospitalActivity.GET_HOSPITAL_BY_DISEASE);
        }
    }
}
