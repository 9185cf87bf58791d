/*
 * Renders alarm voice files as a list and gives user-added voices a long-press bubble menu with
 * share, upload and delete. The constructor inflates that bubble once. Each long press points its
 * three buttons at the pressed item, and the tapped button passes an action key with that item to
 * bubbleCallback. Each bind also sets the play or stop icon and runs an animation on the playing
 * item. Outside select mode, custom voices also get a transfer badge, read from the item or from
 * LocalStore.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceBean;

import rx.functions.Action2;

/**
 * 告警语音适配器
 *
 */
public class AlarmVoiceAdapter extends BaseQuickAdapter<AlarmVoiceBean, BaseViewHolder> {
    /**
     * One popup shared by all rows; it is package-visible so the click listeners can dismiss it.
     */
    BubblePopupWindow popupWindow;
    /**
     * Receives "share", "upload" or "delete" with the pressed item; it must be set before any
     * bubble button is tapped, because the listeners call it directly.
     */
    Action2<String, AlarmVoiceBean> bubbleCallback;
    private boolean isSelectMode;
    private Context context;
    private BubbleLinearLayout layoutBubble;
    private String deviceId;
    private int channelId;
    // 父设备的类型
    private String parentDeviceType;

    public AlarmVoiceAdapter(Context context, String deviceId, int channelId) {
        super(R.layout.item_alarm_voice);
        this.context = context;
        this.deviceId = deviceId;
        this.channelId = channelId;
        bubbleInit();
    }

    /**
     * Read on every bind: under an NVR parent, fixed voices lose their play button, so set this
     * before the list is filled or refresh the list afterwards.
     */
    public void setParentDeviceType(String parentDeviceType) {
        this.parentDeviceType = parentDeviceType;
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    /**
     * Takes effect only for rows bound after the change, so visible rows switch only once the list
     * is refreshed.
     */
    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
    }

    public void setBubbleCallback(Action2<String, AlarmVoiceBean> bubbleCallback) {
        this.bubbleCallback = bubbleCallback;
    }

