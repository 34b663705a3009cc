/*
 * Shows messages in three swipeable tabs: a ViewPageIndicator over a ViewPager whose adapter
 * returns three fragments built once in initData. initData uses the views found in initWidget, so
 * it relies on running after it. onResume and onPause report the page's start and end to TCAgent
 * under one label.
 */
package com.fenrarex.user.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.fenrarex.user.R;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.main.fragment.ActivityMsgFragment;
import com.fenrarex.user.main.fragment.AppointMsgFragment;
import com.fenrarex.user.main.fragment.SysMsgFragment;
import com.fenrarex.user.widget.TitleBar;
import com.fenrarex.user.widget.ViewPageIndicator;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseCompatActivity {
    private ViewPageIndicator mIndicator;
    private ViewPager mViewPager;
    private TitleBar titleBar;
    //标题
    private List<String> mTitles = Arrays.asList("预约消息","活动消息","系统消息");
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Starts this screen from any context with no extras.
     */
    public static void show(Context context){
        Intent intent = new Intent(context,MessageListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Returns true whatever the bundle holds, since nothing is read from it.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarActionListener(this);

        mIndicator = (ViewPageIndicator) findViewById(R.id.id_indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        super.initData();
        // Three visible tabs, one for each title in mTitles.
        mIndicator.setVisibleTabCount(3);
        mIndicator.setTabItemTitles(mTitles);

        AppointMsgFragment appointMsgFragment = new AppointMsgFragment();
        ActivityMsgFragment activityMsgFragment = new ActivityMsgFragment();
        SysMsgFragment sysMsgFragment = new SysMsgFragment();
        fragmentList.add(appointMsgFragment);
        fragmentList.add(activityMsgFragment);
        fragmentList.add(sysMsgFragment);
        // getItem hands back these prebuilt instances rather than creating new ones, and getCount
        // is the list size, 3.
        mViewPager.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager()));
        // Links the indicator to the pager with tab 0 selected first.
        mIndicator.setViewPager(mViewPager, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same label so each visit is measured from
        // resume to pause.
        TCAgent.onPageStart(this,"消息列表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,"消息列表");
    }

    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter{
        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
