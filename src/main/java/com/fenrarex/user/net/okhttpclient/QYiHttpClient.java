package com.fenrarex.user.net.okhttpclient;

import android.util.Log;

import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.net.ServerSetting;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds an OkHttpClient that logs request and response lines and adds a session cookie
 * chosen by the configured url.
 */
public class QYiHttpClient {
    public static final class Builder {
        String url;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public OkHttpClient build() {
            // Only the OkHttpClient leaves this method. The wrapper instance is not kept.
            return new QYiHttpClient(this).okHttpClient;
        }

    }

    private String url;
    private OkHttpClient okHttpClient;

    QYiHttpClient(Builder builder) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Log.i("RetrofitLog", "retrofitBack = " + message));
        // BASIC level logs only request and response lines, without headers or bodies. Because this
        // logger is added before the cookie interceptor, the request it prints does not yet carry the Cookie header.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        this.url = builder.url;

        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(new ServerSetting())
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // pick the session cookie that belongs to the target host
                        String jSessionId;
                        // The choice depends on the url given to the builder, not on each
                        // request's own url. A client therefore always sends one host's session
                        // for every call.
                        if (url.contains("clinic-api.example")) {
                            jSessionId = AccountHelper.getYd2yJSessionId();
                        } else {
                            jSessionId = AccountHelper.getZyyfJSessionId();
                        }
                        Request request;
                        // A null or empty session id sends the request with no Cookie header
                        // added. Otherwise the stored string is used as the whole header value.
                        if (jSessionId != null && !jSessionId.equals("")) {
                            request = chain.request().newBuilder().addHeader("Cookie", jSessionId).build();
                        } else {
                            request = chain.request().newBuilder().build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
    }
}