    public void bubbleInit() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.bubble_alarm_voice, null);
        // The upload entry and its divider are shown only when the stored enterprise_role_manager
        // flag is true; the flag is read once here.
        boolean isEnterpriseRole = LocalStore
                .INSTANCE
                .getBoolean("enterprise_role_manager");
        layoutBubble = contentView.findViewById(R.id.layout_bubble_alarm_voice);
        popupWindow = new BubblePopupWindow(contentView, layoutBubble);
        layoutBubble.findViewById(R.id.bubble_upload).
                setVisibility(isEnterpriseRole ? View.VISIBLE : View.GONE);
        layoutBubble.findViewById(R.id.line2).
                setVisibility(isEnterpriseRole ? View.VISIBLE : View.GONE);
        popupWindow.setCancelOnTouchOutside(true);
        popupWindow.setClippingEnabled(false);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AlarmVoiceBean item) {
        // Removes every ".wav" occurrence, e.g. "door.wav" becomes "door".
        String name = item.getFileName().replace(".wav", "");
        // The play button is hidden only for fixed voices under an NVR parent; custom voices
        // always keep it.
        if (!isCustomizedVoice(item)) {
            if (DeviceType.isNvr(parentDeviceType)) {
                baseViewHolder.setGone(R.id.iv_play, true);
            } else {
                baseViewHolder.setGone(R.id.iv_play, false);
            }
        } else {
            baseViewHolder.setGone(R.id.iv_play, false);
        }
        // Select mode shows the check mark only on checked items, with the bare name.
        if (isSelectMode) {
            baseViewHolder.setGone(R.id.iv_state, !item.isChecked());
            baseViewHolder.setText(R.id.alarm_voice_name, name);
        } else if (isCustomizedVoice(item)) {
            // Custom voices show their length, e.g. name "door" with voiceTime 3 gives "door
            // (3s)".
            baseViewHolder.setText(R.id.alarm_voice_name, name + "  (" + item.getVoiceTime() + "s)");
            baseViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Rebinding here makes the shared bubble act on the row that was long-pressed,
                    // not the row bound last.
                    setBubbleOnClickListener(item);
                    popupWindow.showArrowTo(baseViewHolder.itemView, BubbleStyle.ArrowDirection.Up);
                    return true;
                }
            });
            showUploadNum(baseViewHolder, item);
        } else {
            baseViewHolder.setText(R.id.alarm_voice_name, name);
            // Fixed voices drop the transfer badge and any long-press listener left over from a
            // recycled custom row.
            baseViewHolder.setGone(R.id.distribute_layout, true);
            baseViewHolder.itemView.setOnLongClickListener(null);
        }
        ImageView audioView = baseViewHolder.getView(R.id.anim_view);
        if (item.isPlaying()) {
            baseViewHolder.setImageResource(R.id.iv_play, R.mipmap.ic_cloud_voice_stop).
                    setGone(R.id.anim_view, false);
            // The cast on the next line holds only if voice_play_animation is an animation-list
            // drawable.
            audioView.setImageResource(R.drawable.voice_play_animation);
            ((AnimationDrawable) audioView.getDrawable()).start();
        } else {
            baseViewHolder.setImageResource(R.id.iv_play, R.mipmap.ic_cloud_voice_play).
                    setGone(R.id.anim_view, true);
        }
    }

    // 用户添加的音频可编辑
    private boolean isCustomizedVoice(AlarmVoiceBean item) {
        return !item.isFixed();
    }

    /**
     * While uploads are in progress, the badge shows their count. Otherwise a result saved under
     * "alarm_voice_transmit_data" + deviceId + channelId + file name decides the badge. For
     * example, device "D1", channel 2 and file "a.wav" give the key
     * "alarm_voice_transmit_dataD12a.wav".
     */
    private void showUploadNum(BaseViewHolder baseViewHolder, AlarmVoiceBean alarmVoiceBean) {
        if (alarmVoiceBean.getUploadingNum() == 0) {
            String result = LocalStore.INSTANCE
                    .getString("alarm_voice_transmit_data" + deviceId + channelId
                            + alarmVoiceBean.getFileName());
            Gson gson = new Gson();
            // If no result is stored, this parses to null and the badge is hidden. A stored result
            // shows "!" when any transfer failed and an empty badge otherwise.
            AlarmVoiceBean bean = gson.fromJson(result, AlarmVoiceBean.class);
            if (bean != null) {
                baseViewHolder.setGone(R.id.distribute_layout, false);
                if (bean.getFailedNum() != 0) {
                    baseViewHolder.setText(R.id.tv_transfer_count, "!");
                } else {
                    baseViewHolder.setText(R.id.tv_transfer_count, "");
                }
            } else {
                baseViewHolder.setGone(R.id.distribute_layout, true);
            }
        } else {
            baseViewHolder.setGone(R.id.distribute_layout, false);
            baseViewHolder.setText(R.id.tv_transfer_count, alarmVoiceBean.getUploadingNum() + "");
        }
    }

    /**
     * New listeners are created on each long press and replace the previous ones on the single
     * bubble layout.
     */
    private void setBubbleOnClickListener(AlarmVoiceBean alarmVoiceBean) {
        TextView shareBtn = layoutBubble.findViewById(R.id.bubble_share);
        shareBtn.setOnClickListener(new ShareClickListener(this, alarmVoiceBean));
        TextView uploadBtn = layoutBubble.findViewById(R.id.bubble_upload);
        uploadBtn.setOnClickListener(new UploadClickListener(this, alarmVoiceBean));
        TextView deleteBtn = layoutBubble.findViewById(R.id.bubble_delete);
        deleteBtn.setOnClickListener(new DeleteClickListener(this, alarmVoiceBean));
    }

}
