/*
 * Searches the local database by keyword and publishes the results through mResultMap as a map
 * from section key to rows, kept in insertion order. Callers set the state first with setId,
 * setSearchType, setType and requestChannels. search then reads that state on a new thread, runs
 * searchMessage or searchSpots, and posts the filled map. searchWithChannel instead loads every
 * message for one id and sets the map on the main looper. requestChatDates posts the message time
 * set for an id to mChatDates.
 */
package com.huawei.hilink.holosens.ui.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.ui.home.data.ChatRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgSearchViewModel extends BaseViewModel {
    private Context mContext;
    private int mType = 0;
    /**
     * When this is empty, only the message search runs. Any value other than the two section keys
     * that search checks yields an empty map.
     */
    private String mSearchType = "";
    private String mId = "";
    /**
     * These channel ids bound the spot query. Only requestChannels replaces this list, and an
     * empty list makes searchSpots add nothing.
     */
    private List<String> mChannels = new ArrayList<>();
    private MutableLiveData<Map<String, List<Object>>> mResultMap = new MutableLiveData<>();
    private ChatRepository mChatRepo;
    private MutableLiveData<List<String>> mChatDates = new MutableLiveData<>();

    MsgSearchViewModel(ChatRepository chatRepository) {
        mChatRepo = chatRepository;
    }

    public MutableLiveData<List<String>> getChatDates() {
        return mChatDates;
    }

    public void requestChatDates(String id, int type) {
        List<String> list = AppDatabase.getInstance()
                .getMessageDao()
                .getChannelMsgTimeSet(id);
        // postValue lets this run off the main thread. The database read itself still happens on
        // the calling thread.
        mChatDates.postValue(list);
    }

    public Context getMcontext() {
        return mContext;
    }

    public void setMcontext(Context context) {
        this.mContext = context;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public MutableLiveData<Map<String, List<Object>>> getResultMap() {
        return mResultMap;
    }

    public String getSearchType() {
        return mSearchType;
    }

    public void setSearchType(String searchType) {
        this.mSearchType = searchType;
    }

    public List<String> getChannels() {
        return mChannels;
    }

    public void searchMessage(String word, Map<String, List<Object>> resMap, boolean isPreview) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        List<?> list;
        if (isPreview) {
            list = AppDatabase.getInstance()
                    .getMessageDao()
                    .SearchPreviewByDeviceChannelId(word, mId);
        } else {
            list = AppDatabase.getInstance()
                    .getMessageDao()
                    .SearchByDeviceChannelId(word, mId);
        }
        // No rows means no key, so every section in the map has at least one row.
        if (!list.isEmpty()) {
            resMap.put("告警事件", new ArrayList<>(list));
        }
    }

    public void searchSpots(String word, Map<String, List<Object>> resMap) {
        // The spot query runs only when there is a non-empty channel list and a non-empty word.
        if (mChannels != null && !mChannels.isEmpty()
                && word != null && !word.isEmpty()) {
            List<?> spots = AppDatabase.getInstance().getChannelDao().SearchChannelWithList(word, mChannels);
            List<Object> spotObjs = new ArrayList<>(spots);
            if (!spotObjs.isEmpty()) {
                resMap.put("视频点位", spotObjs);
            }
        }
    }

    /**
     * Creates a new LinkedHashMap for every search, so the map already held by mResultMap is
     * never changed by a worker thread. It keeps sections in insertion order.
     */
    private Map<String, List<Object>> getEmptyMap() {
        return new LinkedHashMap<>();
    }

    public void search(String word, boolean isPreview) {
        // The previously published map is emptied in place on the calling thread before the worker
        // starts.
        setEmptyResultMap();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, List<Object>> resMap = getEmptyMap();
                if (TextUtils.isEmpty(word)) {
                    mResultMap.postValue(resMap);
                    return;
                }
                if (TextUtils.isEmpty(mSearchType)) { // 全部页面
                    searchMessage(word, resMap, isPreview);
                } else {
                    if (mSearchType.equals("告警事件")) {
                        searchMessage(word, resMap, isPreview);
                    } else if (mSearchType.equals("视频点位") && mType == 1) {
                        searchSpots(word, resMap);
                    }
                }
                // Every path in run posts a map, even when there are no matches, so each search
                // produces one update.
                mResultMap.postValue(resMap);
            }
        }).start();
    }

    private void setEmptyResultMap() {
        if (mResultMap.getValue() != null) {
            mResultMap.getValue().clear();
        }
    }

    /**
     * Unlike searchMessage, this always puts the section, even with no rows. An empty id returns
     * without publishing.
     */
    public void searchWithChannel(String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, List<Object>> resMap = getEmptyMap();
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                List<?> list = AppDatabase.getInstance()
                        .getMessageDao()
                        .loadAllByDeviceInfo(id);
                resMap.put("告警事件", new ArrayList<>(list));
                // setValue must run on the main thread, so the update is handed to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mResultMap.setValue(resMap);
                    }
                });
            }
        }).start();
    }

    public void requestChannels(String id, int type) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Type 0 uses the id itself as the only channel. Any other type splits the stored list,
        // for example "a,b" becomes [a, b].
        if (type == 0) {
            List<String> strings = new ArrayList<>();
            strings.add(id);
            mChannels = strings;
        } else {
            mChannels = Arrays.asList(AppDatabase.getInstance()
                    .getClusterDao().getChannelListById(id).split(","));
        }
    }

    /**
     * Both message queries filter by mId, so it must be set before search is called.
     */
    public void setId(String id) {
        mId = id;
    }
}
