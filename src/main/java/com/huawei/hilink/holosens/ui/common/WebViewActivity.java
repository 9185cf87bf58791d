/*
 * Shows a web page inside the app and handles phone links, fullscreen video and back navigation
 * around it. onCreate reads the "url", "web_name" and "quick_back" extras, which the static
 * startAction helpers fill in, then sets up the top bar and the WebView. The WebViewClient turns
 * tel: links into dialer intents, asking for CALL_PHONE first when needed. The WebChromeClient
 * swaps the WebView for a black fullscreen holder while video plays, and restores it afterward.
 * Back presses and the title-bar back icon step through WebView history unless quick_back was set.
 */
package com.huawei.hilink.holosens.ui.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.CommonPermissionUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

/**
 * webview activity
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * request permission code
     */
    public static final int REQUEST_PERMISSION_CODE = 720;

    /**
     * top layout
     *
     * @return layout id
     */
    @Override
    protected int getTitleLayout() {
        // -1 is returned in place of a layout resource id; the top bar used here is fetched later
        // through getTopBarView() in initTopBarView.
        return -1;
    }

    private TopBarLayout mTopBarView;

    private WebView mWebView;

    private String mUrl;

    private String mTitle;

    /**
     * Non-null only while a fullscreen custom view is shown; hideCustomView removes it from
     * mFrameLayout and clears it.
     */
    private FullscreenHolder mFullscreenHolder;

    private View mCustomView;

    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * When true, back actions always finish the activity instead of walking WebView history; it
     * defaults to false when the extra is absent.
     */
    private boolean mQuickBack;

    private FrameLayout mFrameLayout;

    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // page loading
            super.onPageStarted(webView, url, bitmap);
        }

        // Every SSL error aborts the load, so no page with a bad certificate is ever shown.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel loading when ssl error
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            // page load finish
            super.onPageFinished(webView, s);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        // Returning true keeps the WebView from trying to load tel: links itself; any other URL
        // returns false and loads in place.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // handle phone call
            if (url.startsWith("tel:")) {
                String[] perms = {Manifest.permission.CALL_PHONE};
                boolean isHasPermission = EasyPermissions.hasPermissions(WebViewActivity.this, perms);
                if (!isHasPermission) {
                    // Kept so onPermissionsGranted can dial it once the async grant arrives; a
                    // later denied tel: link overwrites it.
                    phoneUrl = url;
                    // no call phone permission
                    String namePerm = CommonPermissionUtils
                        .getInstance()
                        .getNameByPermissionArray(WebViewActivity.this, perms);
                    EasyPermissions.requestPermissions(WebViewActivity.this,
                        getString(R.string.permission_request, namePerm),
                        REQUEST_PERMISSION_CODE,
                        perms);
                } else {
                    // callPhone
                    callPhone(url);
                }
                // Consumed whether or not permission was already held, so the page never navigates
                // to the tel: URL.
                return true;
            }

            return false;
        }
    };

    private String phoneUrl = "";

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        // The order is fullscreen swap first, then the default handling.
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            Timber.i("onShowCustomView");
            showCustomView(view, callback);
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            Timber.i("onHideCustomView");
            hideCustomView();
            super.onHideCustomView();
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // A 1x1 bitmap replaces the default video poster, so a video shows almost no
            // placeholder image before playback.
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            return bitmap;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // These keys must match the ones written by both startAction overloads.
        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("web_name");
        mQuickBack = getIntent().getBooleanExtra("quick_back", false);

        // initTopBarView depends on mUrl and mTitle, so the extras must be read before it runs.
        initTopBarView();
        initView();
    }

    private void initTopBarView() {
        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.mipmap.ic_back_2, -1, mTitle, this);

        // Two fixed URLs get special chrome: the privacy page gains a right-side close icon, and
        // the store page hides the top bar entirely.
        if (TextUtils.equals(mUrl, "https://privacy.example/web/index.html")) {
            mTopBarView.setRightButtonRes(R.mipmap.ic_playfunc_close_default);
        } else if (TextUtils.equals(mUrl, "https://store.example/mobile/index.html")) {
            mTopBarView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        findViewById(R.id.iv_title_bar).setOnClickListener(this);
        TextView title = findViewById(R.id.tv_title_bar);
        title.setText(mTitle);
        mFrameLayout = (FrameLayout) findViewById(R.id.frameLayout);

        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.loadUrl(mUrl);

        // mUrl must be non-null here; if the "url" extra is missing, startsWith throws before any
        // settings are applied.
        if (mUrl.startsWith("file://")) {
            // not use js in local
            mWebView.getSettings().setJavaScriptEnabled(false);
        } else {
            mWebView.getSettings().setJavaScriptEnabled(true);
            // Page script can call this activity's @JavascriptInterface methods, such as
            // homeGoback, through the "holosens" object.
            mWebView.addJavascriptInterface(this, "holosens");
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }

        mWebView.getSettings().setDomStorageEnabled(true);
        // a secure page may not load http content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);

        // The store page keeps zoom support but gets no built-in pinch zoom controls; other pages
        // pinch-zoom without on-screen buttons.
        if (!TextUtils.equals(mUrl, "https://store.example/mobile/index.html")) {
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDisplayZoomControls(false);
        }

        // hidden scrollbar
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        mWebView.getSettings().setGeolocationEnabled(false);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowContentAccess(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.requestFocus(View.FOCUS_DOWN);
        // render priority
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // cache mode
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The client is attached after loadUrl was already issued, so its callbacks cover
        // navigations from then on.
        mWebView.setWebViewClient(mWebViewClient);
    }

    /**
     * h5 goBack
     */
    @JavascriptInterface
    public void homeGoback() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Title-bar back and left button share the history-aware back logic; the right button
        // always closes.
        switch (v.getId()) {
            case R.id.event_track_fl_right:
                finish();
                break;

            case R.id.event_track_fl_left:
            case R.id.iv_title_bar:
                // Same rule as backMethod: for example, after two in-page links with quick_back
                // false, two presses go back and a third finishes.
                if (mWebView.canGoBack() && !mQuickBack) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;

            default:
                Timber.d("unknown condition");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Other request codes are ignored; the stored phoneUrl is dialed only for this activity's
        // own CALL_PHONE request.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            callPhone(phoneUrl);
        }
    }

    private void callPhone(String url) {
        // ACTION_VIEW with a tel: URI opens the dialer prefilled with the number rather than
        // placing the call.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {

        // if a view already exists then immediately terminate the new one
        if (mCustomView != null) {
            // Only one custom view is shown at a time; a second request is refused at once through
            // its own callback.
            callback.onCustomViewHidden();
            return;
        }

        setStatusBarVisibility(false);
        // Fullscreen video is locked to landscape, and hideCustomView locks back to portrait, not
        // to the prior orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (mTopBarView != null) {
            mTopBarView.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the WebView's layout size while the holder covers it.
        mWebView.setVisibility(View.INVISIBLE);
        mFrameLayout.setVisibility(View.VISIBLE);
        mFullscreenHolder = new FullscreenHolder(WebViewActivity.this);
        mFullscreenHolder.addView(view);
        mFrameLayout.addView(mFullscreenHolder);
        mCustomView = view;
        mCustomViewCallback = callback;
    }

    private void hideCustomView() {
        // Nothing to undo if no custom view is showing, which also keeps the callback below from
        // being called twice.
        if (mCustomView == null) {
            return;
        }

        setStatusBarVisibility(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mFrameLayout.removeView(mFullscreenHolder);
        mFullscreenHolder = null;
        mCustomView = null;
        // Tells the WebView its fullscreen view is gone so it can resume normal inline rendering.
        mCustomViewCallback.onCustomViewHidden();
        if (mTopBarView != null) {
            mTopBarView.setVisibility(View.VISIBLE);
        }
        mWebView.setVisibility(View.VISIBLE);
        mFrameLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Black backdrop for fullscreen video that consumes every touch, so taps never reach the
     * hidden WebView underneath.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask, so only that flag changes: value 0 clears it and shows the
        // status bar, and the flag value sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * backMethod
     */
    @Override
    public void onBackPressed() {
        // Back press does not exit directly; it first steps back through page history.
        backMethod();
    }

    private void backMethod() {
        // An exception is only logged, so that back press then does nothing.
        try {
            if (mWebView.canGoBack() && !mQuickBack) {
                mWebView.goBack();
            } else {
                finish();
            }
        } catch (Exception e) {
            Timber.e("Exception when backMethod.");
        }
    }

    /**
     * start WebViewActivity
     *
     * @param context context
     * @param url url
     * @param webName webName
     */
    public static void startAction(Context context, String url, String webName) {
        // No flags are set, so the caller's context must be able to start an activity without
        // FLAG_ACTIVITY_NEW_TASK.
        Intent webView = new Intent(context, WebViewActivity.class);
        webView.putExtra("url", url);
        webView.putExtra("web_name", webName);
        context.startActivity(webView);
    }

    /**
     * start WebViewActivity with optional title and intent flags
     *
     * @param context context
     * @param url url
     * @param webName webName
     * @param flag flag
     */
    public static void startAction(Context context, String url, String webName, Integer flag) {
        Intent webView = new Intent(context, WebViewActivity.class);
        webView.putExtra("url", url);
        // An empty or null title leaves "web_name" unset, so mTitle is null and the title view
        // shows no text.
        if (!TextUtils.isEmpty(webName)) {
            webView.putExtra("web_name", webName);
        }
        if (flag != null) {
            // setFlags replaces all intent flags with the given value; passing
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen.
            webView.setFlags(flag);
        }
        context.startActivity(webView);
    }
}
