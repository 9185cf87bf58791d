/*
 * Builds the network calls behind the share-target screen. It turns the chosen channels into a
 * JSON array of device and channel ids for the shareable-times query. It fetches up to 100 recent
 * receivers and maps each one into a MyContacts that is marked as displayed. It passes account
 * searches straight to Api.Imp. Every method returns an RxJava Observable, so no request is sent
 * until a caller subscribes.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.share.data.model.MyContacts;
import com.huawei.hilink.holosens.ui.mine.share.data.model.SearchAccountResultBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareReceiver;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareReceiverListBean;
import com.huawei.hilink.holosens.ui.mine.share.data.model.ShareableTimesBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * ShareTargetRepository
 *
 */

public enum ShareTargetRepository {
    /**
     * The enum's single constant serves as the shared instance. Its data source is created once,
     * when the enum class is initialized.
     */
    INSTANCE(ShareTargetDataSource.newInstance());

    private final ShareTargetDataSource dataSource;

    /**
     * 构造方法
     *
     * @param dataSource 数据源
     */
    ShareTargetRepository(ShareTargetDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 查询剩余分享次数
     *
     * @param channelList 选择分享的设备通道列表
     * @return 剩余分享次数响应
     */
    public Observable<ResponseData<ShareableTimesBean>> queryShareableTimes(List<Channel> channelList) {
        // One map is reused for every channel: it is cleared and refilled on each pass, and
        // toJsonTree turns it into a new JsonElement before the next clear. Two channels give an
        // array of two objects, each holding device_id and channel_id. An empty channel list sends
        // an empty array.
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<JsonElement> arrayList = new ArrayList<>();
        Gson g = new Gson();
        for (Channel channel : channelList) {
            map.clear();
            map.put("device_id", channel.getParentDeviceId());
            map.put("channel_id", channel.getChannelId());
            arrayList.add(g.toJsonTree(map));
        }
        return Api.Imp.queryShareableTimes(arrayList);
    }

    /**
     * 查询最近分享
     *
     * @return 最近分享用户列表
     */
    public Observable<ResponseData<List<MyContacts>>> queryRecentShare() {
        // 调用获取最近分享接口，获取结果
        return Api.Imp.getShareReceiverList(0, 100, true)
                .flatMap(new Func1<ResponseData<ShareReceiverListBean>, Observable<ResponseData<List<MyContacts>>>>() {
                    @Override
                    public Observable<ResponseData<List<MyContacts>>> call(ResponseData<ShareReceiverListBean> receiverListBeanResponseData) {
                        // The result always carries the server code and a non-null list. A failed
                        // call, or one with no receivers, therefore reaches subscribers as an
                        // empty list with the original code rather than as an Rx error.
                        ResponseData<List<MyContacts>> responseData = new ResponseData<>();
                        ArrayList<MyContacts> myContactsList = new ArrayList<>();
                        responseData.setCode(receiverListBeanResponseData.getCode());
                        responseData.setData(myContactsList);
                        if (receiverListBeanResponseData.getCode() != ResponseCode.SUCCESS
                                || receiverListBeanResponseData.getData() == null
                                || receiverListBeanResponseData.getData().getReceivers() == null) {
                            return Observable.just(responseData);
                        }
                        List<ShareReceiver> receivers = receiverListBeanResponseData.getData().getReceivers();

                        // transform appends to myContactsList, which is already the data of
                        // responseData, so filling it after setData still changes the emitted
                        // result.
                        transform(myContactsList, receivers);
                        return Observable.just(responseData);
                    }
                });
    }

    /**
     * 将云服务返回的bean对象转MyContacts
     *
     * @param myContactsList 转换后的结果
     * @param receivers      被转换的列表
     */
    private void transform(ArrayList<MyContacts> myContactsList, List<ShareReceiver> receivers) {
        // Each receiver's nickname, account, id and picture are copied in server order, and
        // display is set to true so every recent contact shows until a search filters it.
        for (ShareReceiver receiver : receivers) {
            MyContacts myContacts = new MyContacts();
            myContacts.setNickname(receiver.getReceiverNickname());
            myContacts.setAccount(receiver.getReceiverAccount());
            myContacts.setUserId(receiver.getReceiverId());
            myContacts.setProfilePicture(receiver.getProfilePicture());
            myContacts.setDisplay(true);
            myContactsList.add(myContacts);
        }
    }

    /**
     * 通过手机号或者邮箱搜索账号
     *
     * @param accountInfo 手机号或邮箱
     * @return 查询的账号信息
     */
    public Observable<ResponseData<SearchAccountResultBean>> searchAccount(String accountInfo) {
        // The phone number or email is passed to the API unchanged; nothing is checked here.
        return Api.Imp.searchAccount(accountInfo);
    }
}
