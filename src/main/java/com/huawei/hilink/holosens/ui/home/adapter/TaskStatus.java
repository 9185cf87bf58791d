package com.huawei.hilink.holosens.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;

import timber.log.Timber;

/**
 * TaskStatus
 *
 */
public enum TaskStatus {
    /**
     * Each value equals its ordinal from 0 to 3, which getStatus(int) relies on through
     * values()[taskStatus].
     */
    UNHANDLED(R.string.task_unhandled, 0), HANDLING(R.string.task_handling, 1), HANDLED(R.string.task_handled, 2),
    /**
     * UNKNOWN has -1 in place of a string resource, so getDescription must not be called on it.
     */
    UNKNOWN(-1, 3);

    private final int mDescription;
    private final int mValue;

    TaskStatus(int description, int value) {
        mDescription = description;
        mValue = value;
    }

    /**
     * get value
     * @return int value
     */
    public int getValue() {
        return mValue;
    }

    /**
     * get description
     * @return string description
     */
    public String getDescription() {
        return App.getContext().getString(mDescription);
    }

    /**
     * get TaskStatus, by description
     * @param description String param
     * @return TaskStatus
     */
    public static TaskStatus getStatus(String description) {
        // Matching uses the localized string, so description must be non-null and in the current
        // app language.
        for (TaskStatus status : values()) {
            // UNKNOWN has no string resource
            if (status != UNKNOWN && description.equals(status.getDescription())) {
                return status;
            }
        }
        return UNKNOWN;
    }

    /**
     * get status's img
     * @param context Context param
     * @param status  TaskStatus param
     * @return  drawable
     */
    public static Drawable getImg(Context context, TaskStatus status) {
        // UNKNOWN falls back to the unhandled image.
        switch (status) {
            case UNHANDLED:
                return context.getResources().getDrawable(R.drawable.tag_status_unhandled);
            case HANDLING:
                return context.getResources().getDrawable(R.drawable.tag_status_handling);
            case HANDLED:
                return context.getResources().getDrawable(R.drawable.tag_status_handled);
            default:
                Timber.d("unrecognized status");
                return context.getResources().getDrawable(R.drawable.tag_status_unhandled);
        }
    }

    /**
     * get other status, TaskStatus array, except status itself
     * @return TaskStatus array
     */
    public TaskStatus[] getOtherStatus() {
        // This always returns two entries. UNKNOWN gets two UNKNOWN entries, so callers can index
        // 0 and 1 without checking.
        switch (this) {
            case UNHANDLED:
                return new TaskStatus[] {HANDLED, HANDLING};
            case HANDLING:
                return new TaskStatus[] {UNHANDLED, HANDLED};
            case HANDLED:
                return new TaskStatus[] {UNHANDLED, HANDLING};
            default:
                Timber.d("unrecognized status");
                return new TaskStatus[] {UNKNOWN, UNKNOWN};
        }
    }

    /**
     * get status
     * @param taskStatus int parame
     * @return TaskStatus
     */
    public static TaskStatus getStatus(int taskStatus) {
        // Values above 2 map to UNKNOWN, while 0 to 2 index by ordinal, so 1 gives HANDLING. The
        // argument must be non-negative.
        if (taskStatus > 2) {
            return UNKNOWN;
        }
        return TaskStatus.values()[taskStatus];
    }
}
