/*
 * Keeps the share-target screen's contacts in one ordered map with two fixed keys, stranger list
 * first and recent-share list second, and republishes that map through resultMap after changes.
 * Search results, recent shares from ShareTargetRepository and selection flags are written into
 * the MyContacts objects inside those lists. Search, the selection sync methods and the
 * selected-account getters read the lists back in the same stranger-then-recent order. Network
 * results are delivered with postValue, while local edits use setValue and so must run on the main
 * thread. computeResult relies on the dictionary that queryRecentShare(List) creates, so that call
 * has to come first.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.share.data.model.MyContacts;
import com.huawei.hilink.holosens.ui.mine.share.data.model.SearchAccountResultBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareableTimesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * ShareTargetViewModel
 */
public class ShareTargetViewModel extends BaseViewModel implements Serializable {
    /**
     * Every update publishes the same res instance rather than a copy, so observers read the live
     * lists.
     */
    private final MutableLiveData<Map<String, List<Object>>> resultMap = new MutableLiveData<>();

    /**
     * LinkedHashMap keeps insertion order, and put on an existing key does not move it, so the
     * stranger key, inserted first, always iterates before the recent key.
     */
    private final Map<String, List<Object>> res = new LinkedHashMap<>();

    private ShareTargetRepository shareRepository;

    // 剩余分享次数
    private final MutableLiveData<ResponseData<ShareableTimesBean>> ShareableTimes =
            new MutableLiveData<ResponseData<ShareableTimesBean>>();

    // 最近分享
    private final MutableLiveData<ResponseData<List<MyContacts>>> recentShare = new MutableLiveData<>();

    // 搜索账号
    private final MutableLiveData<ResponseData<SearchAccountResultBean>> searchByPhoneOrEmailResult = new MutableLiveData<>();

    /**
     * Maps user id to contact. It is created by queryRecentShare(List), extended by computeResult,
     * and stays null until the former runs.
     */
    private LinkedHashMap<String, MyContacts> dictionary;

    ShareTargetViewModel(ShareTargetRepository shareRepository) {
        this.shareRepository = shareRepository;
        // Both keys start with empty lists so that later reads find a list: the first key is the
        // stranger list and the second is the recent-share list.
        res.put("\u964c\u751f\u8d26\u53f7", new ArrayList<>());
        res.put("\u6700\u8fd1\u5206\u4eab", new ArrayList<>());
    }

    public MutableLiveData<Map<String, List<Object>>> getResultMap() {
        return resultMap;
    }

    public void refreshData() {
        // search changes display flags without publishing, so this pushes the current state to
        // observers.
        resultMap.setValue(res);
    }

    /**
     * 更新陌生人列表的数据
     *
     * @param newStrangers 变化的陌生人对象数据
     */
    public void updateStrangerUser(MyContacts newStrangers) {
        // A null contact is ignored. Otherwise the contact is appended with no duplicate check, so
        // adding the same contact twice lists it twice.
        if (newStrangers == null) {
            return;
        }
        List<Object> strangers = res.get("\u964c\u751f\u8d26\u53f7");
        if (strangers == null) {
            strangers = new ArrayList<>();
        }
        strangers.add(newStrangers);
        res.put("\u964c\u751f\u8d26\u53f7", strangers);
        resultMap.setValue(res);
    }

    /**
     * 更新陌生人列表的数据
     *
     * @param newStrangers 变化的陌生人列表数据
     */
    public void updateStrangerUser(List<MyContacts> newStrangers) {
        if (newStrangers == null) {
            return;
        }
        List<Object> strangers = res.get("\u964c\u751f\u8d26\u53f7");
        if (strangers == null) {
            strangers = new ArrayList<>();
        }
        // The existing list object is cleared and refilled rather than replaced, so any holder of
        // that list sees the new contents.
        strangers.clear();
        strangers.addAll(newStrangers);
        res.put("\u964c\u751f\u8d26\u53f7", strangers);
        resultMap.setValue(res);
    }

