/*
 * Flies a half-size copy of an item's image along a curved path to a target view inside a
 * container, shrinking it as it moves, and records running animations in a shared enum singleton.
 * doCartAnimator adds a temporary ImageView to the container and builds the path in
 * container-relative coordinates. It then drives a ValueAnimator whose update listener moves and
 * resizes that view. Its lifecycle listener increments mAnimatorCount and adds to mAnimators on
 * start, and reverses both and removes the view on end or cancel. isAnimating reads the counter,
 * and cancelAllAnimator cancels the listed animators.
 */
package com.huawei.hilink.holosens.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

/**
 * AnimatorUtils
 *
 */
public enum AnimatorUtils {
    // 单例
    INS;

    // value animator 正在执行的总数
    private final AtomicInteger mAnimatorCount = new AtomicInteger(0);

    // 正在执行动画的 value animator
    private final List<Animator> mAnimators = new ArrayList<>(10);

    /**
     * doCartAnimator 购物车动画
     *
     * @param activity   activity
     * @param itemImgIv  item image view
     * @param llCartRlIv 动画目的地的 view
     * @param container  动画容器
     * @param listener   监听器
     */
    public void doCartAnimator(Activity activity, ImageView itemImgIv, View llCartRlIv, final ViewGroup container,
        final OnAnimatorListener listener) {
        // All four views must be present or nothing is animated; the listener alone may be null,
        // as the callbacks check it.
        if (activity == null || itemImgIv == null || llCartRlIv == null || container == null) {
            return;
        }
        // 执行动画的图片，内容与商品图片相同
        final ImageView animView = new ImageView(activity);
        animView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The item's drawable both supplies the image and sets every size below through its
        // intrinsic width and height.
        final Drawable drawable = itemImgIv.getDrawable();
        animView.setImageDrawable(drawable);
        // 初始大小为原图的一半
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(drawable.getIntrinsicWidth() / 2,
            drawable.getIntrinsicHeight() / 2);
        // The copy starts at the container's origin, so the translations set later place it at
        // container-relative path points.
        container.addView(animView, params);

        // 动画抛物运动开始点位置
        final int[] startLocation = new int[2];
        // 获得父布局的起始点坐标
        container.getLocationInWindow(startLocation);
        // 获得商品图片的起始点坐标
        int[] buyLocation = new int[2];
        // Subtracting the container's window position makes coordinates container-relative, and a
        // quarter of the item's size is added. For example, an item at window (300, 500) sized
        // 200x200 in a container at (0, 100) starts at (350, 450).
        itemImgIv.getLocationInWindow(buyLocation);
        // 动画抛物运动的初始位置x坐标（购买的商品的起始点的x坐标）
        final float startX = buyLocation[0] - startLocation[0] + itemImgIv.getWidth() / 4.0f;
        // 动画抛物运动的初始位置y坐标（购买的商品的起始点的y坐标）
        final float startY = buyLocation[1] - startLocation[1] + itemImgIv.getHeight() / 4.0f;

        // 获得目的地的起始点坐标
        int[] cartLocation = new int[2];
        llCartRlIv.getLocationInWindow(cartLocation);
        // 终止位置(购物车的图片)x坐标
        float endX = cartLocation[0] - startLocation[0] + llCartRlIv.getWidth() / 2.0f;
        // 终止位置(购物车的图片)y坐标
        float endY = cartLocation[1] - startLocation[1] + llCartRlIv.getHeight() / 2.0f;
        // 控制点
        float controlX = (startX + endX) / 2.0f;
        // The control point is at the horizontal midpoint but at the start's height. The quadratic
        // curve therefore leaves the item moving horizontally and bends toward the target's
        // centre.
        float controlY = startY;

        Path mPath = new Path();
        mPath.moveTo(startX, startY);

        // 画贝塞尔曲线
        mPath.quadTo(controlX, controlY, endX, endY);
        // 测量 path
        final PathMeasure pathMeasure = new PathMeasure(mPath, false);
        // 用于存放动画播放过程中的坐标值
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, pathMeasure.getLength());
        valueAnimator.setDuration(500);  // 持续时间
        // The accelerating interpolator makes the image speed up as it nears the target.
        valueAnimator.setInterpolator(new AccelerateInterpolator());   // 插值器
        // 监听事件，但动画数值改变时调用
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                float[] position = new float[2];
                // 从 pathMeasure 中取出动画执行过程中的位置坐标
                pathMeasure.getPosTan(value, position, null);
                // 执行动画过程中，当前动画百分比
                float percentage = value / pathMeasure.getLength();
                ViewGroup.LayoutParams layoutParams = animView.getLayoutParams();
                // 图片随着移动距离从原图的一半缩小到原图的 0.15
                int originWidth = drawable.getIntrinsicWidth();
                int originHeight = drawable.getIntrinsicHeight();
                // The size falls linearly from half to 0.15 of the intrinsic size. For a 200-pixel
                // width, that is 100 at the start, 65 halfway and 30 at the end.
                layoutParams.width = (int) (originWidth * 0.5 - originWidth * 0.35 * percentage);
                layoutParams.height = (int) (originHeight * 0.5 - originHeight * 0.35 * percentage);
                animView.setLayoutParams(layoutParams);
                // The path point becomes the view's top-left corner, not its centre.
                animView.setTranslationX(position[0]);
                animView.setTranslationY(position[1]);
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // 记录正在执行动画的总数量
                mAnimatorCount.incrementAndGet();
                // 开始时记录到动画集合中
                mAnimators.add(animator);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Timber.d("onAnimationEnd");
                // 记录正在执行动画的总数量
                mAnimatorCount.decrementAndGet();
                // 动画结束时去除正运行动画的 valueAnimator
                mAnimators.remove(animator);
                // 动画结束后移除动画图片
                container.removeView(animView);
                if (listener != null) {
                    listener.onAnimationEnd(animator);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Timber.d("onAnimationCancel");
                // 记录正在执行动画的总数量
                mAnimatorCount.decrementAndGet();
                // 动画取消时去除正运行动画的 valueAnimator
                mAnimators.remove(animator);
                // 动画取消后移除动画图片
                container.removeView(animView);
                if (listener != null) {
                    listener.onAnimationCancel(animator);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * 是否正在有动画执行
     *
     * @return true:有动画正在执行false:没有动画正在执行
     */
    public boolean isAnimating() {
        // Any nonzero count means at least one animation has started and not yet ended or been
        // cancelled.
        boolean isAnimating = (mAnimatorCount.get() != 0);
        Timber.d("is animating :%s", isAnimating);
        return isAnimating;
    }

    /**
     * cancel all animator
     */
    public void cancelAllAnimator() {
        for (Animator valueAnimator : mAnimators) {
            // Each cancel runs that animator's onAnimationCancel, which decrements the count,
            // removes the view and notifies the listener.
            valueAnimator.cancel();
        }
    }

    /**
     * OnAnimatorListener
     *
     */
    public interface OnAnimatorListener {
        /**
         * onAnimationEnd
         *
         * @param animator 动画
         */
        void onAnimationEnd(Animator animator);

        /**
         * onAnimationCancel
         *
         * @param animator 动画
         */
        void onAnimationCancel(Animator animator);
    }
}
