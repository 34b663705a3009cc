/*
 * Fetches the nationality list; init creates the presenter and registers it with the view through
 * setPresenter. callNationality checks the view and connectivity, then hands the view to
 * PoolAction.getNationality, which reports results to it. When offline it calls
 * showNetworkStatusError instead.
 */
package com.fenrarex.user.pool.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.pool.PoolAction;
import com.fenrarex.user.pool.contract.NationalityContract;
import com.fenrarex.user.util.NetUtil;

public class NationalityPresenter implements NationalityContract.Presenter {
    public static NationalityPresenter init(NationalityContract.View view){
        return new NationalityPresenter(view);
    }

    private NationalityContract.View mView;
    /**
     * A null view throws NullPointerException at the setPresenter call, so mView is only ever set
     * to a non-null view.
     */
    private NationalityPresenter(NationalityContract.View view){
        mView=view;
        view.setPresenter(this);
    }
    @NonNull
    private NationalityContract.View checkViewIsNull(){
        if (mView==null)
            throw new NullPointerException("view is null");
        return mView;
    }

    private boolean hasInternet(NationalityContract.View view){
        return NetUtil.hasInternet();
    }

    @Override
    public void callNationality() {
        NationalityContract.View view=checkViewIsNull();
        if (hasInternet(view)){
            PoolAction.getNationality(view);
        }else {
            view.showNetworkStatusError();
        }
    }
}
