/*
 * Provides one shared instance for face-group whitelist and blacklist calls, each keyed by an
 * address domain. Each method passes its arguments straight to Api.Imp and returns the resulting
 * Rx Observable unchanged.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroupListBean;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.FaceGroupVipConfig;

import rx.Observable;

/**
 * 形象识别黑白名单管理仓库
 */
public enum FaceGroupVipConfigRepository {
    /**
     * Being the sole enum constant makes this the only instance.
     */
    INSTANCE;

    public Observable<ResponseData<FaceGroupVipConfig>> getFaceGroup(String addrDomain) {
        return Api.Imp.getFaceGroup(addrDomain);
    }

    public Observable<ResponseData<Object>> enableBlacklist(String addrDomain, boolean blacklistEnable) {
        return Api.Imp.enableBlacklist(addrDomain, blacklistEnable);
    }

    /**
     * The enable flag and the ID array travel together in one call.
     */
    public Observable<ResponseData<Object>> setFaceGroupVip(String addrDomain, boolean whitelistEnable, long[] whitelist) {
        return Api.Imp.setFaceGroupVip(addrDomain, whitelistEnable, whitelist);
    }

    public Observable<ResponseData<Object>> setFaceGroupBlacklist(String addrDomain, boolean blacklistEnable, long[] blacklist) {
        return Api.Imp.setFaceGroupBlacklist(addrDomain, blacklistEnable, blacklist);
    }

    public Observable<ResponseData<FaceGroupListBean>> getFaceGroupList(String addrDomain) {
        return Api.Imp.getFaceGroupList(addrDomain);
    }

}
