package com.fenrarex.user.base;

/**
 * Description : view层基类接口
 */

public interface BaseView<T> {

    /**
     * Description :set view with presenter
     *
     * @param presenter target presenter instance
     */
    void setPresenter(T presenter);

    /**
     * Description : show loading view
     */
    void showRequestLoading();

    /**
     * Description : loading view cancel
     */
    void cancelRequestLoading();

    /**
     * Description : 网络连接失败
     */
    void showNetworkStatusError();

    /**
     * Description : response error message
     */
    void showResponseError(String errorMsg);

    /**
     *  http status error
     */
    void showResponseFailed(int resultCode);
}
