/*
 * Handles taps on ChatActivity's new-message banner by jumping to the first unread message. Each
 * instance holds the activity and the unread count captured when the banner was set up. A tap
 * passes through click tracking, then the repeated-click filter, then the body. The body works
 * only by setting the activity's package-private fields and calling its view model, adapter and
 * lifecycle methods. Up to 150 unread messages are reloaded as one database range. Beyond that,
 * the activity is reset and switched into forward paging from the first unread time.
 */
package com.huawei.hilink.holosens.ui.home;

import android.util.Log;
import android.view.View;

import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

class UnreadMsgClickListener implements View.OnClickListener {
    /**
     * Static onClick join point descriptor, set by ajc$preClinit during class initialisation.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ChatActivity chatActivity;
    final int unreadCount;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatActivity.java", UnreadMsgClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.huawei.hilink.holosens.ui.home.UnreadMsgClickListener", "android.view.View", "v", "", "void"), 432);
    }

    /**
     * Proceed step of the tracking advice, which hands the join point on to the repeated-click
     * advice.
     */
    private static final void onClick_aroundBody2(UnreadMsgClickListener unreadMsgClickListener, View view, JoinPoint joinPoint) {
        onClick_aroundBody1$advice(unreadMsgClickListener, view, joinPoint,
            SingleClickAspect.aspectOf(),
            (ProceedingJoinPoint) joinPoint);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Every tap runs tracking first. The banner's resource name decides whether it is
        // reported.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody3$advice(this, view, joinPoint, TrackClickAspect.aspectOf(),
            (ProceedingJoinPoint) joinPoint);
    }

    // Click tracking: reports clicks on views whose resource name marks them as tracked
    private static final void onClick_aroundBody3$advice(UnreadMsgClickListener unreadMsgClickListener,
        View view,
        JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Views without an id keep the name "-1". Only resource names containing "event_track" are
        // reported before the tap continues.
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && (args[0] instanceof View)) {
            String resourceName = "-1";
            View clickedView = (View) args[0];
            int id = clickedView.getId();
            if (id != View.NO_ID) {
                resourceName = clickedView.getResources().getResourceEntryName(id);
            }
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, resourceName);
            if (resourceName.contains("event_track")) {
                TrackClickAspect
                    .ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(
                        trackClickAspect, className, resourceName, clickedView, method);
            }
        }
        try {
            onClick_aroundBody2(unreadMsgClickListener, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    // Ignores repeated clicks within the configured interval
    private static final void onClick_aroundBody1$advice(UnreadMsgClickListener unreadMsgClickListener, View view,
        JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long interval;
        // With no View argument nothing runs. The interval defaults to 1000 ms unless @SingleClick
        // gives one, and @IgnoreClick lets fast repeats through.
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        View clickedView = null;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Object arg = args[i];
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
            i++;
        }
        if (clickedView != null) {
            Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
            if (method.isAnnotationPresent(SingleClick.class)) {
                interval = method.getAnnotation(SingleClick.class).value();
            } else {
                interval = 1000L;
            }
            if (!XClickUtil.isFastDoubleClick(clickedView, interval) || method.isAnnotationPresent(IgnoreClick.class)) {
                try {
                    onClick_aroundBody0(unreadMsgClickListener, view, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throw new IllegalStateException(Log.getStackTraceString(throwable));
                }
            } else {
                Timber.d("isFastDoubleClick");
            }
        }
    }

    /**
     * unreadCount is the snapshot from initNewMsgBtn and is not refreshed later.
     */
    UnreadMsgClickListener(ChatActivity activity, int unreadCount) {
        this.chatActivity = activity;
        this.unreadCount = unreadCount;
    }

    // Jumps to the first unread message; large backlogs are reloaded page by page from that point
    private static final void onClick_aroundBody0(UnreadMsgClickListener unreadMsgClickListener, View view,
        JoinPoint joinPoint) {
        // Makes handleReturnedMessage show the list from the top, where the first unread message
        // lands.
        unreadMsgClickListener.chatActivity.mScrollToTop = true;
        // For example, 120 unread reloads the range from mFirstUnreadtime to mNextTimeStamp in one
        // step, while 200 unread takes the reset path below.
        if (unreadMsgClickListener.unreadCount <= 150) {
            unreadMsgClickListener.chatActivity.mChatViewModel
                .refreshDbMessage(unreadMsgClickListener.chatActivity.mId, unreadMsgClickListener.chatActivity.mType,
                    unreadMsgClickListener.chatActivity.mFirstUnreadtime,
                    unreadMsgClickListener.chatActivity.mNextTimeStamp);
        } else {
            // Order matters. The adapter is emptied and mNextTimeStamp is set to the first unread
            // time. mCheckNewMsg is set before initRefreshView enables load-more and before
            // onResume, so onResume takes its empty-list branch and requests the page after
            // mFirstUnreadtime.
            unreadMsgClickListener.chatActivity.mAdapter.setData(new ArrayList<>());
            unreadMsgClickListener.chatActivity.mNextTimeStamp = unreadMsgClickListener.chatActivity.mFirstUnreadtime;
            unreadMsgClickListener.chatActivity.mCheckNewMsg = true;
            unreadMsgClickListener.chatActivity.mChatViewModel.cleanDbMessage();
            unreadMsgClickListener.chatActivity.initRefreshView();
            unreadMsgClickListener.chatActivity.onResume();
        }
        // The banner is hidden on both paths.
        unreadMsgClickListener.chatActivity.mNewMsgBtn.setVisibility(View.GONE);
    }
}
