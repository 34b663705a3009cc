/*
 * Lists payment methods from a bound list in a bottom sheet and sends the chosen one to the
 * presenter through setPayWay. bindPresenter must be called before the view is created, since
 * initData builds the PaywayAdapter from mPaywayBeanList and the item listener uses mPresenter. It
 * uses the same layout as the disease chooser, and the cancel text only closes the sheet.
 */
package com.fenrarex.user.pool.sheet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrarex.user.R;
import com.fenrarex.user.pool.activity.adapter.PaywayAdapter;
import com.fenrarex.user.pool.bean.pool.PaywayBean;
import com.fenrarex.user.pool.contract.OrderMarkContract;
import com.fenrarex.user.widget.BottomSheetView;

import java.util.List;

public class PatientPayWayBottomSheet extends BottomSheetView implements View.OnClickListener {


    /**
     * The same list reference is given to the adapter, and the click flags written here are set on
     * its entries.
     */
    List<PaywayBean> mPaywayBeanList;

    private OrderMarkContract.Presenter mPresenter; //付款方式
    private ListView lvPayway;
    private PaywayAdapter paywayAdapter;

    public static PatientPayWayBottomSheet newInstance() {
        return new PatientPayWayBottomSheet();
    }

    public PatientPayWayBottomSheet bindPresenter(OrderMarkContract.Presenter presenter, List<PaywayBean> paywayBeenList) {
        this.mPresenter = presenter;
        this.mPaywayBeanList = paywayBeenList;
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
        paywayAdapter = new PaywayAdapter(getActivity(), mPaywayBeanList);
        lvPayway.setAdapter(paywayAdapter);
        lvPayway.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All flags are reset before the tapped entry is marked, so only one payment
                // method stays marked.
                for (PaywayBean bean : mPaywayBeanList) {
                    bean.setClick(false);
                }
                // position maps straight into this list because the adapter was built from it.
                PaywayBean paywayBean = mPaywayBeanList.get(position);
                paywayBean.setClick(true);
                mPresenter.setPayWay(paywayBean);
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
