/*
 * Opens the URL from the intent's "url" extra in a WebView and reflects load progress with the
 * inherited mLoading and a no-content view. The "type" extra picks a fixed title, or else the
 * page's title is used. A private chrome client handles titles and location permission. A nested
 * client routes tel: links to the phone app and decides, when a page finishes, whether to show the
 * failure view. Back steps through web history, and onDestroy releases the WebView.
 */
package com.fenrarex.user.main.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenrarex.user.R;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.widget.NoContentView;
import com.fenrarex.user.widget.TitleBar;

/**
 * 论坛
 */
public class ForumWithJSInterfaceActivity extends BaseCompatActivity {
    public static final int HEAD_LINE = 1; //医指头条
    public static final int NEWS_CONTENT = 2; //资讯
    public static final int INSURANCE_BUY = 3; //保险购买
    public static final int ONLINE_SERVICE = 4; //在线客服

    private WebView forumWebView;
    private TitleBar mTitleBar;
    /**
     * Becomes false whenever a recognised type sets a fixed title, which makes onReceivedTitle
     * leave the bar alone.
     */
    private boolean isChangeTitle = true;
    private int type;
    private NoContentView noContentView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // -1 when the extra is missing, a value no constant uses, so the title then follows the
        // loaded page.
        type = getIntent().getIntExtra("type", -1);
        initViews();
    }

    private void initViews() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitleBarActionListener(this);
        // The four types each set a fixed title; INSURANCE_BUY alone shows right-hand text, and
        // tapping it finishes the activity.
        if (type == HEAD_LINE) {
            mTitleBar.setTitle("医指通头条");
            isChangeTitle = false;
        } else if (type == NEWS_CONTENT) {
            mTitleBar.setTitle("资讯");
            isChangeTitle = false;
        } else if (type == INSURANCE_BUY) {
            mTitleBar.setTitle("保险购买");
            mTitleBar.setRightText("关闭");
            isChangeTitle = false;
        } else if (type == ONLINE_SERVICE) {
            mTitleBar.setTitle("在线客服");
            isChangeTitle = false;
        }

        forumWebView = (WebView) findViewById(R.id.forum_webview);
        // Enables script, script-opened windows, zoom and overview layout so wide pages scale to
        // the screen.
        forumWebView.getSettings().setJavaScriptEnabled(true);
        forumWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        forumWebView.getSettings().setLoadWithOverviewMode(true);
        forumWebView.getSettings().setUseWideViewPort(true);
        forumWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        forumWebView.getSettings().setSupportZoom(true);
        forumWebView.getSettings().setBuiltInZoomControls(true);

        forumWebView.getSettings().setDatabaseEnabled(true);
        // A private app directory, made by getDir if absent, where the WebView keeps geolocation
        // permissions.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        forumWebView.getSettings().setGeolocationEnabled(true);
        forumWebView.getSettings().setGeolocationDatabasePath(dir);
        forumWebView.getSettings().setDomStorageEnabled(true);

        forumWebView.setVerticalScrollBarEnabled(true);
        forumWebView.setHorizontalScrollbarOverlay(false);

        // Installs the nested WebViewClient declared below rather than the platform class with the
        // same name.
        forumWebView.setWebChromeClient(new MyWbChromeClient());
        forumWebView.setWebViewClient(new WebViewClient());
        // Callbacks that use noContentView arrive asynchronously on the main thread, after the
        // lookup just below has run.
        forumWebView.loadUrl(getIntent().getStringExtra("url"));
        noContentView = (NoContentView) findViewById(R.id.no_content);
        noContentView.setText(getString(R.string.load_failed));
    }

    @Override
    protected void onDestroy() {
        // Detaching the client stops teardown callbacks from touching the views. Removing the
        // WebView from its parent comes before destroy(), and the field is nulled afterwards.
        if (forumWebView != null) {
            forumWebView.clearCache(true);
            forumWebView.setWebViewClient(null);
            ((ViewGroup) forumWebView.getParent()).removeView(forumWebView);
            forumWebView.destroy();
            forumWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Web history is unwound page by page before the activity itself is left.
        if (forumWebView.canGoBack()) {
            forumWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void leftButtonClick() {
        // Leaves like hardware back once history is empty, then hides the keyboard if a focused
        // view has a window token.
        if (forumWebView.canGoBack()) {
            forumWebView.goBack();
        } else {
            super.onBackPressed();
            View view = getCurrentFocus();
            if (view != null) {
                IBinder binder = view.getWindowToken();
                if (binder != null) {
                    hideKeyBoard(binder);
                }
            }
        }
    }

    @Override
    public void rightButtonClick() {
        // Finishes directly, skipping any web history.
        finish();
    }

    /**
     * 隐藏软件盘
     */
    private void hideKeyBoard(IBinder binder) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // Only asks to hide the keyboard when the input method reports an active view.
        boolean isOpen = inputMethodManager.isActive();

        if (isOpen) {
            inputMethodManager.hideSoftInputFromWindow(binder, 0);
        }
    }

    private class MyWbChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Cancel is disabled on the dialog, so one of the two buttons always answers the
            // callback. Retain is false, so the choice isn't remembered and the origin is asked
            // again.
            new AlertDialog.Builder(ForumWithJSInterfaceActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only screens without a recognised type take the page title; for example, an unknown
            // type 9 shows whatever the page reports.
            if (isChangeTitle) {
                mTitleBar.setTitle(title);
            }
        }
    }

    public class WebViewClient extends android.webkit.WebViewClient {
        /**
         * Starts false and flips true on any resource load and false on an error for the current
         * URL; read when the page finishes.
         */
        private boolean isSuccess = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Hands tel: links to a phone app and consumes them, even if no app exists. Other URLs
            // use the default, so the WebView loads them itself.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each navigation shows the loading indicator and clears an earlier failure view.
            mLoading.show();
            noContentView.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mLoading.cancel();

            // Shows the failure view if nothing loaded, or if a main-page error followed the last
            // resource load.
            if (!isSuccess) {
                noContentView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only an error on the page currently in the view counts; failing images or scripts
            // don't.
            if (failingUrl.equals(view.getUrl())) {
                isSuccess = false;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // A single loaded resource is enough to treat the page as shown.
            noContentView.setVisibility(View.GONE);
            isSuccess = true;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // Cancels every HTTP authentication challenge instead of prompting for a login.
            handler.cancel();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // default handling cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);
        }
    }
}
