/*
 * Shows a two-level disease picker: a group list topped by a local "常见疾病" entry, and a child list
 * that follows the checked group. On the first visible load it asks a ByDiseasePresenter for the
 * groups and fetches a hot-disease list directly through EztApi; the two answers may come back in
 * either order. mGroupSelectPosition records the checked group, and both the tap routing and the
 * late hot-list response depend on it. The lazy-load flags and the cached root view work as in the
 * department picker.
 */
package com.fenrarex.user.pool.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrarex.user.R;
import com.fenrarex.user.main.bean.SimpleNameIdBean;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.ResponseCallback;
import com.fenrarex.user.net.ResultBean;
import com.fenrarex.user.pool.activity.DiseaseActivity;
import com.fenrarex.user.pool.activity.FilterHospitalActivity;
import com.fenrarex.user.pool.activity.GuidePoolActivity;
import com.fenrarex.user.pool.adapter.SimpleAdapterTypeEnum;
import com.fenrarex.user.pool.adapter.SimpleNameIdAdapter;
import com.fenrarex.user.pool.contract.ByDiseaseContract;
import com.fenrarex.user.pool.presenter.ByDiseasePresenter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ByDiseaseFragment extends Fragment implements ByDiseaseContract.View {

    private RecyclerView mRvGroupDisease, mRvChildDisease;
    private SimpleNameIdAdapter mGroupDiseaseAdapter, mChildDiseaseAdapter;
    private ByDiseasePresenter mPresenter;

    private View rootView;

    /**
     * These flags gate lazyLoad: data loads only after the view exists, only while the page is
     * visible, and only once per view; onDestroyView resets all three.
     */
    boolean mIsPrepare = false;
    boolean mIsVisible = false;
    boolean mIsFirstLoad = true;  //是否第一次加载数据

    /**
     * Hot diseases cached by getHotDisease and used as the children of index 0; null until that
     * request succeeds.
     */
    private List<SimpleNameIdBean> mHotDiseaseList;
    /**
     * Server groups with the local "常见疾病" entry prepended at index 0.
     */
    private List<SimpleNameIdBean> mGroupDiseaseList;
    /**
     * Index of the checked group; 0 means the local entry, which decides where child taps go and
     * whether a late hot-list response is shown.
     */
    private int mGroupSelectPosition;

    public static ByDiseaseFragment newInstance() {
        ByDiseaseFragment fragment = new ByDiseaseFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsPrepare = true;
        lazyLoad();
    }

    /**
     * The hint can come before the view exists, so both this method and onViewCreated try lazyLoad
     * and the later of the two loads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mIsVisible = true;
            lazyLoad();
        } else {
            mIsVisible = false;
        }
    }

    private void lazyLoad() {
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return;
        }
        //加载数据请求
        loadData();
        //防止重复加载，设置标识
        mIsFirstLoad = false;

    }

    /**
     * Resets to index 0, matching the entry showGroupDiseaseListsSuccess builds already checked,
     * then starts both requests without waiting for either.
     */
    private void loadData() {
        mGroupSelectPosition = 0;
        mPresenter.getGroupDiseaseList();  //获取疾病分组列表信息
        getHotDisease();  //获取热门疾病列表信息
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Reuses the department layout, which provides the rv_group and rv_child ids read
            // below.
            rootView = inflater.inflate(R.layout.fragment_by_department, container, false);
        }
        // mPresenter is assigned only through setPresenter; this call runs before onViewCreated
        // can let lazyLoad reach loadData.
        ByDiseasePresenter.init(this);
        mGroupDiseaseAdapter = new SimpleNameIdAdapter(SimpleAdapterTypeEnum.WITH_BACKGROUND);
        mChildDiseaseAdapter = new SimpleNameIdAdapter(SimpleAdapterTypeEnum.WITHOUT_BACKGROUND);
        mRvGroupDisease = (RecyclerView) rootView.findViewById(R.id.rv_group);
        mRvChildDisease = (RecyclerView) rootView.findViewById(R.id.rv_child);
        mRvGroupDisease.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvGroupDisease.setAdapter(mGroupDiseaseAdapter);
        mRvChildDisease.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvChildDisease.setAdapter(mChildDiseaseAdapter);
        mGroupDiseaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: clear every checked flag, mark the tapped row, redraw, and
                // remember its index.
                List<SimpleNameIdBean> groupDiseaseList = (List<SimpleNameIdBean>) adapter.getData();
                for (SimpleNameIdBean bean : groupDiseaseList) {
                    bean.setChecked(false);
                }
                SimpleNameIdBean groupDiseaseBean = groupDiseaseList.get(position);
                groupDiseaseBean.setChecked(true);
                mGroupDiseaseAdapter.notifyDataSetChanged();
                mGroupSelectPosition = position;
                // The local entry has no id to query, so its children come from the cached hot
                // list; other rows fetch by id. Example: server groups [A, B] become [常见疾病, A, B],
                // and tapping B is position 2 and requests B's children.
                if (position == 0) {
                    mChildDiseaseAdapter.setNewData(mHotDiseaseList);
                    mChildDiseaseAdapter.notifyDataSetChanged();
                } else {
                    mPresenter.getChildDiseaseList(groupDiseaseBean.getId());  //获取二级疾病列表信息
                }
            }
        });
        mChildDiseaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routing uses the group checked at tap time: hot entries go straight to hospital
                // filtering by disease, while entries under a real group open DiseaseActivity with
                // their id and name.
                SimpleNameIdBean childDiseaseBean = mChildDiseaseAdapter.getItem(position);
                if (mGroupSelectPosition == 0) {
                    //常见疾病条目
                    FilterHospitalActivity.show(getActivity(), childDiseaseBean.getId(), childDiseaseBean.getName(), FilterHospitalActivity.GET_HOSPITAL_BY_DISEASE);
                } else {
                    //二级疾病条目
                    DiseaseActivity.show(getActivity(), childDiseaseBean.getId(), childDiseaseBean.getName());
                }

            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flags makes the next view creation load again.
        mIsFirstLoad = true;
        mIsPrepare = false;
        mIsVisible = false;
        // A view can have only one parent, so the cached root is detached here before onCreateView
        // hands it back.
        if (rootView != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void showGroupDiseaseListsSuccess(List<SimpleNameIdBean> groupDiseaseList) {
        // A null or empty response leaves the group list unchanged.
        if (groupDiseaseList == null || groupDiseaseList.size() == 0) {
            return;
        }
        mGroupDiseaseList = new ArrayList<>();
        // The local entry gets only a name and a checked flag; no id is set on it here.
        SimpleNameIdBean all = new SimpleNameIdBean();
        all.setName("常见疾病");
        all.setChecked(true);
        mGroupDiseaseList.add(all);
        mGroupDiseaseList.addAll(groupDiseaseList);
        mGroupDiseaseAdapter.setNewData(mGroupDiseaseList);
    }

    /**
     * Only a response whose number is 2000 updates the list; failures are ignored. A late response
     * replaces the child list only while the "常见疾病" entry is selected.
     */
    private void getHotDisease() {
        // Goes to EztApi directly rather than through mPresenter, and neither callback shows or
        // cancels the loading dialog.
        EztNetManager.create(EztApi.class)
                .callHotDiseasesList(-1)
                .enqueue(new ResponseCallback<ResultBean<List<SimpleNameIdBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<SimpleNameIdBean>>> call, Response<ResultBean<List<SimpleNameIdBean>>> response) {
                        ResultBean<List<SimpleNameIdBean>> resultBean = response.body();
                        // If the user has moved to another group, the list is only cached and is
                        // shown on the next tap of index 0.
                        if (resultBean.getNumber() == 2000) {
                            mHotDiseaseList = resultBean.getData();
                            if (mGroupSelectPosition == 0) {
                                mChildDiseaseAdapter.setNewData(mHotDiseaseList);
                                mChildDiseaseAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<SimpleNameIdBean>>> call, Throwable t) {

                    }
                });
    }

    @Override
    public void showChildDiseaseListSuccess(List<SimpleNameIdBean> childDiseaseList) {
        // Replaces the whole child list with the presenter's result.
        mChildDiseaseAdapter.setNewData(childDiseaseList);
        mChildDiseaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(ByDiseaseContract.Presenter presenter) {
        // The cast means only a ByDiseasePresenter may be passed here.
        mPresenter = (ByDiseasePresenter) presenter;
    }

    /**
     * The error callbacks do nothing, so a failed request leaves the lists as they were.
     */
    @Override
    public void showNetworkStatusError() {

    }

    @Override
    public void showResponseError(String message) {

    }

    @Override
    public void showResponseFailed(int number) {

    }

    /**
     * Requires the host activity to be GuidePoolActivity, whose shared mLoading dialog serves this
     * fragment's presenter requests.
     */
    @Override
    public void showRequestLoading() {
        ((GuidePoolActivity)getActivity()).mLoading.show();
    }

    @Override
    public void cancelRequestLoading() {
        ((GuidePoolActivity)getActivity()).mLoading.cancel();
    }
}
