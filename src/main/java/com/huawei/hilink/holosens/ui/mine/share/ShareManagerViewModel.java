/*
 * Wraps the share repository for the share management screens and publishes each result through
 * its own LiveData for the UI to observe. Three paged lists (channels shared out, receivers,
 * senders) each keep a page offset and an all-loaded flag. The first response after a reset
 * replaces the posted value, and later pages are merged into that same posted object. Callers must
 * use the matching reset method before reloading a list from its first page. Power selection is
 * built by matchResult and the select methods, and isPowerChange compares it with the
 * PowerDetailBean given to setPowerDetail.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.home.data.model.LoginBean;
import com.huawei.hilink.holosens.ui.mine.share.data.ShareManagerRepository;
import com.huawei.hilink.holosens.ui.mine.share.data.model.CheckShareEnableBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.DeleteShareResultBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.PowerBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.PowerDetailBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.PowerInfoBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareChannelListBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareReceiverListBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareSenderListBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 分享管理视图模型类
 */
public class ShareManagerViewModel extends BaseViewModel {
    /**
     * Number of items requested per page; the offsets below count pages, not items, since each
     * successful page adds one.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Source of every network call here; each call returns an observable whose result is forwarded
     * to one of the LiveData fields.
     */
    private final ShareManagerRepository shareManagerRepository;

    private final MutableLiveData<ResponseData<CheckShareEnableBean>> shareEnableData = new MutableLiveData<>();

    private final MutableLiveData<ResponseData<ShareChannelListBean>> shareSendChannelData = new MutableLiveData<>();

    private final MutableLiveData<ResponseData<ShareReceiverListBean>> shareReceiverData = new MutableLiveData<>();

    private final MutableLiveData<ResponseData<ShareSenderListBean>> shareSenderData = new MutableLiveData<>();

    private final MutableLiveData<ResponseData<LoginBean>> mLogoutData = new MutableLiveData<>();

    // 记录分享给好友的设备翻页offset
    private int shareSendChannelOffset = 0;

    // 所有分享设备是否加载完毕
    private boolean isShareSendChannelAllLoaded = false;

    // 记录好友分享给好友的设备翻页offset
    private int shareReceiverOffset = 0;

    // 所有分享设备是否加载完毕
    private boolean isShareReceiverAllLoaded = false;

    // 记录好友分享给自己的设备翻页offset
    private int shareSenderOffset = 0;

    // 所有分享设备是否加载完毕
    private boolean isShareSenderAllLoaded = false;

    // 分享相关

    private final MutableLiveData<ResponseData<CheckShareEnableBean>> createShareData = new MutableLiveData<>();

    private final MutableLiveData<ResponseData<Object>> modifyShareResult = new MutableLiveData<>();

    private final MutableLiveData<ResponseData<DeleteShareResultBean>> cancelShareResult = new MutableLiveData<>();

    private final MutableLiveData<ResponseData<PowerInfoBean>> sharePowerData = new MutableLiveData<>();

    /**
     * Current selection of power IDs, replaced as a whole by matchResult and the select methods
     * and read by isPowerChange.
     */
    private MutableLiveData<List<Integer>> selectedPowerListRes = new MutableLiveData<>();

    /**
     * Power set of the share being edited; while it is null, isPowerChange always reports no
     * change.
     */
    private PowerDetailBean powerDetail;

    public LiveData<ResponseData<CheckShareEnableBean>> checkShareEnableResult() {
        return shareEnableData;
    }

    public LiveData<ResponseData<ShareChannelListBean>> shareSendListResult() {
        return shareSendChannelData;
    }

    public LiveData<ResponseData<ShareSenderListBean>> shareSenderDataResult() {
        return shareSenderData;
    }

    public MutableLiveData<ResponseData<ShareReceiverListBean>> getShareReceiverData() {
        return shareReceiverData;
    }

    public MutableLiveData<ResponseData<CheckShareEnableBean>> getCreateShareData() {
        return createShareData;
    }

    public MutableLiveData<ResponseData<PowerInfoBean>> getSharePowerData() {
        return sharePowerData;
    }

