/*
 * Loads a partner's registration orders in three network steps and lets the user cancel a pending
 * one. getOrderListUrl asks a server for two order sources. It then posts to both at once, and
 * each OkHttp callback stores its raw body and counts in. The callback that brings the count to 2
 * sends both bodies to a conversion endpoint, whose beans are appended to the adapter. Cancelling
 * goes through a confirm dialog, then a post to the order's cancel URL. The reply is handed
 * through a static main-thread Handler that updates the row via the static adapter. Refresh and
 * load-more do nothing, so the list loads only when the view is created.
 */
package com.fenrarex.user.account.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.QYiAccountActivity;
import com.fenrarex.user.account.activity.adapter.QYiRegisterOrderAdapter;
import com.fenrarex.user.account.bean.QYiRegisterOrderBean;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.base.BaseRecyclerAdapter;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.QYiResponseCallback;
import com.fenrarex.user.net.okhttpclient.QYiHttpClient;
import com.fenrarex.user.qyi.bean.ConvertQYiOrderResult;
import com.fenrarex.user.qyi.bean.GetOrderListUrlResult;
import com.fenrarex.user.widget.CustomAlertDialog;
import com.fenrarex.user.widget.RecyclerRefreshLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 合作方预约挂号列表
 */
public class QYiOrderListFragment extends Fragment implements RecyclerRefreshLayout.SuperRefreshLayoutListener, View.OnClickListener, QYiRegisterOrderAdapter.OnClickListener {
    private LinearLayout llBlank;
    private LinearLayout llNetworkAbnormal;
    private RecyclerRefreshLayout mRefreshLayout;

    /**
     * Static so the static handler can reach it; each onCreateView replaces it with a new adapter.
     */
    private static QYiRegisterOrderAdapter mAdapter;
    private List<QYiRegisterOrderBean> mOrderList;
    /**
     * Trace: the first order body to arrive raises the count to 1, the second to 2, which resets
     * it to 0 and runs convertOrderList; any failure resets it to 0.
     */
    private final AtomicInteger requestOrderCount = new AtomicInteger();  // 获取挂号列表的计数，2为请求成功；两个请求在各自的线程回调
    private int pageNum = 1;
    /**
     * Only used to pick the footer state; no page number is sent in any request.
     */
    private int pageSize = 10;
    private boolean isRefresh = false;
    /**
     * msg.what for the cancel result sent from cancelOrder's callback to handler.
     */
    private static final int CANCEL_ORDER = 1001;   // 取消挂号

