package com.fenrarex.user.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Server setting shared by the OkHttp clients of the app. When the system property
 * "ezt.server.url" (e.g. "http://127.0.0.1:8080") is set, every request goes to that server with
 * its own path and query kept; only scheme, host and port are swapped. Unset, requests go to the
 * URLs the code names. The property is read for each request.
 */
public class ServerSetting implements Interceptor {

    public static final String SERVER_URL_PROPERTY = "ezt.server.url";

    /** A plain client with this setting, for the images Glide loads and the share thumbnail. */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new ServerSetting()).build();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String serverUrl = System.getProperty(SERVER_URL_PROPERTY);
        HttpUrl server = serverUrl == null ? null : HttpUrl.parse(serverUrl);
        if (server == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
