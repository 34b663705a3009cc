/*
 * Shows a WeChat share panel with friend, timeline and cancel buttons. Before a share button is
 * tapped, the caller must supply the link, title, picture URL and description through
 * bindPresenter and a loading callback through setLoadingListener. A share tap starts an AsyncTask
 * that downloads the picture with the shared OkHttp client. On the main thread the task then
 * builds a webpage message with a 60×60 PNG thumbnail and sends it through the application's
 * WeChat API. The sheet is dismissed as soon as the task starts, and the task keeps reading this
 * instance's fields.
 */
package com.fenrarex.user.pool.sheet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.fenrarex.user.R;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.net.ServerSetting;
import com.fenrarex.user.widget.BottomSheetView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.Request;

/**
 * <p/>
 * <b>描述</b>&emsp;微信分享面板
 */
public class ShareBottomSheet extends BottomSheetView implements View.OnClickListener {

    public static ShareBottomSheet newInstance() {
        return new ShareBottomSheet();
    }

    /**
     * 加载状态
     */
    public interface ShowRequestLoading {
        /**
         * showLoading is called before the download starts; cancelLoading is called first thing
         * once the result returns.
         */
        void showLoading();

        void cancelLoading();
    }

    private String shareUrl;//分享链接
    private String shareTitle;//分享标题
    private String pictureUrl;//图片URL
    private String description;//分享内容

    /**
     * Returns this so that calls can be chained. A null pictureUrl skips the download, and the
     * message is sent without a thumbnail.
     */
    public ShareBottomSheet bindPresenter(String url, String shareTitle, String pictureUrl, String des) {
        this.shareUrl = url;
        this.shareTitle = shareTitle;
        this.pictureUrl = pictureUrl;
        this.description = des;
        return this;
    }

    /**
     * 初始化选择面板
     */
    @Override
    protected int getLayout() {
        return R.layout.lay_wx_share;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_wechat).setOnClickListener(this);
        rootView.findViewById(R.id.tv_circle_friend).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // Taps on any other view id are ignored.
        switch (v.getId()) {
            case R.id.tv_wechat://微信好友
                requestWxShare(SendMessageToWX.Req.WXSceneSession);
                dismissAllowingStateLoss();
                break;
            case R.id.tv_circle_friend://朋友圈
                requestWxShare(SendMessageToWX.Req.WXSceneTimeline);
                dismissAllowingStateLoss();
                break;
            case R.id.tv_cancel://取消分享
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * 分享加载状态工具
     */
    private ShowRequestLoading mLoading;

    public void setLoadingListener(ShowRequestLoading l) {
        this.mLoading = l;
    }

    private void requestWxShare(final int scene) {
        // mLoading is used without a null check, so setLoadingListener must already have been
        // called.
        mLoading.showLoading();
        new AsyncTask<String, Void, Bitmap>() {

            // Stays null when there is no picture URL, when the request throws, or when
            // decodeStream cannot read the body as an image.
            Bitmap mMyBitmap;

            @Override
            protected Bitmap doInBackground(String... params) {
                InputStream mInput;
                try {
                    if (pictureUrl != null) {
                        // A blocking execute is acceptable here because doInBackground runs off
                        // the main thread.
                        mInput = ServerSetting.CLIENT.newCall(new Request.Builder().url(pictureUrl).build()).execute().body().byteStream();
                        BufferedInputStream bis = new BufferedInputStream(mInput);
                        mMyBitmap = BitmapFactory.decodeStream(bis);
                        mInput.close();
                        bis.close();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("MMMMM", "Exception的值:" + e.getMessage());
                }
                return mMyBitmap;
            }


            @SuppressWarnings("deprecation")
            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                try {
                    // Closing the indicator before building the message means it also closes if
                    // building or sending throws.
                    mLoading.cancelLoading();

                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareUrl;

                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = shareTitle;
                    msg.description = description;

                    if (result != null) {
                        // The image is scaled to exactly 60×60, ignoring its aspect ratio, and the
                        // original is recycled. bmpToByteArray then recycles the thumbnail after
                        // compressing it.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(result, 60, 60, true);
                        result.recycle();
                        msg.thumbData = bmpToByteArray(thumbBmp, true);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction id is "webpage" followed by the current millisecond count.
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = scene;
                    EztApplication.mWxApi.sendReq(req);
                } catch (Exception e) {
                    Log.e("MMMMM", "onPostExecute异常:" + e.getMessage());
                }
            }


        }.execute();
    }

    private String buildTransaction(final String type) {
        // A null type yields the millisecond count alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compression must happen before the optional recycle, because a recycled bitmap can no
        // longer be read. PNG is lossless, so the quality argument has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