    /**
     * Raw response bodies from the two order sources, kept until both have arrived and then
     * forwarded unchanged as param and param2.
     */
    private String zyyfOrderContent;
    private String yd2yOrderContent;
    private CustomAlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qyi_order_list, container, false);
        llBlank = (LinearLayout) view.findViewById(R.id.ll_blank);
        llNetworkAbnormal = (LinearLayout) view.findViewById(R.id.ll_network_abnormal);
        mRefreshLayout = (RecyclerRefreshLayout) view.findViewById(R.id.refresh);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new QYiRegisterOrderAdapter(getActivity());
        mAdapter.setOnClickListener(this);
        recyclerView.setAdapter(mAdapter);
        llNetworkAbnormal.setOnClickListener(this);

        // Starts the load chain; nothing else in this class loads or reloads the list.
        getOrderListUrl();
        return view;
    }

    public void getOrderListUrl() {
        // 请求订单域名
        String url = "http://203.0.113.10/qyiweb/getOrderListUrl";
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("channelId", 2);
        EztNetManager.create(EztApi.class)
                .callOrderListUrl(url, paramMap)
                .enqueue(new QYiResponseCallback<GetOrderListUrlResult>() {
                    @Override
                    public void responseSuccess(Call<GetOrderListUrlResult> call, Response<GetOrderListUrlResult> response) {
                        GetOrderListUrlResult resultBean = response.body();
                        // Code 1 carries both source configs, code 5 opens QYiAccountActivity, and
                        // any other code only shows the server message.
                        if (resultBean.getCode() == 1) {    // 请求成功
                            GetOrderListUrlResult.DataBean orderUrlDataBean = resultBean.getData();
                            // 请求本院订单
                            getZyyfOrder(orderUrlDataBean.getZyyfOrder());
                            // 请求异地就医订单
                            getYd2yOrder(orderUrlDataBean.getYd2yOrder());
                        } else if (resultBean.getCode() == 5) { // 合作商登录失效
                            QYiAccountActivity.show(getActivity());
                        } else {
                            ToastHelper.show(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<GetOrderListUrlResult> call, Throwable t) {
                        ToastHelper.show(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * 请求本院订单列表
     */
    private void getZyyfOrder(GetOrderListUrlResult.DataBean.ZyyfOrderBean zyyfOrderBean) {
        String url = zyyfOrderBean.getConfigUrl();
        // The parameter is a JSON string whose key and keyValue become one form field; for
        // example, {"key":"a","keyValue":"b"} posts a=b.
        String paramJson = zyyfOrderBean.getParameter();

        String key = null;
        String keyValue = null;
        try {
            JSONObject paramJsonObject = new JSONObject(paramJson);
            key = paramJsonObject.getString("key");
            keyValue = paramJsonObject.getString("keyValue");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClient okHttpClient = new QYiHttpClient.Builder().url(url).build();
        FormBody formBody = new FormBody.Builder()
                .add(key, keyValue)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        okhttp3.Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on its own background thread, not on the main thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // After a reset, the other source's success only brings the count to 1, so
                // conversion does not run until getOrderListUrl is called again.
                requestOrderCount.set(0);  // 本次加载作废，下次重新计数
                ToastHelper.show(R.string.net_not_available_hint);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // Stored before the atomic increment, so the thread that sees the count reach 2
                // also sees this body.
                zyyfOrderContent = response.body().string();
                if (requestOrderCount.incrementAndGet() >= 2) {   // 挂号列表和异地就医都返回后
                    requestOrderCount.set(0);
                    convertOrderList();
                }
            }
        });
    }

    /**
     * 请求异地就医订单列表
     */
    private void getYd2yOrder(GetOrderListUrlResult.DataBean.Yd2yOrderBean yd2yOrderBean) {
        // Same steps as getZyyfOrder, but for the second source; its body goes to
        // yd2yOrderContent.
        String url = yd2yOrderBean.getConfigUrl();
        String paramJson = yd2yOrderBean.getParameter();

        String key = null;
        String keyValue = null;
        try {
            JSONObject paramJsonObject = new JSONObject(paramJson);
            key = paramJsonObject.getString("key");
            keyValue = paramJsonObject.getString("keyValue");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClient okHttpClient = new QYiHttpClient.Builder().url(url).build();
        FormBody formBody = new FormBody.Builder()
                .add(key, keyValue)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        okhttp3.Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                requestOrderCount.set(0);  // 本次加载作废，下次重新计数
                ToastHelper.show(R.string.net_not_available_hint);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                yd2yOrderContent = response.body().string();
                if (requestOrderCount.incrementAndGet() >= 2) {   // 挂号列表和异地就医都返回后
                    requestOrderCount.set(0);
                    convertOrderList();
                }
            }
        });
    }

    /**
     * 挂号列表和异地就医都返回后，则组装并转为对象
     */
    private void convertOrderList() {
        // Sends both raw bodies together with the current user's id; the server returns them as a
        // list of QYiRegisterOrderBean.
        String url = "https://203.0.113.10/qyiweb/getOrderList";
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("param", zyyfOrderContent);
        paramMap.put("param2", yd2yOrderContent);
        paramMap.put("channelId", 2);
        paramMap.put("eztUserId", AccountHelper.getUserInfo().getId());
        EztNetManager.create(EztApi.class)
                .callConvertQYiOrderResult(url, paramMap)
                .enqueue(new QYiResponseCallback<ConvertQYiOrderResult>() {
                    @Override
                    public void responseSuccess(Call<ConvertQYiOrderResult> call, Response<ConvertQYiOrderResult> response) {
                        ConvertQYiOrderResult resultBean = response.body();
                        if (resultBean.getCode() == 1) {    // 请求列表信息成功
                            mOrderList = resultBean.getData();
                            // Appends without clearing; a second successful conversion would add
                            // the same orders again.
                            mAdapter.addAll(mOrderList);
                            // With pageSize 10, 4 orders give STATE_NO_MORE and 10 or more give
                            // STATE_LOAD_MORE.
                            mAdapter.setState(mOrderList.size() < pageSize ? BaseRecyclerAdapter.STATE_NO_MORE : BaseRecyclerAdapter.STATE_LOAD_MORE, true);
                        } else {
                            ToastHelper.show(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<ConvertQYiOrderResult> call, Throwable t) {
                        ToastHelper.show(R.string.request_failed_hint);
                    }
                });
    }

    /**
     * A static Handler built without a Looper argument binds to the thread that initialises this
     * class; it works only through the static mAdapter.
     */
    private static final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CANCEL_ORDER:
                    Bundle bundle = msg.getData();
                    String resultCode = bundle.getString("resultCode");
                    String resultMessage = bundle.getString("resultMessage");
                    int position = bundle.getInt("position");
                    // Only this exact result string counts as success; anything else shows the
                    // server message.
                    if ("00000000".equals(resultCode)) { // 取消订单成功
                        ToastHelper.show("取消订号成功");
                        // Changes the status text on the bean already in the adapter and redraws
                        // only that row, using the position captured at tap time.
                        mAdapter.getItem(position).setStatus("已取消");
                        mAdapter.notifyItemChanged(position);
                    } else {
                        ToastHelper.show(resultMessage);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Does nothing; no refresh listener is set on mRefreshLayout in this class.
     */
    @Override
    public void onRefreshing() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void OnClick(final QYiRegisterOrderBean qYiRegisterOrderBean, final int position) {
        // Only orders waiting for pickup, and not at the one excluded hospital, get the cancel
        // prompt; other taps do nothing.
        if ("待取号".equals(qYiRegisterOrderBean.getStatus())
                && !"天津医科大学第二医院".equals(qYiRegisterOrderBean.getHospitalName())) {   // 待取号状态
            // Left button is the cancel label and does nothing; only the right, confirm, button
            // sends the cancel request.
            showAlertDialog("确定取消预约", new CustomAlertDialog.OnAlertClickListener() {
                @Override
                public void onAlertLeftClick() {

                }

                @Override
                public void onAlertRightClick() {
                    // 取消预约挂号
                    cancelOrder(qYiRegisterOrderBean, position);
                }
            });
        }
    }

    /**
     * 取消预约挂号
     *
     * @param qYiRegisterOrderBean
     */
    private void cancelOrder(QYiRegisterOrderBean qYiRegisterOrderBean, final int position) {
        String url = qYiRegisterOrderBean.getCancelUrl();
        String params = qYiRegisterOrderBean.getParameter();

        String orderIdKey = null;
        try {
            JSONObject paramJsonObject = new JSONObject(params);
            // The orderId entry names the form field, while its value comes from the bean; for
            // example, {"orderId":"id"} with order 42 posts id=42.
            orderIdKey = paramJsonObject.getString("orderId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient okHttpClient = new QYiHttpClient.Builder().url(url).build();
        FormBody formBody = new FormBody.Builder()
                .add(orderIdKey, qYiRegisterOrderBean.getOrderId())
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        okhttp3.Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            // A network failure here gives the user no message and leaves the row unchanged.
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // 去掉转义符和首尾的引号后再解析
                String result = response.body().string().replace("\\", "");
                // The reply is a quoted, escaped JSON string: removing every backslash and then
                // the first and last characters turns "{\"result\":…}" into {"result":…}.
                String replyJson = result.substring(1, result.length() - 1);
                try {
                    JSONObject resultJson = new JSONObject(replyJson);
                    String resultCode = resultJson.getString("result");
                    String resultMessage = resultJson.getString("message");

                    // Passed as a Message because this callback runs off the main thread, and the
                    // adapter must be changed on the handler's thread.
                    Message msg = new Message();
                    msg.what = CANCEL_ORDER;
                    Bundle bundle = new Bundle();
                    bundle.putString("resultCode", resultCode);
                    bundle.putString("resultMessage", resultMessage);
                    bundle.putInt("position", position);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示提示框
     *
     * @param mContent  提示语
     * @param listener  对话框点击监听
     */
    private void showAlertDialog(String mContent, CustomAlertDialog.OnAlertClickListener listener) {
        // Made once and reused; each call replaces the text and the click listener.
        if (alertDialog == null) {
            alertDialog = new CustomAlertDialog(getActivity());
        }
        alertDialog.setContent(mContent, getString(R.string.crop__cancel), getString(R.string.ensure));
        // The back key cannot close the prompt; the user must pick a button.
        alertDialog.setCancelable(false);
        alertDialog.setOnAlertClickListener(listener);
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the fragment.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