    /**
     * Package-private: instances are created by ShareManagerViewModelFactory with the shared
     * repository.
     */
    ShareManagerViewModel(ShareManagerRepository shareManagerRepository) {
        this.shareManagerRepository = shareManagerRepository;
    }

    /**
     * 检测是否支持分享
     */
    public void checkShareEnable() {
        // Every response, success or failure, is posted as it arrives without being checked.
        shareManagerRepository.checkShareEnable().subscribe(new Action1<ResponseData<CheckShareEnableBean>>() {
            @Override
            public void call(ResponseData<CheckShareEnableBean> channelDataResponse) {
                shareEnableData.postValue(channelDataResponse);
            }
        });
    }

    /**
     * 获取用户分享给好友的摄象机列表
     */
    public void getShareChannelList() {
        // Once the last page is in, calls do nothing until resetShareSendChannelOffset or
        // setShareSendChannelAllLoaded clears the flag.
        if (isShareSendChannelAllLoaded) {
            return;
        }

        // Captured before the request, so the handler knows whether this response starts a fresh
        // list or extends the one already posted, even if the offset changes while the request is
        // pending.
        final boolean isInitLoad = shareSendChannelOffset == 0;
        shareManagerRepository.getShareSendChannelList(shareSendChannelOffset, PAGE_SIZE)
                .subscribe(new Action1<ResponseData<ShareChannelListBean>>() {
                    @Override
                    public void call(ResponseData<ShareChannelListBean> channelDataResponse) {
                        handleShareChannelList(channelDataResponse, isInitLoad);
                    }
                });
    }

    /**
     * Merges one page into the posted channel list and updates the offset and the all-loaded flag;
     * shared by the first page and by later pages.
     */
    private void handleShareChannelList(ResponseData<ShareChannelListBean> channelDataResponse, boolean isInitLoad) {
        ResponseData<ShareChannelListBean> tempShareChannelData = shareSendChannelData.getValue();
        // On the first page the response object itself becomes the posted value; on later pages
        // the previously posted object is reused and changed in place.
        if (isInitLoad) {
            tempShareChannelData = channelDataResponse;
        }
        // A failed page keeps the items already shown and only carries the new code, so the UI
        // sees the error without losing loaded items.
        if (channelDataResponse.getCode() != ResponseCode.SUCCESS) {
            tempShareChannelData.setCode(channelDataResponse.getCode());
            shareSendChannelData.postValue(tempShareChannelData);
            return;
        }
        ShareChannelListBean newChannelInfo = channelDataResponse.getData();
        // A missing body or list is reported with code 501, and the offset is not advanced, so the
        // next call asks for the same page again.
        if (newChannelInfo == null || newChannelInfo.getChannels() == null) {
            tempShareChannelData.setCode(501);
            shareSendChannelData.postValue(tempShareChannelData);
        } else {
            // One step per successful page: after pages 0 and 1 it is 2.
            shareSendChannelOffset++;
            if (isInitLoad) {
                // Example: total 45 with 20 channels on the first page gives false; after the
                // third page, 45 >= 45 sets it true.
                isShareSendChannelAllLoaded = newChannelInfo.getChannels().size() >= newChannelInfo.getTotal();
                shareSendChannelData.postValue(tempShareChannelData);
            } else {
                // 翻页加载
                tempShareChannelData.setCode(channelDataResponse.getCode());
                // Relies on an earlier successful page having left a data object with a non-null
                // channel list in the posted value.
                ShareChannelListBean oldChannelInfo = tempShareChannelData.getData();
                oldChannelInfo.setTotal(newChannelInfo.getTotal());
                oldChannelInfo.setShareLimit(newChannelInfo.getShareLimit());
                // Appends in place, so the same list grows page by page and the same object is
                // posted again; LiveData still notifies observers when the value is the same
                // instance.
                oldChannelInfo.getChannels().addAll(newChannelInfo.getChannels());
                isShareSendChannelAllLoaded = oldChannelInfo.getChannels().size() >= oldChannelInfo.getTotal();
                shareSendChannelData.postValue(tempShareChannelData);
            }
        }
    }

