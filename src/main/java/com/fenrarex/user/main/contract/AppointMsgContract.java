/*
 * MVP pair for the appointment message list. The presenter fetches one page by number and size,
 * and the view receives either that page, an empty-list signal or a no-more-pages signal.
 */
package com.fenrarex.user.main.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.main.bean.MessageBean;

import java.util.List;

public interface AppointMsgContract {
    interface View extends BaseView<AppointMsgContract.Presenter> {
        void showMsgListSuccess(List<MessageBean> msgBeanList);

        void showDataBlank();

        void showLoadOut();
    }

    interface Presenter extends BasePresenter {
        void getMsgList(int pageNum, int pageSize);
    }
}