    /**
     * 从陌生人列表中查找对象
     *
     * @param target 要查找的对象
     * @return 查找的结果
     */
    public MyContacts findAccountFromStrangerList(MyContacts target) {
        return findAccountFromList(target, res.get("\u964c\u751f\u8d26\u53f7"));
    }

    private MyContacts findAccountFromList(MyContacts target, List<Object> myContacts) {
        // indexOf compares with MyContacts.equals, and the stored element is returned, so callers
        // edit the instance that is actually listed. Returns null when there is no match.
        int index = myContacts.indexOf(target);
        if (index == -1) {
            return null;
        }
        return (MyContacts) myContacts.get(index);
    }

    /**
     * 从最近分享列表中查找对象
     *
     * @param target 要查找的对象
     * @return 查找的结果
     */
    public MyContacts findAccountFromRecentList(MyContacts target) {
        return findAccountFromList(target, res.get("\u6700\u8fd1\u5206\u4eab"));
    }

    /**
     * 用关键字匹配显示的用户
     *
     * @param query 关键字
     */
    public void search(String query) {
        // Only the display flags of existing contacts change. List membership is untouched and
        // nothing is published here.
        List<Object> strangerList = res.get("\u964c\u751f\u8d26\u53f7");
        for (int i = 0; i < strangerList.size(); i++) {
            setDisplay((MyContacts) strangerList.get(i), query, "\u964c\u751f\u8d26\u53f7");
        }
        res.put("\u964c\u751f\u8d26\u53f7", strangerList);

        List<Object> recentShareList = res.get("\u6700\u8fd1\u5206\u4eab");
        for (int i = 0; i < recentShareList.size(); i++) {
            setDisplay((MyContacts) recentShareList.get(i), query, "\u6700\u8fd1\u5206\u4eab");
        }
        res.put("\u6700\u8fd1\u5206\u4eab", recentShareList);
    }

    /**
     * 设置是否显示用户
     *
     * @param item          用户
     * @param query         关键字
     * @param title         用户大分类
     */
    public void setDisplay(MyContacts item, String query, String title) {
        // An empty query shows everyone. Otherwise a case-insensitive nickname match wins. Failing
        // that, strangers match on a plain substring of their account, while recent contacts go
        // through containsAccount's masked match.
        if (TextUtils.isEmpty(query)) {
            item.setDisplay(true);
        } else if (item.getNickname().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
            item.setDisplay(true);
        } else if (title.equals("\u964c\u751f\u8d26\u53f7")) {
            item.setDisplay(item.getAccount().contains(query));
        } else {
            item.setDisplay(containsAccount(query, item.getAccount()));
        }
    }

    /**
     * 过滤用户信息关键字
     *
     * @param query         关键字
     * @param accountInfo   用户账号
     * @return boolean      true:满足关键字
     */
    private boolean containsAccount(String query, String accountInfo) {
        // Only an all-digit query can match. Positions 3 to 6 of the query are replaced by '*'
        // before the substring test. For example, 13812345678 becomes 138****5678 and 1381 becomes
        // 138*, and the account must then contain that string.
        if (!TextUtils.isDigitsOnly(query)) {
            return false;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < query.length(); i++) {
            if (i > 2 && i < 7) {
                builder.append("*");
            } else {
                builder.append(query.charAt(i));
            }
        }
        return accountInfo.contains(builder.toString());
    }

