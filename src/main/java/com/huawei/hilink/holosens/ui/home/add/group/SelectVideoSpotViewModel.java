/*
 * Holds state for choosing video spots and managing groups. Each request method subscribes to a
 * SelectVideoSpotRepository observable, or reads the local database, and publishes the outcome
 * into its own LiveData field; the matching getter exposes that field for the UI to observe.
 * Callers observe a getter and then trigger the request, and results arrive asynchronously except
 * for the local channel read. The single-group query also writes that group's channel ids into the
 * local database and refreshes chat state before publishing. No request cancels an earlier one, so
 * repeated calls can post several results into the same LiveData.
 */
package com.huawei.hilink.holosens.ui.home.add.group;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.group.data.model.GroupChannel;
import com.huawei.hilink.holosens.ui.group.data.model.GroupItem;
import com.huawei.hilink.holosens.ui.group.data.model.GroupListBean;
import com.huawei.hilink.holosens.ui.group.data.model.GroupOperateResponse;
import com.huawei.hilink.holosens.ui.home.add.group.data.SelectVideoSpotRepository;
import com.huawei.hilink.holosens.utils.AlarmSyncUtil;
import com.huawei.hilink.holosens.utils.DatabaseUtil;

import java.util.List;
import java.util.Map;

import rx.functions.Action1;

import timber.log.Timber;

public class SelectVideoSpotViewModel extends BaseViewModel
{
    /**
     * One LiveData per operation, so results of different requests never overwrite each other;
     * each keeps only the latest value posted to it.
     */
    private final MutableLiveData<ResponseData<GroupOperateResponse>> createGroupResp =
            new MutableLiveData<>();
    private final MutableLiveData<ResponseData<GroupOperateResponse>> deleteGroupMemberResp =
            new MutableLiveData<>();
    private final MutableLiveData<ResponseData<GroupOperateResponse>> addGroupMemberResp =
            new MutableLiveData<>();
    private final MutableLiveData<ResponseData<GroupListBean>> queryGroupAndSyncResp =
            new MutableLiveData<>();
    private final MutableLiveData<ResponseData<ChannelListResult>> allNetChannels =
            new MutableLiveData<>();
    private final MutableLiveData<List<Channel>> allLocalDbChannels =
            new MutableLiveData<>();
    private MutableLiveData<ResponseData<GroupListBean>> mAllGroupResp = new MutableLiveData<>();

    private SelectVideoSpotRepository mSelectVideoSpotRepository;

    /**
     * Package-private, so instances are built by SelectVideoSpotViewModelFactory in this package,
     * which supplies the repository.
     */
    SelectVideoSpotViewModel(SelectVideoSpotRepository selectVideoSpotRepository)
    {
        mSelectVideoSpotRepository = selectVideoSpotRepository;
    }

    /**
     * Exposed as read-only LiveData, unlike the other getters, which hand out the mutable object.
     */
    public LiveData<ResponseData<GroupOperateResponse>> getCreateGroupResp()
    {
        return createGroupResp;
    }

    public void requestCreateGroup(String groupName, List<GroupChannel> groupMembers)
    {
        mSelectVideoSpotRepository.requestCreateGroup(groupName, groupMembers)
                .subscribe(new Action1<ResponseData<GroupOperateResponse>>() {
                    @Override
                    public void call(ResponseData<GroupOperateResponse> result) {
                        // postValue is used because the repository callback may run off the main
                        // thread; LiveData then delivers the value on the main thread.
                        createGroupResp.postValue(result);
                    }
                });
    }

    public MutableLiveData<ResponseData<GroupOperateResponse>> getAddGroupMemberResp()
    {
        return addGroupMemberResp;
    }

    public void requestAddGroupMember(String groupId, String channelId, List<GroupChannel> groupChannels)
    {
        mSelectVideoSpotRepository.requestAddGroupMember(groupId, channelId, groupChannels)
                .subscribe(new Action1<ResponseData<GroupOperateResponse>>() {
                    @Override
                    public void call(ResponseData<GroupOperateResponse> groupOperateResponseResponseData) {
                        addGroupMemberResp.postValue(groupOperateResponseResponseData);
                    }
                });
    }

