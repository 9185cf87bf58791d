/*
 * Describes one displayed page: a list of play items with the index of the active one, plus page
 * number, orientation and active and multi-screen flags. getCurrentPlayItem and isListening index
 * the list with mCurChildIndex, so the list must be set and the index within range before they are
 * called. Changing the index alone does not touch the items; resetPlayItemActiveState pushes it
 * down by marking only that item current, and setOrientation likewise copies the orientation to
 * every item.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 当前展示用的单路画面或分屏画面
 */
public class PlayData implements Serializable {
    /**
     * 当前位于哪页画面
     */
    private int mPageNo;

    /**
     * 播放的元素集合
     */
    private List<PlayItem> mPlayItemList;

    /**
     * 当前活跃的播放口
     */
    private int mCurChildIndex = 0;

    /**
     * 是否是当前正在播放的画面
     */
    private boolean mIsActive = false;

    /**
     * 当前播放内容画面方向
     */
    private int mOrientation;

    /**
     * 当前是否是多屏模式
     */
    private boolean mIsMultiScreenMode = false;

    public void setPlayItemList(List<PlayItem> playItemList) {
        this.mPlayItemList = playItemList;
    }

    public PlayItem getCurrentPlayItem() {
        return mPlayItemList.get(mCurChildIndex);
    }

    public List<PlayItem> getPlayItemList() {
        return mPlayItemList;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        for (PlayItem item : mPlayItemList) {
            item.setOrientation(orientation);
        }
    }

    public int getCurChildIndex() {
        return mCurChildIndex;
    }

    /**
     * Stores the active child index, not the page number, despite the parameter name.
     */
    public void setCurChildIndex(int pageNo) {
        this.mCurChildIndex = pageNo;
    }

    public boolean isListening() {
        return mPlayItemList.get(mCurChildIndex).isListening();
    }

    /**
     * Marks exactly the item at mCurChildIndex as current and clears the flag on all others.
     */
    public void resetPlayItemActiveState() {
        for (int i = 0; i < mPlayItemList.size(); i++) {
            mPlayItemList.get(i).setCurrent(i == mCurChildIndex);
        }
    }

    public void setActive(boolean active) {
        this.mIsActive = active;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setPageNo(int pageNo) {
        this.mPageNo = pageNo;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public boolean isMultiScreenMode() {
        return mIsMultiScreenMode;
    }

    public void setMultiScreenMode(boolean multiScreenMode) {
        mIsMultiScreenMode = multiScreenMode;
    }

    /**
     * Appends each player id with ", " and trims the last two characters, so ids 3 and 5 give "3,
     * 5"; the trim assumes at least one item was appended.
     */
    public String getCurrentIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mPlayItemList.size(); i++) {
            sb.append(mPlayItemList.get(i).getPlayerId()).append(", ");
        }
        sb.delete(sb.length() - 2, sb.length());
        return sb.toString();
    }

    /**
     * 获取该播放元素在集合中的下标
     *
     * @param playerId 播放内容播放口id
     * @return 该播放元素在集合中的下标
     */
    public int getIndexOfPlayerId(int playerId) {
        // Linear scan returning the first matching slot, or -1 when no item has that player id.
        for (int i = 0; i < mPlayItemList.size(); i++) {
            if (mPlayItemList.get(i).getPlayerId() == playerId) {
                return i;
            }
        }
        return -1;
    }
}
