/*
 * Shows a list of stream quality choices as a bottom sheet in portrait or as a right-hand panel in
 * landscape, built from the arguments passed to newInstance. onCreateView reads those arguments
 * and initView picks a source: a resolution list first, otherwise a stream-info list, otherwise
 * the layout's two fixed buttons. Each generated item stores its level or stream type as its tag,
 * and onClick turns the clicked item into a Resolution for mClick2 or a StreamDefinition for
 * mClick, while the fixed buttons report 0, 1 or 2 through mCallback. Every click dismisses the
 * dialog, so callers set the callbacks before showing it.
 */
package com.huawei.hilink.holosens.ui.discovery.video;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.DialogFragment;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.discovery.data.model.StreamDefinition;
import com.huawei.hilink.holosens.ui.home.data.model.Resolution;
import com.huawei.hilink.holosens.ui.home.data.model.StreamInfoBean;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.util.List;

import rx.functions.Action1;

/**
 * 码率选择弹窗
 */
public class BitRatePickDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Values sent to mCallback for the fixed high, standard and cancel buttons.
     */
    private static final int BITE_RATE_HIGH = 0;
    private static final int BITE_RATE_STANDER = 1;
    private static final int CANCEL = 2;

    /**
     * Receives the clicked item's stream type and label; used only when mClick2 is null.
     */
    private Action1<StreamDefinition> mClick;
    /**
     * Used only by the fixed buttons tv_high, tv_stander and tv_cancel, and called without a null
     * check, so it must be set whenever those buttons can be clicked.
     */
    private Action1<Integer> mCallback;
    /**
     * When set, it takes over every generated-item click from mClick.
     */
    private Action1<Resolution> mClick2;
    /**
     * From "is_land"; chooses layout, animation, window gravity and whether the status bar is
     * hidden.
     */
    private boolean isLand;
    /**
     * The stream type whose item is drawn selected in the stream-info list.
     */
    private int mStreamType;
    private boolean mAutoMode;
    private List<StreamInfoBean> mStreamInfos;
    /**
     * When non-null it wins over mStreamInfos in initView.
     */
    private List<Resolution> mResolutionLevels;
    /**
     * Must be non-null when auto mode is off and a resolution list is shown, since
     * updateSelectedResolution reads its level.
     */
    private Resolution mCurrentResolution;

    /**
     * 伴生构造函数
     *
     * @param bundle 携带的参数
     * @return BitRatePickDialog对象
     */
    public static BitRatePickDialog newInstance(Bundle bundle) {
        // Bundle keys read later are "is_land", "is_auto_mode", "resolution_list",
        // "current_resolution", "stream_type" and "stream_info"; fragment arguments are kept when
        // the fragment is recreated.
        BitRatePickDialog instance = new BitRatePickDialog();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * 对外的回调接口
     *
     * @param callback callback
     */
    public void setCallback(Action1<Integer> callback) {
        mCallback = callback;
    }

    /**
     * 监听点击事件
     *
     * @param onClick 点击
     */
    public void onClickCallback(Action1<StreamDefinition> onClick) {
        mClick = onClick;
    }

    /**
     * 监听点击事件
     *
     * @param onClick 点击
     */
    public void onClickCallback2(Action1<Resolution> onClick) {
        mClick2 = onClick;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 创建view\加载布局
     *
     * @param inflater 加载器
     * @param container 容器
     * @param savedInstanceState 实例信息
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去除默认的标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getArguments is used without a null check, so the dialog must come from newInstance with
        // a bundle.
        isLand = getArguments().getBoolean("is_land");
        mAutoMode = getArguments().getBoolean("is_auto_mode");
        // A missing key yields null, which is what sends initView to the next source.
        mResolutionLevels = getArguments().getParcelableArrayList("resolution_list");
        mCurrentResolution = getArguments().getParcelable("current_resolution");
        mStreamType = getArguments().getInt("stream_type");
        mStreamInfos = getArguments().getParcelableArrayList("stream_info");
        // Both helpers branch on isLand, so it has to be read from the arguments first.
        int animation = getWindowAnimation();
        int layoutResId = getLayoutResId();
        // 弹出动画
        getDialog().getWindow().setWindowAnimations(animation);
        View view = inflater.inflate(layoutResId, container);
        initView(view);
        return view;
    }

    private int getLayoutResId() {
        if (isLand) {
            return R.layout.dialog_video_bitrate_land;
        } else {
            return R.layout.dialog_video_bitrate;
        }
    }

    private int getWindowAnimation() {
        if (isLand) {
            return R.style.DialogRightLeft;
        } else {
            return R.style.DialogBottomUp;
        }
    }

    private void initView(View view) {
        // In either orientation, a press whose raw x is below ScreenUtils.sHeightPixels minus 150
        // dp is consumed, and the matching release there dismisses the dialog; if that difference
        // were 1890 px, a tap at x 500 closes the dialog and one at x 2000 is left to other
        // handlers.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (event.getRawX() < (ScreenUtils.sHeightPixels - ScreenUtils.dip2px(150f))) {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (event.getRawX() < (ScreenUtils.sHeightPixels - ScreenUtils.dip2px(150f))) {
                            dismiss();
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // The resolution list is preferred; the stream-info path also covers the case where
        // neither list was given.
        if (mResolutionLevels != null) {
            initResolutionLevels(view);
        } else {
            initStreamInfos(view);
        }
    }

    /**
     * Hides the fixed buttons and builds one item per Resolution, tagging each with its level.
     */
    private void initResolutionLevels(View view) {
        TextView highBtn = view.findViewById(R.id.tv_high);
        TextView standerBtn = view.findViewById(R.id.tv_stander);
        highBtn.setVisibility(View.GONE);
        standerBtn.setVisibility(View.GONE);
        LinearLayout dialogContent = view.findViewById(R.id.ll_content);
        // In portrait, the layout's dividers and cancel button are hidden and rebuilt in code:
        // each item is followed by a 1 dp line, and the list ends with a 7 dp gap and a cancel
        // item tagged -1.
        if (!isLand) {
            View line = view.findViewById(R.id.line1);
            View line2 = view.findViewById(R.id.line2);
            line.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            TextView cancel = view.findViewById(R.id.tv_cancel);
            cancel.setVisibility(View.GONE);
            for (Resolution resolution : mResolutionLevels) {
                String dialogText = resolution.getDefinition();
                int level = resolution.getLevel();
                TextView dialogItem = addDialogItem(view, dialogText, level);
                updateSelectedResolution(dialogItem, resolution);
                dialogContent.addView(dialogItem);
                dialogContent.addView(addDialogLine(view, ScreenUtils.dip2px(1f)));
            }
            // 取消那个位置
            dialogContent.addView(addDialogLine(view, ScreenUtils.dip2px(7f)));
            dialogContent.addView(addDialogItem(view, getResources().getString(R.string.cancel), -1));
        } else {
            // Only the first landscape item has no top margin; every later one gets 24 dp.
            boolean individuation = true;
            for (Resolution resolution : mResolutionLevels) {
                String dialogText = resolution.getDefinition();
                int level = resolution.getLevel();
                TextView landDialogItem = addLandDialogItem(view, dialogText, level, individuation);
                updateSelectedResolution(landDialogItem, resolution);
                dialogContent.addView(landDialogItem);
                individuation = false;
            }
        }
        if (!isLand) {
            // 竖屏下点击取消按钮
            findAndSetListener(view, R.id.tv_cancel);
        }
    }

    /**
     * With auto mode on, only the auto option is selected; with it off, an item is selected when
     * its level equals the current level, so for a current level of 2 and items 1, 2, 3 only the
     * second is selected.
     */
    private void updateSelectedResolution(TextView dialogItem, Resolution resolution) {
        if (isAutoMode() && resolution.isAutoModeOption()) {
            dialogItem.setSelected(true);
        } else if (isAutoMode() || (mCurrentResolution.getLevel() != resolution.getLevel())) {
            dialogItem.setSelected(false);
        } else {
            dialogItem.setSelected(true);
        }
    }

    /**
     * With no stream-info list, the layout's fixed buttons stay visible and report through
     * mCallback; otherwise they are hidden and replaced by one item per StreamInfoBean.
     */
    private void initStreamInfos(View view) {
        if (null == mStreamInfos) {
            findAndSetListener(view, R.id.tv_high);
            findAndSetListener(view, R.id.tv_stander);
        } else {
            TextView highBtn = view.findViewById(R.id.tv_high);
            TextView standerBtn = view.findViewById(R.id.tv_stander);
            highBtn.setVisibility(View.GONE);
            standerBtn.setVisibility(View.GONE);
            LinearLayout dialogContent = view.findViewById(R.id.ll_content);
            if (!isLand) {
                View line = view.findViewById(R.id.line1);
                View line2 = view.findViewById(R.id.line2);
                line.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                TextView cancel = view.findViewById(R.id.tv_cancel);
                cancel.setVisibility(View.GONE);
                for (StreamInfoBean streamInfo : mStreamInfos) {
                    String dialogText = streamInfo.getDefinitionDesc();
                    int level = streamInfo.getStreamType();
                    TextView dialogItem = addDialogItem(view, dialogText, level);
                    // The selected item is the one whose stream type equals mStreamType.
                    if (level == mStreamType) {
                        dialogItem.setSelected(true);
                    } else {
                        dialogItem.setSelected(false);
                    }
                    dialogContent.addView(dialogItem);
                    dialogContent.addView(addDialogLine(view, ScreenUtils.dip2px(1f)));
                }
                // 取消那个位置
                dialogContent.addView(addDialogLine(view, ScreenUtils.dip2px(7f)));
                // The cancel item is tagged Integer.MIN_VALUE, but onClick recognises it by its
                // text and never reads this tag.
                dialogContent.addView(addDialogItem(view, getResources().getString(R.string.cancel), Integer.MIN_VALUE));
            } else {
                boolean individuation = true;
                for (StreamInfoBean streamInfo : mStreamInfos) {
                    String dialogText = streamInfo.getDefinitionDesc();
                    int level = streamInfo.getStreamType();
                    TextView landDialogItem = addLandDialogItem(view, dialogText, level, individuation);
                    if (level == mStreamType) {
                        landDialogItem.setSelected(true);
                    } else {
                        landDialogItem.setSelected(false);
                    }
                    dialogContent.addView(landDialogItem);
                    individuation = false;
                }
            }
        }
        if (!isLand) {
            // 竖屏下点击取消按钮
            findAndSetListener(view, R.id.tv_cancel);
        }
    }

    /**
     * 当定义指示自动模式，其定义为“自动”标识是，若当前streamType指示的分辨率为自动模式之外的，则应重定义标识含当前流分辨率标识
     *
     * @param definition 分辨率标识
     * @return 重定义标识
     */
    private String updateDefinitionIfNeed(String definition) {
        // Only the auto label is rewritten, and only in auto mode when the current resolution is a
        // non-auto one with a non-empty label; for example, an auto label "Auto" with current
        // "720P" becomes "Auto(720P)".
        if (Resolution.getDefinitionOfAutoMode().equals(definition)) {
            boolean reDefine = mCurrentResolution != null
                    && !mCurrentResolution.isAutoModeOption()
                    && !TextUtils.isEmpty(mCurrentResolution.getDefinition());
            if (isAutoMode() && reDefine) {
                return definition + "(" + mCurrentResolution.getDefinition() + ")";
            }
        }
        return definition;
    }

    private TextView addLandDialogItem(View view, String dialogText, int level, boolean individuation) {
        TextView landDialogItem = new TextView(view.getContext());
        // The possibly rewritten label is also what onClick later passes on in a StreamDefinition.
        dialogText = updateDefinitionIfNeed(dialogText);
        landDialogItem.setText(dialogText);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (!individuation) {
            layoutParams.setMargins(0, ScreenUtils.dip2px(24f), 0, 0);
        }
        landDialogItem.setLayoutParams(layoutParams);
        // The colour selector lets setSelected change the text colour of the chosen item.
        ColorStateList beigeColorStateList = getResources().getColorStateList(R.drawable.selector_text_color_blue);
        landDialogItem.setTextColor(beigeColorStateList);
        landDialogItem.setTextSize(16);
        landDialogItem.setOnClickListener(this);
        // onClick casts this tag back to int, so every generated item must carry an Integer tag.
        landDialogItem.setTag(level);
        return landDialogItem;
    }

    /**
     * Builds a full-width divider of the given pixel height, used both as the 1 dp line between
     * items and as the 7 dp gap before cancel.
     */
    private View addDialogLine(View view, int height) {
        View line = new View(view.getContext());
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        line.setBackground(getContext().getDrawable(R.color.black_1A_5));
        return line;
    }

    /**
     * Builds a portrait item 54 dp tall whose tag holds its level or stream type for onClick.
     */
    private TextView addDialogItem(View view, String dialogText, int level) {
        TextView dialogItem = new TextView(view.getContext());
        dialogText = updateDefinitionIfNeed(dialogText);
        dialogItem.setText(dialogText);
        dialogItem.setBackground(getContext().getDrawable(R.drawable.selector_white_blue));
        dialogItem.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dip2px(54f)));
        dialogItem.setGravity(Gravity.CENTER);
        dialogItem.setTextColor(getContext().getColor(R.color.black_1));
        dialogItem.setTextSize(16);
        dialogItem.setOnClickListener(this);
        dialogItem.setTag(level);
        return dialogItem;
    }

    private void findAndSetListener(View view, @IdRes int id) {
        view.findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // 设置dialog可在界外点击
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this);

        // Window setup waits until onStart because getDialog can be null before then, in which
        // case both early returns leave the defaults.
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // END places the landscape panel on the right; BOTTOM anchors the portrait sheet.
        window.setGravity(isLand ? Gravity.END : Gravity.BOTTOM);
        if (isLand) {
            // API 30 and above hides the status bar through the insets controller; older releases
            // use FLAG_FULLSCREEN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11 及以上版本
                window.getInsetsController().hide(android.view.WindowInsets.Type.statusBars());
            } else {
                // Android 11 以下版本
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
            }
        }
        // The window fills the screen with a transparent background, so the area around the
        // content stays see-through and its touches reach the root view's listener.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Fixed buttons are matched by id; any other view is a generated item identified by its
        // text and tag.
        int id = view.getId();
        if (id == R.id.tv_high) {
            mCallback.call(BITE_RATE_HIGH);
        } else if (id == R.id.tv_stander) {
            mCallback.call(BITE_RATE_STANDER);
        } else if (id == R.id.tv_cancel) {
            mCallback.call(CANCEL);
        } else {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                String text = (String) textView.getText();
                // The generated cancel item is skipped here by its text, so it only dismisses.
                if (!text.equals(getString(R.string.cancel))) {
                    if (mClick2 != null) {
                        // The Resolution carries just the tagged level with an empty label; the
                        // receiver has to look up the rest itself.
                        Resolution resolution = new Resolution((int) textView.getTag(), "");
                        mClick2.call(resolution);
                    } else{
                        StreamDefinition streamDefinition = new StreamDefinition((int) textView.getTag(), text);
                        mClick.call(streamDefinition);
                    }
                }
            }
        }
        // Runs after every branch, so any click closes the dialog.
        dismiss();
    }

    private boolean isAutoMode() {
        return mAutoMode;
    }
}
