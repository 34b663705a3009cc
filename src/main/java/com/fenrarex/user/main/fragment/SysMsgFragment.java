/*
 * System message tab built the same way as the activity tab. It uses the shared
 * msg_layout_fragment layout, logs a TCAgent event when its widgets initialize and does no data
 * loading of its own.
 */
package com.fenrarex.user.main.fragment;

import android.view.View;

import com.fenrarex.user.R;
import com.fenrarex.user.base.BaseFragment;
import com.tendcloud.tenddata.TCAgent;

public class SysMsgFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.msg_layout_fragment;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        TCAgent.onEvent(getActivity(), "消息列表-系统Tab点击");
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
