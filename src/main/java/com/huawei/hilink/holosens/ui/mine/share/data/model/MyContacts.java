package com.huawei.hilink.holosens.ui.mine.share.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Share target account. Lists of it travel between the share screens as Serializable extras, so
 * the selection flag is a field of its own and survives the trip.
 */
public class MyContacts implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("account")
    private String account;

    @SerializedName("profile_picture")
    private String profilePicture;

    private boolean isSelected;

    /**
     * Whether the contact matches the current search text.
     */
    private boolean isDisplay;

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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    /**
     * Two entries are the same account when their user ids are equal; the lookups in the share
     * target lists rely on this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MyContacts)) {
            return false;
        }
        return Objects.equals(userId, ((MyContacts) o).userId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(userId);
    }
}
