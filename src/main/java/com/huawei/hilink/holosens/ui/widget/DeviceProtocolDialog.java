/*
 * Shows an agreement dialog whose buttons and linked 《…》 text report the user's choice as a string
 * to the listener set by setOnClickBottomListener. initView uses the display mode given at
 * construction to pick which title, message and buttons appear. A button click runs onClick, then
 * trackClick, then checkSingleClick, then handleClick, which sends "negative" or "positive". A tap
 * on the linked text goes through the span's own trackClick and sends "title", with no
 * repeat-click filter. Both paths use AspectJ join-point descriptions that the static initializer
 * sets up once.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * add device protocol Dialog
 *
 */
public class DeviceProtocolDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    /**
     * Picks the layout variant in initView: 1, 2 and 3 each have their own branch, and every other
     * value falls to the default branch.
     */
    private final int mDisplayMode;
    /**
     * Describes execution of this class's onClick(View); trackClick and checkSingleClick read the
     * reflected Method from it to look up its annotations.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Same kind of description for the anonymous link span's onClick, used on the title-tap path.
     */
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * Receives "negative", "positive" or "title"; handleClick and the span call it directly, so
     * set it with setOnClickBottomListener before the dialog can be clicked.
     */
    Action1<String> mOnClickBottomListener;

    static {
        // Runs once when the class loads, so both join-point parts exist before any onClick builds
        // a join point from them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DeviceProtocolDialog.java", DeviceProtocolDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.widget.DeviceProtocolDialog", "android.view.View", "view", "", "void"), 93);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.widget.DeviceProtocolDialog$1", "android.view.View", "widget", "", "void"), 115);
    }

    @Override
    public void onClick(View view) {
        // Wraps this call into a join point whose only argument is the clicked view, which the
        // tracking and single-click steps read back.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        trackClick(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    public DeviceProtocolDialog(Context context, int displayMode) {
        super(context, R.style.TipDialog);
        mContext = context;
        mDisplayMode = displayMode;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_device_protocol);
        // Touches outside the dialog do not dismiss it, so the user leaves through a button.
        setCanceledOnTouchOutside(false);
        initView();
    }


    private void initView() {
        Button btNegative = findViewById(R.id.negative);
        Button btPositive = findViewById(R.id.event_track_positive);
        TextView tvTitle = findViewById(R.id.title);
        TextView tvMessage = findViewById(R.id.message);
        // Mode 1 shows a single confirm button, and a title with a tappable 《…》 link above the
        // plain agree message.
        if (mDisplayMode == 1) {
            btPositive.setVisibility(View.GONE);
            btNegative.setText(mContext.getString(R.string.dev_license_popup_confirm));
            tvTitle.setText(getSpannableString(mContext.getString(R.string.protocol_agree_title)));
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so
            // the link would never call back.
            tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
            tvMessage.setText(mContext.getString(R.string.protocol_agree_content));
        } else if (mDisplayMode == 2) {
            btNegative.setText(mContext.getString(R.string.cancel));
            btPositive.setText(mContext.getString(R.string.continue_edit));
            tvTitle.setText(getSpannableString(mContext.getString(R.string.protocol_disagree_title)));
            tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
            tvMessage.setText(mContext.getString(R.string.protocol_disagree_content));
        } else if (mDisplayMode == 3) {
            btPositive.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            btNegative.setText(mContext.getString(R.string.dev_license_popup_confirm));
            SpannableString spannableString = getSpannableString(mContext.getString(R.string.protocol_no_authority));
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            tvMessage.setText(spannableString);
        } else {
            btNegative.setText(mContext.getString(R.string.cancel));
            btPositive.setText(mContext.getString(R.string.continue_edit));
            tvTitle.setVisibility(View.GONE);
            tvMessage.setText(getSpannableString(mContext.getString(R.string.protocol_content)));
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Both buttons get the listener in every mode; a GONE positive button takes no clicks, so
        // in modes 1 and 3 only "negative" can arrive.
        findViewById(R.id.negative).setOnClickListener(this);
        findViewById(R.id.event_track_positive).setOnClickListener(this);
    }

    // Reports clicks on views whose resource name contains "event_track", then runs the single-click check.
    private static final void trackClick(DeviceProtocolDialog dialog, View view, JoinPoint jp, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String resourceEntryName;
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            if (id != View.NO_ID) {
                resourceEntryName = clickedView.getResources().getResourceEntryName(id);
            } else {
                // Views without an id are logged as "-1", which never matches the tracking filter.
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            // The id name decides reporting: R.id.event_track_positive gives
            // "event_track_positive" and goes to the aspect filter, while R.id.negative gives
            // "negative" and is only logged.
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect, className, resourceEntryName, clickedView, method);
            }
        }
        try {
            onClickSingleClick(dialog, view, proceedingJoinPoint);
        } catch (Throwable e) {
            // Any failure further down the click path is rethrown unchecked, with its full stack
            // trace as the message.
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    private static final void onClickSingleClick(DeviceProtocolDialog dialog, View view, JoinPoint jp) {
        checkSingleClick(dialog, view, jp, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    // Drops repeated clicks on the same view within the single-click interval.
    private static final void checkSingleClick(DeviceProtocolDialog dialog, View view, JoinPoint jp, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        View clickedView = null;
        Object[] args = proceedingJoinPoint.getArgs();
        // Uses the first View among the join-point arguments; with none, the click is dropped
        // without reaching handleClick.
        int i = 0;
        int length = args.length;
        while (true) {
            if (i < length) {
                Object obj = args[i];
                if (obj instanceof View) {
                    clickedView = (View) obj;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // onClick carries neither @SingleClick nor @IgnoreClick, so 1000 ms is the interval
        // passed, and any click that XClickUtil.isFastDoubleClick flags is dropped.
        if (XClickUtil.isFastDoubleClick(clickedView, method.isAnnotationPresent(SingleClick.class) ? method.getAnnotation(SingleClick.class).value() : 1000L) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
            return;
        }
        try {
            handleClick(dialog, view, proceedingJoinPoint);
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

    @Override
    public void show() {
        super.show();
    }

    private static final void handleClick(DeviceProtocolDialog dialog, View view, JoinPoint jp) {
        // Maps the button id to the string sent to the listener; any other id is only logged.
        if (view.getId() == R.id.negative) {
            dialog.mOnClickBottomListener.call("negative");
        } else if (view.getId() == R.id.event_track_positive) {
            dialog.mOnClickBottomListener.call("positive");
        } else {
            Timber.d("Unexpected position clicked");
        }
    }


    /**
     * Returns this so it can be chained, e.g. new DeviceProtocolDialog(ctx,
     * 2).setOnClickBottomListener(...).show().
     */
    public DeviceProtocolDialog setOnClickBottomListener(Action1<String> action1) {
        mOnClickBottomListener = action1;
        return this;
    }


    /**
     * Makes the first 《…》 part of the text clickable and blue, brackets included; for "Read
     * 《Terms》" start is 5 and end is 12, covering characters 5 to 11. The text needs both
     * brackets, with 《 first, for the range to be valid.
     */
    private SpannableString getSpannableString(String message) {
        SpannableString spannableString = new SpannableString(message);
        final int start = message.indexOf("《");
        final int end = message.indexOf("》") + 1;
        spannableString.setSpan(new ProtocolCheckDialog.NoLineClickSpan() {

            @Override
            public void onClick(View view) {
                // Span taps get their own join point, whose target is the anonymous span and not
                // the dialog.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, view);
                trackClick(view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
            }

            private void trackClick(View view, JoinPoint jp, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
                String resourceEntryName;
                String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
                Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
                Object[] args = proceedingJoinPoint.getArgs();
                if (args.length >= 1 && args[0] instanceof View) {
                    View clickedView = (View) args[0];
                    int id = clickedView.getId();
                    if (id != View.NO_ID) {
                        resourceEntryName = clickedView.getResources().getResourceEntryName(id);
                    } else {
                        resourceEntryName = "-1";
                    }
                    // The clicked view here is the TextView holding the span, whose id name
                    // ("title" or "message") lacks "event_track", so link taps are logged but not
                    // reported.
                    Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
                    if (resourceEntryName.contains("event_track")) {
                        TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect, className, resourceEntryName, clickedView, method);
                    }
                }
                try {
                    // Link taps skip the single-click check and go straight to the listener.
                    handleTitleClick(view, proceedingJoinPoint);
                } catch (Throwable e) {
                    throw new IllegalStateException(Log.getStackTraceString(e));
                }
            }

            private void handleTitleClick(View view, JoinPoint jp) {
                mOnClickBottomListener.call("title");
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Paints the same range as the link in blue_4 so it stands out from the surrounding text.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.blue_4)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
