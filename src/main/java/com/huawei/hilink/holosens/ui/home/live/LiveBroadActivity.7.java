package com.huawei.hilink.holosens.ui.home.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.play.OnSdkPlayEventListener;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.LoadingView;
import com.huawei.hilink.holosens.ui.home.data.model.SubscriptionManager;
import com.huawei.hilink.holosens.ui.home.live.bean.PerimeterRegionBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PerimeterTypeBean;
import com.huawei.hilink.holosens.ui.home.live.view.PerimeterSelectorView;
import com.huawei.hilink.holosens.ui.home.live.view.PlayViewPager;
import com.huawei.hilink.holosens.ui.home.widget.PlayBackEmptyView;
import com.huawei.hilink.holosens.ui.home.widget.PlayBackSimpleView;
import com.huawei.hilink.holosens.ui.home.widget.SwitchPtzFiView;
import com.huawei.hilink.holosens.ui.widget.DragProgressView;
import com.huawei.hilink.holosens.ui.widget.OptToolBarView;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.zhpan.indicator.IndicatorView;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * This screen hosts live and playback pages in a pager. Portrait and landscape versions of each
 * control are kept in step, and the views of each orientation are gathered in mPortraitViews and
 * mLandViews.
 */
public class LiveBroadActivity extends BaseActivity implements View.OnClickListener, OnSdkPlayEventListener,
        EasyPermissions.PermissionCallbacks {
    /**
     * These values match the type reported by SwitchPtzFiView.onPtzFiTypeChange.
     */
    private static final int PTZ_FI_TYPE_ZOOM = 0;
    private static final int PTZ_FI_TYPE_FOCUS = 1;
    private static final int PTZ_FI_TYPE_IRIS = 2;
    /**
     * This is a sentinel meaning the portrait playback top margin has not been measured yet.
     */
    private static final int PORTRAIT_BACK_PLAY_TOP_MARGIN_NONE = -1;

    private ImageView ivPortraitPause;
    private ImageView ivPortraitAudio;
    private View mPortraitCall;
    private View ivPortraitBitRate;
    private View ivPortraitVideoSize;
    private ImageView ivLandSpeak;
    private View ivLandRecord;
    private View mLandCall;
    private View ivLandCloud;
    private View ivLandBitRate;
    private View ivLandVideoSize;
    private ImageView ivLandPause;
    private ImageView ivLandAudio;
    private View vPauseBg;
    private ImageView mLandShareBtn;
    private ImageView mPortraitShareBtn;
    private ImageView mIvPortraitMultiScreen;
    private ImageView mIvLandMultiScreen;
    private View mRlPortraitRecord;
    private View mRlPortraitSpeak;
    private View mRlPortraitCloud;

    private ViewGroup mRootView;

    PlayViewModel mPlayViewModel;

    private IndicatorView mIndicatorView;

    private TextView tvPortraitTitle;
    private TextView tvPortraitStatus;
    private TextView mTvPageNo;
    private TextView mTvPortraitSwitchTip;

    private TextView tvLandTitle;
    private TextView tvLandStatus;
    private TextView mTvLandSwitchTip;

    private ImageView mIvPtzSub;
    private ImageView mIvPtzPlus;

    private View mLlPortraitBottom;
    private View ffPortraitPtz;
    private View ffPortraitCall;
    private TextView mTvPtzFi;
    private ImageView mIvPortraitPtzBack;

    private View mFfLandPtz;

    private TextView mTvDragTime;

    private ImageView mIvLandPtzBack;

    private TextView mTvDragDuration;

    private View mRlDragBg;
    private ImageView mIvSeeking;
    private View mRlGuide;
    private View mLl4gTip;
    private CheckBox mCb4g;

    private DragProgressView mLandDragPbView;
    private DragProgressView mPortraitDragPbView;

    private PlayViewPager mViewPager;

    private View llPlayBackContainer;
    private PlayBackEmptyView mEvPlayBack;

    private View flFilterView;
    private PerimeterSelectorView mPortraitDetectArea;
    private PerimeterSelectorView mLandDetectArea;

    private TextView tvToCalendarPicker;
    private ImageView mIvPortraitNetworkState;
    private ImageView mIvLandNetworkState;

    private LinearLayout mLlRecoveryHint;

    private View ffLandCall;

    private View ivPortraitNextDate;
    private View mVPauseLarge;

    private int mPtzFiType;

    private PlayController mPlayController;

    private TextView mTvAlarmType;

    private PlayBackSimpleView pbvTimeList;
    // 横屏下的操作条目，单独控制。
    private View rlLandOps;

    private View rlLandTop;

    private View rlLandBottom;

    private View rlSvLayout;
    private LoadingView mLoadingView;
    private TextView tvEventType;
    private List<PlayPageFragment> mFragments;

    private final List<View> mPortraitViews;
    private final List<View> mLandViews;

    private View mRlLandSwitchTip;

    private View mRlPortraitTlvOverlay;

    private View mIvLandPrivacyMasking;

    private View mIvLandTlvOverlay;

    private View mRlPortraitPrivacyMasking;

    private View mIvLandFavorite;

    private View mRlPortraitFavorite;
    private View mIvLandDetectArea;
    private View mRlPortraitDetectArea;

    /**
     * 横屏支持的操作集合
     */
    private OptToolBarView mOptBarLandView;

    /**
     * 竖屏支持的操作集合
     */
    private OptToolBarView mOptBarView;

    private View mRlPortraitBottom;
    private View mRlPortraitTop;

    private View mRlPortraitSwitchTip;

    private int mOrientation;
    private int mPortraitBackPlayTopMargin;

    private RelativeLayout mRlPortraitBackPlay;

    final PTZLongClickListener mPTZLongClickListener;
    private final Action1<PerimeterTypeBean> mOnPerimeterTypeSelectedListener;
    private final DragProgressView.OnProgressListener mDragProgressListener;
    private final DragProgressView.OnDragListener mOnDragListener;

    private void initViews() {
        // android.R.id.content is the root container that holds this activity's layout.
        mRootView = findViewById(android.R.id.content);
        mRlGuide = findAndSetListener(R.id.rl_guide);
        findAndSetListener(R.id.iv_know);
        // The guide is shown when "live_guide" is false or absent, so a first run with no stored
        // value shows it.
        boolean isGuideHasCompleted = LocalStore.INSTANCE.getBoolean("live_guide", false);
        if (!isGuideHasCompleted) {
            mRlGuide.setVisibility(View.VISIBLE);
        }
        mLl4gTip = findAndSetListener(R.id.ll_4g_tip);
        mCb4g = findViewById(R.id.cb_auto_play);
        findAndSetListener(R.id.btn_4g_play);

        mTvAlarmType = findViewById(R.id.tv_alarm_type);
        mVPauseLarge = findAndSetListener(R.id.v_pause_large);
        // The drag progress views are built in code rather than inflated. They get ids so they can
        // be told apart. The boolean is false for portrait and true for landscape.
        mPortraitDragPbView = new DragProgressView(this, false);
        mPortraitDragPbView.setId(R.id.drag_progress_portrait_view);
        mLandDragPbView = new DragProgressView(this, true);
        mLandDragPbView.setId(R.id.drag_progress_land_view);
        mRlDragBg = findViewById(R.id.rl_drag_bg);
        mTvDragTime = findViewById(R.id.tv_drag_time);
        mTvDragDuration = findViewById(R.id.tv_drag_duration);

        // Both orientations share one drag listener and one progress listener, so those listeners
        // serve either view.
        mPortraitDragPbView.setOnDragListener(mOnDragListener);
        mLandDragPbView.setOnDragListener(mOnDragListener);

        mPortraitDragPbView.setOnProgressListener(mDragProgressListener);
        mLandDragPbView.setOnProgressListener(mDragProgressListener);

        findAndSetListener(R.id.iv_pause_large);
        mIvSeeking = findViewById(R.id.iv_loading);
        mTvPortraitSwitchTip = findViewById(R.id.tv_portrait_switch_tip);
        mTvLandSwitchTip = findViewById(R.id.tv_land_switch_tip);
        mTvPageNo = findViewById(R.id.tv_page_no);
        mIndicatorView = findViewById(R.id.indicator_view);

        mLlRecoveryHint = findViewById(R.id.ll_recovery_hint);
        findAndSetListener(R.id.tv_recover);
        findAndSetListener(R.id.iv_close_recovery);
        mViewPager = findViewById(R.id.sv_live);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // If the view model rejects the page change, nothing below runs. Network icons,
                // subscriptions, playback state and neighbour pages keep their current state.
                if (!mPlayViewModel.changePage(position)) {
                    return;
                }
                // The per-page state of the old page is cleared before the neighbours are touched.
                // This keeps stale icons, subscriptions and playback state from carrying over to
                // the new page.
                mIvPortraitNetworkState.setImageDrawable(null);
                mIvLandNetworkState.setImageDrawable(null);
                mPlayController.dismiss(true);
                SubscriptionManager.INSTANCE.clear();
                mPlayViewModel.resetPlaybackState();

                // The first page has no previous neighbour. The guard keeps prevIndex at 0 or
                // above.
                if (position > 0) {
                    // Only the pages directly beside the selected one are resized to the current
                    // orientation and disconnected. Pages further away are not touched here.
                    int prevIndex = position - 1;
                    mFragments.get(prevIndex).changeViewHolderSize(mOrientation);
                    mFragments.get(prevIndex).disconnectChannels();
                }

                // The last page has no next neighbour. The guard keeps nextIndex within
                // mFragments.
                if (position < (mFragments.size() - 1)) {
                    int nextIndex = position + 1;
                    mFragments.get(nextIndex).changeViewHolderSize(mOrientation);
                    mFragments.get(nextIndex).disconnectChannels();
                }
                setOperateBtnEnabled(false); // 页码改变了，按钮都置灰。
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        findAndSetListener(R.id.iv_portrait_share);
        // These casts throw if the layout declares a different view type for the id.
        mIvPortraitNetworkState = (ImageView) findAndSetListener(R.id.iv_portrait_network_state);
        mIvLandNetworkState = (ImageView) findAndSetListener(R.id.iv_land_network_state);
        findAndSetListener(R.id.iv_portrait_more);
        tvPortraitTitle = $(R.id.tv_portrait_title);
        tvPortraitStatus = $(R.id.tv_portrait_status);
        ivPortraitPause = (ImageView) findAndSetListener(R.id.iv_portrait_pause);
        ivPortraitAudio = (ImageView) findAndSetListener(R.id.iv_portrait_audio);
        ivPortraitBitRate = findAndSetListener(R.id.iv_portrait_bit_rate);
        ivPortraitVideoSize = findAndSetListener(R.id.iv_portrait_video_size);
        findAndSetListener(R.id.iv_portrait_full);
        mPortraitCall = findAndSetListener(R.id.iv_portrait_call);
        // portrait page
        findAndSetListener(R.id.rl_portrait_shot);
        mRlPortraitFavorite = findAndSetListener(R.id.rl_portrait_favorite);
        mRlPortraitRecord = findAndSetListener(R.id.rl_portrait_record);
        mRlPortraitSpeak = findAndSetListener(R.id.rl_portrait_speak);
        mRlPortraitCloud = findAndSetListener(R.id.rl_portrait_cloud);
        mRlPortraitPrivacyMasking = findAndSetListener(R.id.rl_portrait_privacy_masking);
        mRlPortraitTlvOverlay = findAndSetListener(R.id.rl_portrait_tlvoverlay);
        mIvPortraitMultiScreen = (ImageView) findAndSetListener(R.id.iv_portrait_multi_screen);
        mIvLandMultiScreen = (ImageView) findAndSetListener(R.id.iv_land_multi_screen);

        tvToCalendarPicker = (TextView) findAndSetListener(R.id.tv_to_calendar_picker);
        findAndSetListener(R.id.iv_portrait_pre_date);
        ivPortraitNextDate = findAndSetListener(R.id.iv_portrait_next_date);
        // The label is padded with two spaces on each side.
        tvToCalendarPicker.setText(String.format("  %s  ", getString(R.string.today)));

        mIvLandTlvOverlay = findAndSetListener(R.id.iv_land_tlvoverlay);
        mRlPortraitDetectArea = findAndSetListener(R.id.rl_portrait_detect_area);
        mIvLandDetectArea = findAndSetListener(R.id.iv_land_detect_area);

        // land page
        tvLandTitle = findViewById(R.id.tv_land_title);
        tvLandStatus = findViewById(R.id.tv_land_status);
        findAndSetListener(R.id.iv_land_share);
        findAndSetListener(R.id.iv_land_more);
        ivLandPause = (ImageView) findAndSetListener(R.id.iv_land_pause);
        ivLandAudio = (ImageView) findAndSetListener(R.id.iv_land_audio);
        // This is the same view that initToolbar later binds as mOptBarLandView. It also receives
        // this activity as its click listener.
        findAndSetListener(R.id.ll_land_live_broad_ops);
        mLandCall = findAndSetListener(R.id.iv_land_call);
        ivLandBitRate = findAndSetListener(R.id.iv_land_bit_rate);
        ivLandVideoSize = findAndSetListener(R.id.iv_land_video_size);
        findAndSetListener(R.id.iv_land_full);
        findAndSetListener(R.id.rl_land_back);
        findAndSetListener(R.id.rl_portrait_back);
        findAndSetListener(R.id.iv_land_shot);
        ivLandRecord = findAndSetListener(R.id.iv_land_record);

        ivLandSpeak = (ImageView) findAndSetListener(R.id.iv_land_speak);
        ivLandCloud = findAndSetListener(R.id.iv_land_cloud);
        mIvLandFavorite = findAndSetListener(R.id.iv_land_favorite);
        mIvLandPrivacyMasking = findAndSetListener(R.id.iv_land_privacy_masking);

        rlSvLayout = findAndSetListener(R.id.rl_sv_layout);
        vPauseBg = findViewById(R.id.v_bg_color);

        ViewGroup.LayoutParams layoutParams = rlSvLayout.getLayoutParams();
        // The height is set to 3/4 of the screen width, which gives a 4:3 area. For example, 1080
        // * 3 / 4 = 810px. Multiplying before dividing avoids truncating 3/4 to 0 in integer
        // arithmetic.
        layoutParams.height = ScreenUtils.getScreenWidth() * 3 / 4;
        tvEventType = (TextView) findAndSetListener(R.id.tv_event_type);
        pbvTimeList = findViewById(R.id.pbv_time_list);
        mLandDetectArea = findViewById(R.id.ll_land_detect_area);
        // Both detect area selectors report to the same callback. A selection in either
        // orientation takes the same path.
        mLandDetectArea.setCallback(mOnPerimeterTypeSelectedListener);
        mEvPlayBack = findViewById(R.id.ev_play_back);

        initCloudStorageListener();
        mLoadingView = findViewById(R.id.lv_loading);
        llPlayBackContainer = findViewById(R.id.ll_play_back_container);
        flFilterView = findViewById(R.id.fl_filter_record);
        mRlPortraitTop = findViewById(R.id.rl_portrait_top);
        mRlPortraitBottom = findViewById(R.id.rl_portrait_bottom);
        mRlPortraitSwitchTip = findViewById(R.id.rl_portrait_switch_tip);
        mPortraitShareBtn = findViewById(R.id.iv_portrait_share);
        mLandShareBtn = findViewById(R.id.iv_land_share);
        mRlLandSwitchTip = findViewById(R.id.rl_land_switch_tip);
        mPortraitViews.add(mRlPortraitTop);
        mPortraitViews.add(mRlPortraitBottom);
        findAndSetListener(R.id.rl_portrait_custom_order);
        findAndSetListener(R.id.iv_land_custom_order);
        initToolbar();
        // initToolbar must run before this line. Otherwise mOptBarView is still null and null is
        // added to mPortraitViews.
        mPortraitViews.add(mOptBarView);
        mPortraitViews.add(mRlPortraitSwitchTip);
        mRlPortraitBackPlay = findViewById(R.id.rl_portrait_back_play);
        mPortraitViews.add(mRlPortraitBackPlay);
        listenPortraitBackPlayLayout();
        mPortraitViews.add(mTvPageNo);
        mPortraitViews.add(mIndicatorView);

        rlLandTop = findViewById(R.id.rl_land_top);
        rlLandBottom = findViewById(R.id.rl_land_bottom);
        rlLandOps = findViewById(R.id.rl_land_ops);
        // This relies on initToolbar having already assigned mOptBarLandView.
        mLandViews.add(mOptBarLandView);
        mLandViews.add(rlLandTop);
        mLandViews.add(rlLandBottom);
        mLandViews.add(mRlLandSwitchTip);
        mLlPortraitBottom = $(R.id.ll_portrait_bottom);
        ffPortraitCall = $(R.id.ff_portrait_call);
        ffLandCall = $(R.id.ff_land_call);
        mPortraitDetectArea = $(R.id.ll_portrait_detect_area);
        mPortraitDetectArea.setCallback(mOnPerimeterTypeSelectedListener);
        ffPortraitPtz = $(R.id.ff_portrait_ptz);
        ((SwitchPtzFiView) findViewById(R.id.ptz_fi_view)).setOnPtzFiTypeChangedListener(new SwitchPtzFiView
                .OnPtzFiTypeChangedListener() {
            @Override
            public void onPtzFiTypeChange(int type) {
                mPtzFiType = type;
                // Types other than 0, 1 and 2 are still stored in mPtzFiType, but the label keeps
                // its previous text.
                if (mPtzFiType == PTZ_FI_TYPE_ZOOM) {
                    mTvPtzFi.setText(R.string.zoom);
                } else if (mPtzFiType == PTZ_FI_TYPE_FOCUS) {
                    mTvPtzFi.setText(R.string.focus);
                } else if (mPtzFiType == PTZ_FI_TYPE_IRIS) {
                    mTvPtzFi.setText(R.string.iris);
                }
            }
        });

        mIvPtzSub = findViewById(R.id.iv_ptz_sub);
        mIvPtzPlus = findViewById(R.id.iv_ptz_add);

        // PTZ buttons use touch listeners rather than click listeners, so presses and releases
        // reach one shared long-click handler. The same handler serves portrait and landscape
        // pads.
        findViewById(R.id.iv_ptz_sub).setOnTouchListener(mPTZLongClickListener);
        findViewById(R.id.iv_ptz_add).setOnTouchListener(mPTZLongClickListener);

        mTvPtzFi = (TextView) findAndSetListener(R.id.tv_ptz_fi);
        findAndSetListener(R.id.iv_portrait_ptz_close);
        mIvPortraitPtzBack = (ImageView) findAndSetListener(R.id.iv_portrait_ptz_back);
        $(R.id.ptz_left_up).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_up).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_right_up).setOnTouchListener(mPTZLongClickListener);

        $(R.id.ptz_left).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_right).setOnTouchListener(mPTZLongClickListener);

        $(R.id.ptz_left_down).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_down).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_right_down).setOnTouchListener(mPTZLongClickListener);
        mFfLandPtz = $(R.id.ff_land_ptz);
        findAndSetListener(R.id.iv_land_ptz_close);
        mIvLandPtzBack = (ImageView) findAndSetListener(R.id.iv_land_ptz_back);
        $(R.id.ptz_land_left_up).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_land_up).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_land_right_up).setOnTouchListener(mPTZLongClickListener);

        $(R.id.ptz_land_left).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_land_right).setOnTouchListener(mPTZLongClickListener);

        $(R.id.ptz_land_left_down).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_land_down).setOnTouchListener(mPTZLongClickListener);
        $(R.id.ptz_land_right_down).setOnTouchListener(mPTZLongClickListener);

        // The play controller is created last. The page listener above calls
        // mPlayController.dismiss, which would fail if a page change arrived before this line.
        mPlayController = new PlayController(this);
    }

    /**
     * Each toolbar is initialised and then committed. Portrait is handled before landscape.
     */
    private void initToolbar() {
        mOptBarView = findViewById(R.id.ll_portrait_ops);
        mOptBarLandView = findViewById(R.id.ll_land_live_broad_ops);
        // 开启功能
        mOptBarView.init();
        // 提交更改
        mOptBarView.commit();
        mOptBarLandView.init();
        mOptBarLandView.commit();
    }

    /**
     * 监听回放视图的父容器，回放视图构成：父容器+子view
     */
    private void listenPortraitBackPlayLayout() {
        mRlPortraitBackPlay.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Timber.i("onLayoutChange, top: %s", top);
                // The margin is measured only once, on the first layout pass while it still holds
                // PORTRAIT_BACK_PLAY_TOP_MARGIN_NONE. The listener then removes itself, so later
                // layout changes never recompute it.
                if (mPortraitBackPlayTopMargin == PORTRAIT_BACK_PLAY_TOP_MARGIN_NONE) {
                    // 获取回放视图父容器在屏幕中的坐标
                    int[] location = new int[2];
                    mRlPortraitBackPlay.getLocationOnScreen(location);

                    // 获得竖屏的布局 Margin
                    int topMargin16 = ScreenUtils.dip2px(16);
                    int topMargin32 = ScreenUtils.dip2px(32);
                    int topMargin350 = ScreenUtils.dip2px(350);
                    // This is the space left below the container's top on screen, minus 16dp and
                    // 32dp. For example, with a 2340px screen, top 800 and density 3: 2340 - 800 -
                    // 48 - 96 = 1396px.
                    int topMarginMax = ScreenUtils.getScreenHeight() - location[1] - topMargin16 - topMargin32;
                    Timber.i("ScreenUtils.getScreenHeight(): %s, parentTop: %s, maxTopMargin: %s, topMargin350: %s",
                            ScreenUtils.getScreenHeight(), location[1], topMarginMax, topMargin350);
                    // The margin is capped at 350dp. In the example above, min(1050, 1396) gives
                    // 1050px. On a short screen the computed room wins instead.
                    mPortraitBackPlayTopMargin = Math.min(topMargin350, topMarginMax);
                    mRlPortraitBackPlay.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

    /**
     * A null region clears the selected state on both buttons. The region is passed on to both
     * selectors, and it is drawn only on the fragment at the pager's current index. This assumes
     * mFragments is indexed the same way as the pager.
     */
    private void setDetectArea(PerimeterRegionBean perimeterRegionBean) {
        boolean isSelected = perimeterRegionBean != null;
        mRlPortraitDetectArea.setSelected(isSelected);
        mIvLandDetectArea.setSelected(isSelected);
        mPortraitDetectArea.updateDataStatus(perimeterRegionBean);
        mLandDetectArea.updateDataStatus(perimeterRegionBean);
        // An empty or unset fragment list skips drawing. get would throw on an empty list.
        if (mFragments != null && mFragments.size() > 0) {
            PlayPageFragment fragment = mFragments.get(mViewPager.getCurrentItem());
            fragment.addDetectAreaView(perimeterRegionBean);
        }
    }

    /**
     * Only enabled buttons change selection. A disabled button keeps its previous selected state.
     */
    private void setTlvOverLaySelected(boolean selected) {
        if (mRlPortraitTlvOverlay.isEnabled()) {
            mRlPortraitTlvOverlay.setSelected(selected);
        }
        if (mIvLandTlvOverlay.isEnabled()) {
            mIvLandTlvOverlay.setSelected(selected);
        }
    }

    private void setTlvOverLayVisibility(int visibility) {
        // Only GONE hides the buttons. VISIBLE and INVISIBLE both show them.
        if (visibility == View.GONE) {
            mOptBarView.hideView(R.id.rl_portrait_tlvoverlay);
            mOptBarLandView.hideView(R.id.iv_land_tlvoverlay);
        } else {
            mOptBarView.showView(R.id.rl_portrait_tlvoverlay);
            mOptBarLandView.showView(R.id.iv_land_tlvoverlay);
        }
    }

    /**
     * Every view found through this method gets this activity as its click listener. An id absent
     * from the layout makes findViewById return null, and setOnClickListener then throws.
     */
    private View findAndSetListener(int id) {
        View view = findViewById(id);
        view.setOnClickListener(this);
        return view;
    }
}
