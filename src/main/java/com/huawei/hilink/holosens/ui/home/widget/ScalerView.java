/*
 * Hosts the inflated SliderView, sets its starting offset and hides itself about five seconds
 * after being shown. SliderView gets a back reference so that touches can pause and restart this
 * countdown. Offsets are applied as negative scrollY, so a larger marginTop moves the slider
 * further down.
 */
package com.huawei.hilink.holosens.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Description：SLIDER左右两侧的框
 */
public class ScalerView extends RelativeLayout {
    /**
     * 隐藏计时器
     */
    private Subscription mInterval;
    /**
     * 中间滑动框
     */
    private SliderView mSliderView;
    /**
     * SLIDER ViewMaxMarginTop
     */
    public final int mMaxSliderMarginTop = ScreenUtils.dip2px(136f);

    public ScalerView(Context context) {
        super(context);
        init();
    }

    public ScalerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mSliderView = LayoutInflater.from(getContext()).inflate(R.layout
                .viewgroup_scaler_view, this, true).findViewById(R.id.slider_view);
        mSliderView.setParentView(this);
        // Starts at one eighth of the range, the first step boundary. No controller has been
        // attached yet, so this scroll reaches no listener.
        mSliderView.scrollTo(0, (int) (-mMaxSliderMarginTop / 8f));
    }

    public void resetSliderMarginTop() {
        mSliderView.scrollTo(0, (int) (-mMaxSliderMarginTop / 8f));
    }

    /**
     * 绑定SliderView控制器
     *
     * @param controller ScalerController
     */
    public void attachController(ScalerController controller) {
        // The controller then receives each scroll change of the SliderView, from dragging and
        // from the reset methods alike.
        mSliderView.setOnScrollChangeListener(controller);
    }

    public void resetSliderMarginTop(double marginTop) {
        // Negated because negative scroll values move the slider content down. Showing the slider
        // restarts the hide countdown.
        mSliderView.scrollTo(0, (int) (-marginTop));
        showSlider();
    }

    /**
     * 设置计时器，5秒结束后自动隐藏
     */
    private void setStopTimer() {
        stopTimer();
        // interval emits 0 at once and then one value per second on the main thread, so the check
        // at 5 hides the view about five seconds after start. The preceding stopTimer drops any
        // earlier countdown, so only one runs.
        mInterval = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (aLong >= 5) {
                    setVisibility(GONE);
                    stopTimer();
                }
            }
        });
    }

    /**
     * Package-private so SliderView can pause the countdown while a finger is down. A second call
     * finds the field null and does nothing.
     */
    void stopTimer() {
        if (mInterval != null) {
            mInterval.unsubscribe();
            mInterval = null;
        }
    }

    /**
     * SLIDER显示
     */
    public void showSlider() {
        setVisibility(VISIBLE);
        setStopTimer();
    }

    /**
     * ScalerView隐藏
     */
    public void hide() {
        setVisibility(GONE);
        stopTimer();
    }
}
