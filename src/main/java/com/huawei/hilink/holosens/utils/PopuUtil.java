/*
 * Builds MyPopupWindow instances from a layout resource, each method choosing its own width,
 * height, gravity or anchor, focus, outside-touch dismissal and animation. Every method except
 * initAtBottomPopupNotShow also shows the window before returning it, and initDropRightUpPopu
 * returns a plain PopupWindow instead. Each call inflates the layout into the shared viewLayout
 * field, so callers reach the inflated views through getViewLayout right after the matching call,
 * before another call on the same instance replaces it. The methods that place a window above an
 * anchor or above the centre measure the content first and use its measured height as the offset.
 */
package com.huawei.hilink.holosens.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.MyPopupWindow;

public class PopuUtil {

    /**
     * Content view from the most recent init call, null until one runs; every init method
     * overwrites it, so it never refers to an earlier popup.
     */
    private View viewLayout;

    //所有PopupWindow 都默认为PopupWindow已经show了
    /**
     * 以屏幕中央为圆心，弹窗消失时activity也会关闭
     *所以要传入一个Activity
     * @param context 传入Activity
     * @param layoutId 布局id
     * @return 已显示的弹窗
     */
    public MyPopupWindow initAtLocationPopuWrapOutFalse(final Activity context, int layoutId){
        MyPopupWindow popuWin = new MyPopupWindow(context);
        viewLayout = View.inflate(context,layoutId,null);

        popuWin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popuWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popuWin.setContentView(viewLayout);

        popuWin.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Outside touches do not dismiss this window, and clipping is off so the window is not
        // held within the screen bounds.
        popuWin.setOutsideTouchable(false);
        popuWin.setClippingEnabled(false);

        //弹窗显示,弹窗消失时activity也会关闭
        popuWin.setFocusable(true);
        popuWin.showAtLocation(viewLayout, Gravity.CENTER,0,0);
        // Any dismissal of this window, from code or from the user, finishes the Activity passed
        // in, so the popup's lifetime ends the Activity's.
        popuWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                context.finish();
            }
        });
        return popuWin;
    }

    /**
     * 以屏幕中央为圆心,点下空白处PopuWinow消失,最普通的
     *
     * @param context 传入Activity
     * @param layoutId 布局id
     * @return 已显示的弹窗
     */
    public MyPopupWindow initAtLocationPopuWrap(Activity context, int layoutId){
        MyPopupWindow popuWin = new MyPopupWindow(context);
        viewLayout = View.inflate(context,layoutId,null);

        // Both sides wrap the content; initCenterPop is configured the same way except that it
        // spans the full width.
        popuWin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popuWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popuWin.setContentView(viewLayout);

        //设置弹窗的背景，例如背景透明
        popuWin.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置弹窗可以点外部消失
        popuWin.setOutsideTouchable(true);

        //弹窗显示,点下空白处则弹窗消失
        popuWin.setFocusable(true);
        popuWin.showAtLocation(viewLayout, Gravity.CENTER,0,0);
        return popuWin;
    }

    /**
     * 以屏幕中央为圆心,点下空白处PopuWinow消失,弹窗宽度铺满屏幕
     * @param context 传入Activity
     * @param layoutId 布局id
     * @return 已显示的弹窗
     */
    public MyPopupWindow initCenterPop(Activity context, int layoutId){
        MyPopupWindow popuWin = new MyPopupWindow(context);
        viewLayout = View.inflate(context,layoutId,null);

        popuWin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popuWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popuWin.setContentView(viewLayout);

        popuWin.setBackgroundDrawable(new ColorDrawable(0x00000000));

        popuWin.setOutsideTouchable(true);

        popuWin.setFocusable(true);
        popuWin.showAtLocation(viewLayout, Gravity.CENTER,0,0);
        return popuWin;
    }


    /**
     * 弹窗的初始位置是从底部开始的
     * @param context 传入Activity
     * @param layoutId 布局id
     * @return 已显示的弹窗
     */
    public MyPopupWindow initAtBottomPopup(Activity context, int layoutId) {
        MyPopupWindow popuWin = new MyPopupWindow(context);
        viewLayout = View.inflate(context,layoutId,null);

        // Wrapped size, anchored to the bottom centre; popupAnim is set before the show call so
        // the window uses it when it appears.
        popuWin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popuWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popuWin.setContentView(viewLayout);

        // 设置背景
        popuWin.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // 设置弹窗可以点外部消失
        popuWin.setOutsideTouchable(true);

        popuWin.setFocusable(true);

        //设置显示动画
        popuWin.setAnimationStyle(R.style.popupAnim);

        //弹窗显示
        popuWin.showAtLocation(viewLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);

        return popuWin;
    }

    //弹窗从底部开始,宽度铺满屏幕,不获取焦点
    public MyPopupWindow initAtBottomPopupWithFullScreen(Activity context, int layoutId) {
        MyPopupWindow popuWin = new MyPopupWindow(context);
        viewLayout = View.inflate(context,layoutId,null);

        popuWin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popuWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popuWin.setContentView(viewLayout);

        popuWin.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // With neither outside-touch dismissal nor focus, touches outside fall through to the
        // Activity and the window gets no key events such as back, so it stays up until code
        // dismisses it.
        popuWin.setOutsideTouchable(false);

        popuWin.setFocusable(false);
        popuWin.showAtLocation(viewLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);

        return popuWin;
    }

    //弹窗出现在点击View的正下方
    //弹窗的width和height都为MATCH_PARENT
    public MyPopupWindow initDropDownPopu(Activity context, int layoutId, View popupViewId) {
        viewLayout = View.inflate(context,layoutId,null);

        MyPopupWindow popuWin = new MyPopupWindow(context);

        // Both dimensions match the parent, so the window fills the area below the anchor rather
        // than wrapping its content.
        popuWin.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popuWin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popuWin.setContentView(viewLayout);

        popuWin.setBackgroundDrawable(new ColorDrawable(0x00000000));

        popuWin.setOutsideTouchable(true);

        popuWin.setFocusable(true);

        //显示透明度
        popuWin.setShowAlpha(1.0f);
        // Opens below the anchor's bottom-left corner with no offset.
        popuWin.showAsDropDown(popupViewId);

        return popuWin;
    }

    //弹窗出现在点击View的正下方，还能设置透明度
    public MyPopupWindow initDropDownPopuWithAlpha(Activity context, int layoutId, View popupViewId,float setAlpha) {
        // Same setup as initDropDownPopu except that the size wraps the content and the caller
        // chooses the alpha passed to setShowAlpha.
        viewLayout = View.inflate(context,layoutId,null);
        MyPopupWindow popuWin = new MyPopupWindow(context);
        popuWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popuWin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popuWin.setContentView(viewLayout);

        popuWin.setBackgroundDrawable(new ColorDrawable(0x00000000));

        popuWin.setOutsideTouchable(true);

        popuWin.setFocusable(true);

        popuWin.setShowAlpha(setAlpha);
        popuWin.showAsDropDown(popupViewId);

        return popuWin;
    }

    //弹窗出现在点击控件的正上方
    public MyPopupWindow initDropUpPopu(Activity context, int layoutId, View popupViewId) {
        viewLayout = View.inflate(context,layoutId,null);

        int[] viewXy = new int[2];
        // Fills viewXy with the anchor's top-left corner in screen pixels, which is only
        // meaningful once the anchor is attached and laid out.
        popupViewId.getLocationOnScreen(viewXy);

        MyPopupWindow popuWin = new MyPopupWindow(context);
        popuWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popuWin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popuWin.setContentView(viewLayout);

        popuWin.setBackgroundDrawable(new ColorDrawable(0x00000000));

        popuWin.setOutsideTouchable(true);

        popuWin.setFocusable(true);

        // The window has not laid the content out yet, so it is measured here with no size limit
        // to learn its natural height.
        viewLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int popupWidth = popuWin.getContentView().getMeasuredWidth();
        // With NO_GRAVITY the offsets count from the top-left, and y = anchor top minus content
        // height puts the window's bottom on the anchor's top; an anchor at y 800 with content 200
        // high gives y 600, while x 0 keeps it at the left edge.
        int popupHeight = popuWin.getContentView().getMeasuredHeight();
        //最后一个参数为y值,是从上到下的值
        popuWin.showAtLocation(popupViewId, Gravity.NO_GRAVITY, 0, viewXy[1]-popupHeight);

        return popuWin;
    }

    //弹窗出现在点击View的正上方，x坐标为屏幕宽度
    public PopupWindow initDropRightUpPopu(Activity context, int layoutId, View popupViewId) {
        viewLayout = View.inflate(context,layoutId,null);

        int[] viewXy = new int[2];
        popupViewId.getLocationOnScreen(viewXy);

        // A plain PopupWindow is built here and focusable is never set, so it keeps PopupWindow's
        // default of not taking focus.
        PopupWindow popuWin = new PopupWindow(context);
        popuWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popuWin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popuWin.setContentView(viewLayout);

        //设置一个透明颜色的background
        popuWin.setBackgroundDrawable(new ColorDrawable(0x00000000));

        popuWin.setOutsideTouchable(true);

        viewLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // x is ScreenUtils.getScreenWidth(), asking for the window's left edge at the screen's
        // right border; y puts its bottom on the anchor's top as in initDropUpPopu.
        int popupHeight = popuWin.getContentView().getMeasuredHeight();
        //最后一个参数为y值,是从上到下的值
        popuWin.showAtLocation(popupViewId,Gravity.NO_GRAVITY,ScreenUtils.getScreenWidth(),viewXy[1]-popupHeight);

        return popuWin;
    }

    public MyPopupWindow initAtLocationPopuWrapUp(Activity context, int layoutId, View view, int widthDp,
                                                  int heightDp) {
        MyPopupWindow popuWin = new MyPopupWindow(context);
        viewLayout = View.inflate(context,layoutId,null);

        // The content is measured against the window's width and height as they stand before the
        // dp sizes below are applied; that measured height later shifts the centred window upward,
        // so a height of 300 px shows it 300 px above centre.
        viewLayout.measure(makeDropDownMeasureSpec(popuWin.getWidth()),
                makeDropDownMeasureSpec(popuWin.getHeight()));

        // ScreenUtils.dip2px converts the caller's dp values, so the window gets a fixed pixel
        // size independent of the measured content.
        popuWin.setWidth(ScreenUtils.dip2px(widthDp));
        popuWin.setHeight(ScreenUtils.dip2px(heightDp));
        popuWin.setContentView(viewLayout);

        //设置弹窗的背景，例如背景透明
        popuWin.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置弹窗可以点外部消失
        popuWin.setOutsideTouchable(true);

        //弹窗显示,点下空白处则弹窗消失
        popuWin.setFocusable(true);

        //以屏幕中央为基准,向上偏移内容的高度
        popuWin.showAtLocation(view, Gravity.CENTER, 0, -popuWin.getContentView().getMeasuredHeight());
        return popuWin;
    }

    /**
     * Turns a layout size into a MeasureSpec: only WRAP_CONTENT maps to UNSPECIFIED, every other
     * value to EXACTLY with the size bits of that value, so a width of 400 yields EXACTLY 400.
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    /**
     * Views of the latest popup built by this instance, used to find and wire child views after
     * the init call.
     */
    public View getViewLayout(){
        return viewLayout;
    }

    //弹窗居于底部，但设置位置不弹出
    public MyPopupWindow initAtBottomPopupNotShow(Activity context, int layoutId) {
        MyPopupWindow popuWin = new MyPopupWindow(context);
        viewLayout = View.inflate(context,layoutId,null);

        popuWin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popuWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popuWin.setContentView(viewLayout);

        // 设置背景
        popuWin.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置弹窗可以点外部消失
        popuWin.setOutsideTouchable(true);

        popuWin.setFocusable(true);

        //设置显示动画
        popuWin.setAnimationStyle(R.style.popupAnim);

        // Configured as a full-width bottom popup but not shown; the caller decides where and when
        // to show it, and popupAnim applies then.
        return popuWin;
    }

    /**
     * Same configuration as initAtBottomPopup: wrapped size, bottom-centre gravity, popupAnim,
     * outside-touch dismissal and focus.
     */
    public MyPopupWindow initAtBottomPopupWrapWith(Activity context, int layoutId) {
        MyPopupWindow popuWin = new MyPopupWindow(context);
        viewLayout = View.inflate(context,layoutId,null);

        popuWin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popuWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popuWin.setContentView(viewLayout);

        //设置弹窗的背景，例如背景透明
        popuWin.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置弹窗可以点外部消失
        popuWin.setOutsideTouchable(true);

        //弹窗显示,点下空白处则弹窗消失
        popuWin.setFocusable(true);
        //设置显示动画
        popuWin.setAnimationStyle(R.style.popupAnim);
        //弹窗显示
        popuWin.showAtLocation(viewLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);

        return popuWin;
    }
}
