/*
 * View holder for grid cells with nothing to play. It shows a hint chosen by the item's type and
 * reports confirmed single taps on the cell through the LiveEventBus channel play_gesture_event.
 * Each bind stores the item and rebuilds the gesture detector and the touch listener.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayGestureEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import timber.log.Timber;

public class PlayEmptyViewHolder extends PlayBaseViewHolder {
    private final LinearLayout mLayout;

    private final Context mContext;

    private GestureDetector mGestureDetector;

    private final TextView mTvHint;

    private PlayItem mPlayItem;


    public PlayEmptyViewHolder(View itemView) {
        super(itemView);
        mLayout = itemView.findViewById(R.id.layout_play_empty);
        mTvHint = itemView.findViewById(R.id.tv_hint);
        mContext = mLayout.getContext();
    }

    public void bindItem(PlayItem playItem) {
        this.mPlayItem = playItem;
        // Rebuilt on every bind; the tap handler reads the mPlayItem field, so it always posts the
        // item bound most recently.
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onSingleTapConfirmed fires only after the double-tap timeout passes without a
                // second tap, so a double tap posts nothing.
                LiveEventBus.get("play_gesture_event").post(new PlayGestureEvent(mPlayItem, 1, 0, null, null));
                return super.onSingleTapConfirmed(e);
            }
        });
        mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mGestureDetector.onTouchEvent(motionEvent);
                // Returning true consumes the touch, so the view keeps receiving the rest of the
                // gesture, which the detector needs to recognise a tap.
                return true;
            }
        });

        // Type 4 leaves the hint empty, as does any unknown type; only -1, 5 and 6 show text.
        String text = "";
        int type = playItem.getType();
        switch (type) {
            case -1:
                text = ResUtils.getString(R.string.not_records_founded);
                break;
            case 4:
                break;
            case 5:
                text = ResUtils.getString(R.string.channel_deleted);
                break;
            case 6:
                text = ResUtils.getString(R.string.add_channel);
                break;
            default:
                Timber.d("play empty view holder unknown condition");
                break;
        }
        mTvHint.setText(text);
    }

    public void changeSize(int width, int height) {
        if (mLayout != null) {
            mLayout.getLayoutParams().width = width;
            mLayout.getLayoutParams().height = height;
        }
    }
}
