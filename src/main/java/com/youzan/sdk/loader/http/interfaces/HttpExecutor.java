/*
 * Contract for wrapping a typed request in an HttpCall and registering interceptors.
 */
package com.youzan.sdk.loader.http.interfaces;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

/**
 * 网络执行器
 */
@Keep
public interface HttpExecutor {

    <MODEL> HttpCall with(@NonNull final com.youzan.sdk.loader.http.Request<MODEL> request);

    /**
     * Returns an executor so registrations can be chained.
     */
    HttpExecutor intercept(@NonNull final Interceptor interceptor);

}
