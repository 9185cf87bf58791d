/*
 * Checks the name typed into the rename dialog of ChannelDetailActivity and, when it passes, shows
 * it on the name row and starts the channel rename on the activity. onClick boxes the int
 * argument, builds a join point and goes through the click-tracking advice. That advice then calls
 * dialogClickBody with the original dialog, int and EditText. The trimmed name is kept in the
 * activity's mNewName field before any check runs. The activity's updateChannelName and
 * requestModifyChannelName are called only after the field holds an accepted value.
 */
package com.huawei.hilink.holosens.ui.devices.channel;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.centralcontrol.dialog.EditDeviceNameDialog;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.RegularUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

class ChannelDetailActivity$15 implements EditDeviceNameDialog.OnEditClickListener {
    /**
     * Static description of the three-argument onClick join point, built once in the static
     * initializer before any click can arrive.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * The enclosing activity that owns mNewName, the name row and the rename methods; it is fixed
     * at construction.
     */
    final ChannelDetailActivity activity;

    private static final void dialogClickBody(ChannelDetailActivity$15 channelDetailActivity$15, DialogInterface dialog, int options, EditText editText, JoinPoint joinPoint) {
        // The input is trimmed before any check, so "  Cam 1 " is tested and stored as "Cam 1".
        // The field is written even when the name is then rejected.
        channelDetailActivity$15.activity.mNewName = editText.getText().toString().trim();
        // The checks run in a fixed order, and the first failure shows its toast and stops: empty,
        // equal to the name now shown, display length over 48, then the device name rule.
        if (TextUtils.isEmpty(channelDetailActivity$15.activity.mNewName)) {
            ToastUtils.show(channelDetailActivity$15.activity.mActivity, R.string.device_edit_name_empty_info);
        } else if (channelDetailActivity$15.activity.mNewName.equals(channelDetailActivity$15.activity.oivDeviceName.getContent())) {
            ToastUtils.show(channelDetailActivity$15.activity.mActivity, R.string.device_edit_name_same);
        } else if (AppUtils.computeDisplayLength3(channelDetailActivity$15.activity.mNewName) > 48) {
            ToastUtils.show(channelDetailActivity$15.activity.mActivity, channelDetailActivity$15.activity.getString(R.string.device_name_tip_hilink));
        } else if (RegularUtil.checkDeviceName(channelDetailActivity$15.activity.mNewName)) {
            // Only a name that passes every check gets here. The name row is set to the new text
            // before the modify request is issued.
            channelDetailActivity$15.activity.updateChannelName();
            channelDetailActivity$15.activity.oivDeviceName.setContent(channelDetailActivity$15.activity.mNewName);
            channelDetailActivity$15.activity.requestModifyChannelName();
        } else {
            // A name that fails RegularUtil.checkDeviceName shows the device_name_tip2 text and
            // changes nothing.
            ToastUtils.show(channelDetailActivity$15.activity.mActivity, channelDetailActivity$15.activity.getString(R.string.device_name_tip2));
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChannelDetailActivity.java", ChannelDetailActivity$15.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity$15", "android.content.DialogInterface:int:android.widget.EditText", "dialog:which:editText", "", "void"), 765);
    }

    static {
        initJoinPoints();
    }

    ChannelDetailActivity$15(ChannelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int options, EditText editText) {
        // The int is boxed with Conversions.intObject because join point arguments form an Object
        // array. The order dialog, which, editText matches the parameter list in the static part.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{dialog, Conversions.intObject(options), editText});
        onClick_aroundBody1$advice(this, dialog, options, editText, point, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Click tracking: reports views whose resource entry name marks them for event tracking
    private static final void onClick_aroundBody1$advice(ChannelDetailActivity$15 listener, DialogInterface di, int i,
            EditText text, JoinPoint point, TrackClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        // Tracking inspects only args[0], which for this listener is the DialogInterface. The
        // report branch therefore runs only if that dialog object is itself a View.
        if (args.length >= 1 && args[0] instanceof View) {
            View view = (View) args[0];
            int id = view.getId();
            String resourceEntryName;
            if (id != View.NO_ID) {
                resourceEntryName = view.getResources().getResourceEntryName(id);
            } else {
                // With no id the entry name becomes -1, which lacks the event_track marker, so
                // nothing is reported for it.
                resourceEntryName = "-1";
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceEntryName);
            if (resourceEntryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(aspect,
                        className, resourceEntryName, view, method);
            }
        }
        // The name handling runs whether or not tracking fired. Any Throwable from it is rethrown
        // as an IllegalStateException carrying the stack trace text.
        try {
            dialogClickBody(listener, di, i, text, proceedingJoinPoint);
            return;
        } catch (Throwable e) {
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
    }

}
