/*
 * A promotion screen with two fixed entries and, for logged-in users, a list of shop links.
 * initView builds the list adapter and the view model. It starts the shop-link request only when
 * the user is logged in, passing the stored token, and then observes the view model's LiveData. A
 * successful result fills the list, and tapping a row opens that row's URL in an outside app.
 * onClick handles the fixed entries and closes the screen for the event_track_fl_left view.
 */
package com.huawei.hilink.holosens.ui.mine.extension;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.WebViewActivity;
import com.huawei.hilink.holosens.ui.mine.extension.data.model.ShopBean;
import com.huawei.hilink.holosens.ui.mine.extension.data.model.ShopDataBean;
import com.huawei.hilink.holosens.ui.mine.publicaccount.PublicAccountActivity;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import timber.log.Timber;

/**
 * 推广平台
 */
public class ExtensionActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvLinkAddr;

    private RecyclerView mRecyclerView;

    private BaseQuickAdapter<ShopBean, BaseViewHolder> mAdapter;

    private ExtensionViewModel mExtensionViewModel;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, ExtensionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension);
        // The top bar is given this activity as its click listener, so its clicks reach onClick.
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.extension_platform, this);
        initView();
    }

    private void initView() {
        findViewById(R.id.haowangjiao_layout).setOnClickListener(this);
        findViewById(R.id.about_public_account_layout).setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvLinkAddr = findViewById(R.id.tv_link_addr);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows only the shop name; the click listener reads the URL from the same item
        // in the adapter.
        mAdapter = new BaseQuickAdapter<ShopBean, BaseViewHolder>(R.layout.item_extension) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ShopBean shopBean) {
                baseViewHolder.setText(R.id.tv_name, shopBean.getName());
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openLink(mAdapter.getItem(position).getUrl());
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // The constructor takes a repository and is not public, so the view model is obtained
        // through ExtensionViewModelFactory.
        mExtensionViewModel = new ViewModelProvider(this, new ExtensionViewModelFactory())
                .get(ExtensionViewModel.class);

        // A logged-out user sees neither the link label nor the list, and no request is made.
        if (AppUtils.isLogin()) {
            String token = LocalStore.INSTANCE.getString("token");
            mTvLinkAddr.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mExtensionViewModel.getShopUrls(token);
        } else {
            mTvLinkAddr.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }
        // The observer can be attached after the request starts, because postValue delivers on the
        // main thread later and LiveData hands its latest value to an observer that has just
        // become active.
        mExtensionViewModel.shopUrls().observe(this, new Observer<ResponseData<ShopDataBean>>() {
            @Override
            public void onChanged(ResponseData<ShopDataBean> shopDataBeanResponseData) {
                // On success a null payload hides both the label and the list; otherwise setList
                // replaces the list's contents with the returned shop URLs.
                if (shopDataBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                    if (shopDataBeanResponseData.getData() == null) {
                        mTvLinkAddr.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);
                        return;
                    }
                    mAdapter.setList(shopDataBeanResponseData.getData().getShop_urls());
                } else {
                    // A failure code shows a toast only when ErrorUtil accepts it; other codes are
                    // ignored.
                    if (ErrorUtil.INSTANCE.checkError(shopDataBeanResponseData.getCode())) {
                        ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(shopDataBeanResponseData.getCode()));
                    }
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_public_account_layout:
                startActivity(new Intent(mActivity, PublicAccountActivity.class));
                break;
            // Shows a tip, then opens the page in the in-app WebViewActivity, passing its title
            // and URL as extras. REORDER_TO_FRONT brings a running instance of that activity
            // forward instead of stacking a new one.
            case R.id.haowangjiao_layout:
                ToastUtils.show(mActivity, R.string.haowangjiao_tip);
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("web_name", getString(R.string.haowangjiao));
                String haowangjiaoUrl = "https://wx.issmart.com.cn/web/fontend/HWaf-wz/index.html";
                intent.putExtra("url", haowangjiaoUrl);
                startActivity(intent);
                break;
            case R.id.event_track_fl_left:
                finish();
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
    }

    /**
     * A null or empty URL is ignored; any other URL goes to whichever app handles ACTION_VIEW for
     * it.
     */
    private void openLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent action = new Intent();
        action.setAction(Intent.ACTION_VIEW);
        action.setData(Uri.parse(url));
        startActivity(action);
    }
}
