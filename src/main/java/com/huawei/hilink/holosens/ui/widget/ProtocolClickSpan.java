/*
 * A tappable text span that opens the web view screen, titled with a string resource resolved
 * through the owning dialog's context and loading the given address. The dialog supplies the
 * context, and the span reads it only when tapped.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Intent;
import android.view.View;

import com.huawei.hilink.holosens.ui.common.WebViewActivity;

/**
 * 点击协议文字时打开对应的网页
 */
class ProtocolClickSpan extends ProtocolCheckDialog.NoLineClickSpan {
    final UnRegisterDialog dialog;
    final int webName;
    final String url;

    ProtocolClickSpan(UnRegisterDialog unRegisterDialog, int webName, String url) {
        dialog = unRegisterDialog;
        this.webName = webName;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(dialog.mContext, WebViewActivity.class);
        // Reorder-to-front brings an already running web view screen forward instead of stacking
        // another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("web_name", dialog.mContext.getString(webName));
        intent.putExtra("url", url);
        dialog.mContext.startActivity(intent);
    }
}
