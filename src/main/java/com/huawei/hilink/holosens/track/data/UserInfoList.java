/*
 * Wraps a list of TrackUserInfo entries in one object; the getter returns the list that was set,
 * or null if none was.
 */
package com.huawei.hilink.holosens.track.data;

import java.util.List;

/**
 * User Info List
 *
 */
public class UserInfoList {
    private List<TrackUserInfo> mUserInfoList;

    public List<TrackUserInfo> getUserInfoList() {
        return mUserInfoList;
    }

    public void setUserInfoList(List<TrackUserInfo> userInfoList) {
        mUserInfoList = userInfoList;
    }
}
