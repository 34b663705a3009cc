/*
 * Keeps the province, city and county list in a private SharedPreferences file as Gson JSON, and
 * downloads it when that file holds nothing. init creates the single instance around the
 * Application and immediately reads the cache. On a miss, that read starts the download, and a
 * successful response stores the list in a static field and writes it back through
 * saveAllProvinceList. init must run before saveAllProvinceList or getCacheAllProvinceList, both
 * of which dereference INSTANCE.
 */
package com.fenrarex.user.helper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;
import android.text.TextUtils;
import android.util.Log;

import com.fenrarex.user.bean.AllProvincesCityBean;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.ResponseCallback;
import com.fenrarex.user.net.ResultBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 省市区县助手类
 */

public class AllProvinceCityHelper {

    private Application mApplication;

    /**
     * 单例变量
     */
    private static AllProvinceCityHelper INSTANCE;

    /**
     * 当前缓存的所有省市县数据列表
     */
    private static List<AllProvincesCityBean> mAllProvincesCityBean;

    /**
     * 缓存文件标识
     */
    private static final String ALL_PROVINCE_INFO = "all_province_info";

    /**
     * 缓存文件内容key
     */
    private static final String ALL_PROVINCE_KEY = "all_province";

    /**
     * @param application 所属{@link com.fenrarex.user.application.EztApplication}
     */
    private AllProvinceCityHelper(Application application) {

        this.mApplication = application;
    }

    /**
     * 初始化单例{@link #INSTANCE}
     *
     * @param application 所属{@link com.fenrarex.user.application.EztApplication}
     */
    public static void init(Application application) {

        if (INSTANCE == null) {
            synchronized (AllProvinceCityHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AllProvinceCityHelper(application);

                    // The return value is discarded; the call is made for its side effect of
                    // starting the download when no cached JSON exists.
                    AllProvinceCityHelper.getCacheAllProvinceList();
                }
            }
        }
    }

    /**
     * 网络请求最新所有省市县
     */
    public static void initAllProvinceData() {

        // The request runs asynchronously, so callers get nothing back here; results reach the
        // static field and the preferences file only from the callback.
        EztNetManager.create(EztApi.class)
                .callAllProviceCityCountys()
                .enqueue(new ResponseCallback<ResultBean<List<AllProvincesCityBean>>>() {

                    @Override
                    public void responseSuccess(Call<ResultBean<List<AllProvincesCityBean>>> call,
                                                Response<ResultBean<List<AllProvincesCityBean>>> response) {

                        ResultBean<List<AllProvincesCityBean>> bean = response.body();
                        if (bean != null) {
                            mAllProvincesCityBean = bean.getData();
                            saveAllProvinceList(mAllProvincesCityBean);
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<AllProvincesCityBean>>> call, Throwable t) {

                        // Failure is only logged; the cache stays empty, so the next
                        // getCacheAllProvinceList call requests the list again.
                        Log.e("TAG", "onFailure: -----》" + t.getMessage());
                    }
                });
    }

    /**
     * 保持所有省市县列表数据到本地文件
     */
    public static void saveAllProvinceList(List<AllProvincesCityBean> allProvincesCityBeanList) {

        SharedPreferences.Editor edit = INSTANCE.getEditor(ALL_PROVINCE_INFO);
        Gson gson = new Gson();
        String provinceJson = gson.toJson(allProvincesCityBeanList);
        edit.putString(ALL_PROVINCE_KEY, provinceJson);
        // Written through apply, so the in-memory preferences change at once and the disk write
        // happens in the background.
        INSTANCE.doApply(edit);
    }

    /**
     * 返回当前缓存的内容，也可获取初始化时的列表
     *
     * @return 返回省市县列表数据
     */
    public static List<AllProvincesCityBean> getCacheAllProvinceList() {

        SharedPreferences sp = INSTANCE.mApplication.getSharedPreferences(ALL_PROVINCE_INFO, Context.MODE_PRIVATE);
        String provinceJson = sp.getString(ALL_PROVINCE_KEY, null);
        // TextUtils.isEmpty treats both a missing key (null) and an empty string as a cache miss.
        if (!TextUtils.isEmpty(provinceJson)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass carries the generic type, letting Gson build
            // AllProvincesCityBean elements instead of plain maps; this branch returns the parsed
            // list without storing it in the static field.
            return gson.fromJson(provinceJson, new TypeToken<List<AllProvincesCityBean>>() {
            }.getType());
        } else {
            // 没有对应的内容则请求网络，成功后保存并设置
            initAllProvinceData();
        }
        // Reached only on a miss; since the download is still pending, this is whatever an earlier
        // successful response in this process stored, or null if none has.
        return mAllProvincesCityBean;
    }

    private void doApply(SharedPreferences.Editor edit) {

        SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
    }

    /**
     * 获得ShareReference Edit
     *
     * @param fileName 文件名  具体存放在哪个文件
     * @return Editor
     */
    private SharedPreferences.Editor getEditor(String fileName) {

        SharedPreferences sp = mApplication.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        return edit;
    }
}