    /**
     * selectLis is one flat list of flags: the first strangerSize entries apply to strangers in
     * order, and the rest apply to recent contacts. It needs at least strangerSize entries or get
     * throws. Recent items past its end keep their flag. With 2 strangers, 3 recent contacts and 4
     * flags, recent items 0 and 1 take flags 2 and 3, and item 2 is unchanged.
     */
    public void syncAllSelected(List<Boolean> selectLis) {
        List<Object> strangerList = res.get("\u964c\u751f\u8d26\u53f7");
        int strangerSize = strangerList.size();
        for (int i = 0; i < strangerSize; i++) {
            MyContacts myContacts = (MyContacts) strangerList.get(i);
            myContacts.setSelected(selectLis.get(i));
        }
        res.put("\u964c\u751f\u8d26\u53f7", strangerList);

        List<Object> recentShareList = res.get("\u6700\u8fd1\u5206\u4eab");
        for (int i = 0; i < recentShareList.size(); i++) {
            MyContacts myContacts = (MyContacts) recentShareList.get(i);
            if (i + strangerSize < selectLis.size()) {
                myContacts.setSelected(selectLis.get(i + strangerSize));
            }
        }
        res.put("\u6700\u8fd1\u5206\u4eab", recentShareList);
        resultMap.setValue(res);
    }

    /**
     * Here selectLis covers only the recent list, index for index, and must be at least as long as
     * that list.
     */
    public void syncRecentSelected(List<Boolean> selectLis) {
        List<Object> recentShareList = res.get("\u6700\u8fd1\u5206\u4eab");
        for (int i = 0; i < recentShareList.size(); i++) {
            MyContacts myContacts = (MyContacts) recentShareList.get(i);
            myContacts.setSelected(selectLis.get(i));
        }
        res.put("\u6700\u8fd1\u5206\u4eab", recentShareList);
        resultMap.setValue(res);
    }

    public void queryShareableTimes(List<Channel> channelList) {
        // postValue lets the result be delivered from whichever thread the API observable emits
        // on.
        shareRepository.queryShareableTimes(channelList).subscribe(listResponseData -> {
            // 查询成功
            ShareableTimes.postValue(listResponseData);
        });
    }

    public MutableLiveData<ResponseData<ShareableTimesBean>> getShareableTimes() {
        return ShareableTimes;
    }

    public void queryRecentShare() {
        shareRepository.queryRecentShare().subscribe(listResponseData -> {
            // 查询最近分享成功
            recentShare.postValue(listResponseData);
            // Only a successful result with data replaces the recent list, and it is stored as a
            // copy of the response list. On failure the old list stays, though recentShare still
            // receives the failed response.
            if (listResponseData.getCode() == ResponseCode.SUCCESS &&
                    listResponseData.getData() != null) {
                res.put("\u6700\u8fd1\u5206\u4eab", new ArrayList<>(listResponseData.getData()));
                resultMap.postValue(res);
            }
        });
    }

    public MutableLiveData<ResponseData<List<MyContacts>>> getRecentShare() {
        return recentShare;
    }

    public void queryRecentShare(List<MyContacts> myContactsList) {
        // The caller's current contacts are indexed by user id so that their selection can be
        // carried over to the reloaded list.
        dictionary = new LinkedHashMap<>();
        for (MyContacts myContacts : myContactsList) {
            dictionary.put(myContacts.getUserId(), myContacts);
        }
        shareRepository.queryRecentShare().flatMap(new Func1<ResponseData<List<MyContacts>>, Observable<ResponseData<List<MyContacts>>>>() {
            @Override
            public Observable<ResponseData<List<MyContacts>>> call(ResponseData<List<MyContacts>> listResponseData) {
                if (listResponseData.getCode() == ResponseCode.SUCCESS &&
                        listResponseData.getData() != null) {
                    List<MyContacts> data = listResponseData.getData();
                    // Each fetched contact already held locally takes the old selection flag, and
                    // the old object is removed from the caller's myContactsList. This happens
                    // when the response arrives. For example, a local list of [A selected, B] with
                    // a fetched [A] gives a selected A in the new list and leaves myContactsList
                    // as [B].
                    for (MyContacts newItem : data) {
                        MyContacts oldItem = dictionary.get(newItem.getUserId());
                        if (oldItem != null) {
                            newItem.setSelected(oldItem.isSelected());
                            myContactsList.remove(oldItem);
                        }
                    }
                }
                return Observable.just(listResponseData);
            }
        }).subscribe(listResponseData -> {
            // 查询最近分享成功
            recentShare.postValue(listResponseData);
            if (listResponseData.getCode() == ResponseCode.SUCCESS &&
                    listResponseData.getData() != null) {
                res.put("\u6700\u8fd1\u5206\u4eab", new ArrayList<>(listResponseData.getData()));
                resultMap.postValue(res);
            }
        });
    }

