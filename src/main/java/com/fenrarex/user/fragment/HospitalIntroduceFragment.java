/*
 * Fills a hospital's introduction page from the HospitalListBean passed in the arguments: one text
 * view each for the remark, address, phone, traffic, website and registration process, with
 * nothing loaded from the network.
 */
package com.fenrarex.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.pool.bean.HospitalListBean;

/**
 * 作用: 医院简介
 */
public class HospitalIntroduceFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hospital_introduce, container, false);
        // Requires arguments holding the bean under hospitalBean, the same key DepartmentFragment
        // reads; a null field leaves its text view empty.
        HospitalListBean hospitalListBean = (HospitalListBean) getArguments().getSerializable("hospitalBean");
        ((TextView) view.findViewById(R.id.tv_hospital_intro)).setText(hospitalListBean.getRemark());
        ((TextView) view.findViewById(R.id.tv_hospital_address)).setText(hospitalListBean.getEhAddress());
        ((TextView) view.findViewById(R.id.tv_hospital_tel)).setText(hospitalListBean.getEhTel());
        ((TextView) view.findViewById(R.id.tv_hospital_traffic)).setText(hospitalListBean.getEhTraffic());
        ((TextView) view.findViewById(R.id.tv_hospital_website)).setText(hospitalListBean.getEhWebsite());
        ((TextView) view.findViewById(R.id.tv_hospital_process)).setText(hospitalListBean.getEhRegProcess());
        return view;
    }
}
