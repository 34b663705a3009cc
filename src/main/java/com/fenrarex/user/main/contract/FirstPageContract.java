/*
 * MVP pair for the first page. Each presenter request loads one dataset: popular departments,
 * banner pictures by hint, paged news, appointment cities, all provinces and cities, or headlines.
 * The view has one success callback per dataset, while the error and loading callbacks come from
 * BaseView.
 */
package com.fenrarex.user.main.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.bean.AllProvincesCityBean;
import com.fenrarex.user.main.bean.BannerPicture;
import com.fenrarex.user.main.bean.CitysBean;
import com.fenrarex.user.main.bean.HeadLineBean;
import com.fenrarex.user.main.bean.NewsBean;
import com.fenrarex.user.main.bean.PopularDepartBean;

import java.util.List;

public interface FirstPageContract {
    interface View extends BaseView<FirstPageContract.Presenter> {
        void showGetDataSuccess(List<PopularDepartBean> departList);

        void showGetPictureSuccess(List<BannerPicture> departList);

        void showGetNewsSuccess(List<NewsBean> newsBeans);

        void showGetCitysSuccess(List<CitysBean> citys);

        void showAllProcinceCity(List<AllProvincesCityBean> provincesCity);

        void showHeadLineData(List<HeadLineBean> result);
    }

    interface Presenter extends BasePresenter {
        void getPopularDepart();

        void getPicture(String hint);

        void getNews(int pageNum, int pageSize);

        void getAppointCitys();

        void getAllProvinceCity();

        void getHeadLine();
    }

}
