package com.fenrarex.user.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenrarex.user.application.EztApplication;

/**
 * 网络状态工具
 */
public class NetUtil {

    /**
     * Reads the current state from ConnectivityManager on every call, using the application
     * context. Needs the ACCESS_NETWORK_STATE permission.
     *
     * @return true when there is an active network and it is connected
     */
    public static boolean hasInternet() {
        ConnectivityManager manager = (ConnectivityManager) EztApplication.context()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
