/*
 * Shows a vertical list of a doctor's departments, one TextView per entry with the hospital and
 * department names, and keeps at most one row selected. setAdapter rebuilds the rows and selects
 * the first. A tap selects the tapped row and recolors all rows, then reports the view, its index
 * and its entry to the listener. The list and the selected index are shared by
 * getCurrentDepartment and the click handler.
 */
package com.fenrarex.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.pool.bean.doctor.DoctorDetail;

import java.util.List;

/**
 * 医生 执业地点 列表 (医院 + 科室), 单选, 默认 选中 第一个
 */
public class FoldLayout extends LinearLayout implements View.OnClickListener {

    public interface onItemOnClickListener {
        void onWorkInfoItemClick(View view, int position, DoctorDetail.DeptList department);
    }

    private List<DoctorDetail.DeptList> mDepartments;
    /**
     * Index of the selected row; it is -1 before setAdapter and when the list is empty.
     */
    private int mCurrentPosition = -1;
    private onItemOnClickListener mListener;

    public FoldLayout(Context context) {
        this(context, null);
    }

    public FoldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public FoldLayout setAdapter(List<DoctorDetail.DeptList> departments) {
        mDepartments = departments;
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < departments.size(); i++) {
            DoctorDetail.DeptList department = departments.get(i);
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(0, padding, 0, padding);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setText(department.getHospitalName() + "  " + department.getDptName());
            // The tag holds the row index, which onClick reads back to find the entry in
            // mDepartments.
            item.setTag(i);
            item.setOnClickListener(this);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // An empty list selects -1, so no row is selected and getCurrentDepartment returns null.
        select(departments.isEmpty() ? -1 : 0);
        return this;
    }

    public void setItemOnClickListener(onItemOnClickListener listener) {
        mListener = listener;
    }

    /**
     * 当前 选中 的 科室, setAdapter 之前 为 null
     */
    public DoctorDetail.DeptList getCurrentDepartment() {
        if (mDepartments == null || mCurrentPosition < 0) return null;
        return mDepartments.get(mCurrentPosition);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        select(position);
        if (mListener != null) {
            mListener.onWorkInfoItemClick(v, position, mDepartments.get(position));
        }
    }

    private void select(int position) {
        // Each call walks every row, so the row that was selected before goes back to unselected
        // and the plain color.
        mCurrentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            item.setSelected(i == position);
            item.setTextColor(getResources().getColor(i == position ? R.color.font_blue : R.color.font_six_c));
        }
    }
}
