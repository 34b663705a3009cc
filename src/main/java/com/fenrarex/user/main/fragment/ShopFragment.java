/*
 * Shows one of three web pages in a WebView, chosen by the "type" argument, under a title bar
 * whose left button is hidden. When the user is logged in, it also starts a login request through
 * the presenter. The nested WebViewClient drives the loading dialog and the no-content view: page
 * start shows the dialog and hides the placeholder, each loaded resource marks the page as
 * successful, and page finish hides the dialog and shows the placeholder if nothing has loaded.
 * The dialog is created in onCreateView and dismissed in onDestroyView.
 */
package com.fenrarex.user.main.fragment;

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
import android.webkit.WebView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.main.contract.ShopContract;
import com.fenrarex.user.main.presenter.ShopPresenter;
import com.fenrarex.user.util.DialogUtils;
import com.fenrarex.user.widget.NoContentView;
import com.fenrarex.user.widget.TitleBar;

import org.json.JSONObject;

public class ShopFragment extends Fragment implements TitleBar.TitleBarActionListener, ShopContract.View {
    private ShopPresenter mPresenter;
    private boolean isGoBack;
    private String url;
    private String mOpenUserId;
    private TitleBar titleBar;
    private NoContentView noContentView;
    private int type;
    public static final int HEALTH_SECRETARY = 0;
    public static final int HEALTH_STAWARD = 1;
    public static final int HEZT_SHOP = 2;
    private Dialog mLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_fragment, container, false);
        noContentView = (NoContentView) view.findViewById(R.id.no_content);
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        // Defaults to -1 when the argument is absent. Any value other than the three constants
        // leaves both the title and url unset.
        type = getArguments().getInt("type", -1);
        if (type == HEALTH_SECRETARY) {
            titleBar.setTitle("健康秘书");
            url = "https://shop.example/v2/goods/secretary";
        } else if (type == HEALTH_STAWARD) {
            titleBar.setTitle("健康管家");
            url = "https://shop.example/v2/goods/steward";
        } else if (type == HEZT_SHOP) {
            titleBar.setTitle("医指通商城");
            url = "https://shop.example/home";
        }
        // Created before loadUrl, so the client's onPageStarted can show it.
        mLoading = DialogUtils.createLoadingDialog(getActivity());
        titleBar.setTitleBarActionListener(this);
        titleBar.setLeftVisibility(View.INVISIBLE);
        WebView webView = (WebView) view.findViewById(R.id.forum_webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        // loginYouZan calls through mPresenter, which is only assigned in setPresenter, so this
        // init call comes first.
        ShopPresenter.init(this);
        loginYouZan();
        return view;
    }

    @Override
    public void leftButtonClick() {
    }

    @Override
    public void rightButtonClick() {

    }

    @Override
    public void setPresenter(ShopContract.Presenter presenter) {
        mPresenter = (ShopPresenter) presenter;
    }

    @Override
    public void showNetworkStatusError() {

    }

    @Override
    public void showResponseError(String error) {

    }

    @Override
    public void showResponseFailed(int rid) {

    }

    @Override
    public void showRequestLoading() {

    }

    @Override
    public void cancelRequestLoading() {

    }

    @Override
    public void showYouZanToken(Object data) {
        try {
            new JSONObject(data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loginYouZan() {
        // Only logged-in users send a request. The open ID is kept in mOpenUserId as well as
        // passed to the presenter.
        if (AccountHelper.isLogin()) {
            mOpenUserId = AccountHelper.getUserInfo().getEztOpenId();
            mPresenter.loginYouZan(mOpenUserId);
        }
    }

    public boolean onBackPressFragment() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so the dialog does not outlive the fragment's view.
        if (mLoading != null) {
            mLoading.dismiss();
        }
        super.onDestroyView();
    }

    public class WebViewClient extends android.webkit.WebViewClient {
        /**
         * Records whether any resource of the page has loaded. onPageFinished uses it to decide
         * whether to show the no-content view.
         */
        private boolean isSuccess = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mLoading != null) {
                mLoading.show();
            }
            noContentView.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mLoading.cancel();
            // If no resource has loaded, the page is treated as empty and the placeholder is
            // shown.
            if (!isSuccess) {
                noContentView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // HTTP authentication challenges are declined rather than answered.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only an error for the page's own URL clears the flag, so failing sub-resources leave
            // it unchanged.
            if (failingUrl.equals(view.getUrl())) {
                isSuccess = false;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            noContentView.setVisibility(View.GONE);
            // Any resource load counts as success and hides the placeholder, even before the page
            // finishes.
            isSuccess = true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Certificate errors cancel the load instead of proceeding.
            handler.cancel();
        }
    }
}
