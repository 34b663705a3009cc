/*
 * Base Retrofit callback that adds a session check to the success path. A 2xx body whose number is
 * 401 logs the user out and opens the login screen, and other bodies go to responseSuccess.
 * Transport errors, non-2xx statuses and null bodies go to responseFailure.
 */
package com.fenrarex.user.net;

import android.content.Intent;

import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.application.EztApplication;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback<T> implements Callback {

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            // The cast assumes every 2xx body handled here is a ResultBean; any other body type
            // fails with a ClassCastException.
            ResultBean<Map<String, String>> body = (ResultBean<Map<String, String>>) response.body();
            // A null body, like a non-2xx response, is reported through responseFailure.
            if (body != null) {
                // 401: session expired, log out and open the login screen
                if (body.getNumber() == 401) {
                    // In this branch neither responseSuccess nor responseFailure runs, so the
                    // caller gets no callback for the request.
                    AccountHelper.logout();
                    Intent intent = new Intent(EztApplication.context(), AccountActivity.class);
                    // The intent is started from the application context, not an activity, and
                    // Android allows that only with FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    EztApplication.context().startActivity(intent);
                } else {
                    responseSuccess(call, response);
                }
            } else {
                responseFailure(call, new IllegalStateException("Empty response body"));
            }


        } else {
            responseFailure(call, new IllegalStateException("HTTP " + response.code()));
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        responseFailure(call, t);
        t.printStackTrace();
    }

    public abstract void responseSuccess(Call<T> call, Response<T> response);

    public abstract void responseFailure(Call<T> call, Throwable t);
}
