/*
 * Carries a login response that Gson maps from snake_case keys: the user id, access and refresh
 * tokens with their expiry values, role, remaining-count, lock and attempt counters, two push
 * URLs, and the enterprises the user belongs to. The class only stores values through getters and
 * setters and does no checks of its own. The nested LoginEnterprise type describes each enterprise
 * entry and, unlike the outer class, implements Serializable, so single entries can be put into
 * Serializable containers on their own.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 登录调用携带token的返回
 */
public class LoginBean {
    @SerializedName("user_id")
    private String mUserId;
    /**
     * Has no annotation, so with Gson's default naming it is read from the JSON key "token".
     */
    private String token;
    @SerializedName("token_expires_in")
    private int mTokenExpiresIn;
    /**
     * Holds the refresh token; getTiken and setTiken are its accessors.
     */
    @SerializedName("refresh_token")
    private String mTiken;
    @SerializedName("refresh_token_expires_in")
    private int mTikenExpiresIn;
    /**
     * Filled from "surplus_num"; the class never reads it itself.
     */
    @SerializedName("surplus_num")
    private int mSurplusNum;
    @SerializedName("user_role")
    private int mUserRole;
    @SerializedName("self_push_elb_url")
    private String mSelfPushElbUrl;
    /**
     * Filled from "lock_duration"; the unit is not set here, so callers must use the server's
     * meaning.
     */
    @SerializedName("lock_duration")
    private int mLockDuration;
    @SerializedName("new_self_push_elb_url")
    private String mNewSelfPushElbUrl;
    /**
     * Filled from "attempts_remaining"; it stays 0 when the key is absent.
     */
    @SerializedName("attempts_remaining")
    private int mAttemptsRemaining;

    /**
     * Has no annotation, so it maps to the key "enterprises" and stays null when that key is
     * missing.
     */
    private List<LoginEnterprise> enterprises;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the refresh token, not the access token held in token.
     */
    public String getTiken() {
        return mTiken;
    }

    public void setTiken(String tiken) {
        mTiken = tiken;
    }

    public int getTokenExpiresIn() {
        return mTokenExpiresIn;
    }

    public void setTokenExpiresIn(int tokenExpiresIn) {
        mTokenExpiresIn = tokenExpiresIn;
    }

    public int getTikenExpiresIn() {
        return mTikenExpiresIn;
    }

    public void setTikenExpiresIn(int tikenExpiresIn) {
        mTikenExpiresIn = tikenExpiresIn;
    }

    public int getUserRole() {
        return mUserRole;
    }

    public void setUserRole(int userRole) {
        mUserRole = userRole;
    }

    public String getSelfPushElbUrl() {
        return mSelfPushElbUrl;
    }

    public void setSelfPushElbUrl(String selfPushElbUrl) {
        mSelfPushElbUrl = selfPushElbUrl;
    }

    public int getSurplusNum() {
        return mSurplusNum;
    }

    public void setSurplusNum(int surplusNum) {
        mSurplusNum = surplusNum;
    }

    public int getLockDuration() {
        return mLockDuration;
    }

    public void setLockDuration(int lockDuration) {
        mLockDuration = lockDuration;
    }

    public String getNewSelfPushElbUrl() {
        return mNewSelfPushElbUrl;
    }

    public void setNewSelfPushElbUrl(String newSelfPushElbUrl) {
        mNewSelfPushElbUrl = newSelfPushElbUrl;
    }

    public List<LoginEnterprise> getEnterprises() {
        return enterprises;
    }

    public void setEnterprises(List<LoginEnterprise> enterprises) {
        this.enterprises = enterprises;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public int getAttemptsRemaining() {
        return mAttemptsRemaining;
    }

    public void setAttemptsRemaining(int attemptsRemaining) {
        mAttemptsRemaining = attemptsRemaining;
    }

    /**
     * One enterprise the user can act in. Its own user_role and user_status are per enterprise and
     * separate from the outer mUserRole.
     */
    public static class LoginEnterprise implements Serializable {
        @SerializedName("enterprise_id")
        private String enterpriseId;
        @SerializedName("enterprise_name")
        private String enterpriseName;
        @SerializedName("user_status")
        private int userStatus;
        @SerializedName("user_role")
        private int userRole;

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public void setEnterpriseId(String enterprise_id) {
            this.enterpriseId = enterprise_id;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterprise_name) {
            this.enterpriseName = enterprise_name;
        }

        public int getUserRole() {
            return userRole;
        }

        public void setUserRole(int user_role) {
            this.userRole = user_role;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(int user_status) {
            this.userStatus = user_status;
        }
    }
}
