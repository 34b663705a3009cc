/*
 * Shows a two-level department picker: a group list on the left and a child list that follows the
 * checked group. Data is loaded once, lazily, when the view exists and the page is visible,
 * through a ByDepartmentPresenter that answers via the show methods. Choosing a group unchecks the
 * others and fetches its children, and choosing a child opens hospital filtering for that
 * department. The inflated root view is cached and detached on destroy, so the same view object
 * can be handed back on the next creation.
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
import com.fenrarex.user.pool.activity.FilterHospitalActivity;
import com.fenrarex.user.pool.activity.GuidePoolActivity;
import com.fenrarex.user.pool.adapter.SimpleAdapterTypeEnum;
import com.fenrarex.user.pool.adapter.SimpleNameIdAdapter;
import com.fenrarex.user.pool.contract.ByDepartmentContract;
import com.fenrarex.user.pool.presenter.ByDepartmentPresenter;

import java.util.List;

public class ByDepartmentFragment extends Fragment implements ByDepartmentContract.View {

    private RecyclerView mRvGroupDepartment, mRvChildDepartment;
    private SimpleNameIdAdapter mGroupDepartmentAdapter, mChildDepartmentAdapter;
    private ByDepartmentPresenter mPresenter;

    private View rootView;

    /**
     * These three flags gate lazyLoad: data loads only after the view exists, only while the page
     * is visible, and only once per view; onDestroyView resets all three.
     */
    boolean mIsPrepare = false;
    boolean mIsVisible = false;
    boolean mIsFirstLoad = true;  //是否第一次加载数据

    public static ByDepartmentFragment newInstance() {
        ByDepartmentFragment fragment = new ByDepartmentFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsPrepare = true;
        lazyLoad();
    }

    /**
     * This hint can arrive before the view is created, while mIsPrepare is still false, so both
     * this method and onViewCreated try lazyLoad, and whichever runs second performs the load.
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

    /**
     * Example: a visible hint arrives first and returns on !mIsPrepare; onViewCreated then sets
     * mIsPrepare and loads; a later visible hint returns on !mIsFirstLoad.
     */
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
     * mPresenter is assigned only in setPresenter; onCreateView calls
     * ByDepartmentPresenter.init(this) before lazyLoad can pass its mIsPrepare check.
     */
    private void loadData() {
        mPresenter.getGroupDepartmentList();  //获取一级科室列表信息
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated once and reused across view recreations; onDestroyView detaches it
        // so it can be returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_by_department, container, false);
        }
        ByDepartmentPresenter.init(this);
        // Adapters and listeners are rebuilt on every call even when rootView is reused, so old
        // rows come back only through a new load, which the flag reset in onDestroyView allows.
        mGroupDepartmentAdapter = new SimpleNameIdAdapter(SimpleAdapterTypeEnum.WITH_BACKGROUND);
        mChildDepartmentAdapter = new SimpleNameIdAdapter(SimpleAdapterTypeEnum.WITHOUT_BACKGROUND);
        mRvGroupDepartment = (RecyclerView) rootView.findViewById(R.id.rv_group);
        mRvChildDepartment = (RecyclerView) rootView.findViewById(R.id.rv_child);
        mRvGroupDepartment.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvGroupDepartment.setAdapter(mGroupDepartmentAdapter);
        mRvChildDepartment.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvChildDepartment.setAdapter(mChildDepartmentAdapter);
        mGroupDepartmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: clear every checked flag, mark the tapped row, redraw, then
                // request that group's children by its id.
                List<SimpleNameIdBean> groupDepartmentList = (List<SimpleNameIdBean>) adapter.getData();
                for (SimpleNameIdBean bean : groupDepartmentList) {
                    bean.setChecked(false);
                }
                SimpleNameIdBean groupDepartmentBean = groupDepartmentList.get(position);
                groupDepartmentBean.setChecked(true);
                mGroupDepartmentAdapter.notifyDataSetChanged();
                mPresenter.getChildDepartmentList(groupDepartmentBean.getId());  //获取二级科室列表信息
            }
        });

        mChildDepartmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens FilterHospitalActivity with the child's id and name in by-department mode.
                SimpleNameIdBean childDepartmentBean = (SimpleNameIdBean) adapter.getItem(position);
                FilterHospitalActivity.show(getActivity(), childDepartmentBean.getId(), childDepartmentBean.getName(), FilterHospitalActivity.GET_HOSPITAL_BY_DEPARTMENT);
            }
        });
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsFirstLoad = true;
        mIsPrepare = false;
        mIsVisible = false;
        // A view can have only one parent, so the cached root is removed from its container here;
        // reusing it in onCreateView while still attached would fail.
        if (rootView != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void showGroupDepartmentListsSuccess(List<SimpleNameIdBean> groupDepartmentList) {
        // A null or empty response leaves both lists unchanged.
        if (groupDepartmentList == null || groupDepartmentList.size() == 0) {
            return;
        }
        // Pre-selects the first group and requests its children, the same as tapping it; groups
        // [X, Y] show X checked and X's children.
        groupDepartmentList.get(0).setChecked(true);
        mPresenter.getChildDepartmentList(groupDepartmentList.get(0).getId());  //获取二级科室列表信息
        mGroupDepartmentAdapter.setNewData(groupDepartmentList);
        mGroupDepartmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showChildDepartmentListSuccess(List<SimpleNameIdBean> childDepartmentList) {
        mChildDepartmentAdapter.setNewData(childDepartmentList);
        mChildDepartmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(ByDepartmentContract.Presenter presenter) {
        // The cast means only a ByDepartmentPresenter may be passed here.
        mPresenter = (ByDepartmentPresenter) presenter;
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
     * Requires the host activity to be GuidePoolActivity, whose shared mLoading dialog is shown
     * and cancelled for this fragment's requests.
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
