/*
 * Keeps two layouts of the same playback content: a single-screen list and a multi-screen list
 * with four slots per page built from it, with mIsMultiScreenMode choosing which one
 * getPlayDataList, getSize and getActivePlayData read. switchToMultiScreen groups the current item
 * of each single-screen page four to a page and carries over which one was active;
 * switchToSingleScreen replaces the single list with one page holding a copy of the active
 * multi-screen item. Each switch rebuilds only when the mode really changes, and both rebuilds
 * rewrite mActivePageNo so it indexes the list the new mode reads.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 播放内容容器
 */
public class PlayDataList {

    /**
     * 播放内容集合，可为单屏也可为分屏
     */
    private List<PlayData> mPlayDataList;

    /**
     * 当mIsMultiScreenMode为true时的多屏画面
     */
    private ArrayList<PlayData> mMultiPlayData;

    /**
     * 当前是否是多屏模式
     */
    private boolean mIsMultiScreenMode = false;

    /**
     * 当前活跃的页面Index
     */
    private int mActivePageNo;

    /**
     * Private; instances come from the from factory, starting in single-screen mode.
     */
    private PlayDataList(List<PlayData> playDataList) {
        this.mPlayDataList = playDataList;
    }

    public static PlayDataList from(List<PlayData> playDataList) {
        return new PlayDataList(playDataList);
    }

    public List<PlayData> getPlayDataList() {
        if (mIsMultiScreenMode) {
            return mMultiPlayData;
        }
        return mPlayDataList;
    }

    public boolean isMultiScreenMode() {
        return mIsMultiScreenMode;
    }

    /**
     * Changes only the flag and builds nothing, unlike switchToMultiScreen, so the list the flag
     * selects must already exist.
     */
    public void setMultiScreenMode(boolean multiScreenMode) {
        this.mIsMultiScreenMode = multiScreenMode;
    }

    public void setActivePageNo(int activePageNo) {
        this.mActivePageNo = activePageNo;
    }

    public int getActivePageNo() {
        return mActivePageNo;
    }

    public int getSize() {
        if (isMultiScreenMode()) {
            return mMultiPlayData.size();
        }
        return mPlayDataList.size();
    }

    private void initSinglePlayDataListFromMultiScreen() {
        PlayItem mActivePlayItem = mMultiPlayData.get(mActivePageNo).getCurrentPlayItem();
        PlayData playData = new PlayData();
        playData.setMultiScreenMode(false);
        playData.setPageNo(0);
        playData.setCurChildIndex(0);
        playData.setActive(true);
        mActivePageNo = 0;
        playData.setPlayItemList(new ArrayList<>(1));
        PlayItem playItem = new PlayItem();
        playItem.setType(mActivePlayItem.getType());
        playItem.setPerimeterRegionBean(mActivePlayItem.getPerimeterRegionBean());
        // 单屏都使用主流进行播放
        playItem.setStream(0);
        playItem.setTvlEnable(mActivePlayItem.isTvlEnable());
        playItem.setMultiScreenMode(false);
        playItem.setTodoFunc(mActivePlayItem.getTodoFunc());
        playItem.setPageNo(0);
        playItem.setCurrent(true);
        playItem.setChannel(mActivePlayItem.getChannel());
        playData.getPlayItemList().add(playItem);
        mPlayDataList = new ArrayList<>();
        mPlayDataList.add(playData);
    }

