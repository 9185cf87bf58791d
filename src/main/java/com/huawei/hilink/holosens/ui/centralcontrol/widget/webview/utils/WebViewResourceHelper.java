package com.huawei.hilink.holosens.ui.centralcontrol.widget.webview.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.util.Log;
import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * A plug-in's resources come from its own apk only. The WebView inflates its own views (text
 * selection, date pickers) from the WebView package's resources, so that package's apk is added
 * to the plug-in's assets once.
 */
public class WebViewResourceHelper {
    private static final String TAG = "WebViewResourceHelper";

    private static boolean sAdded;

    public static synchronized void addChromeResourceIfNeeded(Context context) {
        if (sAdded) {
            return;
        }
        PackageInfo webViewPackage = WebView.getCurrentWebViewPackage();
        if (webViewPackage == null || webViewPackage.applicationInfo == null) {
            return;
        }
        String apkPath = webViewPackage.applicationInfo.sourceDir;
        try {
            AssetManager assets = context.getResources().getAssets();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assets, apkPath);
            sAdded = true;
        } catch (Exception e) {
            Log.w(TAG, "add webview resources failed: " + e);
        }
    }
}
