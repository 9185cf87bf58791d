/*
 * Shows a modal loading dialog built from layout_loading_dialog, whose image plays a frame
 * animation taken from its background drawable. Construction only stores the retry flag and the
 * optional hint. The views are looked up in onCreate, which chooses between the normal loading
 * text and the retry loading text. onStart then starts the frame animation if it is not already
 * running, and loadIng prepares a continuous rotation set kept in mAnimationSet.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;

public class LoadingDialog extends Dialog {
    private AnimationDrawable loadingAnima;
    private ImageView mImageView;

    private TextView mTvLoading;

    // 自定义的展示文字内容
    private String mHint;

    /**
     * When true, onCreate hides the normal loading text and shows the retry loading text instead.
     */
    private final boolean mShowRetryLoading;
    private AnimationSet mAnimationSet;

    public interface DialogListener {
        void onDialogDismissed();
    }

    /**
     * 每次加载界面进行初始化
     *
     * @param context context
     * @param showRetryLoading 是否显示重试时那个指定位置的加载
     * @param hint 文字
     */
    public LoadingDialog(Context context, boolean showRetryLoading, String hint) {
        this(context, showRetryLoading);
        // Assigned after the chained constructor returns; it reaches the text view only later,
        // when onCreate runs.
        this.mHint = hint;
    }

    /**
     * 每次加载界面进行初始化
     *
     * @param context context
     * @param showRetryLoading 是否显示重试时那个指定位置的加载
     */
    public LoadingDialog(Context context, boolean showRetryLoading) {
        super(context, R.style.TipDialog);
        this.mShowRetryLoading = showRetryLoading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading_dialog);
        // 设置是否可以在对话框以外的区域触摸无效
        setCanceledOnTouchOutside(false);

        // The image's background must be an AnimationDrawable for the cast below to succeed.
        mImageView = findViewById(R.id.iv_ing);
        // 通过获取ImageView的后台获取到，设置的动画列表图像
        loadingAnima = (AnimationDrawable) mImageView.getBackground();

        // 显示文字
        mTvLoading = findViewById(R.id.tv_loading);
        // A null hint leaves the text that the layout defines.
        if (mHint != null) {
            mTvLoading.setText(mHint);
        }
        TextView retryLoadText = findViewById(R.id.tv_retry_loading);
        if (mShowRetryLoading) {
            mTvLoading.setVisibility(View.GONE);
            retryLoadText.setVisibility(View.VISIBLE);
        } else {
            if (mTvLoading != null) {
                mTvLoading.setVisibility(View.VISIBLE);
                retryLoadText.setVisibility(View.GONE);
            }
        }

        loadIng();
    }

    /**
     * Only usable after onCreate has run, since mTvLoading is assigned there.
     */
    public void setLoadingHint(String hint) {
        mTvLoading.setText(hint);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Avoids restarting the frame sequence when the dialog starts again while the animation is
        // still playing.
        if (!loadingAnima.isRunning()) {
            // 开始播放动画（序列帧）
            loadingAnima.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 进行旋转动画的设定
     */
    private void loadIng() {
        mAnimationSet = new AnimationSet(true);

        // 参数意义：
        // fromDegrees：起始角度
        // toDegrees：结束角度
        // pivotXType：x轴的伸缩模式，可以取值ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT
        // pivotXValue：缩放时x轴的伸缩基点
        // pivotYType：y轴的伸缩模式，可以取值ABSOLUTE、RELATIVE_TO_SELF、
        // RELATIVE_TO_PARENT pivotYValue：缩放时y轴的伸缩基点
        // 后面三个参数和x轴的意义一样，只不过针对的是y轴
        RotateAnimation roa = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        // repeatCount: 动画的重复次数，-1 为无限重复
        roa.setRepeatCount(-1);

        // 动画开始前的延迟
        roa.setStartOffset(0);

        // 设置转动的快慢
        roa.setDuration(1000);

        // Linear interpolation keeps the speed constant; the pivots of 0.5 relative to the view
        // spin it about its centre, one turn per 1000 ms, repeating without end.
        LinearInterpolator li = new LinearInterpolator();
        mAnimationSet.setInterpolator(li);

        // 在等待框内容添加动画
        mAnimationSet.addAnimation(roa);
    }
}