    public MutableLiveData<ResponseData<GroupOperateResponse>> getDeleteGroupMemberResp()
    {
        return deleteGroupMemberResp;
    }

    public void requestDeleteGroupMember(String groupId, String groupChannelId, List<GroupChannel> groupChannels)
    {
        mSelectVideoSpotRepository.requestDeleteGroupMember(groupId, groupChannelId, groupChannels)
                .subscribe(new Action1<ResponseData<GroupOperateResponse>>() {
                    @Override
                    public void call(ResponseData<GroupOperateResponse> groupOperateResponseResponseData) {
                        deleteGroupMemberResp.postValue(groupOperateResponseResponseData);
                    }
                });
    }

    public MutableLiveData<ResponseData<GroupListBean>> getQueryGroupAndSync2LocalDbResp()
    {
        return queryGroupAndSyncResp;
    }

    public void requestGroupAndSyncChannelList2LocalDb(String groupId)
    {
        mSelectVideoSpotRepository.requestGroupByGroupId(groupId)
                .subscribe(new Action1<ResponseData<GroupListBean>>() {
                    @Override
                    public void call(ResponseData<GroupListBean> result) {
                        // A database update happens only for a successful response with at least
                        // one group. The first group's deviceChannelIds string is passed to
                        // DatabaseUtil together with groupId.
                        if (result.getCode() == ResponseCode.SUCCESS) {
                            List<GroupItem> groups = result.getData().getGroups();
                            if (groups != null && groups.size() != 0) {
                                String deviceChannelIds = groups.get(0).getDeviceChannelIds();
                                boolean isUpdateSuccess = DatabaseUtil.updateClusterChannels2LocalDb(groupId, deviceChannelIds);
                                if (!isUpdateSuccess) {
                                    Timber.e("updateClusterChannels2LocalDb failed when requestGroupAndSyncChannelList2LocalDb.");
                                } else {
                                    // The chat refresh runs only when the database update reports
                                    // success; a failed update just logs an error and skips it.
                                    AlarmSyncUtil.refreshChat(groupId, 1, AlarmSyncUtil.ChatRefreshType.FULL);
                                }
                            }
                        }
                        // Posted for every response, including failures and empty group lists, so
                        // observers must check the code themselves.
                        queryGroupAndSyncResp.postValue(result);
                    }
                });
    }

    public MutableLiveData<ResponseData<ChannelListResult>> getAllNetChannelAndSync2LocalDbResp()
    {
        return allNetChannels;
    }

    public void requestChannelListAndSync2LocalDb(Map<String, Object> params, boolean needSync)
    {
        mSelectVideoSpotRepository.requestChannelListAndSync2LocalDb(params, needSync)
                .subscribe(new Action1<ResponseData<ChannelListResult>>() {
                    @Override
                    public void call(ResponseData<ChannelListResult> result) {
                        // Whether the list is synced to the local database is decided by needSync
                        // inside the repository call; here the response is only forwarded.
                        allNetChannels.postValue(result);
                    }
                });
    }

    public MutableLiveData<List<Channel>> getAllChannelFromLocalDb()
    {
        return allLocalDbChannels;
    }

    public void requestAllChannelFromLocalDb()
    {
        // Uses setValue rather than postValue because the database read runs synchronously on the
        // calling thread. LiveData requires setValue to be called on the main thread, so this
        // method must be invoked from there.
        allLocalDbChannels.setValue(DatabaseUtil.getAllChannelFromLocalDb());
    }

    public MutableLiveData<ResponseData<GroupListBean>> getAllGroupResult()
    {
        return mAllGroupResp;
    }

    public void requestAllGroups()
    {
        mSelectVideoSpotRepository.requestAllGroups().subscribe(new Action1<ResponseData<GroupListBean>>() {
            @Override
            public void call(ResponseData<GroupListBean> groupListBeanResponseData) {
                // Only successful responses are posted; on failure, observers of getAllGroupResult
                // receive nothing.
                if (groupListBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                    mAllGroupResp.postValue(groupListBeanResponseData);
                }
            }
        });
    }
}
