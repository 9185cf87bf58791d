/*
 * View holder for a cell that is still loading. It shows the loading drawable and, like the empty
 * cell, posts a play_gesture_event when a single tap is confirmed.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayGestureEvent;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.live.view.ProgressBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class PlayLoadingViewHolder extends PlayBaseViewHolder {
    private final View mLayout;

    private final Context mContext;

    private GestureDetector mGestureDetector;

    public PlayLoadingViewHolder(View itemView) {
        super(itemView);
        mLayout = itemView.findViewById(R.id.layout_play_empty);
        ImageView loadingImg = itemView.findViewById(R.id.iv_loading);
        mContext = mLayout.getContext();
        // The drawable is created once per holder with the ImageView passed in, so it is not
        // rebuilt on each bind.
        loadingImg.setImageDrawable(new ProgressBar(mContext, loadingImg));
    }

    public void bindItem(PlayItem playItem) {
        // The tap handler captures the playItem parameter, so each bind's new detector posts that
        // bind's item, and the detector from an earlier bind stops being used once the touch
        // listener is replaced.
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                LiveEventBus.get("play_gesture_event").post(new PlayGestureEvent(playItem, 1, 0, null, null));
                return super.onSingleTapConfirmed(e);
            }
        });
        mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mGestureDetector.onTouchEvent(motionEvent);
                // Consumes the touch so the detector receives the whole gesture.
                return true;
            }
        });
    }

    public void setText(String s) {
    }

    public void changeSize(int width, int height) {
        if (mLayout != null) {
            mLayout.getLayoutParams().width = width;
            mLayout.getLayoutParams().height = height;
        }
    }
}
