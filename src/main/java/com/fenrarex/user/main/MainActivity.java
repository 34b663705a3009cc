/*
 * Hosts the home, news, shop and me pages in one container and switches between them by hiding the
 * current fragment and showing or adding the chosen one, so each page keeps its state while
 * hidden. currentFragment is the state shared by showFragment, the tab listener and back handling.
 * The home page can open the news or shop tab through the InitFragment callbacks, which move the
 * tab selection without firing the listener again. initData needs setPresenter to have run,
 * through MainActivityPresenter.init, before it sends the token and version requests.
 */
package com.fenrarex.user.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.fenrarex.user.R;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.fragment.MeFragment;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.main.bean.VersionMesgBean;
import com.fenrarex.user.main.contract.MainActivityContract;
import com.fenrarex.user.main.fragment.HomePageFragment;
import com.fenrarex.user.main.fragment.NewsFragment;
import com.fenrarex.user.main.fragment.ShopFragment;
import com.fenrarex.user.main.presenter.MainActivityPresenter;

/**
 * 首页主界面: hosts the home, news, shop and me tabs.
 */
public class MainActivity extends BaseCompatActivity implements HomePageFragment.InitFragment, MainActivityContract.View, RadioGroup.OnCheckedChangeListener {
    private MainActivityContract.Presenter mPresenter;
    private RadioGroup rgTab;
    private HomePageFragment homePageFragment;
    private NewsFragment newsFragment;
    private ShopFragment shopFragment;
    private MeFragment meFragment;
    /**
     * Fragment now visible in fl_main_content; null until the first showFragment call.
     */
    private Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget() {
        rgTab = (RadioGroup) findViewById(R.id.rg_main_tab);
        homePageFragment = new HomePageFragment();
        // Registers this activity as the home page's InitFragment callback, so it can open the
        // news or shop tab.
        homePageFragment.setInitFragment(this, true);
        showFragment(homePageFragment);
        // Checked before the listener is attached, so this selection does not run onCheckedChanged
        // and show home a second time.
        rgTab.check(R.id.rb_home);
        rgTab.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        MainActivityPresenter.init(this);
        mPresenter.callRefreshToken();
        mPresenter.callVersionMsg();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_home) {
            showFragment(homePageFragment);
        } else if (checkedId == R.id.rb_news) {
            initNewsFragment();
        } else if (checkedId == R.id.rb_shop) {
            // Keeps a shop page that is already visible, with whatever type it was opened with,
            // instead of replacing it with a HEZT_SHOP one.
            if (!(currentFragment instanceof ShopFragment)) {
                initShopFragment(ShopFragment.HEZT_SHOP);
            }
        } else if (checkedId == R.id.rb_me) {
            if (meFragment == null) {
                meFragment = new MeFragment();
            }
            showFragment(meFragment);
        }
    }

    @Override
    public void initNewsFragment() {
        if (newsFragment == null) {
            newsFragment = new NewsFragment();
        }
        showFragment(newsFragment);
        // Uses checkTab because a call coming from the home page must move the selection without
        // the listener running this switch again.
        checkTab(R.id.rb_news);
    }

    @Override
    public void initShopFragment(int type) {
        // A new shop page for each type, as its title and address come from the "type" argument.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old shop page may be hidden rather than current, so it is removed explicitly and
        // only one ShopFragment stays in the container.
        if (shopFragment != null) {
            transaction.remove(shopFragment);
        }
        transaction.commitNow();
        shopFragment = new ShopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        shopFragment.setArguments(bundle);
        showFragment(shopFragment);
        checkTab(R.id.rb_shop);
    }

    /**
     * Detaches the listener around check() and reattaches it, so a tab is selected without any
     * page switch.
     */
    private void checkTab(int id) {
        rgTab.setOnCheckedChangeListener(null);
        rgTab.check(id);
        rgTab.setOnCheckedChangeListener(this);
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipped when the page is re-shown or already gone, as with the old shop page after
        // initShopFragment removed it.
        if (currentFragment != null && currentFragment != fragment && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main_content, fragment);
        }
        // commitNow applies the change at once, so isAdded() is already true on the next call for
        // the same fragment.
        transaction.commitNow();
        currentFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        // A shop page whose onBackPressFragment returns false consumes the back press; otherwise
        // the activity handles it as usual.
        if (currentFragment instanceof ShopFragment && !((ShopFragment) currentFragment).onBackPressFragment()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showVersionMsgSuccess(VersionMesgBean versionNum) {
        // Example: installed code 12 and server code 13 shows the hint followed by versionName; if
        // getVersionCode fails it yields 0, so any server code above 0 shows it.
        if (versionNum != null && versionNum.getVersionCode() > getVersionCode()) {
            ToastHelper.show(getString(R.string.new_version_hint) + versionNum.getVersionName());
        }
    }

    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setPresenter(MainActivityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showRequestLoading() {
    }

    @Override
    public void cancelRequestLoading() {
    }

    @Override
    public void showNetworkStatusError() {
        ToastHelper.show(R.string.net_not_available_hint);
    }

    @Override
    public void showResponseError(String errorMsg) {
    }

    @Override
    public void showResponseFailed(int resultCode) {
    }
}
