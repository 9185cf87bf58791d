/*
 * Shows a draggable floating button with a row of action buttons for editing regions. Every button
 * shares one touch listener, which tells clicks from drags. ACTION_DOWN records where the finger
 * and the view start. ACTION_MOVE moves the view inside its parent FrameLayout. ACTION_UP writes
 * the final position into layout margins, and if the view barely moved it handles a click. A click
 * on the options icon shows or hides the other buttons; every click id is then passed to the
 * listener set through setOnItemClickListener.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

import rx.functions.Action1;

public class ActionBallView extends RelativeLayout implements View.OnTouchListener {
    /**
     * Finger position at ACTION_DOWN, relative to the touched child; ACTION_MOVE measures each
     * offset from it.
     */
    private int mDownX;

    private int mDownY;

    /**
     * The view's left and top at ACTION_DOWN; ACTION_UP compares the final position with these to
     * decide whether the gesture was a click.
     */
    private int mLayoutLeft;

    private int mLayoutTop;

    private ImageView mIvActionOptions;

    private TextView mTvAdd;

    private TextView mTvDelete;

    private TextView mTvBack;

    private TextView mTvReset;

    private TextView mTvErase;

    private TextView mTvSave;

    private FrameLayout mFlAreaRegion;

    /**
     * Tracks whether the action buttons are shown; only a click on the options icon flips it.
     */
    private boolean isExpend = false;

    private Action1<Integer> mOnItemClickListener;

    /**
     * Selects which buttons the options icon toggles: reset and erase when true, otherwise add,
     * reset, delete, back and save.
     */
    private boolean mIsDetectionRegion;

    public ActionBallView(Context context) {
        super(context);
        initView(context);
    }

    public ActionBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The flag is read from index 0 of the ActionBallView styleable and defaults to false; the
        // one-argument constructor leaves it false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionBallView);
        mIsDetectionRegion = typedArray.getBoolean(0, false);
        typedArray.recycle();
        initView(context);
    }

    public ActionBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionBallView);
        mIsDetectionRegion = typedArray.getBoolean(0, false);
        typedArray.recycle();
        initView(context);
    }

    public void setOnItemClickListener(Action1<Integer> listener) {
        this.mOnItemClickListener = listener;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.window_region_action_ball, null);
        addView(view);
        mIvActionOptions = view.findViewById(R.id.iv_action_options);
        mTvReset = view.findViewById(R.id.tv_reset);
        mTvAdd = view.findViewById(R.id.tv_add);
        mTvDelete = view.findViewById(R.id.tv_delete);
        mTvBack = view.findViewById(R.id.tv_back);
        mTvSave = view.findViewById(R.id.tv_save);
        mTvErase = view.findViewById(R.id.tv_erase);
        // The children get this view as their touch listener instead of click listeners, so a
        // click is only detected inside onTouch.
        mIvActionOptions.setOnTouchListener(this);
        mTvReset.setOnTouchListener(this);
        mTvAdd.setOnTouchListener(this);
        mTvDelete.setOnTouchListener(this);
        mTvBack.setOnTouchListener(this);
        mTvSave.setOnTouchListener(this);
        mTvErase.setOnTouchListener(this);
        // Erase starts disabled until a caller enables it with setEraseEnable.
        setEraseEnable(false);
    }

    private final int MAX_INTERVAL_FOR_CLICK = 250;

    private final int MAX_DISTANCE_FOR_CLICK = 100;

    /**
     * Set on ACTION_DOWN and cleared by the 250 ms timer, by moving out of click range, or by
     * ACTION_UP.
     */
    private boolean mIsWaitUpEvent = false;

    /**
     * 当手指按下时执行的定时任务
     */
    private Runnable mTimerForUpEvent = new Runnable() {

        @Override
        public void run() {
            if (mIsWaitUpEvent) {
                // 重置标记位
                mIsWaitUpEvent = false;
            }
        }
    };

    public boolean isExpend() {
        return isExpend;
    }

    /**
     * Only the options icon changes state here (visibility and open/close icon); every id,
     * including the icon's, is then reported to the listener.
     */
    private void onSingleClick(int id) {
        if (id == R.id.iv_action_options) {
            isExpend = !isExpend;
            if (isExpend) {
                setViewVisibility(VISIBLE);
                mIvActionOptions.setImageDrawable(getResources().getDrawable(R.mipmap.icon_action_options_close));
            } else {
                setViewVisibility(GONE);
                mIvActionOptions.setImageDrawable(getResources().getDrawable(R.mipmap.icon_action_options_open));
            }
        }
        mOnItemClickListener.call(id);
    }

    /**
     * With the finger down at (40, 40), a move to (150, 60) is out of range because 110 > 100 on
     * the x axis.
     */
    private boolean isOutOfMaxClickRange(int currX, int currY) {
        // 手指滑动距离大于MAX_DISTANCE_FOR_CLICK,则视作滑动事件
        if ((Math.abs(currX - mDownX) > MAX_DISTANCE_FOR_CLICK)
            || (Math.abs(currY - mDownY) > MAX_DISTANCE_FOR_CLICK)) {
            return true;
        }
        return false;
    }

    private void setViewVisibility(int visibility) {
        // 非检测区域时切换全部按钮，检测区域只切换重置和擦除
        if (!mIsDetectionRegion) {
            mTvAdd.setVisibility(visibility);
            mTvReset.setVisibility(visibility);
            mTvDelete.setVisibility(visibility);
            mTvBack.setVisibility(visibility);
            mTvSave.setVisibility(visibility);
        } else {
            mTvReset.setVisibility(visibility);
            mTvErase.setVisibility(visibility);
        }
    }

    public void setEraseEnable(boolean isConditionExclude) {
        mTvErase.setEnabled(isConditionExclude);
    }

    /**
     * The erase text is blue while erase mode is on and white otherwise.
     */
    public void setEraseOpen(boolean isOpenEraseMode) {
        if (isOpenEraseMode) {
            mTvErase.setTextColor(getContext().getColor(R.color.blue_12));
        } else {
            mTvErase.setTextColor(getContext().getColor(R.color.white));
        }
    }

    /**
     * Turns the position set by layout() into margins so the next layout pass keeps it; for a
     * parent 800 high and a bottom of 700, bottomMargin becomes 100.
     */
    private void resetLayoutParams() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
        layoutParams.leftMargin = this.getLeft();
        if (mFlAreaRegion == null) {
            mFlAreaRegion = (FrameLayout) getParent();
        }
        layoutParams.bottomMargin = mFlAreaRegion.getHeight() - this.getBottom();
        this.setLayoutParams(layoutParams);
    }

    /**
     * Offsets are measured from the child's own coordinates, and the view moves after each step,
     * so each ACTION_MOVE offset is roughly the distance moved since the previous step.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 获取到手指处的横坐标和纵坐标
        int currX = (int) event.getX();
        int currY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = currX;
                mDownY = currY;
                mLayoutLeft = this.getLeft();
                mLayoutTop = this.getTop();
                mIsWaitUpEvent = true;
                // Starts the timer that clears mIsWaitUpEvent if the finger is held longer than
                // MAX_INTERVAL_FOR_CLICK.
                postDelayed(mTimerForUpEvent, MAX_INTERVAL_FOR_CLICK);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsWaitUpEvent) {
                    // 判断手指是否已经移动出点击的范围
                    if (isOutOfMaxClickRange(currX, currY)) {
                        mIsWaitUpEvent = false;
                        removeCallbacks(mTimerForUpEvent);
                    }
                }

                // 获取手指移动的距离
                int offsetX = currX - mDownX;
                int offsetY = currY - mDownY;
                // 调用layout方法来重新放置它的位置
                if (checkInView(offsetX, offsetY)) {
                    // layout() moves the view only until the next layout pass; ACTION_UP makes the
                    // position last by writing margins.
                    this.layout(this.getLeft() + offsetX, this.getTop() + offsetY,
                        this.getRight() + offsetX, this.getBottom() + offsetY);
                }

                break;
            case MotionEvent.ACTION_UP:
                // Margins are written first, so a drag keeps its position even when it also counts
                // as a click.
                resetLayoutParams();

                // 如果滑动距离很小，则视作点击事件
                if ((Math.abs(this.getLeft() - mLayoutLeft) <= MAX_DISTANCE_FOR_CLICK)
                    && (Math.abs(this.getTop() - mLayoutTop) <= MAX_DISTANCE_FOR_CLICK)) {
                    // The click test uses how far the view moved, not the finger. A move of 100 px
                    // or less on each axis since ACTION_DOWN counts as a click on the touched
                    // child's id.
                    onSingleClick(v.getId());
                }

                // 重置mIsWaitUpEvent标记
                mIsWaitUpEvent = false;
                // 将Runnable任务从消息队列中移除
                removeCallbacks(mTimerForUpEvent);

                break;
            default:
                break;
        }
        // Returning true consumes every event, so the children's own click handling never runs.
        return true;
    }

    /**
     * Rejects the whole step if any edge would leave the parent. For example, with a parent 1000
     * wide, right at 990 and offsetX 20, 1010 > 1000, so the view stays put instead of stopping at
     * the edge.
     */
    private boolean checkInView(int offsetX, int offsetY) {
        if (mFlAreaRegion == null) {
            mFlAreaRegion = (FrameLayout) getParent();
        }
        // 左上角x,y,右下角x,y
        if (this.getLeft() + offsetX < 0) {
            return false;
        }
        if (this.getRight() + offsetX > mFlAreaRegion.getWidth()) {
            return false;
        }
        if (this.getTop() + offsetY < 0) {
            return false;
        }
        if (this.getBottom() + offsetY > mFlAreaRegion.getHeight()) {
            return false;
        }
        return true;
    }
}
