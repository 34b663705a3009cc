/*
 * Base callback that sorts Retrofit results into two abstract hooks without inspecting the body.
 */
package com.fenrarex.user.net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only 2xx responses reach responseSuccess; any other status is reported through responseFailure.
 */
public abstract class QYiResponseCallback<T> implements Callback {
    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            responseSuccess(call, response);
        } else {
            // A non-2xx status becomes an IllegalStateException naming the code, for example "HTTP
            // 404".
            responseFailure(call, new IllegalStateException("HTTP " + response.code()));
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        responseFailure(call, t);
        // The stack trace is printed only after the subclass hook has run.
        t.printStackTrace();
    }

    public abstract void responseSuccess(Call<T> call, Response<T> response);

    public abstract void responseFailure(Call<T> call, Throwable t);
}
