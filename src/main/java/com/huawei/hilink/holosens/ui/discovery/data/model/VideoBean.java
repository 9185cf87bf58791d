/*
 * Holds one video entry, read from JSON through the Gson field names and passed between Android
 * components as a Parcelable. The protected Parcel constructor and writeToParcel walk the fields
 * in one shared order, and each boxed number is preceded by a presence byte so that null survives
 * the round trip. The int constants name video kinds, and getVideoType returns 0, equal to
 * DEVICE_LIVE, when no type is set.
 */
package com.huawei.hilink.holosens.ui.discovery.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 视频
 */
public class VideoBean implements Parcelable {
    /**
     * 设备直播
     */
    public static final int DEVICE_LIVE = 0;
    /**
     * 二次分发
     */
    public static final int REBROADCASTING = 1;
    /**
     * 短视频
     */
    public static final int SHORT_VIDEO = 2;
    /**
     * 本地视频
     */
    public static final int LOCAL_VIDEO = 3;
    /**
     * 问卷调查
     */
    public static final int QUESTIONNAIRE_SURVEY = 4;

    /**
     * The numeric fields are boxed so that a key missing from the JSON stays null rather than
     * becoming 0, and the Parcel code keeps that null.
     */
    @SerializedName("video_id")
    private Long videoId;
    @SerializedName("title")
    private String title;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("play_url")
    private String playUrl;
    @SerializedName("video_type")
    private Integer videoType;
    @SerializedName("live_view_count")
    private Long liveViewCount;
    @SerializedName("release_time")
    private Long releaseTime;
    @SerializedName("resource_id")
    private Long resourceId;

    public VideoBean() {
    }

    /**
     * Sets only cover, title and view count; every other field stays null, so getVideoType reads 0
     * and getVideoId returns the text "null".
     */
    public VideoBean(String coverUrl, String title, Long liveViewCount) {
        this.coverUrl = coverUrl;
        this.title = title;
        this.liveViewCount = liveViewCount;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them: videoId, title, coverUrl,
     * playUrl, videoType, liveViewCount, releaseTime, resourceId; reordering either side shifts
     * every later read.
     */
    protected VideoBean(Parcel in) {
        // A presence byte of 0 means the writer had null and wrote no value, so nothing more is
        // read for this field; any other byte is followed by the long.
        if (in.readByte() == 0) {
            videoId = null;
        } else {
            videoId = in.readLong();
        }
        // Strings go through writeString and readString, which carry null themselves, so they need
        // no presence byte.
        title = in.readString();
        coverUrl = in.readString();
        playUrl = in.readString();
        if (in.readByte() == 0) {
            videoType = null;
        } else {
            videoType = in.readInt();
        }
        if (in.readByte() == 0) {
            liveViewCount = null;
        } else {
            liveViewCount = in.readLong();
        }
        if (in.readByte() == 0) {
            releaseTime = null;
        } else {
            releaseTime = in.readLong();
        }
        if (in.readByte() == 0) {
            resourceId = null;
        } else {
            resourceId = in.readLong();
        }
    }

    /**
     * For a bean with videoId null and videoType 2, the stream starts with byte 0 (no long), then
     * the three strings, then byte 1 and int 2.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (videoId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(videoId);
        }
        dest.writeString(title);
        dest.writeString(coverUrl);
        dest.writeString(playUrl);
        if (videoType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(videoType);
        }
        if (liveViewCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(liveViewCount);
        }
        if (releaseTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(releaseTime);
        }
        if (resourceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(resourceId);
        }
    }

    /**
     * Returns 0 because the bean holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable lookup uses this static CREATOR; createFromParcel hands the Parcel to the
     * protected constructor.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLiveViewCount(Long liveViewCount) {
        this.liveViewCount = liveViewCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public Long getLiveViewCount() {
        return liveViewCount;
    }

    public Long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(Long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * String.valueOf on a null Long gives the four-character text "null", not a null reference.
     */
    public String getVideoId() {
        return String.valueOf(videoId);
    }

    /**
     * Takes a primitive, so once it is called getVideoType no longer falls back to 0.
     */
    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    /**
     * A bean without a type (three-argument constructor, or JSON without video_type) reads as 0.
     */
    public int getVideoType() {
        return videoType == null ? 0 : videoType;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }
}
