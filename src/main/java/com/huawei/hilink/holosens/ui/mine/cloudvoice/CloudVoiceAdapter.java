/*
 * Lists cloud voice files with a play/stop toggle, a checkbox and a transfer badge. The position
 * field marks the one row currently playing. Tapping a row's play icon updates position through
 * setPosition, which redraws the old and new rows, and then calls the delegate's play or pause.
 * convert compares each row with position to choose the stop or play icon and to run or stop the
 * animation. isFromAlarmVoice picks the mode: true shows checkboxes and hides the transfer area,
 * while false does the reverse. The delegate must be set before any tap, because the click
 * handlers call it directly.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.CloudVoiceFile;

public class CloudVoiceAdapter extends BaseQuickAdapter<CloudVoiceFile, BaseViewHolder> {
    /**
     * A value of -1 means no row is playing.
     */
    int position = -1;

    CloudVoiceCallBack delegate;

    private boolean isFromAlarmVoice;

    public CloudVoiceAdapter(boolean isFromAlarmVoice) {
        super(R.layout.item_cloud_voice);
        this.isFromAlarmVoice = isFromAlarmVoice;
    }

    public void setDelegate(CloudVoiceCallBack callback) {
        delegate = callback;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Notifies the previous row, then the new one, so both redraw. For example, if row 2 is
     * playing and the user taps row 5, rows 2 and 5 rebind.
     */
    public void setPosition(int position) {
        notifyItemChanged(this.position);
        this.position = position;
        notifyItemChanged(this.position);
    }

    @Override
    protected void convert(BaseViewHolder holder, CloudVoiceFile file) {
        TextView fileName = holder.getView(R.id.tv_cloud_voice_name);
        ImageView audioIcon = holder.getView(R.id.iv_cloud_voice_play);
        holder.setGone(R.id.cb_item, !isFromAlarmVoice);

        ImageView animView = holder.getView(R.id.anim_view_audition);
        // The cast expects the layout's image to hold an AnimationDrawable.
        AnimationDrawable drawable = (AnimationDrawable) animView.getDrawable();

        if (isFromAlarmVoice) {
            holder.setGone(R.id.distribute_layout, true);
        } else {
            RelativeLayout distributeLayout = holder.getView(R.id.distribute_layout);
            TextView transferCount = holder.getView(R.id.tv_transfer_count);
            FrameLayout transferLayout = holder.getView(R.id.transfer_layout);
            // The transfer area appears only when the file has a batch id. The badge is hidden for
            // a count of 0, shows "!" for -1, and otherwise shows the number, so 3 is shown as
            // "3".
            distributeLayout.setVisibility(TextUtils.isEmpty(file.getBatchId()) ? View.GONE : View.VISIBLE);
            transferLayout.setVisibility(file.getTransferCount() == 0 ? View.GONE : View.VISIBLE);
            transferCount.setText(file.getTransferCount() != -1 ? "" + file.getTransferCount() : "!");
            distributeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delegate.transferResult(file);
                }
            });
        }
        CheckBox checkBox = holder.getView(R.id.cb_item);
        // A default-checked file is locked as checked. Other files mirror isChecked and are
        // re-enabled, because recycled holders may still carry a disabled box.
        if (file.isDefaultChecked()) {
            checkBox.setChecked(true);
            checkBox.setEnabled(false);
        } else {
            checkBox.setChecked(file.isChecked());
            checkBox.setEnabled(true);
        }
        audioIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the playing row clears the selection and pauses. Tapping any other row
                // selects it and plays.
                if (position == holder.getAbsoluteAdapterPosition()) {
                    setPosition(-1);
                    delegate.pause(file);
                } else {
                    setPosition(holder.getAbsoluteAdapterPosition());
                    delegate.play(file);
                }
            }
        });
        String name = file.getFileName();
        if (!TextUtils.isEmpty(name)) {
            // Only a lowercase ".wav" suffix is stripped, so "alarm.wav" becomes "alarm".
            if (name.endsWith(".wav")) {
                name = name.substring(0, name.lastIndexOf(".wav"));
            }
        }
        // When the size is nonzero, the duration is appended, giving for example "alarm (5s)" when
        // getVoiceTimeStr returns "5".
        if (file.getFileSize() != 0) {
            name += " (" + file.getVoiceTimeStr() + "s" + ")";
        }
        fileName.setText(name);
        // The playing row gets the stop icon and a running animation. Every other row resets to
        // the play icon, with the animation stopped and hidden.
        if (position == holder.getLayoutPosition()) {
            Glide.with(holder.itemView).load(R.mipmap.ic_cloud_voice_stop).into(audioIcon);
            animView.setVisibility(View.VISIBLE);
            drawable.start();
        } else {
            Glide.with(holder.itemView).load(R.mipmap.ic_cloud_voice_play).into(audioIcon);
            drawable.stop();
            animView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the play and pause taps on the icon and taps on the transfer area, each with the
     * row's file.
     */
    public interface CloudVoiceCallBack {
        void play(CloudVoiceFile data);

        void pause(CloudVoiceFile data);

        void transferResult(CloudVoiceFile data);
    }
}
