/*
 * Builds a centered dialog that shows shortcut actions for one channel or one whole device as a
 * three-column grid. Both constructors reduce their input to a single Channel, then initView runs
 * the menu handlers in a fixed order; each handler appends an item only when its conditions hold,
 * so the detail item is always first and the top item always last. Clicks are routed by comparing
 * an item's title with localized strings: detail, share and privacy masking are handled here, and
 * every other item goes to the caller's callback. setAdapterClickedListener and refreshDetailMenu
 * both use the adapter built in initView.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.model.home.ShortcutMenu;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.BeanTransformUtil;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ViewChannelBean;
import com.huawei.hilink.holosens.ui.devices.organization.data.model.DevBean;
import com.huawei.hilink.holosens.ui.home.adapter.ShortcutMenuAdapter;
import com.huawei.hilink.holosens.ui.mine.share.JumpShareUtil;
import com.huawei.hilink.holosens.ui.mine.share.ShareTargetActivity;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action2;

import timber.log.Timber;

public class ViewMenuDialog extends Dialog {
    /**
     * The one channel that every handler and click branch reads; for a device, the second
     * constructor builds it from the device fields.
     */
    private Channel mChannel;

    private Context mContext;

    private RecyclerView mRvList;

    private ShortcutMenuAdapter mAdapterList;

    /**
     * Supplies the loading indicator, the toasts and the share helper used by the click handlers.
     */
    private BaseActivity mActivity;

    /**
     * Filled only by the device constructor for NVR devices that have channel infos, and null
     * otherwise; handleShare treats null as having no shareable channels.
     */
    private List<Channel> mChannelsForShare;

    /**
     * setContentView must run before initView, because initView looks up the RecyclerView by its
     * id.
     */
    public ViewMenuDialog(Context context, Channel channel, BaseActivity baseActivity) {
        super(context, R.style.UpdateDialog);
        mChannel = channel;
        mContext = context;
        mActivity = baseActivity;
        setContentView(R.layout.dialog_view_menu);

        initView();
    }

    /**
     * Constructor
     *
     * @param context context
     * @param device device
     * @param baseActivity baseActivity
     */
    public ViewMenuDialog(Context context, Device device, BaseActivity baseActivity) {
        super(context, R.style.UpdateDialog);
        // Copies the device fields into a new Channel so the handlers work unchanged. The channel
        // device id is set equal to the parent device id, so handleDetail and judgeUpdate take the
        // device branch. For example, a device "D1" gets the deviceChannelId "D1/0".
        mChannel = new Channel();
        mChannel.setParentDeviceType(device.getDeviceType());
        mChannel.setParentDeviceId(device.getDeviceId());
        mChannel.setOwnType(device.getOwnType());
        mChannel.setChannelState(device.getDeviceState());
        mChannel.setChannelModel(device.getModel());
        mChannel.setTop(device.isTop());
        mChannel.setChannelDeviceId(device.getDeviceId());
        mChannel.setDeviceChannelId(device.getDeviceId() + "/" + "0");
        mChannel.setChannelId("0");
        mChannel.setChannelAbility(device.getDeviceAbility());
        mChannel.setChannelName(device.getDeviceName());
        // Add channel info to share
        if (DeviceType.isNvr(device.getDeviceType())) {
            List<ViewChannelBean> infos = device.getSingleChannelInfos();
            if (infos != null && !infos.isEmpty()) {
                // The list is created only when infos is non-empty. If every info is skipped, the
                // list stays empty but not null, and the share item is still hidden in collapse
                // view.
                mChannelsForShare = new ArrayList<>();
                for (ViewChannelBean viewChannelBean : infos) {
                    // Skip channels whose state is neither 1 nor 0
                    if (viewChannelBean.getChannelState() != 1
                            && viewChannelBean.getChannelState() != 0) {
                        continue;
                    }
                    // Share entries carry only the channel id and the parent device id.
                    Channel channel = new Channel();
                    channel.setChannelId(viewChannelBean.getChannelId());
                    channel.setParentDeviceId(device.getDeviceId());
                    mChannelsForShare.add(channel);
                }
            }
        }
        mContext = context;
        mActivity = baseActivity;
        setContentView(R.layout.dialog_view_menu);

        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Places the dialog window in the center of the screen when the dialog is created.
        window.setGravity(Gravity.CENTER);
    }

    private void initView() {
        mRvList = findViewById(R.id.rv_list);
        mRvList.setHasFixedSize(true);
        // Three columns, so five items lay out as one row of three and one row of two.
        mRvList.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapterList = new ShortcutMenuAdapter();
        mRvList.setAdapter(mAdapterList);

        // The call order sets the display order, and refreshDetailMenu depends on the detail item
        // being at index 0.
        List<ShortcutMenu> menuList = new ArrayList<>();
        handleDetail(menuList);
        handleShare(menuList);
        handlePrivacyMask(menuList);
        handleCloudStorage(menuList);
        handleTop(menuList);

        mAdapterList.setNewData(menuList);
    }

    /**
     * Handle device detail, channel detail menu
     *
     * @param menuList menuList
     */
    private void handleDetail(List<ShortcutMenu> menuList) {
        ShortcutMenu shortcutMenu = new ShortcutMenu();
        shortcutMenu.setResId(R.mipmap.ic_device_channel_detail);
        // Differing ids mean the entry is a channel under a parent device. A device-built channel
        // has equal ids, so it is titled as a device.
        if (!mChannel.getParentDeviceId().contentEquals(mChannel.getChannelDeviceId())) {
            shortcutMenu.setTitle(mContext.getString(R.string.channel_detail_title));
        } else {
            shortcutMenu.setTitle(mContext.getString(R.string.device_detail_title));
        }

        judgeUpdate(shortcutMenu);
        menuList.add(shortcutMenu);
    }

    /**
     * Add red dot to indicate hasUncheckedUpgradeableVersion
     *
     * @param shortcutMenu shortcutMenu
     */
    private void judgeUpdate(ShortcutMenu shortcutMenu) {
        // Uses the same id test as handleDetail to pick the source: the channel table is keyed by
        // deviceChannelId and the device table by parent id. A missing record clears the red dot.
        if (!mChannel.getParentDeviceId().contentEquals(mChannel.getChannelDeviceId())) {
            Channel channel =
                    AppDatabase.getInstance().getChannelDao().loadByDeviceChannelId(mChannel.getDeviceChannelId());
            shortcutMenu.setShowRedDot(channel != null && channel.hasUncheckedUpgradeableVersion());
        } else {
            Device device =
                    AppDatabase.getInstance().getDeviceDao().load(mChannel.getParentDeviceId());
            shortcutMenu.setShowRedDot(device != null && device.hasUncheckedUpgradeableVersion());
        }
    }

    /**
     * Refresh detail menu red dot status
     */
    public void refreshDetailMenu() {
        // An empty list does nothing. Otherwise the red dot is re-evaluated on item 0, and that
        // item is rebound only if the dot actually flipped.
        List<ShortcutMenu> menus = mAdapterList.getData();
        if (menus.size() > 0) {
            ShortcutMenu shortcutMenu = menus.get(0);
            boolean isShowRedDot = shortcutMenu.isShowRedDot();
            judgeUpdate(shortcutMenu);
            if (isShowRedDot != shortcutMenu.isShowRedDot()) {
                mAdapterList.notifyItemChanged(0);
            }
        }
    }

    /**
     * Handle Share menu
     *
     * @param menuList menuList
     */
    private void handleShare(List<ShortcutMenu> menuList) {
        // Channels shared by others get no share item.
        if (mChannel.isOtherShare()) {
            return;
        }

        // Hide share menu: collapse view NVR without shareable channels
        if (DeviceType.isNvr(mChannel.getParentDeviceType()) && AppUtils.isCollapseView()) {
            if (mChannelsForShare == null || mChannelsForShare.size() == 0) {
                return;
            }
        }

        ShortcutMenu shortcutMenu = new ShortcutMenu();
        shortcutMenu.setResId(R.mipmap.ic_device_share);
        shortcutMenu.setTitle(mContext.getString(R.string.view_menu_device_share));
        menuList.add(shortcutMenu);
    }

    /**
     * Handle Privacy Mask menu
     *
     * @param menuList menuList
     */
    private void handlePrivacyMask(List<ShortcutMenu> menuList) {
        if (mChannel.isOtherShare()) {
            return;
        }

        // A channel state of 0 hides the masking item.
        if (mChannel.getChannelStateInt() == 0) {
            return;
        }

        // no mask function, disable
        String maskState = mChannel.getMaskMode();
        if (maskState == null) {
            return;
        }

        String abilitySet = mChannel.getChannelAbility();
        // The ability string must contain the substring "maskmode", otherwise the item is hidden.
        if (abilitySet == null || !abilitySet.contains("maskmode")) {
            return;
        }

        ShortcutMenu shortcutMenu = new ShortcutMenu();
        // The icon records the current mask state. The click handler reads the resId back to
        // choose the direction of the switch, so these ids must match the check in
        // setAdapterClickedListener.
        if ("OPEN".equals(maskState)) {
            shortcutMenu.setResId(R.drawable.ic_privacy_masking_selected);
        } else {
            shortcutMenu.setResId(R.mipmap.ic_privacy_masking_normal);
        }
        shortcutMenu.setTitle(mContext.getString(R.string.privacy_masking));
        menuList.add(shortcutMenu);
    }

    /**
     * Handle Cloud storage menu
     *
     * @param menuList menuList
     */
    private void handleCloudStorage(List<ShortcutMenu> menuList) {
        // Cloud storage is not supported for the enterprise users.
        if (AppUtils.isEnterpriseUser()) {
            return;
        }

        // Shared channels are excluded
        if (mChannel.isOtherShare()) {
            return;
        }

        // Only models accepted by isIpcE get the cloud storage item.
        if (!DeviceType.isIpcE(mChannel.getChannelModel())) {
            return;
        }

        ShortcutMenu shortcutMenu = new ShortcutMenu();
        shortcutMenu.setResId(R.drawable.ic_cloud_storage);
        shortcutMenu.setTitle(mContext.getString(R.string.cloud_storage));
        menuList.add(shortcutMenu);
    }

    /**
     * Handle Top menu
     *
     * @param menuList menuList
     */
    private void handleTop(List<ShortcutMenu> menuList) {
        ShortcutMenu shortcutMenu = new ShortcutMenu();
        shortcutMenu.setResId(R.mipmap.ic_set_top);
        // The title reflects the current state, so the caller's callback can tell from the title
        // whether to pin or unpin.
        if (mChannel.isTop()) {
            shortcutMenu.setTitle(mContext.getString(R.string.cancel_top));
        } else {
            shortcutMenu.setTitle(mContext.getString(R.string.set_top));
        }
        menuList.add(shortcutMenu);
    }

    /**
     * Set adapter item click listener
     *
     * @param callback callback
     */
    public void setAdapterClickedListener(Action2<View, String> callback) {
        // Branches are chosen by title text, so each menu title must be a distinct string.
        mAdapterList.setOnItemClickListener((adapter, view, position) -> {
            ShortcutMenu shortcutMenu = mAdapterList.getItem(position);
            // For a device-built channel this equals the device id itself.
            String deviceId = mChannel.getChannelDeviceId();
            if (TextUtils.equals(shortcutMenu.getTitle(), mContext.getString(R.string.channel_detail_title))) {
                ChannelDetailActivity.startAction(mContext, mChannel);
            } else if (TextUtils.equals(shortcutMenu.getTitle(), mContext.getString(R.string.device_detail_title))) {
                // Reloads the device from the database. If it is absent, the method logs, closes
                // the dialog and does not navigate.
                Device dbDevice = AppDatabase.getInstance().getDeviceDao().load(deviceId);
                if (dbDevice == null) {
                    Timber.d("device not found");
                    dismiss();
                    return;
                }
                // Copies the ability string from the channel with spaces removed; a null ability
                // becomes an empty string.
                dbDevice.setDeviceAbility(mChannel.getChannelAbility() != null ? mChannel.getChannelAbility()
                        .replace(" ", "") : "");
                DevBean devBean = BeanTransformUtil.transformToDevBean(dbDevice);
                // The stored device holds no channels: its channel "0" answers the storage card check.
                devBean.setChannelId(mChannel.getChannelId());
                DeviceDetailActivity.startAction(mContext, devBean);
            } else if (TextUtils.equals(shortcutMenu.getTitle(), mContext.getString(R.string.view_menu_device_share))) {
                jumpShare();
            } else if (TextUtils.equals(shortcutMenu.getTitle(), mContext.getString(R.string.privacy_masking))) {
                // Privacy masking
                mActivity.loading(false);
                // The loading indicator was shown just above, and each response branch hides it.
                ChannelDao channelDao = AppDatabase.getInstance().getChannelDao();
                // The normal icon means masking is currently closed, so a click asks the server to
                // open it.
                if (R.mipmap.ic_privacy_masking_normal == shortcutMenu.getResId()) {
                    // open privacy masking
                    Api.Imp.switchPrivacyMask(deviceId, mChannel.getChannelId(),
                            "OPEN")
                            .subscribe(result -> {
                                mActivity.dismissLoading();
                                if (result.getCode() == ResponseCode.SUCCESS) {
                                    ToastUtils.show(mActivity, ResUtils.getString(R.string.open_success));
                                    // The key is built as deviceId + "/" + channelId, the same
                                    // form as deviceChannelId, for example "D1/2".
                                    channelDao.updateMaskMode(
                                            deviceId + "/" + mChannel.getChannelId(), "OPEN");
                                    shortcutMenu.setResId(R.drawable.ic_privacy_masking_selected);
                                    // Setting the adapter again makes the grid rebind and show the
                                    // new icon.
                                    mRvList.setAdapter(mAdapterList);
                                    callback.call(view, shortcutMenu.getTitle());
                                    dismiss();
                                } else if (ErrorUtil.INSTANCE.checkIVMError(result.getErrorCode())) {
                                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(result.getErrorCode()));
                                } else {
                                    Timber.d("unknown condition");
                                }
                            });
                } else {
                    // close privacy masking
                    Api.Imp.switchPrivacyMask(deviceId, mChannel.getChannelId(),
                            "CLOSE")
                            .subscribe(result -> {
                                mActivity.dismissLoading();
                                if (result.getCode() == ResponseCode.SUCCESS) {
                                    ToastUtils.show(mActivity, ResUtils.getString(R.string.close_success));
                                    channelDao.updateMaskMode(
                                            deviceId + "/" + mChannel.getChannelId(), "CLOSE");
                                    // Switches the icon back to the normal one, so a later click
                                    // on this item would open masking again.
                                    shortcutMenu.setResId(R.mipmap.ic_privacy_masking_normal);
                                    mRvList.setAdapter(mAdapterList);
                                    callback.call(view, shortcutMenu.getTitle());
                                    dismiss();
                                } else if (ErrorUtil.INSTANCE.checkIVMError(result.getErrorCode())) {
                                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(result.getErrorCode()));
                                } else {
                                    Timber.d("unknown condition");
                                }
                            });
                }
                // Skips the dismiss at the end, so the dialog stays up while the request runs;
                // only the success paths close it.
                return;
            } else {
                // Items not handled here, such as cloud storage and top, are passed to the caller
                // with their view and title, and the dialog is then dismissed.
                callback.call(view, shortcutMenu.getTitle());
            }
            dismiss();
        });
    }

    /**
     * Jump to the share page depending on the device
     */
    private void jumpShare() {
        // There are three routes: an NVR in collapse view shares its channel list; any other entry
        // in collapse view shares by parent id and channel id; otherwise it shares by
        // deviceChannelId.
        if (AppUtils.isCollapseView()) {
            if (DeviceType.isNvr(mChannel.getParentDeviceType())) {
                // The cast holds because the constructor creates the list as an ArrayList. With
                // collapse view on, handleShare adds no item for this NVR unless the list is
                // non-empty.
                ShareTargetActivity.startAction(mContext, (ArrayList<Channel>) mChannelsForShare);
            } else {
                JumpShareUtil jumpShareUtil = new JumpShareUtil(mActivity, mChannel.getParentDeviceType(),
                        mChannel.getParentDeviceId(), String.valueOf(mChannel.getChannelId()),
                        mChannel.getChannelName());
                jumpShareUtil.jumpShareActivity();
            }
        } else {
            JumpShareUtil jumpShareUtil =
                    new JumpShareUtil(mActivity, mChannel.getDeviceChannelId(), mChannel.getChannelName());
            jumpShareUtil.jumpShareActivity();
        }
    }
}