    private void printSingle() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mPlayDataList.size(); i++) {
            PlayData playData = mPlayDataList.get(i);
            List<PlayItem> playItemList = playData.getPlayItemList();
            sb.append("playData: ").append(i).append(", ").append(playData.isActive()).append("\t");
            for (int j = 0; j < playItemList.size(); j++) {
                PlayItem playItem = playItemList.get(0);
                playItem.setPageNo(j);
                if (playData.getCurChildIndex() == j) {
                    playItem.setCurrent(true);
                }
                sb.append("\t\t").append("playItem : ").append(j).append(", ").append(playItem.isCurrent()).append("\n");
            }
        }
        Timber.d(sb.toString());
    }

    private void initMultiPlayDataListFromSingle() {
        int size = mPlayDataList.size();
        // Rounds up to whole pages of four: 5 items give 2 pages, 8 give 2. At least one
        // single-screen page is needed, since the filler step reads the last page.
        int pageSize = size % 4 == 0 ? size / 4 : size / 4 + 1;
        mMultiPlayData = new ArrayList<>(pageSize);
        // init multiScreen
        // 1.init playDataList and playItemList
        for (int i = 0; i < pageSize; i++) {
            PlayData playData = new PlayData();
            playData.setMultiScreenMode(true);
            playData.setPageNo(i);
            playData.setPlayItemList(new ArrayList<>(4));
            mMultiPlayData.add(playData);
        }
        // 2. insert playItem
        for (int i = 0; i < size; i++) {
            // Item i goes to page i / 4, slot i % 4: item 5 lands on page 1, slot 1.
            int index = i / 4;
            PlayData playData = mMultiPlayData.get(index);
            // 添加单屏中的播放口
            PlayItem singlePlayItem = mPlayDataList.get(i).getCurrentPlayItem();
            PlayItem playItem = new PlayItem();
            playItem.setChannel(singlePlayItem.getChannel());
            playItem.setType(singlePlayItem.getType());
            playItem.setTvlEnable(singlePlayItem.isTvlEnable());
            playItem.setPerimeterRegionBean(singlePlayItem.getPerimeterRegionBean());
            // 分屏默认使用辅流进行播放
            playItem.setStream(1);
            playData.getPlayItemList().add(playItem);
            // The active single-screen page decides mActivePageNo and the child index of its new
            // page. The else branch resets only pages not yet marked active, so a later inactive
            // item on the same page does not undo an earlier active one: with 6 items and item 5
            // active, page 1 gets child index 1.
            if (mPlayDataList.get(i).isActive()) {
                mActivePageNo = index;
                playData.setActive(true);
                int childIndex = i % 4;
                playData.setCurChildIndex(childIndex);
                Timber.d("四分屏 active multi index %s, child index : %s", index, childIndex);
            } else if (!playData.isActive()) {
                playData.setActive(false);
                playData.setCurChildIndex(0);
            }
        }
        //补空白
        PlayData playData = mMultiPlayData.get(pageSize - 1);
        List<PlayItem> playItemList = playData.getPlayItemList();
        int residueCount = 4 - playItemList.size();
        for (int i = 0; i < residueCount; i++) {
            PlayItem playItem = new PlayItem();
            playItem.setType(4);
            playItemList.add(playItem);
        }
        // Sets each item's page number to its slot within the page, the multi-screen flag, and
        // current only on the slot matching the page's child index, fillers included; pages never
        // marked active keep index 0, so their slot 0 is current.
        for (int i = 0; i < pageSize; i++) {
            PlayData item = mMultiPlayData.get(i);
            for (int j = 0; j < item.getPlayItemList().size(); j++) {
                PlayItem playItem = item.getPlayItemList().get(j);
                playItem.setPageNo(j);
                playItem.setMultiScreenMode(true);
                playItem.setCurrent(item.getCurChildIndex() == j);
            }
        }
    }

    private void print() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mMultiPlayData.size(); i++) {
            PlayData playData = mMultiPlayData.get(i);
            List<PlayItem> playItemList = playData.getPlayItemList();
            sb.append("playData: ").append(i).append("\n");
            for (int j = 0; j < playItemList.size(); j++) {
                PlayItem playItem = playItemList.get(j);
                playItem.setPageNo(j);
                if (playData.getCurChildIndex() == j) {
                    playItem.setCurrent(true);
                }
                sb.append("\t\t").append("playItem : ").append(j).append(", ").append(playItem.isCurrent()).append("\n");
            }
        }
        Timber.d(sb.toString());
    }

    /**
     * 切换单屏播放时调用
     */
    public void switchToSingleScreen() {
        // The guard keeps a repeat call from discarding the single list and rebuilding it from
        // itself.
        if (mIsMultiScreenMode) {
            mIsMultiScreenMode = false;
            initSinglePlayDataListFromMultiScreen();
        }
    }

    /**
     * 切换多屏播放时调用
     */
    public void switchToMultiScreen() {
        if (!mIsMultiScreenMode) {
            mIsMultiScreenMode = true;
            initMultiPlayDataListFromSingle();
        }
    }

    /**
     * Reads whichever list the mode selects, so mActivePageNo must be in range for that list, as
     * both rebuilds ensure.
     */
    public PlayData getActivePlayData() {
        if (mIsMultiScreenMode) {
            return mMultiPlayData.get(mActivePageNo);
        }
        return mPlayDataList.get(mActivePageNo);
    }
}
