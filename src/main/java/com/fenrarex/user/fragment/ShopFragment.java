/*
 * Shows a shop page in a WebView under a title bar, with a loading dialog and a no-content view.
 * onCreateView wires these together and starts the load. The inner WebViewClient shows the dialog
 * while a page loads and shows the no-content view when nothing loaded. Back navigation steps
 * through the WebView history before leaving the screen.
 */
package com.fenrarex.user.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenrarex.user.R;
import com.fenrarex.user.util.DialogUtils;
import com.fenrarex.user.widget.NoContentView;
import com.fenrarex.user.widget.TitleBar;

public class ShopFragment extends Fragment implements TitleBar.TitleBarActionListener{

    private WebView forumWebView;
    private NoContentView noContentView;
    private Dialog mLoading;
    private TitleBar titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_fragment, container, false);

        noContentView = (NoContentView) view.findViewById(R.id.no_content);
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);

        // Created once and reused by the inner client for every page load.
        mLoading = DialogUtils.createLoadingDialog(getActivity());

        titleBar.setTitle(getString(R.string.shop));
        titleBar.setTitleBarActionListener(this);
        // Hidden at first; onPageFinished shows it again once the WebView has history to go back
        // to.
        titleBar.setLeftVisibility(View.GONE);
        forumWebView = (WebView) view.findViewById(R.id.forum_webview);
        forumWebView.getSettings().setJavaScriptEnabled(true);
        forumWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式

        forumWebView.getSettings().setLoadWithOverviewMode(true);
        forumWebView.getSettings().setUseWideViewPort(true);
        forumWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        forumWebView.getSettings().setSupportZoom(true);
        forumWebView.getSettings().setBuiltInZoomControls(true);
        forumWebView.setWebChromeClient(new WebChromeClient());
        // 开启 DOM storage API 功能
        forumWebView.getSettings().setDomStorageEnabled(true);
        // This is the inner WebViewClient class below, not the framework one, so page events reach
        // the dialog and the no-content view.
        forumWebView.setWebViewClient(new WebViewClient());
        // 取消滚动条白边效果
        forumWebView.setVerticalScrollBarEnabled(false);
        forumWebView.setHorizontalScrollbarOverlay(false);
        forumWebView.loadUrl("https://h5.youzan.com/v2/feature/165keh41d");

        noContentView.setText(getString(R.string.load_failed));

        return view;
    }

    @Override
    public void leftButtonClick() {
        // Steps back through web history first; the host activity is closed only when there is no
        // history left.
        if(forumWebView.canGoBack()){
            forumWebView.goBack();
        }else {
            getActivity().finish();
        }

    }

    @Override
    public void rightButtonClick() {

    }

    /**
     * back事件
     *
     * @return true if the WebView could not go back
     */
    public boolean onBackPressFragment() {

        // The null check covers calls made before onCreateView creates the WebView. Returning
        // false tells the caller the back press was used by history.
        if (null != forumWebView && forumWebView.canGoBack()) {
            forumWebView.goBack();
            return false;
        }
        return true;
    }

    public class WebViewClient extends android.webkit.WebViewClient {

        /**
         * Set true by onLoadResource, and back to false only by onReceivedError for the page's own
         * URL.
         */
        private boolean isSuccess = false;

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (null != mLoading) {
                mLoading.show();
            }
            // Hides any earlier failure view while the new page loads.
            noContentView.setVisibility(View.GONE);

        }

        public void onPageFinished(WebView view, String url) {
            mLoading.cancel();

            if (!isSuccess) {
                noContentView.setVisibility(View.VISIBLE);
            }

            // The left button is shown only when there is history to return to, matching
            // leftButtonClick.
            if(forumWebView.canGoBack()){
                titleBar.setLeftVisibility(View.VISIBLE);
            }else {
                titleBar.setLeftVisibility(View.GONE);
            }

        }


        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling refuses any page with a certificate error, so it does not load.
            handler.cancel();
        }

        public void onReceivedHttpAuthRequest(
                WebView view,
                HttpAuthHandler handler, String host, String realm) {
            handler.cancel();
        }

        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // Only a failure of the main page URL marks the load failed; failed subresources are
            // ignored.
            if (failingUrl.equals(view.getUrl())) {
                isSuccess = false;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Any loaded resource counts as success and hides the failure view.
            noContentView.setVisibility(View.GONE);
            isSuccess = true;
        }
    }
}
