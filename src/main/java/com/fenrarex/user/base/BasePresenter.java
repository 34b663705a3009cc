package com.fenrarex.user.base;

/**
 * Description :Presenter基类接口
 */

public interface BasePresenter {

}
