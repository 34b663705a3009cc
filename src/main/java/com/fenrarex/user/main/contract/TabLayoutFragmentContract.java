/*
 * MVP pair for one news tab. The presenter fetches a page of news for a given newstype, and the
 * view receives that page as a list.
 */
package com.fenrarex.user.main.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.main.bean.NewsBean;

import java.util.List;

public interface TabLayoutFragmentContract {
    interface View extends BaseView<TabLayoutFragmentContract.Presenter> {
        void showGetNewsSuccess(List<NewsBean> newsBeen);
    }

    interface Presenter extends BasePresenter {
        void getNews(int pageNum, int pageSize, int newstype);
    }
}
