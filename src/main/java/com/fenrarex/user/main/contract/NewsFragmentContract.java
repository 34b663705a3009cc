/*
 * MVP pair for loading news categories. getNewsType has a single success callback that hands the
 * list of NewsTypeBean entries to the view.
 */
package com.fenrarex.user.main.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.main.bean.NewsTypeBean;

import java.util.List;

public interface NewsFragmentContract {
    interface View extends BaseView<NewsFragmentContract.Presenter> {
        void showGetNewsTypeSuccess(List<NewsTypeBean> newsType);
    }

    interface Presenter extends BasePresenter {
        void getNewsType();
    }

}
