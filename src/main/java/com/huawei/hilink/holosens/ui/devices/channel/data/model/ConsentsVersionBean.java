/*
 * Carries a user id with statement and agreement version strings, filled from JSON by Gson keys
 * and moved between components as a Parcelable. The same three-field order, user id, statement
 * version, agreement version, is used by writeToParcel, the parcel constructor and readFromParcel,
 * so a change to one must be made to all three.
 */
package com.huawei.hilink.holosens.ui.devices.channel.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ConsentsVersionBean implements Parcelable {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("statement_version")
    private String statementVersion;
    @SerializedName("agreement_version")
    private String agreementVersion;

    /**
     * Each value is quoted in the output, and a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "ConsentsVersionBean{"
            + "userId='" + userId + '\''
            + ", statementVersion='" + statementVersion + '\''
            + ", agreementVersion='" + agreementVersion + '\''
            + '}';
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatementVersion() {
        return statementVersion;
    }

    public void setStatementVersion(String statementVersion) {
        this.statementVersion = statementVersion;
    }

    public String getAgreementVersion() {
        return agreementVersion;
    }

    public void setAgreementVersion(String agreementVersion) {
        this.agreementVersion = agreementVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.statementVersion);
        dest.writeString(this.agreementVersion);
    }

    /**
     * read from parcel.
     *
     * @param param param
     */
    public void readFromParcel(Parcel param) {
        this.userId = param.readString();
        this.statementVersion = param.readString();
        this.agreementVersion = param.readString();
    }

    /**
     * The empty constructor leaves all three fields null.
     */
    public ConsentsVersionBean() {
    }

    protected ConsentsVersionBean(Parcel in) {
        this.userId = in.readString();
        this.statementVersion = in.readString();
        this.agreementVersion = in.readString();
    }

    /**
     * Creates instances through the protected parcel constructor.
     */
    public static final Parcelable.Creator<ConsentsVersionBean> CREATOR = new Parcelable
        .Creator<ConsentsVersionBean>() {
        @Override
        public ConsentsVersionBean createFromParcel(Parcel source) {
            return new ConsentsVersionBean(source);
        }

        @Override
        public ConsentsVersionBean[] newArray(int size) {
            return new ConsentsVersionBean[size];
        }
    };
}
