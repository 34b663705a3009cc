/*
 * Sends the app's home, news, department, search, message, token, version and shop requests and
 * reports each result to a contract view. Each method builds its call through
 * EztNetManager.create(EztApi.class) and enqueues it, so it returns before the answer arrives and
 * the view hears back later through its callbacks. Most methods show a loading state first and
 * cancel it at the start of both callbacks, then pass the data on or report a server or
 * request-failed message. The province, token and version requests show no loading state and only
 * log failures.
 */
package com.fenrarex.user.main;

import android.util.Log;

import com.fenrarex.user.R;
import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.bean.AllProvincesCityBean;
import com.fenrarex.user.main.bean.BannerPicture;
import com.fenrarex.user.main.bean.CitysBean;
import com.fenrarex.user.main.bean.HeadLineBean;
import com.fenrarex.user.main.bean.MessageBean;
import com.fenrarex.user.main.bean.NewsBean;
import com.fenrarex.user.main.bean.NewsTypeBean;
import com.fenrarex.user.main.bean.PopularDepartBean;
import com.fenrarex.user.main.bean.SearchHospitalBean;
import com.fenrarex.user.main.bean.VersionMesgBean;
import com.fenrarex.user.main.contract.AppointMsgContract;
import com.fenrarex.user.main.contract.FirstPageContract;
import com.fenrarex.user.main.contract.MainActivityContract;
import com.fenrarex.user.main.contract.NewsFragmentContract;
import com.fenrarex.user.main.contract.PupularDepartContract;
import com.fenrarex.user.main.contract.SearchResultContract;
import com.fenrarex.user.main.contract.ShopContract;
import com.fenrarex.user.main.contract.TabLayoutFragmentContract;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.ResponseCallback;
import com.fenrarex.user.net.ResultBean;
import com.fenrarex.user.pool.bean.AllDepartmentBean;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.pool.bean.HospitalListBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Static entry points for the home, news, search, message, version and shop requests. Same
 * pattern as AccountAction: each builds a request, sends it through EztNetManager and EztApi and
 * reports the outcome to a contract view.
 */
public class MainAction {

    /**
     * Log tag for failures of the token refresh and the version check.
     */
    private static final String TAG = "MainAction";