    /**
     * Merges by user id into dictionary, which queryRecentShare(List) must have created. Entries
     * from accountList overwrite earlier ones. Each recent contact then copies its selection onto
     * an existing entry, or is added if it is absent and selected; an absent unselected one is
     * dropped. Order follows first insertion. For example, dictionary {A}, accountList [B] and
     * recent [A unselected, C selected, D unselected] give [A unselected, B, C].
     */
    public ArrayList<MyContacts> computeResult(List<MyContacts> recentShare, List<MyContacts> accountList) {
        for (MyContacts myContacts : accountList) {
            dictionary.put(myContacts.getUserId(), myContacts);
        }
        for (MyContacts recentShareModel : recentShare) {
            MyContacts shareModelFromDic = dictionary.get(recentShareModel.getUserId());
            if (shareModelFromDic == null && recentShareModel.isSelected()) {
                dictionary.put(recentShareModel.getUserId(), recentShareModel);
            } else if (shareModelFromDic != null) {
                shareModelFromDic.setSelected(recentShareModel.isSelected());
                dictionary.put(recentShareModel.getUserId(), shareModelFromDic);
            }
        }
        return new ArrayList<>(dictionary.values());
    }

    public void searchByPhoneOrEmail(String phoneOrEmail) {
        // postValue delivers the search response whatever thread the API emits on.
        shareRepository.searchAccount(phoneOrEmail).subscribe(listResponseData -> {
            // 搜索账号成功
            searchByPhoneOrEmailResult.postValue(listResponseData);
        });
    }

    public MutableLiveData<ResponseData<SearchAccountResultBean>> getSearchByPhoneOrEmailResult() {
        return searchByPhoneOrEmailResult;
    }

    /**
     * Returns the ids of selected contacts, strangers first and then recent contacts; a user
     * selected in both lists appears twice.
     */
    public List<String> getSelectedAccounts() {
        List<String> result = new ArrayList<>();
        List<Object> strangerList = res.get("\u964c\u751f\u8d26\u53f7");
        int strangerSize = strangerList.size();
        for (int i = 0; i < strangerSize; i++) {
            MyContacts myContacts = (MyContacts) strangerList.get(i);
            if (myContacts.isSelected()) {
                result.add(myContacts.getUserId());
            }
        }

        List<Object> recentShareList = res.get("\u6700\u8fd1\u5206\u4eab");
        for (int i = 0; i < recentShareList.size(); i++) {
            MyContacts myContacts = (MyContacts) recentShareList.get(i);
            if (myContacts.isSelected()) {
                result.add(myContacts.getUserId());
            }
        }
        return result;
    }

    /**
     * Flattens both lists into a new list in the same order that syncAllSelected indexes, so
     * position i here matches flag i there. A missing key is skipped.
     */
    public ArrayList<MyContacts> getAccountList() {
        ArrayList<MyContacts> result = new ArrayList<>();
        List<Object> strangerList = res.get("\u964c\u751f\u8d26\u53f7");
        if (strangerList != null) {
            for (int i = 0; i < strangerList.size(); i++) {
                result.add((MyContacts) strangerList.get(i));
            }
        }

        List<Object> recentShareList = res.get("\u6700\u8fd1\u5206\u4eab");
        if (recentShareList != null) {
            for (int i = 0; i < recentShareList.size(); i++) {
                result.add((MyContacts) recentShareList.get(i));
            }
        }
        return result;
    }

    /**
     * Counts only the list passed in, independent of res.
     */
    public int getSelectedCount(List<MyContacts> myContactsList) {
        int count = 0;
        for (MyContacts myContacts : myContactsList) {
            if (myContacts.isSelected()) {
                count++;
            }
        }
        return count;
    }
}
