/*
 * Builds one shared Retrofit instance and hands out service implementations from it. The first
 * create call constructs the singleton, which sets up an OkHttp client with 30 second timeouts,
 * the ServerSetting interceptor and a logging interceptor. It points Retrofit at MAC_URL with Gson
 * conversion, and later calls reuse it.
 */
package com.fenrarex.user.net;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 整体网络管理类, 基本的BaseUrl设置
 */
public class EztNetManager {

    private Retrofit mRetrofit;

    public static final String PASS_URL = "https://paas.clinic-service.example/paas/";
    public static final String MAC_URL = "https://mc.clinic-service.example/mc/";
    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it without the lock.
     */
    private static volatile EztNetManager INSTANCE;

    private EztNetManager() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("RetrofitLog", "retrofitBack = " + message);
            }
        });

        // BASIC logs only request and response lines through Log.i under the tag RetrofitLog.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Application interceptors run in the order they are added, so logging sees each request
        // after ServerSetting has handled it.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30l, TimeUnit.SECONDS)
                .readTimeout(30l, TimeUnit.SECONDS)
                .writeTimeout(30l, TimeUnit.SECONDS)
                .addInterceptor(new ServerSetting())
                .addInterceptor(interceptor)
                .build();

        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(MAC_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
    }

    private static EztNetManager initEztNetManager() {
        // The unsynchronized first check lets later calls skip locking; the second check inside
        // the lock stops two threads that both saw null from building two instances.
        if (INSTANCE == null) {
            synchronized (EztNetManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EztNetManager();
                }
            }
        }
        return INSTANCE;
    }

    public static <T> T create(Class<T> clazz) {
        return initEztNetManager().mRetrofit.create(clazz);
    }
}