    /**
     * Same paging scheme as getShareChannelList, applied to the receiver list with its own offset
     * and flag.
     */
    public void getShareReceiverList() {
        if (isShareReceiverAllLoaded) {
            return;
        }
        final boolean isInitLoad = shareReceiverOffset == 0;
        shareManagerRepository.getShareReceiverList(shareReceiverOffset, PAGE_SIZE)
                .subscribe(new Action1<ResponseData<ShareReceiverListBean>>() {
                    @Override
                    public void call(ResponseData<ShareReceiverListBean> shareReceiverListBeanData) {
                        handleShareReceiverList(shareReceiverListBeanData, isInitLoad);
                    }
                });
    }

    /**
     * Follows the same steps as handleShareChannelList, but only the total and the receiver list
     * are merged on later pages.
     */
    private void handleShareReceiverList(ResponseData<ShareReceiverListBean> shareReceiverListBeanData,
                                         boolean isInitLoad) {
        ResponseData<ShareReceiverListBean> tempReceiverData = shareReceiverData.getValue();
        if (isInitLoad) {
            tempReceiverData = shareReceiverListBeanData;
        }
        if (shareReceiverListBeanData.getCode() != ResponseCode.SUCCESS) {
            tempReceiverData.setCode(shareReceiverListBeanData.getCode());
            shareReceiverData.postValue(tempReceiverData);
            return;
        }
        ShareReceiverListBean shareReceiverListBean = shareReceiverListBeanData.getData();
        if (shareReceiverListBean == null || shareReceiverListBean.getReceivers() == null) {
            tempReceiverData.setCode(501);
            shareReceiverData.postValue(tempReceiverData);
        } else {
            shareReceiverOffset++;
            if (isInitLoad) {
                isShareReceiverAllLoaded = shareReceiverListBean.getReceivers().size()
                        >= shareReceiverListBean.getTotal();
                shareReceiverData.postValue(tempReceiverData);
            } else {
                // 翻页加载
                tempReceiverData.setCode(shareReceiverListBeanData.getCode());
                ShareReceiverListBean oldShareReceiverListBean = tempReceiverData.getData();
                oldShareReceiverListBean.setTotal(shareReceiverListBean.getTotal());
                oldShareReceiverListBean.getReceivers().addAll(shareReceiverListBean.getReceivers());
                isShareReceiverAllLoaded =
                        oldShareReceiverListBean.getReceivers().size() >= oldShareReceiverListBean.getTotal();
                shareReceiverData.postValue(tempReceiverData);
            }
        }
    }

    /**
     * Same paging scheme as getShareChannelList, applied to the sender list with its own offset
     * and flag.
     */
    public void getShareSenderList() {
        if (isShareSenderAllLoaded) {
            return;
        }
        final boolean isInitLoad = shareSenderOffset == 0;
        shareManagerRepository.getShareSenderList(shareSenderOffset, PAGE_SIZE)
                .subscribe(new Action1<ResponseData<ShareSenderListBean>>() {
                    @Override
                    public void call(ResponseData<ShareSenderListBean> shareSenderBeanData) {
                        handleShareSenderList(shareSenderBeanData, isInitLoad);
                    }
                });
    }

    /**
     * Follows the same steps as handleShareChannelList, but only the total and the sender list are
     * merged on later pages.
     */
    private void handleShareSenderList(ResponseData<ShareSenderListBean> senderDataResponse, boolean isInitLoad) {
        ResponseData<ShareSenderListBean> tempShareSenderData = shareSenderData.getValue();
        if (isInitLoad) {
            tempShareSenderData = senderDataResponse;
        }
        if (senderDataResponse.getCode() != ResponseCode.SUCCESS) {
            tempShareSenderData.setCode(senderDataResponse.getCode());
            shareSenderData.postValue(tempShareSenderData);
            return;
        }
        ShareSenderListBean newSenderData = senderDataResponse.getData();
        if (newSenderData == null || newSenderData.getSenders() == null) {
            tempShareSenderData.setCode(501);
            shareSenderData.postValue(tempShareSenderData);
        } else {
            shareSenderOffset++;
            if (isInitLoad) {
                isShareSenderAllLoaded = newSenderData.getSenders().size() >= newSenderData.getTotal();
                shareSenderData.postValue(tempShareSenderData);
            } else {
                // 翻页加载
                tempShareSenderData.setCode(senderDataResponse.getCode());
                ShareSenderListBean oldReceiverData = tempShareSenderData.getData();
                oldReceiverData.setTotal(newSenderData.getTotal());
                oldReceiverData.getSenders().addAll(newSenderData.getSenders());
                isShareSenderAllLoaded = oldReceiverData.getSenders().size() >= oldReceiverData.getTotal();
                shareSenderData.postValue(tempShareSenderData);
            }
        }
    }

