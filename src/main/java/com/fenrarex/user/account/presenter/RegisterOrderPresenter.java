/*
 * Fetches paged public registration orders and the private order list for the order screen. Both
 * actions check connectivity with NetUtil and either ask AccountAction to load data for the view
 * or show the view's network error.
 */
package com.fenrarex.user.account.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.account.AccountAction;
import com.fenrarex.user.account.contract.RegisterOrderContract;
import com.fenrarex.user.util.NetUtil;

/**
 * description : 挂号订单逻辑处理层
 */

public class RegisterOrderPresenter implements RegisterOrderContract.Presenter{

    private RegisterOrderContract.View mView;

    public static RegisterOrderPresenter init(RegisterOrderContract.View view){
        return new RegisterOrderPresenter(view);
    }

    private RegisterOrderPresenter(RegisterOrderContract.View view){
        this.mView = view;
        view.setPresenter(this);
    }
    /**
     * 获取订单列表
     *
     * @param pageNum  当前页
     * @param pageSize 每页条数（未使用）
     */
    @Override
    public void getRegisterOrder(int pageNum, int pageSize) {
        RegisterOrderContract.View view = checkViewIsNull();
        if (NetUtil.hasInternet()) {
            //获取后台数据
            AccountAction.getRegisterOrder(pageNum, view);
        } else {
            view.showNetworkStatusError();
        }
    }

    /**
     * 获取私立订单列表
     */
    @Override
    public void getPrivateRegisterOrder() {
        RegisterOrderContract.View view = checkViewIsNull();
        if(NetUtil.hasInternet()){
            // The private list takes no paging arguments.
            AccountAction.getPrivateRegisterOrder(view);
        }else{
            view.showNetworkStatusError();
        }
    }

    //检查mView是否为null
    @NonNull
    private RegisterOrderContract.View checkViewIsNull() {
        // Throws rather than returning null, so both actions can use the view without checks.
        if(mView == null){
            throw new NullPointerException("view is null");
        }
        return mView;
    }

}
