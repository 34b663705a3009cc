/*
 * Opens a screen whose content comes entirely from its layout; show starts it, and the only
 * override returns that layout.
 */
package com.fenrarex.user.account.activity;

import android.content.Context;
import android.content.Intent;

import com.fenrarex.user.R;
import com.fenrarex.user.base.BaseCompatActivity;

/**
 * 重置密码
 */
public class RetrievePwdActivity extends BaseCompatActivity {

    public static void show(Context mContext) {
        Intent intent = new Intent(mContext, RetrievePwdActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_retrieve_pwd;
    }
}
