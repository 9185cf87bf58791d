/*
 * Wraps an alarm type with a checked flag and passes it between components as a Parcelable. Name,
 * icon and type all come from the wrapped AlarmTypeBean, and equality looks only at the alarm type
 * string, so two beans for one type match whatever their checked state.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hilink.holosens.ui.home.live.bean.AlarmTypeBean;

import java.util.Objects;

public class AlarmEventViewBean implements Parcelable {

    private boolean isChecked;

    private AlarmTypeBean mAlarmTypeBean;
    /**
     * Reads isChecked, then the alarm type bean, in the order writeToParcel writes them.
     */
    protected AlarmEventViewBean(Parcel in) {
        isChecked = in.readByte() != 0;
        mAlarmTypeBean = in.readParcelable(AlarmTypeBean.class.getClassLoader());
    }

    public AlarmEventViewBean(boolean isChecked, AlarmTypeBean alarmTypeBean) {
        this.isChecked = isChecked;
        this.mAlarmTypeBean = alarmTypeBean;
    }

    public static final Creator<AlarmEventViewBean> CREATOR = new Creator<AlarmEventViewBean>() {
        @Override
        public AlarmEventViewBean createFromParcel(Parcel in) {
            return new AlarmEventViewBean(in);
        }

        @Override
        public AlarmEventViewBean[] newArray(int size) {
            return new AlarmEventViewBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as 1 or 0, then the alarm type bean, to match the reads in the Parcel constructor.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeParcelable(mAlarmTypeBean, flags);
    }

    /**
     * Beans made this way start checked.
     */
    public static AlarmEventViewBean of(AlarmTypeBean alarmTypeBean) {
        return new AlarmEventViewBean(true, alarmTypeBean);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Needs a non-null alarm type bean, as do the other accessors that read it.
     */
    public String getName() {
        return mAlarmTypeBean.getAlarmTypeChinese();
    }

    public int getImgRes() {
        return mAlarmTypeBean.getAlarmImgRes();
    }

    /**
     * True only when checked and the type matches exactly; an unchecked bean of the matching type
     * gives false.
     */
    public boolean hasAlarmType(String alarmType) {
        return isChecked && mAlarmTypeBean.getAlarmType().equals(alarmType);
    }

    public String getAlarmType() {
        return mAlarmTypeBean.getAlarmType();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AlarmEventViewBean)) {
            return false;
        }

        AlarmEventViewBean that = (AlarmEventViewBean) o;

        // The checked flag is left out, so contains or indexOf on a list finds the entry for a
        // type even after its flag changes.
        return mAlarmTypeBean.getAlarmType().equals(that.mAlarmTypeBean.getAlarmType());
    }

    @Override
    public int hashCode() {
        return Objects.hash(mAlarmTypeBean.getAlarmType());
    }
}
