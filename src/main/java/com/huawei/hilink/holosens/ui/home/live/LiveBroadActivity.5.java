package com.huawei.hilink.holosens.ui.home.live;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.CurrentConfigManager;
import com.huawei.hilink.holosens.play.OnSdkPlayEventListener;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.home.data.model.SubscriptionManager;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayData;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.player.ScreenOrientationHelper;
import com.huawei.hilink.holosens.ui.home.live.view.PerimeterSelectorView;
import com.huawei.hilink.holosens.ui.home.live.view.PlayViewPager;
import com.huawei.hilink.holosens.ui.widget.DragProgressView;
import com.huawei.hilink.holosens.ui.widget.NewTipDialog;
import com.huawei.hilink.holosens.ui.widget.OptToolBarView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.NavigationBarTools;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.dratelor.jvplay.PlayUtil;
import com.zhpan.indicator.IndicatorView;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

/**
 * The video playback page facing the channel.
 */
public class LiveBroadActivity extends BaseActivity
    implements View.OnClickListener, OnSdkPlayEventListener, EasyPermissions.PermissionCallbacks {
    private List<PlayPageFragment> mFragments;

    private PlayViewPager mViewPager;

    private View mLlPortraitBottom;

    private IndicatorView mIndicatorView;

    private int mOrientation;

    private PerimeterSelectorView mPortraitDetectArea;
    private PerimeterSelectorView mLandDetectArea;
    private View rlSvLayout;
    private TextView mTvAlarmType;

    private Configuration mPrevConfig;

    private PlayController mPlayController;

    PopupWindow streamPopWindow;

    private TextView tvEventType;
    PlayViewModel mPlayViewModel;

    private Runnable mDismissTask;

    private View mFfLandPtz;

    private View ffPortraitPtz;

    private View ffLandCall;

    private View ffPortraitCall;

    private PopupWindow callTipWindow;

    private LinearLayout mLlRecoveryHint;

    private TipDialog mNoFilterableEventTypeDialog;

    private DragProgressView mPortraitDragPbView;

    private DragProgressView mLandDragPbView;

    private View rlLandOps;

    private View rlLandTop;

    private TextView mTvPageNo;

    private TipDialog mPoorNetWorkDialog;

    private ScreenOrientationHelper mScreenOrientationHelper;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!hasConcernedConfigChange(newConfig)) {
            return;
        }
        // Keep a copy so the next diff compares against this change's values. Changes filtered out
        // above never update it.
        mPrevConfig = new Configuration(newConfig);
        // Runs before the orientation test so the parent height is also fixed when only the screen
        // size changed.
        showLandBigScreen(newConfig);
        // Orientation unchanged: only resize the play view
        if (mOrientation == newConfig.orientation) {
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // isFoldOpen(true) holds when height > width * 0.75. In landscape, 2200x1800
                // passes (1800 > 1650) and 2400x1080 fails (1080 > 1800 is false), so only
                // near-square screens take this branch.
                if (isFoldOpen(true)) {
                    rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(this);
                    // Keeps the 4:3 ratio from the width, e.g. width 2200 gives height 1650.
                    rlSvLayout.getLayoutParams().height = ScreenUtils.getScreenWidth(this) * 3 / 4;
                } else {
                    rlSvLayout.getLayoutParams().height = ScreenUtils.getScreenHeight(this);
                    // Fits a 4:3 box to the full height, e.g. height 1080 gives width 1440.
                    // Integer division truncates any remainder.
                    rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenHeight(this) * 4 / 3;
                }
            } else {
                rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(this);
                rlSvLayout.getLayoutParams().height = ScreenUtils.getScreenWidth(this) * 3 / 4;
            }
            return;
        }
        // Update the saved orientation only after the equality test above, otherwise that
        // resize-only branch could never be skipped.
        mOrientation = newConfig.orientation;
        RelativeLayout.LayoutParams layoutParams;
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            mPlayController.dismiss(true);
            layoutParams = (RelativeLayout.LayoutParams) mTvAlarmType.getLayoutParams();
            this.switchToFullScreen(false);
            rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(this);
            rlSvLayout.getLayoutParams().height = ScreenUtils.getScreenWidth(this) * 3 / 4;
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_portrait_top);
            RelativeLayout.LayoutParams viewLayoutParams =
                (RelativeLayout.LayoutParams) mIndicatorView.getLayoutParams();
            viewLayoutParams.setMargins(0,
                (int) this.getResources().getDimension(R.dimen.dp_12),
                0,
                0);
            mIndicatorView.setSliderColor(this.getResources().getColor(R.color.black_10),
                this.getResources().getColor(R.color.hilink_main));
        } else if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            mPlayController.dismiss(true);
            layoutParams = (RelativeLayout.LayoutParams) mTvAlarmType.getLayoutParams();
            this.switchToFullScreen(true);
            RelativeLayout.LayoutParams viewLayoutParams =
                (RelativeLayout.LayoutParams) mIndicatorView.getLayoutParams();
            viewLayoutParams.setMargins(0,
                (int) this.getResources().getDimension(R.dimen.dp__16),
                0,
                0);
            mIndicatorView.setSliderColor(this.getResources().getColor(R.color.white),
                this.getResources().getColor(R.color.hilink_main));
            if (isFoldOpen(true)) {
                rlSvLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(this);
                rlSvLayout.getLayoutParams().height = ScreenUtils.getScreenHeight(this);
            } else {
                rlSvLayout.getLayoutParams().height = ScreenUtils.sWidthPixels;
                rlSvLayout.getLayoutParams().width = ScreenUtils.sHeightPixels;
            }
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_land_top);
        } else {
            return;
        }
        mPlayViewModel.switchPortraitAndLand();
        setOtherFragmentsOrientation(mOrientation);
        // Assumes the current play data is set. A null value would throw before the item null
        // check.
        PlayItem item = mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem();
        if (item != null) {
            if (item.isCalling()) {
                if (isPortrait()) {
                    ffLandCall.setVisibility(View.GONE);
                    ffPortraitCall.setVisibility(View.VISIBLE);
                } else {
                    // Landscape starts with the option bar moved off screen while a call or PTZ
                    // panel is shown.
                    hideLandOptBar();
                    ffPortraitCall.setVisibility(View.GONE);
                    ffLandCall.setVisibility(View.VISIBLE);
                }
            }
            if (item.isPtzOpening()) {
                if (isPortrait()) {
                    mFfLandPtz.setVisibility(View.GONE);
                    ffPortraitPtz.setVisibility(View.VISIBLE);
                } else {
                    hideLandOptBar();
                    ffPortraitPtz.setVisibility(View.GONE);
                    mFfLandPtz.setVisibility(View.VISIBLE);
                }
            }
            if (mPlayViewModel.isShowingDetectArea()) {
                if (isPortrait()) {
                    mPortraitDetectArea.setOnVisible();
                    mLlPortraitBottom.setVisibility(View.GONE);
                    mLandDetectArea.setVisibility(View.GONE);
                } else {
                    mLlPortraitBottom.setVisibility(View.VISIBLE);
                    mPortraitDetectArea.setVisibility(View.GONE);
                    mLandDetectArea.setOnVisible();
                }
            }
            if (mPlayViewModel.isPlaybackMode()) {
                if (isPortrait()) {
                    mPortraitDragPbView.setVisibility(View.VISIBLE);
                    mLandDragPbView.setVisibility(View.GONE);
                } else {
                    mPortraitDragPbView.setVisibility(View.GONE);
                    mLandDragPbView.setVisibility(View.VISIBLE);
                }
            }
            adjustDisplayingItemByOrientation();
            // Re-shown so the popup is laid out for the new orientation. The item is known to be
            // non-null in this block.
            if (streamPopWindow != null && streamPopWindow.isShowing()) {
                streamPopWindow.dismiss();
                showStreamPop(mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getStream());
            }
            if (callTipWindow != null && callTipWindow.isShowing()) {
                callTipWindow.dismiss();
                showCallTipPop();
            }
            if (mNoFilterableEventTypeDialog != null && mNoFilterableEventTypeDialog.isShowing()) {
                mNoFilterableEventTypeDialog.dismiss();
            }
            mPlayController.dismissAllIfNeeded();
            // Re-anchor the view above the bottom bar of the current orientation.
            adjustPortraitAndLandViewIfNeeded(mTvPageNo);
            adjustPortraitAndLandViewIfNeeded(mIndicatorView);
            adjustPortraitAndLandViewIfNeeded(mLlRecoveryHint);
        }
    }

    private void hideLandOptBar() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlLandOps.getLayoutParams();
        // Pushes the bar off the right edge by 1.5 times the top bar height, e.g. a height of 100
        // gives -150. If that height is a layout constant such as WRAP_CONTENT (-2), the result is
        // 3, and the bar is not moved out.
        layoutParams.rightMargin = -rlLandTop.getLayoutParams().height * 15 / 10;
        rlLandOps.setLayoutParams(layoutParams);
    }

    private void adjustPortraitAndLandViewIfNeeded(View view) {
        int belowId = isPortrait() ? R.id.rl_portrait_bottom : R.id.rl_land_bottom;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, belowId);
        view.setLayoutParams(layoutParams);
    }

    private boolean hasConcernedConfigChange(Configuration newConfig) {
        if (mPrevConfig == null) {
            return true;
        }
        int diff = newConfig.diff(mPrevConfig);
        // Only orientation or screen-size bits count. Font, locale and other changes are ignored.
        // The first call always passes because there is nothing to compare against.
        if ((diff & ActivityInfo.CONFIG_ORIENTATION) == 0 && (diff & ActivityInfo.CONFIG_SCREEN_SIZE) == 0) {
            return false;
        }
        return true;
    }

    private void setOtherFragmentsOrientation(int orientation) {
        int position = mViewPager.getCurrentItem();
        // Only the pages beside the current one are resized. The first and last pages have a
        // single neighbour, and an empty list updates nothing.
        if (position > 0) {
            mFragments.get(position - 1).changeViewHolderSize(orientation);
        }
        if (position < mFragments.size() - 1) {
            mFragments.get(position + 1).changeViewHolderSize(orientation);
        }
    }

    private void showLandBigScreen(Configuration newConfig) {
        // Landscape on a near-square screen lets the parent fill the window, everything else wraps
        // the content. The parent must be a RelativeLayout inside a LinearLayout for these params
        // to apply.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && isFoldOpen(true)) {
            ((RelativeLayout) rlSvLayout.getParent()).setLayoutParams(
                new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            ((RelativeLayout) rlSvLayout.getParent()).setLayoutParams(
                new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Whether the screen has been expanded
     */
    private boolean isFoldOpen(boolean isPortrait) {
        // Every call here passes true, so only the height-against-width test is used.
        return isPortrait
            ? ScreenUtils.getScreenHeight(this) > ScreenUtils.getScreenWidth(this) * 0.75
            : ScreenUtils.getScreenWidth(this) > ScreenUtils.getScreenHeight(this) * 0.75;
    }

    private void switchToFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Mode 1 (short edges) lets the video extend into the cutout area in full screen.
                attributes.layoutInDisplayCutoutMode = 1;
            }
            getWindow().setAttributes(attributes);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (NavigationBarTools.hasNavBar(this)) {
                NavigationBarTools.setNavBarVisibility(this, false);
            }
        } else {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Clearing bit 1 turns short edges (1) back into the default mode (0).
                attributes.layoutInDisplayCutoutMode &= ~1;
            }
            getWindow().setAttributes(attributes);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (NavigationBarTools.hasNavBar(this)) {
                NavigationBarTools.setNavBarVisibility(this, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In portrait, back first stops recording, then asks before ending a call, and only leaves
        // the page when neither is active.
        if (isPortrait()) {
            if (mPlayViewModel.isRecording()) {
                mPlayViewModel.switchRecord(true, false);
            } else if (mPlayViewModel.isCalling()) {
                showCloseCallDialog(0);
            } else {
                onExitPage();
            }
        } else {
            // In landscape, back returns to portrait instead of leaving, resuming a paused video
            // first.
            if (mPlayViewModel.mCurStatus.getValue().isPause()) {
                mPlayViewModel.pauseOrResumeVideo();
            }
            mScreenOrientationHelper.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void onExitPage() {
        Timber.d("onExitPage");
        // Release order: stop the running function, free the pages and shared state, then drop the
        // listener and orientation helper. Finishing comes last so nothing runs against a closed
        // page.
        mPlayViewModel.stopCurrentFunction(false);
        recycleFragments(mFragments);
        recycleResource();
        deleteSdkPlayEventListener();
        OptToolBarView.resetCache();
        mScreenOrientationHelper.unregister();
        super.onBackPressed();
    }

    private void showCloseCallDialog(int value) {
        NewTipDialog mTipDialog = new NewTipDialog(mActivity);
        mTipDialog.setTitle(getString(R.string.common_tips_title))
            .setPositive(getString(R.string.sure))
            .setNegative(getString(R.string.cancel))
            .setPositiveResId(getColor(R.color.hilink_main))
            .setMessage(getString(R.string.on_call_closing_tip))
            .setSingle(false)
            .setGravity(Gravity.BOTTOM).setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // 0: closing the call on leaving the page
                    if (value == 0) {
                        onExitPage();
                    } else {
                        mPlayViewModel.gotoDeviceOrChannelDetail(mActivity, 100);
                    }
                    mTipDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    mTipDialog.dismiss();
                }
            });
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    private void deleteSdkPlayEventListener() {
        App.getInstance().deleteSdkPlayEventListener(LiveBroadActivity.class.getSimpleName());
    }

    private void recycleResource() {
        // Remove the pending task before dropping the reference, or it could still run later.
        handler.removeCallbacks(mDismissTask);
        mDismissTask = null;
        // Singletons and static state outlive this activity, so they are cleared on exit.
        SubscriptionManager.INSTANCE.clear();
        LiveBaseViewModel.recycle();
        PerimeterSelectorView.recycle();
    }

    private void showNoFilterableEventTypeDialog() {
        // At most one such dialog exists. The field is reset only on the positive click or on
        // cancel.
        if (mNoFilterableEventTypeDialog != null) {
            return;
        }
        mNoFilterableEventTypeDialog = new TipDialog(mActivity);
        mNoFilterableEventTypeDialog.setTitle("")
            .setMessage(ResUtils.getString(R.string.no_filterable_event_type))
            .setPositive(ResUtils.getString(R.string.acknowledge))
            .setPositiveResId(ResUtils.getColor(R.color.black)).setSingle(true)
            .setShowCheckBox(false).setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    mNoFilterableEventTypeDialog.dismiss();
                    mNoFilterableEventTypeDialog = null;
                    // Restore the expand arrow of the event type
                    tvEventType.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        ContextCompat.getDrawable(mActivity, R.mipmap.ic_zhankai),
                        null);
                }

                @Override
                public void onNegativeClick() {
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mNoFilterableEventTypeDialog = null;
                }
            });
        mNoFilterableEventTypeDialog.show();
    }

    private void showSwitchToAutoModeDialog() {
        // Same single-dialog guard. The field is cleared on either button and on cancel.
        if (mPoorNetWorkDialog != null) {
            return;
        }
        mPoorNetWorkDialog = new TipDialog(mActivity);

        mPoorNetWorkDialog.setTitle(getString(R.string.common_tips_title))
            .setMessage(getString(R.string.tipdialog_content_tip1))
            .setPositive(getString(R.string.confirm_switch_to_auto_mode))
            .setNegative(getString(R.string.cancel))
            .setSingle(false)
            .setShowCheckBox(true)
            .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    if (mPoorNetWorkDialog.getCheckBoxStatus()) {
                        // Remember the choice when the check box is ticked
                        CurrentConfigManager.INSTANCE.setPoorNetWorkDialogOption(true);
                    }
                    mPlayViewModel.switchToAutoMode();
                    mPoorNetWorkDialog.dismiss();
                    // The tip is shown before the field is cleared. The field is cleared either
                    // way.
                    showSwitchTip();
                    mPoorNetWorkDialog = null;
                }

                @Override
                public void onNegativeClick() {
                    if (mPoorNetWorkDialog.getCheckBoxStatus()) {
                        // Remember the choice when the check box is ticked
                        CurrentConfigManager.INSTANCE.setPoorNetWorkDialogOption(false);
                    }
                    // Turns auto mode off for the current player. Assumes play data is still set.
                    PlayUtil.setAutoMode(
                        mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getPlayerId(),
                        false);
                    mPoorNetWorkDialog.dismiss();
                    mPoorNetWorkDialog = null;
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mPoorNetWorkDialog = null;
                }
            });
        mPoorNetWorkDialog.show();
    }
}
