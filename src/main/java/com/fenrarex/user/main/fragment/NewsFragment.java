/*
 * Shows news as swipeable tabs, one page per category fetched through the presenter. The adapter
 * reads newsTypes directly, so the pager starts with no tabs and fills in when
 * showGetNewsTypeSuccess replaces the list and notifies the adapter, and the TabLayout follows
 * through setupWithViewPager. Each page is a TabContenFragment that gets its category id as the
 * "newstypeId" argument. Network and response errors are shown as toasts.
 */
package com.fenrarex.user.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrarex.user.R;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.main.bean.NewsTypeBean;
import com.fenrarex.user.main.contract.NewsFragmentContract;
import com.fenrarex.user.main.presenter.NewsFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯: one TabContenFragment per news type.
 */
public class NewsFragment extends Fragment implements NewsFragmentContract.View {
    private NewsFragmentContract.Presenter mPresenter;
    private TabLayout tlNews;
    private ViewPager vpNews;
    /**
     * Shared by the fragment and its adapter; final, so the adapter always reads the same list
     * while its contents are replaced.
     */
    private final List<NewsTypeBean> newsTypes = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        tlNews = (TabLayout) view.findViewById(R.id.tl_news);
        vpNews = (ViewPager) view.findViewById(R.id.vp_news);
        // Child fragment manager because the pages are nested inside this fragment; the adapter
        // must be set before setupWithViewPager builds the tabs from it.
        vpNews.setAdapter(new NewsPagerAdapter(getChildFragmentManager()));
        tlNews.setupWithViewPager(vpNews);
        NewsFragmentPresenter.init(this);
        // mPresenter is only set once init has called setPresenter, so the request must come after
        // it.
        mPresenter.getNewsType();
        return view;
    }

    @Override
    public void showGetNewsTypeSuccess(List<NewsTypeBean> newsType) {
        newsTypes.clear();
        newsTypes.addAll(newsType);
        // The count changes here, so the pager and tab strip rebuild from the new list.
        vpNews.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setPresenter(NewsFragmentContract.Presenter presenter) {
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
        ToastHelper.show(errorMsg);
    }

    @Override
    public void showResponseFailed(int resultCode) {
        ToastHelper.show(resultCode);
    }

    class NewsPagerAdapter extends FragmentPagerAdapter {

        NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return newsTypes.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("newstypeId", newsTypes.get(position).getId());
            Fragment f = new TabContenFragment();
            f.setArguments(bundle);
            return f;
        }

        /**
         * FragmentPagerAdapter tags cached pages by this id, so a category keeps its page if its
         * position changes after a reload.
         */
        @Override
        public long getItemId(int position) {
            return newsTypes.get(position).getId();
        }

        @Override
        public int getCount() {
            return newsTypes.size();
        }
    }
}