    public boolean isShareSendChannelAllLoaded() {
        return isShareSendChannelAllLoaded;
    }

    /**
     * Setting true stops further loads; setting false without a reset makes the next call fetch
     * the page after the current offset and append it.
     */
    public void setShareSendChannelAllLoaded(boolean shareSendChannelAllLoaded) {
        isShareSendChannelAllLoaded = shareSendChannelAllLoaded;
    }

    /**
     * Call this before reloading from scratch: with the offset back at 0, the next response
     * replaces the posted data instead of being appended.
     */
    public void resetShareSendChannelOffset() {
        isShareSendChannelAllLoaded = false;
        shareSendChannelOffset = 0;
    }

    public void resetShareReceiverOffset() {
        isShareReceiverAllLoaded = false;
        shareReceiverOffset = 0;
    }

    public void resetShareSenderOffset() {
        isShareSenderAllLoaded = false;
        shareSenderOffset = 0;
    }

    public boolean isShareReceiverAllLoaded() {
        return isShareReceiverAllLoaded;
    }

    public void setShareReceiverAllLoaded(boolean shareReceiverAllLoaded) {
        isShareReceiverAllLoaded = shareReceiverAllLoaded;
    }

    public boolean isShareSenderAllLoaded() {
        return isShareSenderAllLoaded;
    }

    public void setShareSenderAllLoaded(boolean shareSenderAllLoaded) {
        isShareSenderAllLoaded = shareSenderAllLoaded;
    }

    public void createShare(List<String> accountList, List<Channel> selectedChannelList,
                            List<Integer> selectedPowerList, String shareeRemark) {
        // Uses setValue, which LiveData only allows on the main thread, so this result must be
        // delivered there; postValue, used elsewhere here, may be called from any thread.
        shareManagerRepository.createShare(accountList, selectedChannelList, selectedPowerList, shareeRemark)
                .subscribe(createShareData::setValue);
    }

    public void modifyShare(String shareId, List<Integer> intPowerList, String remark) {
        // The response is posted as is, for observers of getModifyShareResult.
        shareManagerRepository.modifyShare(shareId, intPowerList, remark)
                .subscribe(modifyShareResult::postValue);
    }

    public MutableLiveData<ResponseData<Object>> getModifyShareResult() {
        return modifyShareResult;
    }

    public void cancelShare(String shareId) {
        // The response is posted as is, for observers of getCancelShareResult.
        shareManagerRepository.cancelShare(shareId)
                .subscribe(cancelShareResult::postValue);
    }

    public MutableLiveData<ResponseData<DeleteShareResultBean>> getCancelShareResult() {
        return cancelShareResult;
    }

    public void getIntelligentNotification(String shareId) {
        // Also uses setValue, so this response has to arrive on the main thread.
        shareManagerRepository.getIntelligentNotification(shareId)
                .subscribe(getNotificationResponse -> sharePowerData.setValue(getNotificationResponse));
    }

    public MutableLiveData<List<Integer>> getPowerSelectedResultData() {
        return selectedPowerListRes;
    }

