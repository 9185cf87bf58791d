/*
 * Connects the cloud voice screens to CloudVoiceRepository. Each public action subscribes to one
 * repository observable and posts the result into its own MutableLiveData, which screens read
 * through the matching LiveData getter. Two flows share the local database: distributeCloudVoice
 * saves each successful batch with its batch id and channel count, and getCloudVoices copies those
 * saved values onto the server's file list by file id through fileMap. getCloudVoiceDeviceList
 * replaces server channel entries with locally stored ones when any match, and getCloudVoiceFile
 * decodes a downloaded file to disk and posts its path. Results are posted with postValue, which
 * may be called from any thread; cleanReceivedFile alone uses setValue.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice;

import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.CloudVoiceFile;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.model.CloudVoiceDevice;
import com.huawei.hilink.holosens.ui.home.data.model.CloudVoiceDeviceListBean;
import com.huawei.hilink.holosens.ui.home.data.model.DistributeVoiceBatch;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.CloudVoiceRepository;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.CloudVoiceFileBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.CloudVoiceListBean;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.data.model.DeliverRecordListBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class CloudVoiceViewModel extends BaseViewModel {
    /**
     * Holds the server voice list after getCloudVoices has merged in the locally saved transfer
     * counts and batch ids.
     */
    private MutableLiveData<ResponseData<CloudVoiceListBean>> data;

    private MutableLiveData<ResponseData> renameResponse;

    private MutableLiveData<ResponseData> deleteResponse;

    private MutableLiveData<ResponseData<DistributeVoiceBatch>> distributeResponse;

    private MutableLiveData<ResponseData<List<Channel>>> channels;

    private MutableLiveData<String> receivedFile;

    private MutableLiveData<ResponseData> addResponse;

    private MutableLiveData<ResponseData<DeliverRecordListBean>> deliverRecordResponse;

    private MutableLiveData<ResponseData> batchGetRecordResponse;

    /**
     * Maps file id to the database row for that file; getCloudVoices rebuilds it only when the
     * server returns a non-empty list, and clearFileMap empties it.
     */
    private Map<String, CloudVoiceFile> fileMap = new HashMap<>();

    private CloudVoiceRepository mCloudVoiceRepository;

    /**
     * Package-private, so instances come from CloudVoiceViewModelFactory in this package; every
     * LiveData starts with no value, so observers receive nothing until the first request
     * finishes.
     */
    CloudVoiceViewModel(CloudVoiceRepository cloudVoiceRepository) {
        this.data = new MutableLiveData<>();
        this.renameResponse = new MutableLiveData<>();
        this.deleteResponse = new MutableLiveData<>();
        this.distributeResponse = new MutableLiveData<>();
        this.channels = new MutableLiveData<>();
        this.receivedFile = new MutableLiveData<>();
        this.addResponse = new MutableLiveData<>();
        this.deliverRecordResponse = new MutableLiveData<>();
        this.batchGetRecordResponse = new MutableLiveData<>();
        this.mCloudVoiceRepository = cloudVoiceRepository;
    }

    /**
     * Empties the id cache; getCloudVoices refills it from the database on its next non-empty
     * response.
     */
    public void clearFileMap() {
        fileMap.clear();
    }

    public LiveData<ResponseData> batchGetRecordResponse() {
        return batchGetRecordResponse;
    }

    public LiveData<ResponseData<DeliverRecordListBean>> deliverRecordResponse() {
        return deliverRecordResponse;
    }

    public LiveData<ResponseData<CloudVoiceListBean>> cloudVoices() {
        return data;
    }

    public LiveData<ResponseData> renameResponse() {
        return renameResponse;
    }

    public LiveData<ResponseData> deleteResponse() {
        return deleteResponse;
    }

    public LiveData<ResponseData<DistributeVoiceBatch>> distributeResponse() {
        return distributeResponse;
    }

    public LiveData<ResponseData<List<Channel>>> channels() {
        return channels;
    }

    public LiveData<String> receivedFile() {
        return receivedFile;
    }

    public LiveData<ResponseData> addResponse() {
        return addResponse;
    }

    /**
     * Requests the voice list and posts it to cloudVoices once it is merged; a failed response
     * passes through unchanged.
     */
    public void getCloudVoices() {
        mCloudVoiceRepository.getCloudVoices()
                .flatMap(new Func1<ResponseData<CloudVoiceListBean>, Observable<ResponseData<CloudVoiceListBean>>>() {
                    @Override
                    public Observable<ResponseData<CloudVoiceListBean>> call(ResponseData<CloudVoiceListBean> responseData) {
                        if (responseData.getCode() != ResponseCode.SUCCESS) {
                            return Observable.just(responseData);
                        }

                        CloudVoiceListBean bean = responseData.getData();
                        // With no voices the cache is left as it was and nothing is read from the
                        // database.
                        if (bean != null && bean.getVoices() != null && !bean.getVoices().isEmpty()) {
                            fileMap.clear();
                            // All saved rows are reloaded on each call, so rows inserted by
                            // distributeCloudVoice since the last call are included.
                            List<CloudVoiceFile> fileList = AppDatabase.getInstance().getCloudVoiceFileDao().loadAll();
                            for (CloudVoiceFile file : fileList) {
                                fileMap.put(file.getFileId(), file);
                            }
                            // Server items keep their own fields except transferCount and batchId,
                            // which come from the saved row with the same id; for example, server
                            // file "a" with a saved row "a" of count 3 and batch "b1" is posted
                            // with count 3 and batch "b1", while a file with no saved row keeps
                            // the server values.
                            for (CloudVoiceFile file : bean.getVoices()) {
                                CloudVoiceFile old = fileMap.get(file.getFileId());
                                if (old != null) {
                                    file.setTransferCount(old.getTransferCount());
                                    file.setBatchId(old.getBatchId());
                                }
                            }
                        }
                        return Observable.just(responseData);
                    }
                })
                .subscribe(new Action1<ResponseData<CloudVoiceListBean>>() {
                    @Override
                    public void call(ResponseData<CloudVoiceListBean> listResponseData) {
                        data.postValue(listResponseData);
                    }
                });
    }

    /**
     * Renames one file on the server and posts the raw response to renameResponse; the list held
     * in cloudVoices is not updated here.
     */
    public void renameCloudVoice(String fileId, String fileName) {
        mCloudVoiceRepository.setCloudVoiceFile(fileId, fileName)
                .subscribe(new Action1<ResponseData<Object>>() {
                    @Override
                    public void call(ResponseData<Object> objectResponseData) {
                        renameResponse.postValue(objectResponseData);
                    }
                });
    }

    /**
     * Deletes all given ids in one request and posts the response to deleteResponse; the saved
     * database rows for these ids are not removed here.
     */
    public void deleteCloudVoice(String[] fileId) {
        mCloudVoiceRepository.deleteCloudVoiceFile(fileId)
                .subscribe(new Action1<ResponseData<Object>>() {
                    @Override
                    public void call(ResponseData<Object> objectResponseData) {
                        deleteResponse.postValue(objectResponseData);
                    }
                });
    }

    /**
     * Loads the channels of the device with the given serial number and posts them to channels as
     * Channel objects.
     */
    public void getCloudVoiceDeviceList(String deviceSn) {
        mCloudVoiceRepository.getCloudVoiceDeviceList(deviceSn)
                .flatMap(new Func1<ResponseData<CloudVoiceDeviceListBean>, Observable<ResponseData<List<Channel>>>>() {
                    @Override
                    public Observable<ResponseData<List<Channel>>> call(ResponseData<CloudVoiceDeviceListBean> data) {
                        // The code is copied first, so a failure reaches observers with a null
                        // data list.
                        ResponseData<List<Channel>> ret = new ResponseData<>();
                        ret.setCode(data.getCode());
                        if (data.getCode() == ResponseCode.SUCCESS && data.getData() != null
                                && data.getData().getChannels() != null && data.getData().getChannels().size() != 0) {
                            // ids collects each channel's device channel id, which is the key for
                            // the database lookup below.
                            List<String> ids = new ArrayList<>();
                            List<Channel> channels = new ArrayList<>();
                            for (CloudVoiceDevice item : data.getData().getChannels()) {
                                ids.add(item.getDeviceChannelId());
                                channels.add(new Channel(item.getDeviceChannelId(), item.getChannelName(), item.getDeviceId(), item.getChannelId()));
                            }
                            // Prefer locally stored channel details, fall back to the server list
                            List<Channel> fromDb = AppDatabase.getInstance().getChannelDao().loadChannelListByIds(ids);
                            // Any database match replaces the whole server list: with 3 server
                            // channels of which 1 is stored, observers get only that 1 stored
                            // channel; with none stored, they get all 3 built from the server
                            // fields.
                            if (fromDb == null || fromDb.size() == 0) {
                                ret.setData(channels);
                            } else {
                                ret.setData(fromDb);
                            }
                        } else {
                            ret.setCode(data.getCode());
                        }
                        return Observable.just(ret);
                    }
                })
                .subscribe(new Action1<ResponseData<List<Channel>>>() {
                    @Override
                    public void call(ResponseData<List<Channel>> listResponseData) {
                        channels.postValue(listResponseData);
                    }
                });
    }

    /**
     * Sends the file, by name, to the selected channels and posts the response to
     * distributeResponse.
     */
    public void distributeCloudVoice(CloudVoiceFile bean, List<Channel> selectVideoList) {
        mCloudVoiceRepository.distributeCloudVoice(bean.getFileName(), selectVideoList)
                .flatMap(new Func1<ResponseData<DistributeVoiceBatch>, Observable<ResponseData<DistributeVoiceBatch>>>() {
                    @Override
                    public Observable<ResponseData<DistributeVoiceBatch>> call(ResponseData<DistributeVoiceBatch> data) {
                        // Only a successful response with a non-empty batch id is saved, so
                        // getCloudVoices can later show that batch id and channel count.
                        if (data.getCode() == ResponseCode.SUCCESS && data.getData() != null
                                && !TextUtils.isEmpty(data.getData().getBatchId())) {
                            // transferCount is the number of selected channels, for example 4 for
                            // four channels; the row is keyed by file id so getCloudVoices can
                            // match it to the server list.
                            CloudVoiceFile cloudVoiceFile = new CloudVoiceFile(bean.getFileId(), bean.getFileName(),
                                    data.getData().getBatchId(), selectVideoList.size());
                            AppDatabase.getInstance().getCloudVoiceFileDao().insert(cloudVoiceFile);
                        }
                        return Observable.just(data);
                    }
                })
                .subscribe(new Action1<ResponseData<DistributeVoiceBatch>>() {
                    @Override
                    public void call(ResponseData<DistributeVoiceBatch> data) {
                        distributeResponse.postValue(data);
                    }
                });
    }

    /**
     * Posts the written file path, or an empty string when the code is not 4000, data is null or
     * the file cannot be written.
     * Observers tell failure apart by the empty string; null only comes from cleanReceivedFile.
     */
    public void getCloudVoiceFile(String fileId) {
        mCloudVoiceRepository.getCloudVoiceFile(fileId)
                .subscribe(new Action1<ResponseData<CloudVoiceFileBean>>() {
                    @Override
                    public void call(ResponseData<CloudVoiceFileBean> data) {
                        if (data.getCode() != ResponseCode.SUCCESS || data.getData() == null) {
                            receivedFile.postValue("");
                        } else {
                            String path = base64StringToFile(data.getData().getFile(), data.getData().getFileName());
                            receivedFile.postValue(path);
                        }
                    }
                });
    }

    // Writes the decoded content to the fixed cloud voice path and returns that path, or an empty
    // string if writing fails
    private String base64StringToFile(String base64, String fileName) {
        // The whole file is decoded into memory before anything is written.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // Every download goes to the same path, so each call replaces the previous file and only
        // the latest posted path is current.
        String path = AppConsts.CLOUD_VOICE_PATH;
        File file = null;
        try {
            file = new File(path);
            // Deleting first makes the file start empty, so the append-mode stream below writes
            // only these bytes.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try (FileOutputStream fileOutputStream = new FileOutputStream(file, true)) {
            fileOutputStream.write(bytes);
        } catch (Exception e) {
            Timber.e(e);
            return "";
        }
        return path;
    }

    /**
     * Uploads a new file with overwrite off and posts the response to addResponse.
     */
    public void addCloudVoice(String fileName, File content) {
        mCloudVoiceRepository.addCloudVoice(fileName, content, false)
                .subscribe(new Action1<ResponseData<Object>>() {
                    @Override
                    public void call(ResponseData<Object> data) {
                        addResponse.postValue(data);
                    }
                });
    }

    /**
     * Same upload with overwrite on; both uploads share addResponse, so a response does not show
     * which call produced it.
     */
    public void addCloudVoiceOverwrite(String fileName, File content) {
        mCloudVoiceRepository.addCloudVoice(fileName, content, true)
                .subscribe(new Action1<ResponseData<Object>>() {
                    @Override
                    public void call(ResponseData<Object> data) {
                        addResponse.postValue(data);
                    }
                });
    }

    /**
     * Loads the delivery records of one file and posts them to deliverRecordResponse.
     */
    public void getDeliverRecord(String fileId) {
        mCloudVoiceRepository.getDeliverRecord(fileId)
                .subscribe(new Action1<ResponseData<DeliverRecordListBean>>() {
                    @Override
                    public void call(ResponseData<DeliverRecordListBean> data) {
                        deliverRecordResponse.postValue(data);
                    }
                });
    }

    /**
     * Fetches records for several files in one call; the response is posted with a raw type, so
     * observers must cast its data.
     */
    public void batchGetDeliverRecord(List<CloudVoiceFile> files) {
        mCloudVoiceRepository.batchGetDeliverRecord(files)
                .subscribe(new Action1<ResponseData>() {
                    @Override
                    public void call(ResponseData data) {
                        batchGetRecordResponse.postValue(data);
                    }
                });
    }

    /**
     * Uses setValue, so it must run on the main thread, and observers see null at once rather than
     * after a later post.
     */
    public void cleanReceivedFile() {
        receivedFile.setValue(null);
    }
}
