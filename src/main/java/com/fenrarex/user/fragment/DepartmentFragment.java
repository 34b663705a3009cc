/*
 * Shows a hospital's departments in a left list and the chosen department's sub-departments in a
 * right list, and opens a doctor list when a sub-department is tapped. onCreateView reads the
 * hospital from the arguments, wires both ListViews to adapters built on the fragment's two lists
 * and requests the departments. When the request answers with a usable list, the first department
 * is marked selected and its sub-departments are loaded through itemOnclick, the
 * DepartmentAdapter.ItemListener method this fragment registers. A tap on the right list marks
 * that one sub-department clicked and starts a doctor list for it, with the hospital and the
 * department as extras.
 */
package com.fenrarex.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrarex.user.R;
import com.fenrarex.user.bean.HospitalDepartmentBean;
import com.fenrarex.user.fragment.adapter.DepartmentAdapter;
import com.fenrarex.user.fragment.adapter.DepartmentDetailAdapter;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.ResponseCallback;
import com.fenrarex.user.net.ResultBean;
import com.fenrarex.user.pool.activity.DoctorListActivity;
import com.fenrarex.user.pool.activity.PrivateDoctorListActivity;
import com.fenrarex.user.pool.bean.HospitalListBean;
import com.fenrarex.user.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 作用: 医院主页的科室页, departments on the left, their sub-departments on the right.
 */
public class DepartmentFragment extends Fragment implements DepartmentAdapter.ItemListener, AdapterView.OnItemClickListener {
    /**
     * Read from the arguments in onCreateView; its ehId keys the department request, its
     * hospitalOrigin picks the doctor list screen, and the whole bean is passed on to that screen.
     */
    private HospitalListBean hospitalListBean;
    /**
     * Starts empty for the adapter, is replaced by the server list once the request succeeds, and
     * is indexed by position in itemOnclick.
     */
    private List<HospitalDepartmentBean> departmentList = new ArrayList<>();
    /**
     * Sub-departments of the selected department; onItemClick indexes it by the tapped row, so it
     * has to match the list last handed to the detail adapter.
     */
    private List<HospitalDepartmentBean.SonData> sonList = new ArrayList<>();
    private DepartmentAdapter departmentAdapter;
    private DepartmentDetailAdapter detailAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_department, container, false);
        // Requires arguments holding a HospitalListBean under the key hospitalBean; without
        // arguments getArguments returns null and this line throws.
        hospitalListBean = (HospitalListBean) getArguments().getSerializable("hospitalBean");
        ListView lvDepartment = (ListView) view.findViewById(R.id.lv_department);
        ListView lvDetail = (ListView) view.findViewById(R.id.lv_department_detail);
        departmentAdapter = new DepartmentAdapter(getActivity(), departmentList);
        // Department taps come back to this fragment through itemOnclick.
        departmentAdapter.setItemListener(this);
        lvDepartment.setAdapter(departmentAdapter);
        detailAdapter = new DepartmentDetailAdapter(getActivity(), sonList);
        lvDetail.setAdapter(detailAdapter);
        lvDetail.setOnItemClickListener(this);
        // Runs on every onCreateView, so a recreated view asks for the departments again.
        getDepartments();
        return view;
    }

    private void getDepartments() {
        // Without a network only a toast is shown; no request is sent and both lists keep what
        // they had.
        if (!NetUtil.hasInternet()) {
            ToastHelper.show(R.string.net_not_available_hint);
            return;
        }
        EztNetManager.create(EztApi.class).callHospitalDepartments(hospitalListBean.getEhId())
                .enqueue(new ResponseCallback<ResultBean<List<HospitalDepartmentBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<HospitalDepartmentBean>>> call, Response<ResultBean<List<HospitalDepartmentBean>>> response) {
                        ResultBean<List<HospitalDepartmentBean>> resultBean = response.body();
                        // Only number 2000 with at least one department is shown; any other
                        // answer, an empty list included, toasts the server's detail message.
                        if (resultBean.getNumber() == 2000 && resultBean.getData() != null && resultBean.getData().size() > 0) {
                            departmentList = resultBean.getData();
                            // Example: for departments [A(pid 3), B(pid 7)], A is marked selected,
                            // the adapter gets the new list and itemOnclick(3, 0) fills the right
                            // list with A's sub-departments.
                            departmentList.get(0).setSelect(true);
                            departmentAdapter.notifyDataChange(departmentList);
                            itemOnclick(departmentList.get(0).getPid(), 0);
                        } else {
                            ToastHelper.show(resultBean.getDetailMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<HospitalDepartmentBean>>> call, Throwable t) {
                        ToastHelper.show(R.string.request_failed_hint);
                    }
                });
    }

    @Override
    public void itemOnclick(int pid, int position) {
        // The department is picked by position in departmentList, not by the pid argument.
        sonList = departmentList.get(position).getSonData();
        // A department without sub-departments gives the detail adapter an empty list.
        detailAdapter.notifyDataChange(sonList == null ? new ArrayList<HospitalDepartmentBean.SonData>() : sonList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HospitalDepartmentBean.SonData sonData = sonList.get(position);
        // Compares by reference, so exactly the tapped entry ends up clicked, even when two
        // entries share a name or id.
        for (HospitalDepartmentBean.SonData data : sonList) {
            data.setClick(data == sonData);
        }
        // Redraws the right list so the click marker moves before the next screen opens.
        detailAdapter.notifyDataSetChanged();
        Intent intent;
        // 公立医院 opens the doctor list, every other origin the private doctor list.
        if (hospitalListBean.getHospitalOrigin() == 1) {
            intent = new Intent(getActivity(), DoctorListActivity.class);
        } else {
            intent = new Intent(getActivity(), PrivateDoctorListActivity.class);
        }
        // deptId and deptName identify the tapped sub-department to the doctor list screen.
        intent.putExtra("deptId", sonData.getSid());
        intent.putExtra("deptName", sonData.getSname());
        intent.putExtra("ehPic", hospitalListBean.getEhPic());
        intent.putExtra("hospitalBean", hospitalListBean);
        startActivity(intent);
    }
}
