/*
 * Wraps Api.Imp calls for creating groups, adding and removing members, querying groups and
 * listing channels, and returns their observables to SelectVideoSpotViewModel. Every method except
 * the channel-list one returns the API observable unchanged.
 */
package com.huawei.hilink.holosens.ui.home.add.group.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.group.data.model.GroupChannel;
import com.huawei.hilink.holosens.ui.group.data.model.GroupListBean;
import com.huawei.hilink.holosens.ui.group.data.model.GroupOperateResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.ReplaySubject;

public class SelectVideoSpotRepository
{
    public static SelectVideoSpotRepository newInstance()
    {
        return new SelectVideoSpotRepository();
    }

    public Observable<ResponseData<GroupOperateResponse>> requestCreateGroup(String groupName, List<GroupChannel> groupChannels)
    {
        return Api.Imp.requestCreateGroup(groupName, groupChannels);
    }

    public Observable<ResponseData<GroupOperateResponse>> requestAddGroupMember(String groupId, String channelId, List<GroupChannel> groupChannels)
    {
        return Api.Imp.requestAddGroupMember(groupId, channelId, groupChannels);
    }

    public Observable<ResponseData<GroupOperateResponse>> requestDeleteGroupMember(String groupId, String groupChannelId, List<GroupChannel> groupChannels)
    {
        return Api.Imp.requestDeleteGroupMember(groupId, groupChannelId, groupChannels);
    }

    public Observable<ResponseData<GroupListBean>> requestGroupByGroupId(String groupId)
    {
        return Api.Imp.requestGroupByGroupId(groupId);
    }

    /**
     * The API call is subscribed to here, when this method runs, not when the caller subscribes.
     * The ReplaySubject buffers every response, so a subscriber that attaches after a response
     * arrived still receives it.
     */
    public Observable<ResponseData<ChannelListResult>> requestChannelListAndSync2LocalDb(Map<String, Object> params, boolean needSync)
    {
        final ReplaySubject<ResponseData<ChannelListResult>> replay = ReplaySubject.create();
        Api.Imp.globalGetChannelList(params, needSync).subscribe(new Action1<ResponseData<ChannelListResult>>() {
            @Override
            public void call(ResponseData<ChannelListResult> channelListResultResponseData) {
                // Only values are relayed; this callback passes no onCompleted or onError to the
                // subject.
                replay.onNext(channelListResultResponseData);
            }
        });
        // asObservable hides the subject, so callers can observe it but cannot push values into
        // it.
        return replay.asObservable();
    }

    public Observable<ResponseData<GroupListBean>> requestAllGroups() {
        return Api.Imp.requestAllGroups();
    }
}
