/*
 * Stand-in for the UPYUN Android SDK 2.x (com.upyun.library.common.UploadEngine).
 * com.upyun:upyun-android-sdk is not served on Maven Central.
 * formUpload sends the file to UPYUN's form API as a multipart/form-data POST with the fields
 * policy, authorization ("UPYUN operator:signature") and file. The target is the system property
 * ezt.upyun.url when set, else https://v0.api.upyun.com/<bucket>, the bucket read from the policy
 * (Base64 of a JSON object). The listeners are called on the main thread; success means an HTTP
 * 2xx answer, and the result is the response body (or the error text).
 */
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadEngine {

    private static final String FORM_API_HOST = "https://v0.api.upyun.com/";
    private static UploadEngine instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UploadEngine getInstance() {
        if (instance == null) {
            instance = new UploadEngine();
        }
        return instance;
    }

    public void formUpload(final File file, String policy, String operator, String signature,
                           final UpCompleteListener completeListener, final UpProgressListener progressListener) {
        String url = System.getProperty("ezt.upyun.url");
        if (url == null) {
            String bucket = bucketOf(policy);
            if (bucket == null) {
                complete(completeListener, false, "policy names no bucket");
                return;
            }
            url = FORM_API_HOST + bucket;
        }
        final RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("policy", policy)
                .addFormDataPart("authorization", "UPYUN " + operator + ":" + signature)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(completeListener, false, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean success = response.isSuccessful();
                String result = response.body() == null ? "" : response.body().string();
                response.close();
                if (success && progressListener != null) {
                    final long length = file.length();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressListener.onRequestProgress(length, length);
                        }
                    });
                }
                complete(completeListener, success, result);
            }
        });
    }

    private void complete(final UpCompleteListener listener, final boolean isSuccess, final String result) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(isSuccess, result);
            }
        });
    }

    private static String bucketOf(String policy) {
        try {
            JSONObject json = new JSONObject(new String(Base64.decode(policy, Base64.DEFAULT), "UTF-8"));
            return json.optString("bucket", null);
        } catch (Exception e) {
            return null;
        }
    }
}
