/*
 * Shows the disease/type options from a bound list in a bottom sheet and reports the picked one to
 * the presenter. Callers create it with newInstance and must call bindPresenter before the sheet's
 * view is built, because initData hands mTypeList to the adapter and the click handler uses
 * mPresenter. Tapping a row marks only that entry as clicked, forwards it through setChoseDisease
 * and closes the sheet. The cancel text just closes it.
 */
package com.fenrarex.user.pool.sheet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrarex.user.R;
import com.fenrarex.user.pool.activity.adapter.ChoseDiseaseAdapter;
import com.fenrarex.user.pool.bean.pool.PaywayBean;
import com.fenrarex.user.pool.contract.OrderMarkContract;
import com.fenrarex.user.widget.BottomSheetView;

import java.util.List;

public class ChoseDiseaseBottomSheet extends BottomSheetView implements View.OnClickListener {

    /**
     * The same list reference is passed to the adapter and is changed by the click handler, so
     * both see the same click flags.
     */
    List<PaywayBean.TypeList> mTypeList;

    private OrderMarkContract.Presenter mPresenter;
    private ListView lvPayway;
    private ChoseDiseaseAdapter choseDiseaseAdapter;

    public static ChoseDiseaseBottomSheet newInstance() {
        return new ChoseDiseaseBottomSheet();
    }

    public ChoseDiseaseBottomSheet bindPresenter(OrderMarkContract.Presenter presenter, List<PaywayBean.TypeList> mypeList) {
        this.mPresenter = presenter;
        this.mTypeList = mypeList;
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.lay_pay_way_patient;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        lvPayway = rootView.findViewById(R.id.lv_payway);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        choseDiseaseAdapter = new ChoseDiseaseAdapter(getActivity(),mTypeList);
        lvPayway.setAdapter(choseDiseaseAdapter);
        lvPayway.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mTypeList directly, which matches the rows because the adapter
                // was built from this same list.
                PaywayBean.TypeList typeList = mTypeList.get(position);
                // Every flag is cleared first so that only one entry stays marked. For example,
                // picking row 2 after row 0 leaves only row 2 set.
                for (PaywayBean.TypeList bean : mTypeList) {
                    bean.setClick(false);
                }
                typeList.setClick(true);
                mPresenter.setChoseDisease(mTypeList.get(position));
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
        }
    }
}
