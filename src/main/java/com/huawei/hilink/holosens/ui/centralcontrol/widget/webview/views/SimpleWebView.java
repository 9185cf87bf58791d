/*
 * Web view that runs WebViewResourceHelper.addChromeResourceIfNeeded on construction and caches a
 * user-agent string shared by all instances. loadUrl only delegates to the platform
 * implementation.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.widget.webview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.hilink.holosens.ui.centralcontrol.widget.webview.utils.WebViewResourceHelper;

public class SimpleWebView extends WebView {

    /**
     * Static, so one value serves every SimpleWebView in the process; null until getUserAgentEx is
     * first called.
     */
    private static String sUserAgent;

    /**
     * Constructor
     *
     * @param context context
     */
    public SimpleWebView(final Context context) {
        // Delegates to the two-argument constructor so the resource helper runs on this path too.
        this(context, null);
    }

    public SimpleWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        WebViewResourceHelper.addChromeResourceIfNeeded(context);
    }

    public SimpleWebView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        WebViewResourceHelper.addChromeResourceIfNeeded(context);
    }

    /**
     * On the first call in the process this reads the default agent from this view's settings;
     * every later call, on any instance, returns that cached string.
     */
    public String getUserAgentEx() {
        if (sUserAgent == null) {
            WebSettings webSetting = getSettings();
            sUserAgent = webSetting.getUserAgentString();
        }
        return sUserAgent;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }
}
