package com.huawei.hilink.holosens.ui.mine.settings.modifypassword.data;

import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.ResponseData;

import rx.Observable;

/**
 * A single enum constant gives one shared repository that forwards requests to Api.Imp.
 */
public enum ModifyPasswordRepository {

    INSTANCE(ModifyPasswordDataSource.newInstance());

    private final ModifyPasswordDataSource dataSource;

    ModifyPasswordRepository(ModifyPasswordDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Request to modify password
     *
     * @param newPassword New password
     * @param oldPassword Old password
     * @return Response data
     */
    public Observable<ResponseData<Object>> modifyPassword(String newPassword, String oldPassword) {
        // Api.modifyPassword takes the current password first and the new one second.
        return Api.Imp.modifyPassword(oldPassword, newPassword);
    }

}
