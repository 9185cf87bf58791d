package com.huawei.hilink.holosens.ui.home.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.play.OnSdkPlayEventListener;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.home.data.model.AVStreamBean;
import com.huawei.hilink.holosens.ui.home.data.model.JniEventBean;
import com.huawei.hilink.holosens.ui.home.live.bean.NetworkQualityInfo;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.bean.StreamNetworkInfo;
import com.huawei.hilink.holosens.ui.home.live.player.ScreenOrientationHelper;
import com.huawei.hilink.holosens.ui.home.live.view.AVStreamDialog;
import com.huawei.hilink.holosens.ui.home.live.view.PlayViewPager;
import com.huawei.hilink.holosens.ui.home.widget.PlayBackEmptyView;
import com.huawei.hilink.holosens.ui.mine.share.JumpShareUtil;
import com.huawei.hilink.holosens.ui.widget.OptToolBarView;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

import timber.log.Timber;

// Live preview broadcast activity.
public class LiveBroadActivity extends BaseActivity
        implements View.OnClickListener, OnSdkPlayEventListener, EasyPermissions.PermissionCallbacks {
    PlayViewModel mPlayViewModel;
    private ScreenOrientationHelper mScreenOrientationHelper;

    // Play controller.
    private PlayController mPlayController;
    private PlayViewPager mViewPager;
    private List<PlayPageFragment> mFragments;

    // Network status views.
    private ImageView mIvPortraitNetworkState;
    private ImageView mIvLandNetworkState;
    private TextView tvPortraitStatus;
    private TextView tvLandStatus;
    private TextView tvPortraitTitle;

    private OptToolBarView mOptBarView;
    private OptToolBarView mOptBarLandView;

    private View mRlPortraitPrivacyMasking;
    private View mIvLandPrivacyMasking;

    private PlayBackEmptyView mEvPlayBack;

    // Channel ids of the current selection.
    private String mPreChannelIds;

    /**
     * judge if network quality info handled, true for handled, else false.
     */
    private boolean handleNetworkQualityEvent(final PlayEvent playEvent) {
        int eventType = playEvent.getEvent_type();
        // Returns false only for event types other than 9 and 7, so the caller can pass those on;
        // every type 9 or 7 event counts as handled, even one for another player.
        if (eventType != 9 && eventType != 7) {
            return false;
        }
        // The detectable flag is set for whichever player sent the event, before the check against
        // the current item.
        if (playEvent.getEvent_type() == 9) {
            mPlayViewModel.setNetworkQualityDetectable(playEvent.getPlayer_id(), true);
        }

        PlayItem playItem =
                mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem();
        // Events from players other than the current item stop here: no stored info, no labels, no
        // icons change.
        if (playEvent.getPlayer_id() != playItem.getPlayerId()) {
            return true;
        }

        NetworkQualityInfo networkQuality = mPlayViewModel.getNetworkQualityInfo();

        switch (playEvent.getEvent_type()) {
            case 9:
                StreamNetworkInfo streamInfo = StreamNetworkInfo.parse(playEvent.getJson_data());
                networkQuality.setStreamNetworkInfo(streamInfo);

                // instanceof also rejects a null lookup, so the dialog is refreshed only when it
                // exists and is visible.
                DialogFragment f	=	(DialogFragment) getSupportFragmentManager().findFragmentByTag("AVStreamDialog");
                if (f instanceof AVStreamDialog && f.isVisible()) {
                    ((AVStreamDialog)f).showNetworkInfo(streamInfo);
                }
                break;
            case 7:
                JniEventBean<AVStreamBean> streamEventBean = JSON.parseObject(playEvent.getJson_data(),
                        new TypeReference<JniEventBean<AVStreamBean>>() {});

                networkQuality.setAVStreamInfo(streamEventBean.getResult());

                String bitrate; // kbps
                // Float division turns bit_rate into kbps with its fraction, e.g. 2,500,000 gives
                // 2500.0, shown as "2500.00".
                double avBitrate = (streamEventBean.getResult().getBit_rate()) / 1000f;
                // Above 100000 kbps the value switches to scientific form, e.g. 123456 becomes
                // "1.23E5".
                if (avBitrate > 100000) {
                    bitrate = new DecimalFormat("#.##E0").format(avBitrate);
                } else {
                    // Locale.ROOT keeps the decimal point a dot whatever the device locale.
                    bitrate = String.format(Locale.ROOT, "%.2f", avBitrate);
                }
                tvPortraitStatus.setVisibility(View.VISIBLE);
                findViewById(R.id.statusLayout).setVisibility(View.VISIBLE);
                tvLandStatus.setVisibility(View.VISIBLE);
                tvPortraitStatus.setText("\u5b9e\u65f6" + bitrate + "kb/s");
                tvLandStatus.setText("\u5b9e\u65f6" + bitrate + "kb/s");


                DialogFragment bitRate	= (DialogFragment) getSupportFragmentManager().findFragmentByTag("AVStreamDialog");
                if (bitRate instanceof AVStreamDialog && bitRate.isVisible()) {
                    ((AVStreamDialog)bitRate).showVideoStreamInfo(streamEventBean.getResult());
                }

                break;
            default:
                break;
        }

        // The stream info is already stored above; saving it and changing the icons happen only
        // when the current item is detectable.
        if (!playItem.isNetworkQualityDetectable()){
            return true;
        }
        FileUtil.saveNetworkQualityInfo(networkQuality.toString(), true);

        // Levels 2, 1 and 0 pick the good, medium and bad icons; any other level leaves both icons
        // as they are.
        switch (networkQuality.judgeNetworkQualityLevel()) {
            case 2:
                mIvPortraitNetworkState.setImageResource(R.mipmap.ic_good_network);
                mIvLandNetworkState.setImageResource(R.mipmap.ic_good_network);
                break;
            case 1:
                mIvPortraitNetworkState.setImageResource(R.mipmap.ic_medium_network);
                mIvLandNetworkState.setImageResource(R.mipmap.ic_medium_network);
                break;
            case 0:
                mIvPortraitNetworkState.setImageResource(R.mipmap.ic_bad_network);
                mIvLandNetworkState.setImageResource(R.mipmap.ic_bad_network);
                break;
            default:
                break;
        }

        return true;
    }

    private void jumpShare() {
        // Each link of the chain may be null; any missing link shows an error toast and skips the
        // share screen.
        if (mPlayViewModel.getCurrentPlayData() == null
                || mPlayViewModel.getCurrentPlayData().getValue() == null
                || mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem() == null
                || mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getChannel() == null) {
            ToastUtils.show(this, R.string.data_error);
            return;
        }
        Channel channel = mPlayViewModel.getCurrentPlayData().getValue().getCurrentPlayItem().getChannel();
        String sn = channel.getParentDeviceId();
        String channelId = channel.getChannelId();
        String deviceType = channel.getParentDeviceType();
        String channelName = channel.getChannelName();
        JumpShareUtil jumpCore =
                new JumpShareUtil(this, deviceType, sn, channelId, channelName);
        jumpCore.jumpShareActivity();
    }

    /**
     * Pops up the record tip in landscape live mode.
     *
     * @param recordName record Name
     * @param recordType record type
     */
    private void showPreview(String recordName, int recordType) {
        ViewGroup ll = findViewById(R.id.rl_sv_layout);
        // The record popup appears only in landscape and only outside playback mode.
        if (!isPortrait() && !this.mPlayViewModel.isPlaybackMode()) {
            mPlayController.popupRecord(ll, R.id.iv_land_record, recordName, recordType);
        }
    }

    public void switchToPortrait() {
        if (!isPortrait()) {
            mScreenOrientationHelper.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1003 reloads records and returns before any other branch.
        if (requestCode == 1003) {
            mPlayViewModel.getRecordsFromNet();
            return;
        } else if (requestCode == 101 && data != null) {
            String deviceName = data.getStringExtra("device_name");
            // 如果通道名称不改变
            if (mPlayViewModel.getCurrentChannel().getChannelName().equals(deviceName))
                return;
            // 修改设备名称成功,修改playmodel里面的数据
            mPlayViewModel.getCurrentChannel().setChannelName(deviceName);
            tvPortraitTitle.setText(mPlayViewModel.getCurrentChannel().getChannelName());
            LocalStore.INSTANCE.putBoolean("hms_dev_name_modify", true);
        }
        // Request 1 runs even when data is null; the toolbars are laid out again only when
        // reloadIfChanged reports a change.
        if (requestCode == 1) {
            if (OptToolBarView.reloadIfChanged()) {
                Timber.d("reinitialize live toolbar");
                if (mOptBarView != null) {
                    mOptBarView.reLayout();
                }
                if (mOptBarLandView != null) {
                    mOptBarLandView.reLayout();
                }
            }
            return;
        }

        if (data == null) {
            return;
        }

        // -1 is Activity.RESULT_OK; both branches below need it.
        if (requestCode == 100 && resultCode == -1) {
            // delete device.
            if (data.getBooleanExtra("is_device_deleted", false)) {
                finish();
            }
        } else if (requestCode == 1002 && resultCode == -1) {
            // update play list.
            String checkedIds = data.getStringExtra("CHECKED_CHANNEL_IDS");
            updatePlayList(checkedIds);
        }
    }

    private boolean updatePlayList(String checkedIds) {
        // A null id list or the same ids as last time leave the play list as it is and return
        // false.
        if (checkedIds == null || checkedIds.equals(mPreChannelIds)) {
            return false;
        }

        // The ids are remembered before the rebuild, so a repeat of this selection is skipped next
        // time.
        mPreChannelIds = checkedIds;
        loading(false);

        // recycle play fragment.
        recycleFragments(mFragments);
        mFragments = null;

        // split drops trailing empty entries, e.g. "a,b," gives ["a","b"].
        String[] channelIds = checkedIds.split(",");
        mPlayViewModel.updatePlayList(channelIds);

        dismissLoading();
        return true;
    }

    private void deleteChannelFromPlayList(String deviceId){
        if(TextUtils.isEmpty(deviceId)){
            return ;
        }

        int oldPosition = this.mPlayViewModel.deleteChannelFromPlayList(deviceId);

        // -1 means the channel was not in the list; nothing is rebuilt then.
        if(oldPosition == -1){
            Timber.d("delete channel from play list fail");
            return ;
        }

        loading(false);

        // recycle play fragment.
        recycleFragments(mFragments);
        mFragments = null;

        this.mPlayViewModel.reconstructMultiScreenData(oldPosition);
        dismissLoading();
    }

    /**
     * Replay mode return
     */
    private void resumeNormalPlayBackState() {
        // The pager's current index is used directly as an index into mFragments, so both must
        // hold the same pages.
        PlayPageFragment playPageFragment = mFragments.get(mViewPager.getCurrentItem());
        playPageFragment.resumeNormalPlayBackState();
    }


    private void setPrivacyMaskingView(PlayItem playItem, boolean isPortrait) {
        String maskMode = playItem.getChannel().getMaskMode();
        // With no mask mode, both masking buttons are hidden.
        if (maskMode == null) {
            mOptBarView.hideView(R.id.rl_portrait_privacy_masking);
            mOptBarLandView.hideView(R.id.iv_land_privacy_masking);
            return;
        }

        // 支持隐私遮蔽
        if (isPortrait && playItem.getChannel().getChannelAbility().contains("maskmode")
                && !playItem.getChannel().isSharedChannel()) {
            mOptBarView.showView(R.id.rl_portrait_privacy_masking);
            mOptBarLandView.showView(R.id.iv_land_privacy_masking);
            // Only the exact, case-sensitive "OPEN" marks the buttons as selected.
            boolean maskEnable = "OPEN".equals(maskMode);
            mRlPortraitPrivacyMasking.setSelected(maskEnable);
            mIvLandPrivacyMasking.setSelected(maskEnable);
        } else { // 强制关闭视频遮蔽 or 当前通道能力集里面不包含maskmode
            mOptBarView.hideView(R.id.rl_portrait_privacy_masking);
            mOptBarLandView.hideView(R.id.iv_land_privacy_masking);
        }
    }

    private void initCloudStorageListener() {
        mEvPlayBack.setOnCloudStorageClickListener(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (mPlayViewModel.getCurrentChannel() == null) {
                }
            }
        });
    }

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    // Direct calls to the superclass implementations.
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onClick(View view) {
        super.onClick(view);
    }

}
