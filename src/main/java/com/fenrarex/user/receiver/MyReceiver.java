/*
 * Marks the logged-in user as having a message to show when a custom push message arrives. It sets
 * the flag on the cached user info, writes it back, then calls the home page's static hook. Any
 * exception is logged rather than thrown out of onReceive.
 */
package com.fenrarex.user.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.main.fragment.HomePageFragment;

public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				// Messages that arrive while no one is logged in are dropped, and nothing is
				// stored for later.
				if(AccountHelper.isLogin()){
					UserInfo user = AccountHelper.getUserInfo();
					user.setShowMsg(true);
					AccountHelper.updateUserInfoCache(user);
					HomePageFragment.showPushMsg();
				}

			}
		} catch (Exception e) {
			Log.e("MMMMM", "onReceive异常:"+e.getMessage());
		}
	}
}
