/*
 * Base touch listener for long-press camera controls: subclasses implement onTouch, resetStatus
 * and stopLastAction and share the gesture state fields declared here.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.view.View;

/**
 * PTZ控制器，长按监听器
 *
 */
public abstract class PTZLongClickListener implements View.OnTouchListener {
    protected static final long PRESSREANGE = 400;

    protected static final long INTERVALS = 400;

    protected final int zoom = 0;

    protected final int focus = 1;

    protected final int iris = 2;

    /**
     * Integer.MAX_VALUE keeps swivel distinct from the codes 0 to 2 above.
     */
    protected final int swivel = Integer.MAX_VALUE;

    protected boolean isMoveStart = false;

    protected int mActivePointerId = 0;

    protected int mCurAction = -1;

    public abstract void resetStatus();

    public abstract void stopLastAction();
}
