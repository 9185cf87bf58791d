// Stand-in for SmartRefreshLayout 1.0.5's SmartRefreshLayout (com.scwang.smartrefresh.layout): a
// layout around one content view. Pulling the content down past the header's height (when it is at
// its top) starts a refresh and calls the refresh listener; pulling it up past the footer's height
// (when it is at its end and loading more is on) calls the load-more listener. The header or footer
// stays out until the code finishes the refresh or load.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Loading here starts only on a pull past the footer's height; the library by default also starts
 * loading by itself when the content is scrolled to its end.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private View mContent;
    private View mHeader;
    private View mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = false;
    private boolean mLoadMoreSetByCode = false;
    private boolean mNoMoreData = false;
    private int mState = IDLE;
    /** Content offset in px: positive when pulled down, negative when pulled up. */
    private int mOffset = 0;
    private float mDownY;
    private View mScrollTarget;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = child;
                if (!mLoadMoreSetByCode) {
                    mEnableLoadMore = true;
                }
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
            mContent = child;
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = (View) header;
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = (View) footer;
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(mNoMoreData);
        if (!mLoadMoreSetByCode) {
            mEnableLoadMore = true;
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mLoadMoreSetByCode) {
            mEnableLoadMore = true;
        }
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mLoadMoreSetByCode = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            ((RefreshFooter) mFooter).setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public boolean isLoading() {
        return mState == LOADING;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState == REFRESHING || mOffset > 0) {
            mState = IDLE;
            if (mHeader != null) {
                ((RefreshHeader) mHeader).onFinish(success);
            }
            animateOffsetTo(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (mState == LOADING || mOffset < 0) {
            mState = IDLE;
            if (mFooter != null) {
                ((RefreshFooter) mFooter).onFinish(success);
            }
            animateOffsetTo(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    private int headerHeight() {
        return mHeader == null ? 0 : Math.max(mHeader.getMeasuredHeight(), 1);
    }

    private int footerHeight() {
        return mFooter == null ? 0 : Math.max(mFooter.getMeasuredHeight(), 1);
    }

    private void setOffset(int offset) {
        mOffset = offset;
        requestLayout();
        invalidate();
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        mAnimator.start();
    }

    /** The innermost view under (x, y) that scrolls vertically, or the content. */
    private View findScrollTarget(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x - child.getLeft() + group.getScrollX();
                float cy = y - child.getTop() + group.getScrollY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    View found = findScrollTarget(child, cx, cy);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return view.canScrollVertically(1) || view.canScrollVertically(-1) ? view : null;
    }

    /** Starts pulling down or up once the touch has moved far enough the way the content cannot scroll. */
    private boolean startPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        // A pull down starts only when a refresh listener is set, unlike the library, where
        // refresh is on by default and works without one.
        if (dy > mTouchSlop && mRefreshListener != null && !mScrollTarget.canScrollVertically(-1)) {
            mState = PULL_DOWN;
            mDownY = ev.getY();
            return true;
        }
        if (dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData && mFooter != null
                && !mScrollTarget.canScrollVertically(1)) {
            mState = PULL_UP;
            mDownY = ev.getY();
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null || mState == REFRESHING || mState == LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                View target = findScrollTarget(mContent, ev.getX() - mContent.getLeft(), ev.getY() - mContent.getTop());
                mScrollTarget = target == null ? mContent : target;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState != PULL_DOWN && mState != PULL_UP) {
            // Reached when the content does not take the touch itself.
            if (mState != IDLE || mContent == null) {
                return false;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                startPull(ev);
            }
            return true;
        }
        // The pull is simply halved and has no upper limit, unlike the library, which damps it
        // more the further it goes and caps it at a multiple of the header or footer height.
        float dy = (ev.getY() - mDownY) / 2f;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mState == PULL_DOWN) {
                    setOffset((int) Math.max(0f, dy));
                    ((RefreshHeader) mHeader).onPulling(mOffset / (float) headerHeight());
                } else {
                    setOffset((int) Math.min(0f, dy));
                    ((RefreshFooter) mFooter).onPulling(-mOffset / (float) footerHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == PULL_DOWN && mOffset >= headerHeight()) {
                    mState = REFRESHING;
                    animateOffsetTo(headerHeight());
                    ((RefreshHeader) mHeader).onRefreshing();
                    mRefreshListener.onRefresh(this);
                } else if (mState == PULL_UP && -mOffset >= footerHeight()) {
                    mState = LOADING;
                    animateOffsetTo(-footerHeight());
                    ((RefreshFooter) mFooter).onLoading();
                    if (mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore(this);
                    }
                } else {
                    mState = IDLE;
                    animateOffsetTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            contentHeight = mContent.getMeasuredHeight();
        }
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int exact = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (mHeader != null) {
            mHeader.measure(exact, wrap);
        }
        if (mFooter != null) {
            mFooter.measure(exact, wrap);
        }
        setMeasuredDimension(width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height
                : resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContent != null) {
            mContent.layout(0, mOffset, mContent.getMeasuredWidth(), mOffset + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            mHeader.layout(0, mOffset - mHeader.getMeasuredHeight(), width, mOffset);
        }
        if (mFooter != null) {
            mFooter.layout(0, height + mOffset, width, height + mOffset + mFooter.getMeasuredHeight());
        }
    }
}
