/*
 * Shows a user's registration orders as two swipeable tabs, one list fragment per entry in titles,
 * keeping the TabLayout and the ViewPager in step in both directions. show() starts the screen and
 * stores a static flag. When that flag is set, leaving through the title bar's left button or the
 * back key also opens MainActivity and finishes this screen.
 */
package com.fenrarex.user.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.fenrarex.user.R;
import com.fenrarex.user.account.fragment.EztOrderListFragment;
import com.fenrarex.user.account.fragment.QYiOrderListFragment;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.main.MainActivity;
import com.fenrarex.user.widget.TitleBar;

public class NewRegisterOrderActivity extends BaseCompatActivity {
  /**
   * Static, so the value stored by show() is shared by every instance and stays until the next
   * call to show() overwrites it.
   */
  private static boolean isIntoFirstFragment;
  /**
   * The tab count comes from this array through getCount(). Position 0 maps to the first list
   * fragment and every other position to the second, so adding a title without extending getItem()
   * would reuse the second fragment.
   */
  private final String[] titles = { "医指通订单", "Q医订单" };
  private TabLayout tlTitle;
  private ViewPager vpContent;

  @Override protected int getLayoutId() {
    return R.layout.activity_registra_record_new;
  }

  @Override protected void initWidget() {
    TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
    titleBar.setTitleBarActionListener(this);
    tlTitle = (TabLayout) findViewById(R.id.tl_title);
    vpContent = (ViewPager) findViewById(R.id.vp_content);
  }

  @Override protected void initData() {
    tlTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        vpContent.setCurrentItem(tab.getPosition(), true);
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    // Swiping pages moves the tab indicator, while the tab listener above moves the pager, giving
    // two-way sync.
    vpContent.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlTitle));
    // Tabs are built from a separate adapter instance from the one given to the pager below; both
    // read the same titles array, so the labels match the pages.
    tlTitle.setTabsFromPagerAdapter(new MyPagerAdapter(getSupportFragmentManager()));

    vpContent.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
  }

  @Override public void leftButtonClick() {
    super.leftButtonClick();
    if (isIntoFirstFragment) {
      back();
    }
  }

  private void back() {
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  @Override public void onBackPressed() {
    // super runs first, so the flag check only adds the MainActivity launch on top of the default
    // back handling.
    super.onBackPressed();
    if (isIntoFirstFragment) {
      back();
    }
  }

  class MyPagerAdapter extends FragmentPagerAdapter {

    public MyPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public CharSequence getPageTitle(int position) {
      return titles[position];
    }

    @Override public Fragment getItem(int position) {
      // Each fragment gets an empty Bundle as its arguments.
      Bundle bundle = new Bundle();
      Fragment f;
      if (position == 0) {
        f = new EztOrderListFragment();
      } else {
        f = new QYiOrderListFragment();
      }
      f.setArguments(bundle);
      return f;
    }

    @Override public int getCount() {
      return titles.length;
    }
  }

  /**
   * Stores the flag that decides whether leaving this screen also opens MainActivity.
   */
  public static void show(Context context, boolean isIntoFirstFragment) {
    Intent intent = new Intent(context, NewRegisterOrderActivity.class);
    context.startActivity(intent);
    NewRegisterOrderActivity.isIntoFirstFragment = isIntoFirstFragment;
  }
}