    /**
     * 获取首页轮播图
     *
     * @param cityCode 城市名称
     * @param view
     */
    public static void getPicture(String cityCode, final FirstPageContract.View view) {
        // Loading is shown before the call is enqueued and cancelled first in each callback, so it
        // closes on success, server error and transport failure alike.
        view.showRequestLoading();
        // A fresh service proxy is created per call; enqueue returns at once, so this method ends
        // before either callback runs.
        EztNetManager.create(EztApi.class)
                .callPictures(cityCode)
                .enqueue(new ResponseCallback<ResultBean<List<BannerPicture>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<BannerPicture>>> call, Response<ResultBean<List<BannerPicture>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<BannerPicture>> resultBean = response.body();
                        // A list, even an empty one, counts as success; only null data shows the
                        // server's detail message.
                        List<BannerPicture> pictureList = resultBean.getData();
                        if (pictureList != null) {
                            view.showGetPictureSuccess(pictureList);
                        } else {
                            view.showResponseError(resultBean.getDetailMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<BannerPicture>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        // A transport failure reports a fixed string resource rather than a server
                        // message.
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 获取首页资讯列表(全部类型)
     *
     * @param pageNum
     * @param pageSize
     * @param view
     */
    public static void getFirstNewsList(int pageNum, int pageSize, final FirstPageContract.View view) {
        view.showRequestLoading();
        // Passes null as the type, where getNewsTypeList sends a type id to the same callNewsList
        // endpoint.
        EztNetManager.create(EztApi.class)
                .callNewsList(null, pageNum, pageSize)
                .enqueue(new ResponseCallback<ResultBean<List<NewsBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<NewsBean>>> call, Response<ResultBean<List<NewsBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<NewsBean>> resultBean = response.body();
                        // Every page of the home news list goes through showGetNewsSuccess, with
                        // no first-page or end-of-paging distinction made here.
                        List<NewsBean> newsList = resultBean.getData();
                        if (newsList != null) {
                            view.showGetNewsSuccess(newsList);
                        } else {
                            view.showResponseError(resultBean.getDetailMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<NewsBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 获取某一类型的资讯列表
     *
     * @param newType  资讯类型id
     * @param pageNum
     * @param pageSize
     * @param view
     */
    public static void getNewsTypeList(int newType, int pageNum, int pageSize, final TabLayoutFragmentContract.View view) {
        // Same flow as getFirstNewsList; only the type argument and the contract view differ.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callNewsList(newType, pageNum, pageSize)
                .enqueue(new ResponseCallback<ResultBean<List<NewsBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<NewsBean>>> call, Response<ResultBean<List<NewsBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<NewsBean>> resultBean = response.body();
                        List<NewsBean> newsList = resultBean.getData();
                        // The view decides from the size whether more pages follow.
                        if (newsList != null) {
                            view.showGetNewsSuccess(newsList);
                        } else {
                            view.showResponseError(resultBean.getDetailMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<NewsBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 获取资讯类型列表
     *
     * @param view
     */
    public static void callNewsTypeList(final NewsFragmentContract.View view) {
        // The type request takes no paging values, so the view gets a single answer for it.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callNewsTypes()
                .enqueue(new ResponseCallback<ResultBean<List<NewsTypeBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<NewsTypeBean>>> call, Response<ResultBean<List<NewsTypeBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<NewsTypeBean>> resultBean = response.body();
                        List<NewsTypeBean> typeList = resultBean.getData();
                        // An empty type list still counts as success and reaches
                        // showGetNewsTypeSuccess.
                        if (typeList != null) {
                            view.showGetNewsTypeSuccess(typeList);
                        } else {
                            view.showResponseError(resultBean.getDetailMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<NewsTypeBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 获取头条
     *
     * @param view
     */
    public static void callHeadLine(final FirstPageContract.View view) {
        // Headlines follow the same show, cancel, then success-or-error steps as the banner
        // request.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callHeadLines()
                .enqueue(new ResponseCallback<ResultBean<List<HeadLineBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<HeadLineBean>>> call, Response<ResultBean<List<HeadLineBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<HeadLineBean>> resultBean = response.body();
                        List<HeadLineBean> headLineList = resultBean.getData();
                        if (headLineList != null) {
                            view.showHeadLineData(headLineList);
                        } else {
                            view.showResponseError(resultBean.getDetailMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<HeadLineBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 获取开通预约的城市列表
     *
     * @param view
     */
    public static void callAppointCityList(final FirstPageContract.View view) {
        // Fetches the cities open for appointments; the list goes to showGetCitysSuccess
        // unchanged.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callAppointCitys()
                .enqueue(new ResponseCallback<ResultBean<List<CitysBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<CitysBean>>> call, Response<ResultBean<List<CitysBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<CitysBean>> resultBean = response.body();
                        List<CitysBean> cityList = resultBean.getData();
                        if (cityList != null) {
                            view.showGetCitysSuccess(cityList);
                        } else {
                            view.showResponseError(resultBean.getDetailMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<CitysBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 获取热门科室(首页)
     *
     * @param view
     */
    public static void getPopularDepartList(final FirstPageContract.View view) {
        // This overload and the next send the same callPopularDepartments request; Java picks one
        // by the static type of the view argument, FirstPageContract.View here.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callPopularDepartments()
                .enqueue(new ResponseCallback<ResultBean<List<PopularDepartBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<PopularDepartBean>>> call, Response<ResultBean<List<PopularDepartBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<PopularDepartBean>> resultBean = response.body();
                        List<PopularDepartBean> departList = resultBean.getData();
                        if (departList != null) {
                            view.showGetDataSuccess(departList);
                        } else {
                            view.showResponseError(resultBean.getDetailMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<PopularDepartBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 获取热门科室(热门科室页)
     *
     * @param view
     */
    public static void getPopularDepartList(final PupularDepartContract.View view) {
        // Overload for PupularDepartContract.View; same request and same handling as the home-page
        // version.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callPopularDepartments()
                .enqueue(new ResponseCallback<ResultBean<List<PopularDepartBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<PopularDepartBean>>> call, Response<ResultBean<List<PopularDepartBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<PopularDepartBean>> resultBean = response.body();
                        List<PopularDepartBean> departList = resultBean.getData();
                        if (departList != null) {
                            view.showGetDataSuccess(departList);
                        } else {
                            view.showResponseError(resultBean.getDetailMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<PopularDepartBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 获取全部科室
     *
     * @param view
     */
    public static void callAllDepartList(final PupularDepartContract.View view) {
        // Reports to the same PupularDepartContract.View as the popular list, but through
        // showGetAllDepartSuccess.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callAllDepartments()
                .enqueue(new ResponseCallback<ResultBean<List<AllDepartmentBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<AllDepartmentBean>>> call, Response<ResultBean<List<AllDepartmentBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<AllDepartmentBean>> resultBean = response.body();
                        List<AllDepartmentBean> departList = resultBean.getData();
                        // An empty department list still counts as success; only null data reports
                        // the detail message.
                        if (departList != null) {
                            view.showGetAllDepartSuccess(departList);
                        } else {
                            view.showResponseError(resultBean.getDetailMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<AllDepartmentBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 所有省市区
     *
     * @param view
     */
    public static void callAllProvinceData(final FirstPageContract.View view) {

        // Same handling as AccountAction.callAllProvinceData: no loading dialog, only a non-empty
        // list reaches the view, a failure is only logged.
        EztNetManager.create(EztApi.class)
                .callAllProviceCityCountys()
                .enqueue(new ResponseCallback<ResultBean<List<AllProvincesCityBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<AllProvincesCityBean>>> call, Response<ResultBean<List<AllProvincesCityBean>>> response) {
                        // Unlike the other handlers here, a null body is checked before the data
                        // is read.
                        ResultBean<List<AllProvincesCityBean>> bean = response.body();
                        if (bean != null) {

                            List<AllProvincesCityBean> beanList = bean.getData();
                            // A null or empty list reaches neither a success nor an error
                            // callback, so the view keeps what it showed before.
                            if (beanList != null && beanList.size() > 0) {

                                view.showAllProcinceCity(beanList);
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<AllProvincesCityBean>>> call, Throwable t) {
                        // Logged under the literal tag "TAG" rather than the class TAG field.
                        Log.e("TAG", "onFailure: -----》" + t.getMessage());
                    }
                });
    }

    /**
     * 按名称搜索医院
     *
     * @param hospitalName
     * @param cityId
     * @param pageNum
     * @param pageSize
     * @param view
     */
    public static void getHospital(String hospitalName, int cityId, final int pageNum, int pageSize, final SearchResultContract.View view) {
        // pageNum is final because the anonymous callback reads it to tell the first page from
        // later ones; cityId is sent as is along with the name and paging values.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callSearchHospital(hospitalName, cityId, pageNum, pageSize)
                .enqueue(new ResponseCallback<ResultBean<SearchHospitalBean.Data>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<SearchHospitalBean.Data>> call, Response<ResultBean<SearchHospitalBean.Data>> response) {
                        view.cancelRequestLoading();
                        ResultBean<SearchHospitalBean.Data> resultBean = response.body();
                        SearchHospitalBean.Data data = resultBean.getData();
                        // The hospital list is wrapped in a Data object; null data counts the same
                        // as an empty list.
                        List<SearchHospitalBean.Data.Lists> hospitalList = data == null ? null : data.getLists();
                        // Search results never reach showResponseError: any null or empty answer
                        // is treated as no more data.
                        if (hospitalList != null && hospitalList.size() > 0) {
                            view.showGetHospitalSuccess(hospitalList);
                        } else {
                            //如果不是首页加载则判断为加载更多并且无数据返回
                            if (pageNum > 1) {
                                // Example: an empty answer for pageNum 3 ends paging through
                                // showDataLoadFinish, while the same answer for pageNum 1 shows
                                // the blank page through showDataBlank.
                                view.showDataLoadFinish();
                            } else {
                                view.showDataBlank();
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<SearchHospitalBean.Data>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 按名称搜索医生
     *
     * @param doctorName
     * @param pageNum
     * @param pageSize
     * @param view
     */
    public static void getDoctor(String doctorName, final int pageNum, int pageSize, final SearchResultContract.View view) {
        // Same paging rule as getHospital, but the data is a plain list of doctors and no city
        // filter is sent.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callSearchDoctor(doctorName, pageNum, pageSize)
                .enqueue(new ResponseCallback<ResultBean<List<DoctorListBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<DoctorListBean>>> call, Response<ResultBean<List<DoctorListBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<DoctorListBean>> resultBean = response.body();
                        List<DoctorListBean> doctorList = resultBean.getData();
                        if (doctorList != null && doctorList.size() > 0) {
                            view.showGetDoctorSuccess(doctorList);
                        } else {
                            // Example: no doctors on page 2 means the earlier pages were the whole
                            // result, so paging ends instead of the page going blank.
                            if (pageNum > 1) {
                                view.showDataLoadFinish();
                            } else {
                                view.showDataBlank();
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<DoctorListBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 按名称搜索科室
     *
     * @param departName
     * @param pageNum
     * @param pageSize
     * @param view
     */
    public static void getDepart(String departName, final int pageNum, int pageSize, final SearchResultContract.View view) {
        // Department search answers with HospitalListBean entries, reported through
        // showGetDepartSuccess; the empty-answer rule matches getHospital.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callSearchDepartment(departName, pageNum, pageSize)
                .enqueue(new ResponseCallback<ResultBean<List<HospitalListBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<HospitalListBean>>> call, Response<ResultBean<List<HospitalListBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<HospitalListBean>> resultBean = response.body();
                        List<HospitalListBean> departList = resultBean.getData();
                        if (departList != null && departList.size() > 0) {
                            view.showGetDepartSuccess(departList);
                        } else {
                            // pageNum 1 with nothing found shows the blank page; any later page
                            // ends paging.
                            if (pageNum > 1) {
                                view.showDataLoadFinish();
                            } else {
                                view.showDataBlank();
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<HospitalListBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 获取预约消息列表
     *
     * @param pageNum
     * @param pageSize
     * @param view
     */
    public static void callMsgList(final int pageNum, int pageSize, final AppointMsgContract.View view) {
        //判断用户是否登陆，如果用户未登录则直接返回，不调取接口
        UserInfo userInfo = AccountHelper.getUserInfo();
        // The early return happens before showRequestLoading, so a logged-out user gets no loading
        // state and no callback at all.
        if (userInfo == null) {
            return;
        }
        view.showRequestLoading();
        // The cached user's token authenticates the message request.
        EztNetManager.create(EztApi.class)
                .callMsgList(userInfo.getTokenVal(), pageNum, pageSize)
                .enqueue(new ResponseCallback<ResultBean<List<MessageBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<MessageBean>>> call, Response<ResultBean<List<MessageBean>>> response) {
                        view.cancelRequestLoading();
                        ResultBean<List<MessageBean>> resultBean = response.body();
                        List<MessageBean> msgList = resultBean.getData();
                        // Only a non-empty page counts as success; null and empty answers share
                        // the paging branch below.
                        if (msgList != null && msgList.size() > 0) {
                            view.showMsgListSuccess(msgList);
                        } else {
                            //如果不是首页加载则判断为加载更多并且无数据返回
                            if (pageNum > 1) {
                                // Unlike the search methods, the end of paging is reported through
                                // showLoadOut.
                                view.showLoadOut();
                            } else {
                                view.showDataBlank();
                            }
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<MessageBean>>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 刷新登录用户的token
     *
     * @param view
     */
    public static void callRefreshToken(final MainActivityContract.View view) {
        // A logged-out user has no token to refresh. The contract has no result callback: the new
        // token is only stored on the cached user.
        UserInfo userInfo = AccountHelper.getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Sends the current cached token and expects a UserInfo that carries the new one.
        EztNetManager.create(EztApi.class)
                .callRefreshToken(userInfo.getTokenVal())
                .enqueue(new ResponseCallback<ResultBean<UserInfo>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<UserInfo>> call, Response<ResultBean<UserInfo>> response) {
                        ResultBean<UserInfo> resultBean = response.body();
                        UserInfo newUser = resultBean.getData();
                        // The cache is read again when the answer arrives instead of reusing
                        // userInfo, so a user who logged out meanwhile (null cache) is not written
                        // back.
                        UserInfo cacheUser = AccountHelper.getUserInfo();
                        // Needs new data, a non-null new token and a cached user; otherwise the
                        // old token stays.
                        if (newUser != null && newUser.getTokenVal() != null && cacheUser != null) {
                            // Only the token is copied; every other cached field stays as it was
                            // before the whole user is written back.
                            cacheUser.setTokenVal(newUser.getTokenVal());
                            AccountHelper.updateUserInfoCache(cacheUser);
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<UserInfo>> call, Throwable t) {
                        Log.e(TAG, "onFailure: -----》" + t.getMessage());
                    }
                });
    }

    /**
     * 获取最新版本信息
     *
     * @param view
     */
    public static void callVersionMsg(final MainActivityContract.View view) {
        // Checked in the background at start-up: no loading dialog, null data or a failure gives
        // no view callback.
        EztNetManager.create(EztApi.class)
                .callVersionMsg()
                .enqueue(new ResponseCallback<ResultBean<VersionMesgBean>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<VersionMesgBean>> call, Response<ResultBean<VersionMesgBean>> response) {
                        ResultBean<VersionMesgBean> resultBean = response.body();
                        VersionMesgBean versionMesgBean = resultBean.getData();
                        // No version comparison happens here; any non-null version info is passed
                        // on as it is.
                        if (versionMesgBean != null) {
                            view.showVersionMsgSuccess(versionMesgBean);
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<VersionMesgBean>> call, Throwable t) {
                        Log.e(TAG, "onFailure: -----》" + t.getMessage());
                    }
                });
    }

    /**
     * 有赞商城登录
     *
     * @param user_id
     * @param view
     */
    public static void callLoginYouZan(String user_id, final ShopContract.View view) {
        // Loading is shown for the shop login, unlike the background token and version requests.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callLoginYouZan(user_id)
                .enqueue(new ResponseCallback<ResultBean<Object>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<Object>> call, Response<ResultBean<Object>> response) {
                        view.cancelRequestLoading();
                        ResultBean<Object> resultBean = response.body();
                        // The data is an untyped Object handed to showYouZanToken as it is; its
                        // structure is not read here.
                        Object youZanToken = resultBean.getData();
                        if (youZanToken != null) {
                            view.showYouZanToken(youZanToken);
                        } else {
                            // A null token reports the server's detail message, as the other list
                            // requests do for null data.
                            view.showResponseError(resultBean.getDetailMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<Object>> call, Throwable t) {
                        view.cancelRequestLoading();
                        view.showResponseFailed(R.string.request_failed_hint);
                    }
                });
    }
}
