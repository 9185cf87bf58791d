/*
 * Routes nickname and avatar updates through one enum-held instance whose data source is built
 * once. Each method passes its argument on unchanged and returns that data source's Observable for
 * the caller to subscribe to.
 */
package com.huawei.hilink.holosens.ui.mine.accountinfo.data;

import com.huawei.hilink.holosens.data.network.request.ResponseData;

import rx.Observable;

/**
 * 功能描述： 修改用户信息的数据访问层
 */
public enum ModifyUserInfoRepository {
    /**
     * 单例实例
     */
    INSTANCE(ModifyUserInfoDataSource.newInstance());

    /**
     * 数据源
     */
    private final ModifyUserInfoDataSource dataSource;

    /**
     * Runs once, when INSTANCE is initialised, so every caller shares this one data source.
     */
    ModifyUserInfoRepository(ModifyUserInfoDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 修改用户昵称
     *
     * @param nickName 昵称
     * @return 被观察方法
     */
    public Observable<ResponseData<Object>> modifyNickName(String nickName) {
        return dataSource.modifyNickName(nickName);
    }

    /**
     * 修改用户头像
     *
     * @param headImage base64图片
     * @return 被观察方法
     */
    public Observable<ResponseData<Object>> modifyHeadImage(String headImage) {
        return dataSource.modifyHeadImage(headImage);
    }
}
