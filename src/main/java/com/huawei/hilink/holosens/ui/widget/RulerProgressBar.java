/*
 * Composite slider that inflates a layout holding a RulerSeekBar, minus and plus buttons, and
 * labels for the current, minimum and maximum values; it acts as the seek bar's change and touch
 * listener. Progress changes move the current-value label with the thumb, update which edge labels
 * show, and are forwarded to the registered OnSeekBarChangeListener. Button presses step progress
 * by one. With the ruler shown, releasing the seek bar snaps progress to a multiple of ten. Every
 * programmatic change goes through setProgress, which posts to the seek bar, and the end of a drag
 * is routed through TrackSeekingAspect.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.track.TrackSeekingAspect;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RulerProgressBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    // join point of onStopTrackingTouch, handed to TrackSeekingAspect
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Set only in the attribute constructors, before initView copies it to the seek bar. onTouch
     * later reads it to decide whether to snap.
     */
    private boolean mShowRuler = false;
    /**
     * The defaults 0 and 100 apply only in the attribute constructors; the Context-only
     * constructor leaves both at 0.
     */
    private int mMinimum;
    private int mMaximum;

    private Paint mRulerPaint;

    private RulerSeekBar mSeekBar;
    private ImageView mIvDecreaseProgress;
    private ImageView mIvAddProgress;
    private TextView mTvSeekBarProgressNum;
    private TextView mTvMaxProgressNum;
    private TextView mTvMinProgressNum;
    /**
     * Must be set before any progress change, because onProgressChanged calls it without a null
     * check.
     */
    private OnSeekBarChangeListener mBarChangeListener;

    static {
        // Runs once when the class loads, so the static join-point part exists before any instance
        // handles a touch.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RulerProgressBar.java", RulerProgressBar.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStopTrackingTouch",
                        "com.huawei.hilink.holosens.ui.widget.RulerProgressBar", "android.widget.SeekBar", "seekBar",
                        "", "void"), 132);
    }

    public RulerProgressBar(Context context) {
        super(context);
        initView(context);
    }

    public RulerProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.RulerProgressBar);
        mShowRuler = a.getBoolean(2, false);
        mMinimum = a.getInteger(1, 0);
        mMaximum = a.getInteger(0, 100);
        // The attribute reads must come before initView, which copies show-ruler, max and min into
        // the seek bar and labels.
        initView(context);
        a.recycle();
    }

    public RulerProgressBar(Context context, AttributeSet attributeSet, int defsAttr) {
        super(context, attributeSet, defsAttr);
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.RulerProgressBar);
        mShowRuler = a.getBoolean(2, false);
        mMinimum = a.getInteger(1, 0);
        mMaximum = a.getInteger(0, 100);
        initView(context);
        a.recycle();
    }

    /**
     * initView
     *
     * @param context context
     */
    public void initView(Context context) {
        // Passing this with attach true adds the inflated children directly to this LinearLayout
        // and returns this, so the lookups below search it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_tick_progressbar, this, true);
        mSeekBar = view.findViewById(R.id.seek_bar);
        mSeekBar.setShowRuler(mShowRuler);
        // Max goes first because ProgressBar clamps a new min to the current max. For example, min
        // 200 set against an earlier max of 100 would become 100.
        mSeekBar.setMax(mMaximum);
        mSeekBar.setMin(mMinimum);
        mIvDecreaseProgress = view.findViewById(R.id.iv_decrease_progress);
        mIvAddProgress = view.findViewById(R.id.iv_add_progress);
        mTvSeekBarProgressNum = view.findViewById(R.id.tv_seekbar_progress_num);
        mTvMaxProgressNum = view.findViewById(R.id.tv_max_progress_num);
        mTvMinProgressNum = view.findViewById(R.id.tv_min_progress_num);
        mTvMaxProgressNum.setText(String.valueOf(mMaximum));
        mTvMinProgressNum.setText(String.valueOf(mMinimum));
        mSeekBar.setOnSeekBarChangeListener(this);
        mRulerPaint = new Paint();
        mRulerPaint.setAntiAlias(true);
        // The seek bar and both buttons share this touch listener; onTouch tells them apart by
        // view id.
        mSeekBar.setOnTouchListener(this);
        mIvDecreaseProgress.setOnTouchListener(this);
        mIvAddProgress.setOnTouchListener(this);
    }

    public void setBarChangeListener(OnSeekBarChangeListener barChangeListener) {
        mBarChangeListener = barChangeListener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Shows the seek bar's own progress, which equals the progress argument here.
        mTvSeekBarProgressNum.setText(String.valueOf(mSeekBar.getProgress()));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvSeekBarProgressNum.getLayoutParams();
        // The label's start margin is the thumb's left bound plus ScreenUtils.dip2px(24f), so the
        // label moves with the thumb.
        params.setMarginStart(mSeekBar.getThumb().getBounds().left + ScreenUtils.dip2px(24f));
        mBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
        // Only maximums of 100 and 1000 adjust the edge labels; for any other maximum their
        // visibility is left unchanged. With max 100, progress 95 hides the max label, 3 hides the
        // min label, and 50 shows both.
        if (mMaximum == 100) {
            if (progress > 90) {
                mTvMaxProgressNum.setVisibility(GONE);
                mTvMinProgressNum.setVisibility(VISIBLE);
            } else if (progress < 5) {
                mTvMinProgressNum.setVisibility(GONE);
                mTvMaxProgressNum.setVisibility(VISIBLE);
            } else {
                mTvMaxProgressNum.setVisibility(VISIBLE);
                mTvMinProgressNum.setVisibility(VISIBLE);
            }
        } else if (mMaximum == 1000) {
            if (progress > 870) {
                mTvMaxProgressNum.setVisibility(GONE);
                mTvMinProgressNum.setVisibility(VISIBLE);
            } else if (progress < 235) {
                mTvMinProgressNum.setVisibility(GONE);
                mTvMaxProgressNum.setVisibility(VISIBLE);
            } else {
                mTvMaxProgressNum.setVisibility(VISIBLE);
                mTvMinProgressNum.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Each stop builds a join point from this bar and the seek bar and wraps it, with both of
        // them, in a closure for TrackSeekingAspect. The body the closure runs is empty, so any
        // effect comes from the aspect.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, seekBar);
        TrackSeekingAspect aspect = TrackSeekingAspect.aspectOf();
        Object[] closureState = {this, seekBar, joinPoint};
        aspect.aroundJoinClickPoint(new RulerProgressBar$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of onStopTrackingTouch run through the closure; does nothing itself.
     *
     * @param rulerProgressBar rulerProgressBar
     * @param seekBar          seekBar
     * @param joinPoint        joinPoint
     */
    static final void onStopTrackingTouch_aroundBody0(RulerProgressBar rulerProgressBar, SeekBar seekBar,
            JoinPoint joinPoint) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Pressing minus shows the pressed image and steps down by one, never below the
                // seek bar minimum; at a minimum of 0 it stays 0.
                if (view.getId() == R.id.iv_decrease_progress) {
                    mIvDecreaseProgress.setImageResource(R.mipmap.ptz_sub_pressed);
                    int reduceProgress = mSeekBar.getProgress() - 1;
                    if (reduceProgress < mSeekBar.getMin()) {
                        reduceProgress = mSeekBar.getMin();
                    }
                    setProgress(reduceProgress);
                }
                // Plus steps up by one, capped at the max, so 100 of 100 stays 100.
                if (view.getId() == R.id.iv_add_progress) {
                    mIvAddProgress.setImageResource(R.mipmap.ptz_plus_pressed);
                    int addProgress = mSeekBar.getProgress() + 1;
                    if (addProgress > mSeekBar.getMax()) {
                        addProgress = mSeekBar.getMax();
                    }
                    setProgress(addProgress);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release restores the normal button image. Only a release on the remaining
                // listened view, the seek bar, can snap progress.
                if (view.getId() == R.id.iv_decrease_progress) {
                    mIvDecreaseProgress.setImageResource(R.mipmap.ptz_sub_normal);
                } else if (view.getId() == R.id.iv_add_progress) {
                    mIvAddProgress.setImageResource(R.mipmap.ptz_plus_normal);
                } else if (mShowRuler) {
                    int outputProgress = mSeekBar.getProgress();
                    int resetProgress;
                    // Rounds to the nearest ten, with a remainder of 5 going down: 46 becomes 50,
                    // 45 becomes 40, and 40 stays 40.
                    if (outputProgress % 10 > 5) {
                        resetProgress = outputProgress / 10 * 10 + 10;
                    } else {
                        resetProgress = (outputProgress / 10) * 10;
                    }
                    setProgress(resetProgress);
                }
                break;
            default:
                break;
        }
        // Returning false lets each view still handle the event itself, so the seek bar keeps its
        // own dragging.
        return false;
    }

    /**
     * set progress.
     *
     * @param resetProgress progress to set on the seek bar
     */
    public void setProgress(final int resetProgress) {
        // Posting applies the value after the current touch event finishes. onTouch runs before
        // the seek bar's own touch handling, so a direct call on release could be overwritten by
        // the position the seek bar takes from the touch.
        mSeekBar.post(new Runnable() {
            @Override
            public void run() {
                mSeekBar.setProgress(resetProgress);
            }
        });

    }


    /**
     * Receives the same arguments the seek bar passes to onProgressChanged.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }
}
