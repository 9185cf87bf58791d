/*
 * Arranges the live-view operation buttons declared as this layout's children and spaces them with
 * computed margins. The order comes from the semicolon-separated keys stored under
 * "LIVE_TOOLBAR_ORDER", followed by any default buttons missing from it. init caches every child
 * by id on its first call, builds mViewIdIndex and sizes the buttons. commit then re-adds the
 * children in that order and sets left margins in portrait or top margins in landscape. init must
 * run before commit, hideView or showView because they rely on the cache and the index. The stored
 * order is kept in a static field that all instances share.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/**
 * 实况底层操作按钮工具条布局，支持自动计算按钮间距或固定大小
 *
 */
public class OptToolBarView extends LinearLayout {
    public static final String SHOT = "SHOT";//截屏
    public static final String RECORD = "RECORD";//录屏
    public static final String TALK = "TALK";//对讲
    public static final String PTZ = "PTZ";//云台
    public static final String COLLECT = "COLLECT";// 收藏
    public static final String MASK_MODE = "MASK_MODE";// 隐私遮蔽
    public static final String TLV_OVERLAY = "TLV_OVERLAY";// TLV
    public static final String DETECT_AREA = "DETECT_AREA";// 检测区

    private final Map<Integer, Integer> mSizeMap = new HashMap<>();
    /**
     * Holds every original child by id, including children later removed, so showView can re-add
     * them.
     */
    private final Map<Integer, View> mIdMapView = new HashMap<>();
    /**
     * The custom-order entry button, attached by checkAndUpdateToolbarOrder only when more than
     * five ordered buttons are attached.
     */
    private View mCustomOrderView;
    /**
     * Spacing unit computed by adjustPortraitOps or adjustLandOps and applied as a margin through
     * changeMarginLeft or changeMarginTop.
     */
    private int mGap;
    private int mUniformSize;// 展示按钮等宽时需要的大小（根据实际按钮宽度取最大值）
    /**
     * Ordered view ids that init rebuilds and checkAndUpdateToolbarOrder uses to re-add the
     * children.
     */
    private List<Integer> mViewIdIndex = new ArrayList<>();
    private boolean mLand;
    //按钮排列顺序
    private static String sCustomOrder = LocalStore.INSTANCE.getString("LIVE_TOOLBAR_ORDER");

    /**
     * Clearing the cache makes the next loadToolbarOrder read storage again, and makes the next
     * reloadIfChanged return true.
     */
    public static void resetCache() {
        sCustomOrder = null;
    }