    /**
     * 匹配结果
     *
     * @param powerStr select power result
     * @param isSwitchNotifyOn is intelligent switch on
     * @param isSwitchApplicationOn is application switch on
     * @param context context
     */
    public void matchResult(String powerStr,
                            boolean isSwitchNotifyOn,
                            boolean isSwitchApplicationOn,
                            Context context) {
        if (powerStr == null || powerStr.isEmpty()) {
            selectedPowerListRes.setValue(new ArrayList<>());
            return;
        }
        // Power 1 is always included, and 2 is added when powerStr contains the share_power_2
        // text. Example: with that text and both switches on, the result is 1, 2, 4, 5 and then 7
        // through 30, which is 28 IDs.
        List<Integer> listObj = new ArrayList<>();
        listObj.add(1);
        if (powerStr.contains(context.getString(R.string.share_power_2))) {
            listObj.add(2);
        }
        if (isSwitchApplicationOn) {
            addIntelligentApplicationPower(listObj);
        }
        if (isSwitchNotifyOn) {
            addIntelligentNotificationPower(listObj);
        }
        // Publishes a new list, so later changes to listObj do not reach observers.
        selectedPowerListRes.setValue(new ArrayList<>(listObj));
    }

    /**
     * 权限列表是否有变更
     *
     * @return 是否变更
     */
    public boolean isPowerChange() {
        List<Integer> selectList = selectedPowerListRes.getValue();
        // A missing stored power set or a missing selection counts as no change.
        if (powerDetail == null || powerDetail.getPowers() == null || selectList == null) {
            return false;
        }
        List<PowerBean> powerInfoList = powerDetail.getPowers();
        // Different sizes count as a change at once; duplicate IDs in the selection also change
        // its size.
        if (selectList.size() != powerInfoList.size()) {
            return true;
        }
        // Each selected ID must match the ID of some stored PowerBean, and order is ignored.
        // Example: selection 1, 2 against stored IDs 1, 3 returns true because 2 has no match.
        for (Integer value : selectList) {
            boolean isChanged = true;
            for (PowerBean powerBean : powerInfoList) {
                if (powerBean != null && powerBean.getPowerId() == value) {
                    isChanged = false;
                    break;
                }
            }
            if (isChanged) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must be set before isPowerChange can report a change.
     */
    public void setPowerDetail(PowerDetailBean powerDetail) {
        this.powerDetail = powerDetail;
    }

    public PowerDetailBean getPowerDetail() {
        return powerDetail;
    }

    public LiveData<ResponseData<LoginBean>> logoutResult() {
        return mLogoutData;
    }

    /**
     * logout
     */
    public void logout() {
        shareManagerRepository.logout().subscribe(new Action1<ResponseData<LoginBean>>() {
            @Override
            public void call(ResponseData<LoginBean> encryptDataResponse) {
                // The logout response is posted unchanged for observers of logoutResult.
                mLogoutData.postValue(encryptDataResponse);
            }
        });
    }

    /**
     * 点击应用右侧按钮
     */
    public void selectApplicationPowers() {
        // Starts from a copy of the current selection, or from an empty list, so a new list
        // instance is published. Values already present are not checked, so a second call adds 4
        // and 5 again.
        List<Integer> tempObjList = new ArrayList<>();
        if (selectedPowerListRes != null && selectedPowerListRes.getValue() != null) {
            tempObjList.addAll(selectedPowerListRes.getValue());
        }
        addIntelligentApplicationPower(tempObjList);
        selectedPowerListRes.setValue(tempObjList);
    }

    /**
     * 点击智能通知右侧按钮
     */
    public void selectIntelligentPowers() {
        // Copies the current selection the same way as selectApplicationPowers; repeated calls
        // append the notification IDs again.
        List<Integer> tempObjList = new ArrayList<>();
        if (selectedPowerListRes != null && selectedPowerListRes.getValue() != null) {
            tempObjList.addAll(selectedPowerListRes.getValue());
        }
        addIntelligentNotificationPower(tempObjList);
        selectedPowerListRes.setValue(tempObjList);
    }

    private void addIntelligentApplicationPower(List<Integer> tempObjList) {
        // 智能应用添加权限 4、5
        tempObjList.add(4);
        tempObjList.add(5);
    }

    /**
     * The loop adds 24 IDs in ascending order.
     */
    private void addIntelligentNotificationPower(List<Integer> tempObjList) {
        // 智能通知添加权限 7 至 30
        for (int i = 7; i < 31; i++) {
            tempObjList.add(i);
        }
    }
}
