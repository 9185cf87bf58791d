/*
 * Holds two LiveData streams for a share-content screen, each filled by a request made through the
 * repository given to the constructor. requestPowerDetail posts the power-detail response after
 * removing at most one power entry. loadChannel fetches a device's channel list and posts the one
 * channel whose id matches, or null. Observers read results through the getters, and both handlers
 * use postValue, which works from any thread.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.channel.data.model.ChannelListResult;
import com.huawei.hilink.holosens.ui.mine.share.data.ShareContentRepository;
import com.huawei.hilink.holosens.ui.mine.share.data.model.PowerBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.PowerDetailBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class ShareContentViewModel extends BaseViewModel {
    private final MutableLiveData<Channel> channel = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<PowerDetailBean>> powerDetail = new MutableLiveData<>();
    private ShareContentRepository repo;

    public ShareContentViewModel(ShareContentRepository repo) {
        this.repo = repo;
    }

    public MutableLiveData<ResponseData<PowerDetailBean>> getPowerDetail() {
        return this.powerDetail;
    }

    public void requestPowerDetail(String id) {
        this.repo.requestPowerDetail(id).subscribe(new Action1<ResponseData<PowerDetailBean>>() {
            @Override
            public void call(ResponseData<PowerDetailBean> responseData) {
                // Responses with no data or no power list skip the filtering but are still posted
                // unchanged, so observers also receive failed results.
                if (responseData.getData() != null && responseData.getData().getPowers() != null) {
                    // Drop the first power whose id is 3
                    List<PowerBean> powers = responseData.getData().getPowers();
                    int index = -1;
                    int i = 0;
                    while (true) {
                        if (i >= powers.size()) {
                            break;
                        }
                        // Null entries are passed over, and the scan stops at the first match, so
                        // later entries with the same id stay; for example ids [1, 3, 3] become
                        // [1, 3].
                        if (powers.get(i) == null || powers.get(i).getPowerId() != 3) {
                            i++;
                        } else {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        // This changes the list held by the response itself, so the posted object
                        // carries the shortened list.
                        powers.remove(index);
                    }
                }
                ShareContentViewModel.this.powerDetail.postValue(responseData);
            }
        });
    }

    public MutableLiveData<Channel> getChannel() {
        return this.channel;
    }

    public void loadChannel(String deviceId, final String channelId) {
        // Only device_id is sent; channelId is matched locally against the returned channels.
        Map<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("device_id", deviceId);
        this.repo.requestChannelList(linkedHashMap).subscribe(new Action1<ResponseData<ChannelListResult>>() {
            @Override
            public void call(ResponseData<ChannelListResult> responseData) {
                if (responseData.getCode() == ResponseCode.SUCCESS && responseData.getData() != null && responseData.getData().getChannels() != null) {
                    for (Channel channel : responseData.getData().getChannels()) {
                        // channelId is the receiver here, so a channel whose id is null simply
                        // does not match.
                        if (channelId.equals(channel.getChannelId())) {
                            ShareContentViewModel.this.channel.postValue(channel);
                            return;
                        }
                    }
                    // Null is posted both when no channel matches and when the request fails or
                    // has no channel list, so observers cannot tell these cases apart.
                    ShareContentViewModel.this.channel.postValue(null);
                    return;
                }
                ShareContentViewModel.this.channel.postValue(null);
            }
        });
    }
}
