/*
 * Holds one alarm type for a configuration dialog: an image resource id, an English type string
 * and a Chinese name, plus two classification strings and a tag when built with the six-argument
 * constructor. It implements Parcelable, but writeToParcel and the Parcel constructor move only
 * the first three values, so a copy rebuilt through CREATOR has the classification fields and the
 * tag null. clone copies all six values through the full constructor.
 */
package com.huawei.hilink.holosens.ui.home.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmTypeBean implements Parcelable {
    private int mAlarmImgRes;

    private String mAlarmType;

    private String mAlarmTypeChinese;

    private String mAlarmClassification;

    private String mAlarmClassificationPersonal;

    private String mTag;

    /**
     * 配置弹框告警类型bean
     *
     * @param alarmImgRes 告警类型图片
     * @param alarmType 告警类型英文
     * @param alarmTypeChinese 告警类型中文
     */
    public AlarmTypeBean(int alarmImgRes, String alarmType, String alarmTypeChinese) {
        // The three-argument form leaves both classification strings and the tag null.
        mAlarmImgRes = alarmImgRes;
        mAlarmType = alarmType;
        mAlarmTypeChinese = alarmTypeChinese;
    }

    /**
     * 配置弹框告警类型bean
     *
     * @param alarmImgRes 告警类型图片
     * @param alarmType 告警类型英文
     * @param alarmTypeChinese 告警类型中文
     * @param alarmClassification 告警类型头部
     * @param alarmClassificationPersonal 告警类型人形
     * @param tag 编号
     */
    public AlarmTypeBean(
            int alarmImgRes,
            String alarmType,
            String alarmTypeChinese,
            String alarmClassification,
            String alarmClassificationPersonal,
            String tag) {
        mAlarmImgRes = alarmImgRes;
        mAlarmType = alarmType;
        mAlarmTypeChinese = alarmTypeChinese;
        mAlarmClassification = alarmClassification;
        mAlarmClassificationPersonal = alarmClassificationPersonal;
        mTag = tag;
    }

    @Override
    public AlarmTypeBean clone() throws CloneNotSupportedException {
        // Builds a fresh bean through the six-argument constructor rather than Object.clone, so no
        // Cloneable is needed and the declared exception is never thrown here; the fields are
        // Strings and an int, so sharing them is enough.
        return new AlarmTypeBean(
                mAlarmImgRes,
                mAlarmType,
                mAlarmTypeChinese,
                mAlarmClassification,
                mAlarmClassificationPersonal,
                mTag);
    }

    protected AlarmTypeBean(Parcel in) {
        // The reads must keep the order and types of the writes in writeToParcel: the int first,
        // then the English type, then the Chinese name.
        mAlarmImgRes = in.readInt();
        mAlarmType = in.readString();
        mAlarmTypeChinese = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field here needs a matching read at the same position in the Parcel
        // constructor.
        dest.writeInt(mAlarmImgRes);
        dest.writeString(mAlarmType);
        dest.writeString(mAlarmTypeChinese);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild beans from a
     * parcel, and uses newArray for typed arrays.
     */
    public static final Creator<AlarmTypeBean> CREATOR =
            new Creator<AlarmTypeBean>() {
                @Override
                public AlarmTypeBean createFromParcel(Parcel in) {
                    return new AlarmTypeBean(in);
                }

                @Override
                public AlarmTypeBean[] newArray(int size) {
                    return new AlarmTypeBean[size];
                }
            };

    public String getAlarmType() {
        return mAlarmType;
    }

    public void setAlarmType(String alarmType) {
        mAlarmType = alarmType;
    }

    public String getAlarmTypeChinese() {
        return mAlarmTypeChinese;
    }

    public void setAlarmTypeChinese(String alarmTypeChinese) {
        mAlarmTypeChinese = alarmTypeChinese;
    }

    public int getAlarmImgRes() {
        return mAlarmImgRes;
    }

    public void setAlarmImgRes(int alarmImgRes) {
        mAlarmImgRes = alarmImgRes;
    }

    public String getAlarmClassification() {
        return mAlarmClassification;
    }

    public void setAlarmClassification(String alarmClassification) {
        mAlarmClassification = alarmClassification;
    }

    public String getAlarmClassificationPersonal() {
        return mAlarmClassificationPersonal;
    }

    public void setAlarmClassificationPersonal(String alarmClassificationPersonal) {
        mAlarmClassificationPersonal = alarmClassificationPersonal;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }
}
