/*
 * Wraps the cloud voice network calls used by the repository. Most methods pass their arguments to
 * Api.Imp and return its Observable as is. distributeCloudVoice first turns each Channel into a
 * DistributeChannel, and the two deliver record queries add a fixed state filter built from
 * CloudVoiceErrorCodeUtil constants. The class keeps no fields, so any instance from newInstance
 * behaves the same.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice.data;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.CloudVoiceFile;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.model.CloudVoiceDeviceListBean;
import com.huawei.hilink.holosens.ui.home.data.model.DistributeChannel;
import com.huawei.hilink.holosens.ui.home.data.model.DistributeVoiceBatch;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.CloudVoiceFileBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.CloudVoiceListBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.DeliverRecordListBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.util.CloudVoiceErrorCodeUtil;
import com.huawei.hilink.holosens.ui.mine.extension.data.model.ShopDataBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class CloudVoiceDataSource {
    /**
     * newInstance
     *
     * @return CloudVoiceDataSource
     */
    public static CloudVoiceDataSource newInstance() {
        // The class has no state, so each call builds a new, interchangeable instance.
        return new CloudVoiceDataSource();
    }

    /**
     * getVoiceList
     *
     * @return Observable<ResponseData < CloudVoiceListBean>>
     */
    public Observable<ResponseData<CloudVoiceListBean>> getVoiceList() {
        return Api.Imp.requestCloudVoiceList();
    }

    /**
     * setCloudVoiceFile
     *
     * @param fileId   fileId
     * @param fileName fileName
     * @return Observable<ResponseData < Object>>
     */
    public Observable<ResponseData<Object>> setCloudVoiceFile(String fileId, String fileName) {
        // Api.Imp takes the name before the id, so the arguments are passed in the reverse of this
        // method's order; callers must still pass the id first.
        return Api.Imp.setCloudVoiceFile(fileName, fileId);
    }

    /**
     * deleteCloudVoiceFile
     *
     * @param fileIds fileIds
     * @return Observable<ResponseData < Object>>
     */
    public Observable<ResponseData<Object>> deleteCloudVoiceFile(String[] fileIds) {
        return Api.Imp.batchDeleteCloudVoice(fileIds);
    }

    /**
     * getCloudVoiceDeviceList
     *
     * @param fileId fileId
     * @return Observable<ResponseData < CloudVoiceDeviceListBean>>
     */
    public Observable<ResponseData<CloudVoiceDeviceListBean>> getCloudVoiceDeviceList(String fileId) {
        return Api.Imp.requestCloudVoiceDeviceList(fileId);
    }

    /**
     * distributeCloudVoice
     *
     * @param fileId   fileId
     * @param channels channels
     * @return Observable<ResponseData < DistributeVoiceBatch>>
     */
    public Observable<ResponseData<DistributeVoiceBatch>> distributeCloudVoice(String fileId, List<Channel> channels) {
        // Only the device channel id of each Channel goes into the request, in the same order as
        // the input. An empty list gives an empty request list, and a null list throws
        // NullPointerException at the loop.
        List<DistributeChannel> distributeChannels = new ArrayList<>();
        for (Channel channel : channels) {
            distributeChannels.add(new DistributeChannel(channel.getDeviceChannelId()));
        }
        return Api.Imp.distributeCloudVoice(fileId, distributeChannels);
    }

    /**
     * getCloudVoiceFile
     *
     * @param fileId fileId
     * @return Observable<ResponseData < CloudVoiceFileBean>>
     */
    public Observable<ResponseData<CloudVoiceFileBean>> getCloudVoiceFile(String fileId) {
        return Api.Imp.getCloudVoiceFile(fileId);
    }

    /**
     * addCloudVoice
     *
     * @param fileName             fileName
     * @param file                 file
     * @param isOperationPermitted isOperationPermitted
     * @return Observable<ResponseData < Object>>
     */
    public Observable<ResponseData<Object>> addCloudVoice(String fileName, File file, boolean isOperationPermitted) {
        return Api.Imp.addCloudVoice(fileName, file, isOperationPermitted);
    }

    /**
     * getDeliverRecord
     *
     * @param fileId fileId
     * @return Observable<ResponseData < DeliverRecordListBean>>
     */
    public Observable<ResponseData<DeliverRecordListBean>> getDeliverRecord(String fileId) {
        // The state argument is built by joining two constants around a comma, giving the string
        // "FAILED,DELIVERING". The numbers 0 and 100 are passed through unchanged.
        return Api.Imp.distributeCloudVoiceResult(fileId,
                CloudVoiceErrorCodeUtil.FAIL + ',' + CloudVoiceErrorCodeUtil.DELIVERING, 0, 100);
    }

    /**
     * 批量下发结果查询
     *
     * @param list List
     * @return Observable
     */
    public Observable<ResponseData> batchGetDeliverRecord(List<CloudVoiceFile> list) {
        // Uses the same "FAILED,DELIVERING" filter as getDeliverRecord, but sends a whole list of
        // files in one call. The result is a raw ResponseData, so callers must cast its body
        // themselves.
        return Api.Imp
                .batchGetDeliverRecord(list, CloudVoiceErrorCodeUtil.FAIL + ',' + CloudVoiceErrorCodeUtil.DELIVERING);
    }

    public Observable<ResponseData<ShopDataBean>> getShopUrls() {
        return null;
    }
}
