/*
 * Hosts one SimpleWebView that fills this RelativeLayout and configures it during construction, so
 * callers only need to fetch it through getWebView and load content. Both constructors build the
 * layout itself on the application context but keep the caller's context and use it to create the
 * web view. init sets process-wide debugging, attaches the common web and chrome clients, then
 * applies zoom, JavaScript, storage, file-access, saved-data, user-agent, mixed-content and cookie
 * settings.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.widget.webview.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.huawei.hilink.holosens.ui.centralcontrol.widget.webview.common.CommonWebChromeClient;
import com.huawei.hilink.holosens.ui.centralcontrol.widget.webview.common.CommonWebViewClient;

/**
 * 网页视图
 *
 */
public class SimpleWebPage extends RelativeLayout {

    /**
     * The caller's own context (possibly an Activity); the web view is created with it, while the
     * layout itself is built on the application context.
     */
    private Context mUserContext;

    private SimpleWebView mWebView;

    public SimpleWebPage(Context context) {
        // The layout gets the application context, and the original context is stored before init
        // runs because init reads it to create the web view.
        super(context.getApplicationContext());
        this.mUserContext = context;
        init();
    }

    public SimpleWebPage(Context context, AttributeSet attributeSet) {
        super(context.getApplicationContext(), attributeSet);
        this.mUserContext = context;
        init();
    }

    /**
     * 初始化视图
     */
    public void init() {
        // This is a static, process-wide switch: remote debugging of web contents is on only when
        // the app's manifest marks it debuggable.
        WebView.setWebContentsDebuggingEnabled(
                (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // Built with the caller's context, not getContext(), which here returns the application
        // context.
        mWebView = new SimpleWebView(mUserContext);
        Drawable drawable = new ColorDrawable(Color.WHITE);
        mWebView.setBackgroundDrawable(drawable);
        addView(mWebView, layoutParams);
        mWebView.setWebViewClient(new CommonWebViewClient());
        mWebView.setWebChromeClient(new CommonWebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled by the line above; on these API levels the on-screen zoom
        // buttons are hidden.
        if (Build.VERSION.SDK_INT > 10) {
            webSettings.setDisplayZoomControls(false);
        }
        // 打开js支持
        webSettings.setJavaScriptEnabled(true);
        // 启动地理定位
        webSettings.setGeolocationEnabled(true);

        // 缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(false);

        // 本地访问
        // 启用或禁用WebView访问文件数据
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 仅当setAllowFileAccess(true)时生效，设置是否可以访问文件的url地址，默认为true，
            // 为了加强安全性 将此属性设为false，不允许通过文件的url访问文件内容。
            webSettings.setAllowFileAccessFromFileURLs(false);
            // 当setAllowFileAccess(true)时生效，设置是否允许WebView中运行的JavaScript读取其他任何来源的内容。
            // 优先级高于setAllowFileAccessFromFileURLs()
            // 为了加强安全性 将此属性设为false，不允许WebView中运行的JS读取其他来源的内容。
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        // 保存数据
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);

        // Sets the user agent to the value SimpleWebView caches on its first call, which is the
        // default agent string read from the settings at that moment.
        webSettings.setUserAgentString(mWebView.getUserAgentEx());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A secure page never loads insecure subresources, and this web view accepts
            // third-party cookies.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        if (mUserContext instanceof Activity) {
        }
    }

    /**
     * Returns the instance created in init, so callers load URLs on the already configured view.
     */
    public WebView getWebView() {
        return mWebView;
    }
}
