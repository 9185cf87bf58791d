/*
 * Device detail screen model in which each request method subscribes to a
 * DeviceBasicInfoRepository observable and pushes the emitted ResponseData into its own
 * MutableLiveData, which observers read through the matching getter. Results are delivered with
 * setValue, so the repository's observables must emit on the main thread. The firmware version
 * check also records the upgradeable version in the local database in personal builds. A channel
 * id of "-1" selects the device itself rather than one of its channels, both for database rows and
 * for upgrade requests.
 */
package com.huawei.hilink.holosens.ui.devices.list;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.db.dao.Device;
import com.huawei.hilink.holosens.data.local.db.dao.DeviceDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.data.DeviceBasicInfoRepository;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceCharacteristic;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DevicePasswordBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceUpgradeContentBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.SdCardInfoBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.UpdateBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.UpdateCheckBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.UpdateRetryBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.UpgradeStatus;
import com.huawei.hilink.holosens.ui.home.data.model.SIPInfoBean;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class DeviceBasicInfoViewModel extends BaseViewModel {

    /**
     * Values of the "method" key; start and retry both go through repo.updateFirmware and differ
     * only in this name and the "param" body.
     */
    private static final String DEV_UPDATE_START = "dev_update_start";
    private static final String DEV_UPDATE_RESTART = "dev_update_restart";
    /**
     * Set once in the constructor; the factory passes the shared repository instance.
     */
    private DeviceBasicInfoRepository repo;
    private MutableLiveData<ResponseData<CmdResult<UpdateCheckBean>>> updateCheckResult = new MutableLiveData<>();
    private MutableLiveData<ResponseData<UpgradeStatus>> updateStatus = new MutableLiveData<>();
    /**
     * Shared by updateFirmware and updateFirmwareRetry, so an observer cannot tell which call
     * produced a value.
     */
    private MutableLiveData<ResponseData<CmdResult<Object>>> mUpdateResult = new MutableLiveData<>();

    private MutableLiveData<ResponseData<Object>> editGB28181DeviceResult = new MutableLiveData<>();

    private MutableLiveData<ResponseData<SIPInfoBean>> SIPInfo = new MutableLiveData<>();
    private MutableLiveData<ResponseData<DeviceUpgradeContentBean>> upgradeDetailStr = new MutableLiveData<>();

    private MutableLiveData<ResponseData<DeviceCharacteristic>> deviceCharacteristic = new MutableLiveData<>();

    private MutableLiveData<ResponseData<DevicePasswordBean>> devicePasswordBean = new MutableLiveData<>();

    private MutableLiveData<ResponseData<SdCardInfoBean>> sdCardInfoBean = new MutableLiveData<>();
    /**
     * A second holder for the same storage card request, so two separate uses of that query do not
     * receive each other's results.
     */
    private MutableLiveData<ResponseData<SdCardInfoBean>> mSdCardInfoBeanOther = new MutableLiveData<>();
    private MutableLiveData<ResponseData<Object>> formatSdCard = new MutableLiveData<>();

    public DeviceBasicInfoViewModel(DeviceBasicInfoRepository deviceBasicInfoRepository) {
        repo = deviceBasicInfoRepository;
    }

    public MutableLiveData<ResponseData<DeviceUpgradeContentBean>> getUpgradeDetailStr() {
        return upgradeDetailStr;
    }

    public MutableLiveData<ResponseData<CmdResult<Object>>> getUpdateResult() {
        return mUpdateResult;
    }

    public MutableLiveData<ResponseData<CmdResult<UpdateCheckBean>>> getUpdateCheckResult() {
        return updateCheckResult;
    }

    public MutableLiveData<ResponseData<UpgradeStatus>> getUpdateStatus() {
        return updateStatus;
    }

    public MutableLiveData<ResponseData<DeviceCharacteristic>> getDeviceCharacteristicResponse() {
        return deviceCharacteristic;
    }

    public void checkVersionUpdate(final String deviceId, final String channelId) {
        repo.checkVersionUpdate(deviceId, channelId).subscribe(new Action1<ResponseData<CmdResult<UpdateCheckBean>>>() {
            @Override
            public void call(ResponseData<CmdResult<UpdateCheckBean>> resultResponseData) {
                // The database write runs before the LiveData update, so observers of
                // updateCheckResult already see the stored version.
                if (AppUtils.isPersonalVersion()) {
                    saveVersionUpdateInfoInDb(resultResponseData, deviceId, channelId);
                }
                updateCheckResult.setValue(resultResponseData);
            }
        });
    }

    /**
     * Does nothing unless the response succeeded with data and a package list. It takes the first
     * package with file type 0 that needs an update and stops there. Example: for [type 1 needing
     * update, type 0 not needing, type 0 needing "v2"], only "v2" is stored.
     */
    private void saveVersionUpdateInfoInDb(ResponseData<CmdResult<UpdateCheckBean>> resultResponseData,
        String deviceId, String channelId) {
        if (resultResponseData != null && resultResponseData.getCode() == ResponseCode.SUCCESS && resultResponseData
            .isDataNotNull()) {
            List<UpdateCheckBean.CheckBean> packages = resultResponseData.getData().getResult().getPackages();
            if (packages == null) {
                return;
            }
            for (UpdateCheckBean.CheckBean checkBean : packages) {
                if (checkBean.getFileType() == 0) {
                    if (checkBean.isNeedUpdate()) {
                        insertUpdateVersionIntoDb(deviceId, channelId, checkBean.getVersion());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Updates the device row when channelId is "-1", otherwise the channel row looked up by device
     * and channel id. It returns silently if the row is missing. The version is set as unchecked
     * only when it has not been checked yet, but update() is called in both cases.
     */
    private void insertUpdateVersionIntoDb(String deviceId, String channelId, String version) {
        if ("-1".equals(channelId)) {
            DeviceDao deviceDao = AppDatabase.getInstance().getDeviceDao();
            Device device = deviceDao.load(deviceId);
            if (device == null) {
                return;
            }
            if (!device.isVersionChecked(version)) {
                device.setUncheckedUpgradeableVersion(version);
            }
            deviceDao.update(device);
        } else {
            ChannelDao channelDao = AppDatabase.getInstance().getChannelDao();
            Channel channel = channelDao.loadByDeviceAndChannelId(deviceId, channelId);
            if (channel == null) {
                return;
            }
            if (!channel.isVersionChecked(version)) {
                channel.setUncheckedUpgradeableVersion(version);
            }
            channelDao.update(channel);
        }
    }

    /**
     * Sends {"method": "dev_update_start", "param": {packages: [one Update]}}. channelId must not
     * be null, because of the equals call. Example: "3" gives Update(true, 3); "-1" gives
     * Update(false, -1). -1 is also the parse fallback passed to StringUtils.parseInt.
     */
    public void updateFirmware(String channelId, final String deviceId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", DEV_UPDATE_START);
        UpdateBean bean = new UpdateBean();
        List<UpdateBean.Update> list = new ArrayList<>();
        // channelId： ”-1”为设备本身
        list.add(new UpdateBean.Update(!channelId.equals("-1"), StringUtils.parseInt(channelId, -1)));
        bean.setPackages(list);
        // fastjson converts the bean to its JSON form, so the map holds a JSON structure rather
        // than the bean object.
        params.put("param", JSONObject.toJSON(bean));
        repo.updateFirmware(deviceId, channelId, params).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> resultResponseData) {
                mUpdateResult.setValue(resultResponseData);
            }
        });
    }

    /**
     * The restart request carries the channel id as an int and the device id directly instead of a
     * package list. Its result lands in the same mUpdateResult as a fresh start.
     */
    public void updateFirmwareRetry(String channelId, final String deviceId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", DEV_UPDATE_RESTART);
        UpdateRetryBean bean = new UpdateRetryBean();
        bean.setChannel_id(StringUtils.parseInt(channelId, -1));
        bean.setDevice_id(deviceId);
        params.put("param", JSONObject.toJSON(bean));
        repo.updateFirmware(deviceId, channelId, params).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> resultResponseData) {
                mUpdateResult.setValue(resultResponseData);
            }
        });
    }

    /**
     * 查询升级状态
     *
     * @param deviceId  设备id
     * @param channelId 通道id
     */
    public void queryUpgradeStatus(final String deviceId, String channelId) {
        // Each emission replaces the previous status, so repeated polling leaves only the latest
        // value.
        repo.queryUpgradeStatus(deviceId, channelId).subscribe(new Action1<ResponseData<UpgradeStatus>>() {
            @Override
            public void call(ResponseData<UpgradeStatus> resultResponseData) {
                updateStatus.setValue(resultResponseData);
            }
        });
    }

    /**
     * 获取固件升级日志
     *
     * @param deviceId  设备id
     * @param channelId 通道id
     */
    public void getFirmwareUpgradeDetail(final String deviceId, String channelId) {
        // The emitted upgrade content is exposed through getUpgradeDetailStr.
        repo.getFirmwareUpgradeDetail(deviceId, channelId).subscribe(new Action1<ResponseData<DeviceUpgradeContentBean>>() {
            @Override
            public void call(ResponseData<DeviceUpgradeContentBean> responseData) {
                upgradeDetailStr.setValue(responseData);
            }
        });
    }

    /**
     * A null sipPassword selects the name-only edit and ignores serverSipId. An empty string still
     * takes the full edit path. Both paths report to editGB28181DeviceResult.
     */
    public void editGB28181Device(String deviceId, String deviceName, String serverSipId, String sipPassword) {
        if (sipPassword == null) {
            repo.editGB28181DeviceName(deviceId, deviceName).subscribe(new Action1<ResponseData<Object>>() {
                @Override
                public void call(ResponseData<Object> responseData) {
                    editGB28181DeviceResult.setValue(responseData);
                }
            });
        } else {
            repo.editGB28181Device(deviceId, deviceName, serverSipId, sipPassword).subscribe(new Action1<ResponseData<Object>>() {
                @Override
                public void call(ResponseData<Object> responseData) {
                    editGB28181DeviceResult.setValue(responseData);
                }
            });
        }
    }

    public MutableLiveData<ResponseData<Object>> getEditGB28181DeviceResult() {
        return editGB28181DeviceResult;
    }

    /**
     * The result is read back through getSIPInfo.
     */
    public void requestSIPInfo(String deviceId) {
        repo.requestSIPInfo(deviceId).subscribe(new Action1<ResponseData<SIPInfoBean>>() {
            @Override
            public void call(ResponseData<SIPInfoBean> responseData) {
                SIPInfo.setValue(responseData);
            }
        });
    }

    public MutableLiveData<ResponseData<SIPInfoBean>> getSIPInfo() {
        return SIPInfo;
    }

    public void getDeviceCharacteristicDetail(String deviceId) {
        // Same subscribe-and-post pattern, written as a lambda.
        repo.getDeviceCharacteristicDetail(deviceId).subscribe(responseData -> deviceCharacteristic.setValue(responseData));
    }

    /**
     * Account name, password and account source are passed unchanged to the repository. The
     * outcome is read through getDevicePasswordStatus.
     */
    public void requestDevicePasswordStatus(String deviceId, String accountName, String password, int accountsource) {
        repo.requestDevicePasswordStatus(deviceId, accountName, password, accountsource).subscribe(new Action1<ResponseData<DevicePasswordBean>>() {
            @Override
            public void call(ResponseData<DevicePasswordBean> devicePasswordBeanResponseData) {
                devicePasswordBean.setValue(devicePasswordBeanResponseData);
            }
        });
    }

    public MutableLiveData<ResponseData<DevicePasswordBean>> getDevicePasswordStatus() {
        return devicePasswordBean;
    }

    public MutableLiveData<ResponseData<SdCardInfoBean>> getStorageCardInfo() {
        return sdCardInfoBean;
    }

    public MutableLiveData<ResponseData<SdCardInfoBean>> getStorageCardInfoOther() {
        return mSdCardInfoBeanOther;
    }

    /**
     * Feeds sdCardInfoBean; requestStorageCardInfoOther issues the identical query into
     * mSdCardInfoBeanOther.
     */
    public void requestStorageCardInfo(String deviceId, String channelId) {
        repo.requestStorageCardInfo(deviceId, channelId).subscribe(new Action1<ResponseData<SdCardInfoBean>>() {
            @Override
            public void call(ResponseData<SdCardInfoBean> sdCardInfoBeanResponseData) {
                sdCardInfoBean.setValue(sdCardInfoBeanResponseData);
            }
        });
    }

    public void requestStorageCardInfoOther(String deviceId, String channelId) {
        repo.requestStorageCardInfo(deviceId, channelId).subscribe(new Action1<ResponseData<SdCardInfoBean>>() {
            @Override
            public void call(ResponseData<SdCardInfoBean> sdCardInfoBeanResponseData) {
                mSdCardInfoBeanOther.setValue(sdCardInfoBeanResponseData);
            }
        });
    }

    public MutableLiveData<ResponseData<Object>> getFormatSdCard() {
        return formatSdCard;
    }

    /**
     * Only the outcome of the format request is posted; no storage card info is refreshed here.
     */
    public void requestFormatSdCard(String deviceId, String channelId) {
        repo.requestFormatSdCard(deviceId, channelId).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> responseData) {
                formatSdCard.setValue(responseData);
            }
        });
    }

}