    public OptToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OptToolBarView);
        // Reads the first attribute of the OptToolBarView styleable, defaulting to landscape,
        // which picks the iv_land ids and top-margin spacing.
        mLand = array.getBoolean(0, true);
        array.recycle();
    }

    /**
     * 获得默认的顺序控件索引
     * @return List
     */
    public static List<String> getDefaultOrderList() {
        List<String> list = new ArrayList<>();
        // The personal version has six defaults with MASK_MODE in place of COLLECT and
        // DETECT_AREA; the other branch has seven.
        if (AppUtils.isPersonalVersion()) {
            list.add(SHOT);
            list.add(RECORD);
            list.add(TALK);
            list.add(PTZ);
            list.add(MASK_MODE);
            list.add(TLV_OVERLAY);
        } else {
            list.add(SHOT);
            list.add(RECORD);
            list.add(TALK);
            list.add(PTZ);
            list.add(COLLECT);
            list.add(TLV_OVERLAY);
            list.add(DETECT_AREA);
        }

        return list;
    }

    /**
     * 重新加载排列顺序
     * @return boolean
     */
    public static boolean reloadIfChanged() {
        // Returns true and stores the new value when nothing was cached or the stored string
        // differs from the cache.
        String order = LocalStore.INSTANCE.getString("LIVE_TOOLBAR_ORDER");
        if (sCustomOrder != null && sCustomOrder.equals(order)) {
            return false;
        } else {
            sCustomOrder = order;
            return true;
        }
    }

    /**
     * 初始化
     */
    public void init() {
        // 实况横屏垂直滚动布局，需要设置圆角属性
        if (mLand && getParent() instanceof ScrollView) {
            // Clips the vertical scroll parent to a rounded rectangle with a 23dp radius, sized
            // from the view each time the outline is requested.
            ScrollView scrollView = (ScrollView) getParent();
            scrollView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtils.dip2px(23f));
                }
            });
            scrollView.setClipToOutline(true);
        }
        // The cache is filled only once, from whatever children are attached at that moment, so
        // every button must still be a child on the first init.
        if (mIdMapView.isEmpty()) {//缓存未初始化则进行初始化
            saveInstanceForChildViews();
        }
        mViewIdIndex.clear();
        List<String> orderList = loadToolbarOrder();

        for (int i = 0; i < orderList.size(); i++) {
            // Keys that map to no id return -1 and are skipped, so unknown entries in the stored
            // string are ignored.
            if (getViewId(orderList.get(i)) >= 0) {
                mViewIdIndex.add(getViewId(orderList.get(i)));
            }
        }

        int count = getChildCount();
        List<String> defaultOrderList = getDefaultOrderList();

        // Default buttons that are cached (hidden ones included) but missing from the saved order
        // are appended after it, in default order.
        for (String s : defaultOrderList) {
            // A default missing from the stored order is appended if it is attached or cached.
            // With "RECORD;SHOT" in personal portrait, the index becomes record, shot, speak,
            // cloud, privacy masking, tlvoverlay.
            int id = getViewId(s);
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (id == view.getId()) {
                    if (!mViewIdIndex.contains(view.getId())) {
                        mViewIdIndex.add(view.getId());
                    }
                    break;
                }
            }
            if (mIdMapView.containsKey(id) && !mViewIdIndex.contains(id)) {
                mViewIdIndex.add(id);
            }
        }
        // Sizing needs the cache, so it runs after saveInstanceForChildViews.
        rememberViewSize();
        adjustSizeIfNeed();
    }

    /**
     * 重新布局
     */
    public void reLayout() {
        init();
        commit();
        scrollToFirst();
    }

    private void saveInstanceForChildViews() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            mIdMapView.put(view.getId(), view);
            if ((view.getId() == R.id.iv_land_custom_order || view.getId() == R.id.rl_portrait_custom_order)) {
                mCustomOrderView = view;
            }
        }
    }

    private void rememberViewSize() {
        if (mLand) {
            // Landscape uses a fixed 32dp unit and skips measuring.
            mUniformSize = getResources().getDimensionPixelSize(R.dimen.dp_32);
            return;
        }
        int maxWidth = 0;
        List<String> defaultOrderList = getDefaultOrderList();

        for (String s : defaultOrderList) {
            int id = getViewId(s);
            // Relies on every default button being cached.
            View view = mIdMapView.get(id);
            int width = view.getWidth();
            // A view that has not been laid out reports width 0, so it is measured with an
            // unspecified spec (0) to get its natural width.
            if (width == 0) {
                view.measure(0, 0);
                width = view.getMeasuredWidth();
            }
            maxWidth = Math.max(maxWidth, width);
        }
        mUniformSize = maxWidth;
    }

    private void adjustSizeIfNeed() {
        if (mLand) {
            return;
        }
        for (View view : mIdMapView.values()) {
            // Every cached view, including the custom-order view, gets the uniform width when its
            // params are LinearLayout params.
            if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                ((LayoutParams) params).width = mUniformSize;
                view.setLayoutParams(params);
            }
        }
    }

    private List<String> loadToolbarOrder() {
        if (sCustomOrder == null) {
            sCustomOrder = LocalStore.INSTANCE.getString("LIVE_TOOLBAR_ORDER");
        }
        Timber.d("loadToolbarOrder = %s", sCustomOrder);
        // An empty stored string yields no order, so the defaults alone decide. "TALK;SHOT" splits
        // into TALK, SHOT.
        if ("".equals(sCustomOrder)) {
            return Collections.emptyList();
        } else {
            return Arrays.asList(sCustomOrder.split(";"));
        }
    }

    private int getViewId(String s) {
        switch (s) {
            case SHOT:
                return mLand ? R.id.iv_land_shot : R.id.rl_portrait_shot;
            case RECORD:
                return mLand ? R.id.iv_land_record : R.id.rl_portrait_record;
            case TALK:
                return mLand ? R.id.iv_land_speak : R.id.rl_portrait_speak;
            case PTZ:
                return mLand ? R.id.iv_land_cloud : R.id.rl_portrait_cloud;
            case COLLECT:
                return mLand ? R.id.iv_land_favorite : R.id.rl_portrait_favorite;
            case MASK_MODE:
                return mLand ? R.id.iv_land_privacy_masking : R.id.rl_portrait_privacy_masking;
            case TLV_OVERLAY:
                return mLand ? R.id.iv_land_tlvoverlay : R.id.rl_portrait_tlvoverlay;
            case DETECT_AREA:
                return mLand ? R.id.iv_land_detect_area : R.id.rl_portrait_detect_area;
            default:
                return -1;
        }
    }

    /**
     * Keeps only default ids that are currently attached, in mViewIdIndex order. A view removed by
     * hideView therefore stays out even after reLayout, until showView attaches it again.
     */
    private void checkAndUpdateToolbarOrder() {
        Set<Integer> list = new HashSet<>();
        List<String> defaultOrderList = getDefaultOrderList();
        for (String s : defaultOrderList) {
            list.add(getViewId(s));
        }

        List<View> viewList = new ArrayList<>();
        int count = getChildCount();
        for (int index : mViewIdIndex) {
            if (!list.contains(index)) {
                continue;
            }
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (index == view.getId()) {
                    viewList.add(view);
                    break;
                }
            }
        }

        // For example, six attached buttons become seven children, with the custom-order view
        // last.
        if (viewList.size() > 5) {
            viewList.add(mCustomOrderView);
        }

        // Removal skips a layout request, and the following addView calls request layout once the
        // children are back.
        removeAllViewsInLayout();
        for (View viewItem : viewList) {
            addView(viewItem);
        }
    }

    /**
     * 隐藏某项功能
     * @param identify id
     */
    public void hideView(int identify) {
        // The view is detached without a layout pass, and commit then rebuilds the order without
        // it.
        Timber.d("hideView");
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getId() == identify) {
                removeViewInLayout(view);
                break;
            }
        }
        commit();
    }

    /**
     * 显示某项功能
     * @param identify id
     */
    public void showView(int identify) {
        // An id that is already attached needs no change. Otherwise the cached view is appended
        // and commit moves it to its indexed position, or drops it if it is not in mViewIdIndex.
        Timber.d("showView");
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getId() == identify) {
                return;
            }
        }
        addView(mIdMapView.get(identify));
        commit();
    }

    /**
     * 提交修改，重新计算间距
     */
    public void commit() {
        checkAndUpdateToolbarOrder();
        if (mLand) {
            adjustLandOps();
        } else {
            adjustPortraitOps();
        }
    }

    public void scrollToFirst() {
        // Resets the scroll position of either kind of scroll parent, as reLayout does after
        // re-adding the buttons.
        if (getParent() instanceof ScrollView) {
            ((ScrollView) getParent()).scrollTo(0, 0);
        } else if (getParent() instanceof HorizontalScrollView) {
            ((HorizontalScrollView) getParent()).scrollTo(0, 0);
        }
    }

    /**
     * Spreads the buttons across the screen width minus side padding, and leaves margins unchanged
     * for fewer than three children; the count includes the custom-order view. With width 1080,
     * doubled padding 132 and mUniformSize 150, four buttons give gap (1080 - 132 - 600) / 5 = 69
     * for each left margin. Five buttons drop the first margin and divide by 4. Six or more count
     * only 5.5 buttons, so the last visible one is cut off at the edge to show that the row
     * scrolls.
     */
    private void adjustPortraitOps() {
        int count = getChildCount();
        int show = Math.min(count, 6);// 最多显示6个功能
        int realSize = show * mUniformSize;

        if (count == 3) {
            int padding = ScreenUtils.dip2px(22f) * 2;// 两边padding
            mGap = (ScreenUtils.sWidthPixels - padding - realSize) / 4;
            changeMarginLeft(getChildAt(0), 1f);
            changeMarginLeft(getChildAt(1), 1f);
            changeMarginLeft(getChildAt(2), 1f);
        } else if (count == 4) {
            int padding = ScreenUtils.dip2px(22f) * 2;// 两边padding
            mGap = (ScreenUtils.sWidthPixels - padding - realSize) / 5;
            changeMarginLeft(getChildAt(0), 1f);
            changeMarginLeft(getChildAt(1), 1f);
            changeMarginLeft(getChildAt(2), 1f);
            changeMarginLeft(getChildAt(3), 1f);
        } else if (count == 5) {
            int padding = ScreenUtils.dip2px(22f) * 2;// 两边padding
            mGap = (ScreenUtils.sWidthPixels - padding - realSize) / 4;
            changeMarginLeft(getChildAt(0), 0f);
            changeMarginLeft(getChildAt(1), 1f);
            changeMarginLeft(getChildAt(2), 1f);
            changeMarginLeft(getChildAt(3), 1f);
            changeMarginLeft(getChildAt(4), 1f);
        } else if (count >= 6) {
            int padding = ScreenUtils.dip2px(22f);// 左对齐，右留空
            realSize -= (mUniformSize / 2);// 出血展示
            mGap = (ScreenUtils.sWidthPixels - padding - realSize) / 5;
            changeMarginLeft(getChildAt(0), 0f);
            for (int i = 1; i < count; i++) {
                changeMarginLeft(getChildAt(i), 1f);
            }
        }
    }

    /**
     * Uses the same scheme as portrait but sets top margins. The available length is the screen
     * width minus 72dp on each side, minus 10dp end padding once or twice. At six or more children
     * only one end padding is subtracted and half a button is left to overflow.
     */
    private void adjustLandOps() {
        int childCount = getChildCount();
        int show = Math.min(childCount, 6);
        int realSize = show * mUniformSize;
        int pLeft = getResources().getDimensionPixelSize(R.dimen.dp_72);
        int pRight = getResources().getDimensionPixelSize(R.dimen.dp_10);
        int width = ScreenUtils.sWidthPixels - pLeft * 2;

        if (childCount == 3) {
            mGap = (width - pRight * 2 - realSize) / 4;
            changeMarginTop(getChildAt(0), 1f);
            changeMarginTop(getChildAt(1), 1f);
            changeMarginTop(getChildAt(2), 1f);
        } else if (childCount == 4) {
            mGap = (width - pRight * 2 - realSize) / 5;
            changeMarginTop(getChildAt(0), 1f);
            changeMarginTop(getChildAt(1), 1f);
            changeMarginTop(getChildAt(2), 1f);
            changeMarginTop(getChildAt(3), 1f);
        } else if (childCount == 5) {
            mGap = (width - pRight * 2 - realSize) / 4;
            changeMarginTop(getChildAt(0), 0f);
            changeMarginTop(getChildAt(1), 1f);
            changeMarginTop(getChildAt(2), 1f);
            changeMarginTop(getChildAt(3), 1f);
            changeMarginTop(getChildAt(4), 1f);
        } else if (childCount >= 6) {
            realSize -= (mUniformSize / 2);// 出血展示
            mGap = (width - pRight - realSize) / 5;
            changeMarginTop(getChildAt(0), 0f);
            for (int i = 1; i < childCount; i++) {
                changeMarginTop(getChildAt(i), 1f);
            }
        }
    }

    /**
     * A multiple of 0 clears the margin and 1 applies the full gap. The params must be
     * MarginLayoutParams or the cast fails.
     */
    private void changeMarginLeft(View view, float multiple) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = (int) (mGap * multiple);
        view.setLayoutParams(layoutParams);
    }

    private void changeMarginTop(View view, float multiple) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = (int) (mGap * multiple);
        view.setLayoutParams(layoutParams);
    }
}
