package com.huawei.hilink.holosens.ui.home.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in account's profile, also kept as JSON under "account_info".
 */
public class AccountInfoBean {
    @SerializedName("user_id")
    private String userId;
    private String nickname;
    @SerializedName("head_url")
    private String headUrl;
    @SerializedName("modify_time")
    private String modifyTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
