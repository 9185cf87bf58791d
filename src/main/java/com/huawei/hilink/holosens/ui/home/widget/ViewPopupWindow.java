/*
 * Shows a dropdown menu of three playback view choices (time line, thumbnail, event) under an
 * anchor view, marks the current choice as selected, and reports a tapped choice to a callback.
 * The constructor inflates the layout once and makes this class the click listener of all three
 * text views. showAsDropDown sets the selected marks from the given index before showing. onClick
 * passes the matching index 0, 1 or 2 to the callback and then closes the window. The optional
 * dismiss listener runs whenever the window closes, including after an outside tap.
 */
package com.huawei.hilink.holosens.ui.home.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ScreenUtils;

import rx.functions.Action1;

import timber.log.Timber;

public class ViewPopupWindow implements View.OnClickListener {
    /**
     * These index values are used in both directions: onClick sends them to the callback, and
     * showAsDropDown takes one to decide which view to mark.
     */
    private static final int TIME_LINE_VIEW = 0;
    private static final int THUMB_VIEW = 1;
    private static final int EVENT_VIEW = 2;
    private final PopupWindow mPortraitPw;
    /**
     * Gets the index of the tapped choice; it is called before the window is dismissed.
     */
    private final Action1<Integer> mOnItemSelected;
    private TextView tvTimeLime;
    private TextView tvThumbView;
    private TextView tvEventView;

    public ViewPopupWindow(Context context, Action1<Integer> onItemSelected) {
        // Builds the window with no dismiss listener.
        this(context, onItemSelected, null);
    }

    public ViewPopupWindow(Context context, Action1<Integer> onItemSelected, PopupWindow.OnDismissListener onDismissListener) {
        mOnItemSelected = onItemSelected;
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_play_back_view, null);
        mPortraitPw = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable combined with setOutsideTouchable lets a touch outside the window
        // close it; setFocusable lets the window take key events such as back.
        mPortraitPw.setBackgroundDrawable(new ColorDrawable());
        mPortraitPw.setFocusable(true);
        mPortraitPw.setOutsideTouchable(true);
        mPortraitPw.setOnDismissListener(onDismissListener);

        tvTimeLime = contentView.findViewById(R.id.tv_time_lime_view);
        tvThumbView = contentView.findViewById(R.id.tv_thumb_view);
        tvEventView = contentView.findViewById(R.id.tv_event_view);
        tvTimeLime.setOnClickListener(this);
        tvThumbView.setOnClickListener(this);
        tvEventView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The callback fires only for the three known ids, but the dismiss below runs for every
        // click.
        if (id == R.id.tv_time_lime_view) {
            mOnItemSelected.call(TIME_LINE_VIEW);
        } else if (id == R.id.tv_thumb_view) {
            mOnItemSelected.call(THUMB_VIEW);
        } else if (id == R.id.tv_event_view) {
            mOnItemSelected.call(EVENT_VIEW);
        }
        mPortraitPw.dismiss();
    }

    public void showAsDropDown(View anchor, int clickView) {
        if (mPortraitPw == null) {
            return;
        }

        // 修改控件标记
        switch (clickView) {
            // Exactly one of the three views ends up selected, so the layout can highlight the
            // current choice.
            case TIME_LINE_VIEW: {
                tvTimeLime.setSelected(true);
                tvThumbView.setSelected(false);
                tvEventView.setSelected(false);
                break;
            }
            case THUMB_VIEW: {
                tvTimeLime.setSelected(false);
                tvThumbView.setSelected(true);
                tvEventView.setSelected(false);
                break;
            }
            case EVENT_VIEW: {
                tvTimeLime.setSelected(false);
                tvThumbView.setSelected(false);
                tvEventView.setSelected(true);
                break;
            }
            // For an index outside 0 to 2, the marks from the previous call stay as they were and
            // the window is still shown.
            default: {
                Timber.d("unknown condition");
            }
        }
        // The x offset is negative, so the window opens 12 dp, converted to pixels, to the left of
        // the anchor's left edge, with no vertical shift.
        mPortraitPw.showAsDropDown(anchor, -ScreenUtils.dip2px(12.0F), 0);
    }

    public boolean isShowing() {
        return mPortraitPw.isShowing();
    }

    public void dismiss() {
        // The window is dismissed only while it is showing, so repeated calls change nothing.
        if (mPortraitPw != null && mPortraitPw.isShowing()) {
            mPortraitPw.dismiss();
        }
    }
}
