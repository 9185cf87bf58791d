/*
 * Shows the details of one share in a single ShareDetailFragment, choosing which data object to
 * hand it from the share type and display mode read from the launching intent. onCreate must parse
 * the intent before building the top bar and the fragment, because both read the parsed fields. A
 * select mode flag is shared with the fragment: the right bar button, the left bar button and the
 * back key all toggle it through switchSelectMode, which pushes the flag to the fragment and
 * relabels the right button.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareChannel;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareReceiver;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareSender;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;

/**
 * 共享详情页面（显示共享详情的activity）
 */
public class ShareDetailActivity extends BaseActivity {
    // 共享类型
    private int shareType;

    // 显示列表类型
    private int displayMode;

    // 是否是多选模式
    private boolean isSelectMode;

    // 共享发送方
    private ShareSender shareSender;

    // 共享频道
    private ShareChannel shareChannel;

    // 共享接收方
    private ShareReceiver shareReceiver;

    // 用于展示详情的Fragment
    private ShareDetailFragment detailFragment;

    /**
     * The right area always toggles select mode, so it both enters it and, while its text reads
     * cancel, leaves it; the left area leaves select mode first and closes the page only when not
     * selecting.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.event_track_fl_right) {
            switchSelectMode();
        } else if (id == R.id.event_track_fl_left) {
            if (isSelectMode) {
                switchSelectMode();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);
        // Must come first: setTopBarView reads shareType and initFragment reads shareType,
        // displayMode and the parsed data object.
        parseIntent();
        setTopBarView();
        initFragment();
    }

    /**
     * Mirrors the left bar button, so back in select mode only exits select mode.
     */
    @Override
    public void onBackPressed() {
        if (isSelectMode) {
            switchSelectMode();
        } else {
            super.onBackPressed();
        }
    }

    private void setTopBarView() {
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.share_detail, this);
        setTopBarRightText();
    }

    /**
     * Example: not selecting with shareType 1 shows cancel_share, any other type shows exit_share;
     * in select mode every type shows cancel.
     */
    private void setTopBarRightText() {
        TopBarLayout topBarView = getTopBarView();
        topBarView.setRightTextColor(R.color.black);
        if (isSelectMode) {
            topBarView.setRightTextRes(R.string.cancel);
            return;
        }
        if (shareType == 1) {
            topBarView.setRightTextRes(R.string.cancel_share);
        } else {
            topBarView.setRightTextRes(R.string.exit_share);
        }
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A recreated activity gets its fragment back from the fragment manager, with the values
        // in its arguments, so it is not added a second time.
        detailFragment = (ShareDetailFragment) fragmentManager.findFragmentById(R.id.fl_fragment_container);
        if (detailFragment != null) {
            return;
        }
        // Exactly one setter runs, following the same branches as parseIntent, so the fragment
        // gets the one object that was parsed and the other two fields stay null.
        detailFragment = new ShareDetailFragment(shareType, displayMode);
        if (shareType == 1) {
            if (displayMode == 1) {
                detailFragment.setShareChannel(shareChannel);
            } else {
                detailFragment.setShareReceiver(shareReceiver);
            }
        } else {
            detailFragment.setShareSender(shareSender);
        }
        fragmentManager.beginTransaction().add(R.id.fl_fragment_container, detailFragment).commit();
    }

    /**
     * Requires the intent to carry extras, as startAction provides; both ints default to 1 when
     * absent. The data extra is cast to the class its branch expects, so its actual class must
     * match the type and mode, or the cast throws ClassCastException.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        shareType = extras.getInt("share_type", 1);
        displayMode = extras.getInt("share_display_mode", 1);
        Parcelable parcelable = extras.getParcelable("data");
        if (shareType == 1) {
            if (displayMode == 1) {
                shareChannel = (ShareChannel) parcelable;
            } else {
                shareReceiver = (ShareReceiver) parcelable;
            }
        } else {
            shareSender = (ShareSender) parcelable;
        }
    }

    /**
     * Relies on initFragment having set detailFragment, since the fragment is told the new flag
     * before the right text is refreshed.
     */
    public void switchSelectMode() {
        isSelectMode = !isSelectMode;
        detailFragment.setSelectMode(isSelectMode);
        setTopBarRightText();
    }

    /**
     * 启动本页面
     *
     * @param context 上下文
     * @param shareType 共享类型
     * @param displayMode 显示模式
     * @param shareChannel 共享频道
     */
    public static void startAction(Context context, int shareType,
                                   int displayMode, ShareChannel shareChannel) {
        // The data extra is always a ShareChannel here, and parseIntent reads it as one only when
        // shareType and displayMode are both 1.
        Intent intent = new Intent(context, ShareDetailActivity.class);
        intent.putExtra("share_type", shareType);
        intent.putExtra("share_display_mode", displayMode);
        intent.putExtra("data", shareChannel);
        context.startActivity(intent);
    }

}
