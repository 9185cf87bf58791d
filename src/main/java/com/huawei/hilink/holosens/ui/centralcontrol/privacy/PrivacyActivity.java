/*
 * Shows a URL in a WebView that fills the screen below a title bar. openActivity packs the url and
 * title into intent extras that onCreate reads back, and the layout is built in code, not from a
 * layout resource. Back walks the web history before closing, and the WebView is destroyed before
 * the activity.
 */
package com.huawei.hilink.holosens.ui.centralcontrol.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.centralcontrol.widget.TitleBar;
import com.huawei.hilink.holosens.ui.centralcontrol.widget.webview.views.SimpleWebPage;

/**
 * Shows the user agreement or the privacy statement of the host card in a web page under a title
 * bar.
 */
public class PrivacyActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "web_name";

    private SimpleWebPage mWebPage;

    /**
     * devId names the host card's device; the page itself does not depend on it.
     */
    public static void openActivity(Context context, String url, String title, String devId) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTvMainTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // The back arrow routes to onClick, which closes the page.
        titleBar.getIvBack().setOnClickListener(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mWebPage = new SimpleWebPage(this);
        // Height 0 with weight 1 makes the web page take all the height the title bar leaves.
        root.addView(mWebPage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no url extra the page stays blank rather than loading null.
        if (url != null) {
            mWebPage.getWebView().loadUrl(url);
        }
    }

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's history, and only on its first page does it close the
        // activity.
        if (mWebPage.getWebView().canGoBack()) {
            mWebPage.getWebView().goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, so the WebView frees its resources while the activity
        // still exists.
        mWebPage.getWebView().destroy();
        super.onDestroy();
    }
}
