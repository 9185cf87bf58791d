/*
 * Describes one device stream as Gson reads it from the resolution, stream_type and definition
 * keys, and carries it between Android components as a Parcelable. The raw definition string
 * becomes display text and a level only when asked, through the shared VideoDefinitionDesc
 * instance.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.common.VideoDefinitionDesc;

public class StreamInfoBean extends StreamAbility implements Parcelable {

    @SerializedName("resolution") private String resolution;
    @SerializedName("stream_type") private int streamType;
    @SerializedName("definition") private String definition;

    public int getStreamType() {
        return streamType;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    /**
     * Resolution stays null until setResolution is called or Gson fills it.
     */
    public StreamInfoBean(int streamType, String definition) {
        this.streamType = streamType;
        this.definition = definition;
    }

    /**
     * Definition, resolution and streamType cross the parcel.
     */
    protected StreamInfoBean(Parcel in) {
        definition = in.readString();
        resolution = in.readString();
        streamType = in.readInt();
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes definition, then resolution, then streamType, the order the Parcel constructor reads
     * them in, so changing one side alone would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(definition);
        dest.writeString(resolution);
        dest.writeInt(streamType);
    }

    /**
     * Each call asks the shared mapping again; nothing is cached here.
     */
    public String getDefinitionDesc() {
        return VideoDefinitionDesc.INSTANCE.getDefinitionDesc(definition);
    }

    public int getDefinitionLevel() {
        return VideoDefinitionDesc.INSTANCE.getDefinitionLevel(definition);
    }

    /**
     * Android uses this to rebuild beans from a Parcel through the protected constructor.
     */
    public static final Creator<StreamInfoBean> CREATOR = new Creator<StreamInfoBean>() {
        @Override
        public StreamInfoBean createFromParcel(Parcel in) {
            return new StreamInfoBean(in);
        }

        @Override
        public StreamInfoBean[] newArray(int size) {
            return new StreamInfoBean[size];
        }
    };
}
