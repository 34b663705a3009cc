/*
 * Bottom sheet for choosing a visit status: the first-status option sends 1 and the old-status
 * option sends 0. Each choice goes both to the presenter through setVisitDoctorStatus and to the
 * PatientStatusItem set with setPatientItem, then the sheet closes. The current status is read
 * from the hosting OrderMarkActivity to mark one option as activated. bindPresenter also decides
 * whether a reminder text and divider are made visible.
 */
package com.fenrarex.user.pool.sheet;

import android.view.View;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.pool.activity.OrderMarkActivity;
import com.fenrarex.user.pool.contract.OrderMarkContract;
import com.fenrarex.user.widget.BottomSheetView;

public class PatientStatusBottomSheet extends BottomSheetView implements View.OnClickListener {
    private TextView mTvFirstStatus;
    private TextView mTvOldStatus;
    private TextView mTvReminder;//账单选择付款方式/支付方式提醒
    private View viewDivider;//分割线
    private OrderMarkContract.Presenter mPresenter;
    /**
     * Must be set through setPatientItem before either status option is tapped, since onClick
     * calls it without a null check.
     */
    private PatientStatusItem mPatientItem;
    private boolean isShowReminder;

    public static PatientStatusBottomSheet newInstance() {
        return new PatientStatusBottomSheet();
    }

    public PatientStatusBottomSheet bindPresenter(OrderMarkContract.Presenter presenter, boolean isShowReminder) {
        this.mPresenter = presenter;
        this.isShowReminder = isShowReminder;
        return this;
    }

    public void setPatientItem(PatientStatusItem patientItem) {
        mPatientItem = patientItem;
    }


    @Override
    protected int getLayout() {
        return R.layout.lay_visit_doctor_status_patient;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mTvFirstStatus = rootView.findViewById(R.id.tv_first_status);
        mTvFirstStatus.setOnClickListener(this);
        mTvOldStatus = rootView.findViewById(R.id.tv_old_status);
        mTvReminder = rootView.findViewById(R.id.tv_reminder);
        viewDivider = rootView.findViewById(R.id.view_divider);
        mTvOldStatus.setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // The reminder and divider are only made visible here. When the flag is false they keep
        // the visibility the layout gives them.
        if (isShowReminder) {
            mTvReminder.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Under any other host activity, both options keep the activated state from their layout.
        if (getActivity() instanceof OrderMarkActivity) {
            OrderMarkActivity activity = (OrderMarkActivity) getActivity();
            int visitStatus = activity.getVisitStatus();
            // A status of 1 activates the first option, 0 activates the old one, and any other
            // value clears both.
            if (visitStatus == 1) {
                mTvFirstStatus.setActivated(true);
                mTvOldStatus.setActivated(false);
            } else if (visitStatus == 0) {
                mTvOldStatus.setActivated(true);
                mTvFirstStatus.setActivated(false);
            } else {
                mTvFirstStatus.setActivated(false);
                mTvOldStatus.setActivated(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_first_status:
                // The presenter and the callback receive the same value, 1 here and 0 for the old
                // option.
                mPresenter.setVisitDoctorStatus(1);
                mPatientItem.showPatientStatusItem(1);
                dismissAllowingStateLoss();
                break;
            case R.id.tv_old_status:
                mPresenter.setVisitDoctorStatus(0);
                mPatientItem.showPatientStatusItem(0);
                dismissAllowingStateLoss();
                break;
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Callback that lets the host show the chosen status. onClick passes it 1 or 0.
     */
    public interface PatientStatusItem {
        void showPatientStatusItem(int visitStatus);
    }
}
