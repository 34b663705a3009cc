/*
 * Tab for activity messages. It inflates the shared msg_layout_fragment layout and logs a TCAgent
 * analytics event for the tab click when its widgets are set up, while initData only defers to the
 * base class.
 */
package com.fenrarex.user.main.fragment;

import android.view.View;

import com.fenrarex.user.R;
import com.fenrarex.user.base.BaseFragment;
import com.tendcloud.tenddata.TCAgent;

public class ActivityMsgFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.msg_layout_fragment;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        TCAgent.onEvent(getActivity(), "消息列表-活动Tab点击");
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
