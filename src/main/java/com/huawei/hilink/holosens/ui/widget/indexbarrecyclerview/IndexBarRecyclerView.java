/*
 * Lays a RecyclerView under an IndexBar pinned to the end edge. The list gets one ConcatAdapter
 * holding the header adapters, then the IndexableAdapter, then the footer. Every adapter setter
 * rebuilds that chain and recomputes the letters, and data notifications from the IndexableAdapter
 * recompute them too. Touching a letter scrolls to the first data row with that letter, shifted
 * past the header rows.
 */
package com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带右侧字母索引条的列表：头部 adapter、数据 adapter（IndexableAdapter）、底部 adapter 依次拼接。
 * 索引条列出数据中出现的首字母，点击字母滚动到该字母的第一项。
 */
public class IndexBarRecyclerView extends FrameLayout {
    private final RecyclerView mRecyclerView;
    private final IndexBar mIndexBar;
    private final List<HeaderAdapter<?>> mHeaderAdapters = new ArrayList<>();
    private FooterAdapter<?> mFooterAdapter;
    private IndexableAdapter<?, ?> mAdapter;
    /**
     * Holds the requested visibility separately from the view's own state, because the bar is also
     * hidden whenever it has no letters.
     */
    private boolean mIndexBarVisible = true;

    /**
     * Registered only on the data adapter; full changes, inserts and removals rebuild the letter
     * list.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateLetters();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateLetters();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateLetters();
        }
    };

    public IndexBarRecyclerView(Context context) {
        this(context, null);
    }

    public IndexBarRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBarRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new IndexBar(context);
        addView(mIndexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        // Letter touches on the bar go straight to scrollToLetter.
        mIndexBar.setOnLetterTouchListener(this::scrollToLetter);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 数据 adapter
     *
     * @param adapter adapter
     */
    public void setAdapter(IndexableAdapter<?, ?> adapter) {
        // The previous data adapter is unregistered so its later changes stop refreshing the
        // letters.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        rebuild();
    }

    /**
     * 唯一的头部 adapter，替换已有的
     *
     * @param headerAdapter 头部
     */
    public void setHeaderAdapter(HeaderAdapter<?> headerAdapter) {
        mHeaderAdapters.clear();
        mHeaderAdapters.add(headerAdapter);
        rebuild();
    }

    /**
     * 再加一个头部 adapter，显示在已有头部之后
     *
     * @param headerAdapter 头部
     */
    public void addHeaderAdapter(HeaderAdapter<?> headerAdapter) {
        mHeaderAdapters.add(headerAdapter);
        rebuild();
    }

    public void setFooterAdapter(FooterAdapter<?> footerAdapter) {
        mFooterAdapter = footerAdapter;
        rebuild();
    }

    private void rebuild() {
        // This order is the list order: header rows first, then data, then the footer.
        // scrollToLetter relies on it.
        List<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> adapters = new ArrayList<>(mHeaderAdapters);
        if (mAdapter != null) {
            adapters.add(mAdapter);
        }
        if (mFooterAdapter != null) {
            adapters.add(mFooterAdapter);
        }
        RecyclerView.Adapter<?> oldAdapter = mRecyclerView.getAdapter();
        mRecyclerView.setAdapter(new ConcatAdapter(adapters));
        // The replaced ConcatAdapter gives up its child adapters, so it stops observing adapters
        // that the new one now wraps. The loop walks a snapshot so that removals cannot change the
        // list being iterated.
        if (oldAdapter instanceof ConcatAdapter) {
            ConcatAdapter oldConcat = (ConcatAdapter) oldAdapter;
            for (RecyclerView.Adapter<? extends RecyclerView.ViewHolder> child
                    : new ArrayList<>(oldConcat.getAdapters())) {
                oldConcat.removeAdapter(child);
            }
        }
        updateLetters();
    }

    /**
     * 显示或隐藏索引条
     *
     * @param visible true 显示
     */
    public void setIndexBarVisibility(boolean visible) {
        mIndexBarVisible = visible;
        // The bar is shown only if requested and there is at least one letter. For example, an
        // empty data set keeps the bar GONE even after setIndexBarVisibility(true).
        mIndexBar.setVisibility(visible && !mIndexBar.getLetters().isEmpty() ? VISIBLE : GONE);
    }

    /**
     * 索引条选中某项数据所在的字母
     *
     * @param dataPosition 数据位置
     */
    public void setIndexBarSelection(int dataPosition) {
        if (mAdapter == null || dataPosition < 0 || dataPosition >= mAdapter.getDataCount()) {
            return;
        }
        // indexOf gives -1 for a letter not on the bar, which clears the highlight.
        mIndexBar.setSelection(mIndexBar.getLetters().indexOf(mAdapter.getIndexLetter(dataPosition)));
    }

    /**
     * 清除索引条的选中
     */
    public void resetIndexBarSelectionPos() {
        mIndexBar.setSelection(-1);
    }

    private void updateLetters() {
        List<String> letters = new ArrayList<>();
        // Each letter is kept once, in first-seen order, so data sorted by setData yields A to Z
        // followed by #. For example, Anna, Bill, Bob and 3com give A, B, #.
        int count = mAdapter == null ? 0 : mAdapter.getDataCount();
        for (int i = 0; i < count; i++) {
            String letter = mAdapter.getIndexLetter(i);
            if (!letters.contains(letter)) {
                letters.add(letter);
            }
        }
        // Calling setIndexBarVisibility after setLetters re-evaluates whether the bar shows for
        // the new list.
        mIndexBar.setLetters(letters);
        setIndexBarVisibility(mIndexBarVisible);
    }

    private void scrollToLetter(String letter) {
        int count = mAdapter == null ? 0 : mAdapter.getDataCount();
        for (int i = 0; i < count; i++) {
            if (letter.equals(mAdapter.getIndexLetter(i))) {
                // The adapter position adds all header rows. For example, two header items and the
                // first B at data index 5 scroll to position 7.
                int position = headerItemCount() + i;
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                // With a LinearLayoutManager the row is pinned to the top; other managers only
                // bring it into view.
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
                } else {
                    mRecyclerView.scrollToPosition(position);
                }
                return;
            }
        }
    }

    /**
     * 索引条上的字母
     *
     * @return 字母，按列表顺序
     */
    List<String> getIndexLetters() {
        return mIndexBar.getLetters();
    }

    /**
     * Counts rows, not adapters, and reads each header's current count on every call.
     */
    private int headerItemCount() {
        int count = 0;
        for (HeaderAdapter<?> header : mHeaderAdapters) {
            count += header.getItemCount();
        }
        return count;
    }
}
