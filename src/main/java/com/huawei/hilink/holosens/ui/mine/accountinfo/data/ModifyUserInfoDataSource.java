package com.huawei.hilink.holosens.ui.mine.accountinfo.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;

import rx.Observable;

/**
 * 功能描述： 修改用户信息的数据层
 */
public class ModifyUserInfoDataSource {
    /**
     * 创建modifyUserInfoDataSource实例
     *
     * @return modifyUserInfoDataSource新实例
     */
    public static ModifyUserInfoDataSource newInstance() {
        // Returns a new instance on every call; the repository enum calls it once, when INSTANCE
        // is created.
        return new ModifyUserInfoDataSource();
    }

    /**
     * 修改用户昵称
     *
     * @param nickName 昵称
     * @return 被观察方法
     */
    public Observable<ResponseData<Object>> modifyNickName(String nickName) {
        // No checks here; the edit screen rejects empty nicknames, spaces and emoji before
        // calling.
        return Api.Imp.modifyNickName(nickName);
    }

    /**
     * 修改用户头像
     *
     * @param headImage base64图片
     * @return 被观察方法
     */
    public Observable<ResponseData<Object>> modifyHeadImage(String headImage) {
        return Api.Imp.modifyHeadImage(headImage);
    }
}
