package com.huawei.hilink.holosens.ui.centralcontrol.widget.webview.common;

import android.webkit.WebChromeClient;

/**
 * The page's chrome client. A WebView shows the page's JavaScript dialogs and progress only once a
 * chrome client is set; the defaults of WebChromeClient do the rest.
 */
public class CommonWebChromeClient extends WebChromeClient {
}
