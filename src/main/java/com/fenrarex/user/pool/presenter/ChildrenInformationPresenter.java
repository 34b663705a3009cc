/*
 * Supplies the data a child-information form needs and submits the form. After init links the
 * presenter to the view, each method checks the view and the network. It then asks PoolAction for
 * all province and city data, the nationality list, the nation list matching a name, or the
 * add-or-update of the child record. PoolAction gets the view to report back to. Offline calls
 * never reach PoolAction and show the network error instead.
 */
package com.fenrarex.user.pool.presenter;

import android.support.annotation.NonNull;

import com.fenrarex.user.net.body.AddChildInformationBody;
import com.fenrarex.user.pool.PoolAction;
import com.fenrarex.user.pool.contract.ChildrenInformationContract;
import com.fenrarex.user.util.NetUtil;

public class ChildrenInformationPresenter implements ChildrenInformationContract.Presenter {
    public static ChildrenInformationPresenter init(ChildrenInformationContract.View view){
        return new ChildrenInformationPresenter(view);
    }

    private ChildrenInformationContract.View mView;
    private ChildrenInformationPresenter(ChildrenInformationContract.View view){
        mView=view;
        view.setPresenter(this);
    }
    @NonNull
    private ChildrenInformationContract.View checkViewIsNull(){
        if (mView==null)
            throw new NullPointerException("view is null");
        return mView;
    }

    private boolean hasInternet(ChildrenInformationContract.View view){
        return NetUtil.hasInternet();
    }
    @Override
    public void getAllProvinceCity() {
        ChildrenInformationContract.View view = checkViewIsNull();
        if(hasInternet(view)){
            PoolAction.callAllProvinceData(view);
        }else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void callNationality() {
        ChildrenInformationContract.View view=checkViewIsNull();
        if (hasInternet(view)){
            PoolAction.getNationality(view);
        }else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void callNationList(String name) {
        ChildrenInformationContract.View view=checkViewIsNull();
        if (hasInternet(view)){
            // name is forwarded unchanged, with no check for null or empty values.
            PoolAction.getNationList(name, view);
        }else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void callAddOrUpdateChildMsg(String token, AddChildInformationBody body) {
        ChildrenInformationContract.View view=checkViewIsNull();
        if (hasInternet(view)){
            // token and body are handed over as given; this presenter does not validate either
            // before sending.
            PoolAction.callAddOrUpdateChildMsg(token,body,view);
        }else {
            view.showNetworkStatusError();
        }
    }
}
