package com.huawei.hilink.holosens.ui.mine.cloudvoice.data;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.CloudVoiceFile;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.model.CloudVoiceDeviceListBean;
import com.huawei.hilink.holosens.ui.home.data.model.DistributeVoiceBatch;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.CloudVoiceFileBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.CloudVoiceListBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.DeliverRecordListBean;

import java.io.File;
import java.util.List;

import rx.Observable;

/**
 * Enum singleton. The JVM creates INSTANCE once, on first use of the class, and that creation is
 * thread-safe. Every method forwards to the one data source unchanged.
 */
public enum CloudVoiceRepository {
    INSTANCE(CloudVoiceDataSource.newInstance());

    /**
     * Set only in the constructor and fixed for the life of INSTANCE.
     */
    private final CloudVoiceDataSource dataSource;

    CloudVoiceRepository(CloudVoiceDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * getCloudVoices
     *
     * @return Observable<ResponseData < CloudVoiceListBean>>
     */
    public Observable<ResponseData<CloudVoiceListBean>> getCloudVoices() {
        return dataSource.getVoiceList();
    }

    /**
     * setCloudVoiceFile
     *
     * @param fileId   fileId
     * @param fileName fileName
     * @return Observable<ResponseData < Object>>
     */
    public Observable<ResponseData<Object>> setCloudVoiceFile(String fileId, String fileName) {
        // Arguments keep the (fileId, fileName) order here. The swap to the name-first order
        // happens only in the data source.
        return dataSource.setCloudVoiceFile(fileId, fileName);
    }

    /**
     * deleteCloudVoiceFile
     *
     * @param fileIds fileIds
     * @return Observable<ResponseData < Object>>
     */
    public Observable<ResponseData<Object>> deleteCloudVoiceFile(String[] fileIds) {
        return dataSource.deleteCloudVoiceFile(fileIds);
    }

    /**
     * getCloudVoiceDeviceList
     *
     * @param fileId fileId
     * @return Observable<ResponseData < CloudVoiceDeviceListBean>>
     */
    public Observable<ResponseData<CloudVoiceDeviceListBean>> getCloudVoiceDeviceList(String fileId) {
        return dataSource.getCloudVoiceDeviceList(fileId);
    }

    /**
     * distributeCloudVoice
     *
     * @param fileId   fileId
     * @param channels channels
     * @return Observable<ResponseData < DistributeVoiceBatch>>
     */
    public Observable<ResponseData<DistributeVoiceBatch>> distributeCloudVoice(
            String fileId, List<Channel> channels) {
        // Channels are passed as given. The data source reduces them to device channel ids.
        return dataSource.distributeCloudVoice(fileId, channels);
    }

    /**
     * getCloudVoiceFile
     *
     * @param fileId fileId
     * @return Observable<ResponseData < CloudVoiceFileBean>>
     */
    public Observable<ResponseData<CloudVoiceFileBean>> getCloudVoiceFile(String fileId) {
        return dataSource.getCloudVoiceFile(fileId);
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
        return dataSource.addCloudVoice(fileName, file, isOperationPermitted);
    }

    /**
     * getDeliverRecord
     *
     * @param fileId fileId
     * @return Observable<ResponseData < DeliverRecordListBean>>
     */
    public Observable<ResponseData<DeliverRecordListBean>> getDeliverRecord(String fileId) {
        // The state filter and the 0 and 100 arguments are fixed in the data source, and callers
        // cannot set them.
        return dataSource.getDeliverRecord(fileId);
    }

    /**
     * 批量下发结果查询
     *
     * @param list List
     * @return Observable
     */
    public Observable<ResponseData> batchGetDeliverRecord(List<CloudVoiceFile> list) {
        // The queried states are fixed to "FAILED,DELIVERING" in the data source.
        return dataSource.batchGetDeliverRecord(list);
    }
}
