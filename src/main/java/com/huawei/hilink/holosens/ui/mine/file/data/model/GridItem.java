/*
 * Holds one cell of the photo and video grids, either a title row or a file item. Besides plain
 * fields for path, date, device name, section and modification time, it derives a video's start
 * time and duration from its file name. The name must match the same two-timestamp pattern the
 * file scan uses; names that do not match yield an empty start time and zero duration.
 */
package com.huawei.hilink.holosens.ui.mine.file.data.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * GridItem for photo and video
 *
 */
public class GridItem implements Serializable {
    /**
     * viewType title
     */
    public static final int VIEW_TYPE_TITLE = 0;

    /**
     * viewType content
     */
    public static final int VIEW_TYPE_ITEM = 1;

    private static final long serialVersionUID = 4377553904690923877L;

    /**
     * generated from a date-time pattern, eg: yyyy-MM-dd-HH-mm-ss
     */
    private static final DateFormat sDateTimeFormatInstance = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ROOT);

    private String id;

    /**
     * file path
     */
    private String path;

    /**
     * viewType by enum{@link GridItem#VIEW_TYPE_TITLE GridItem#VIEW_TYPE_ITEM}
     */
    private int viewType = VIEW_TYPE_ITEM;

    /**
     * 显示时间
     */
    private String date;

    /**
     * 附加信息
     */
    private String extraInfo;

    /**
     * sectionIndex
     */
    private int section;

    /**
     * 设备名
     */
    private String devName;

    /**
     * 日期是否需要隐藏
     */
    private boolean hideDate;

    /**
     * 修改时间
     */
    private long modifyTime;

    /**
     * Creates an item that copies only the date and device name from the given item and takes the
     * given view type; path, id, extra info and the other fields stay null, zero or false.
     */
    public GridItem(GridItem item, int viewType) {
        this.date = item.getDate();
        this.devName = item.getDevName();
        this.viewType = viewType;
    }

    public GridItem(String path, String date, String devName, String id, long modifyTime, String extraInfo) {
        this.path = path;
        this.date = date;
        this.devName = devName;
        this.id = id;
        this.modifyTime = modifyTime;
        // A null extra info is stored as an empty string by this constructor; setExtraInfo does
        // not apply this conversion.
        this.extraInfo = extraInfo == null ? "" : extraInfo;
    }

    public int getViewType() {
        return this.viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }


    /**
     * Start time (HH:mm:ss) taken from the video file name
     *
     * @return start time, or empty if the name does not match
     */
    public String getStartTime() {
        if (this.path != null) {
            // Only the last segment after '/' is checked, so folder names do not affect the match.
            String[] split = this.path.split("/");
            String lastPath = split[split.length - 1];
            if (!Pattern.matches("(video)?(_[0-9]{4}(-[0-9]{2}){5}){2}.mp4", lastPath)) {
                return "";
            }
            // lastIndexOf finds the underscore before the end stamp, and the 8 characters before
            // it are the start stamp's HH-mm-ss, which become HH:mm:ss. For a name _S_E.mp4 where
            // each stamp is 19 characters, the underscore is at index 20 and characters 12 to 19
            // are taken.
            int lastIndexOf = lastPath.lastIndexOf("_");
            // find start time
            return lastPath.substring(lastIndexOf - 8, lastIndexOf).replaceAll("-", ":");
        }
        return "";
    }

    /**
     * Duration in milliseconds between the two timestamps in the video file name
     *
     * @return duration
     */
    public long getDuration() {
        long duration = 0L;
        if (this.path != null) {
            String[] split = this.path.split("/");
            String lastPath = split[split.length - 1];
            if (!Pattern.matches("(video)?(_[0-9]{4}(-[0-9]{2}){5}){2}.mp4", lastPath)) {
                return 0L;
            }
            Date startDate = null;
            Date endDate = null;
            // beginIndex points just past the first underscore: 1 for a name with no prefix, 6
            // after the video_ prefix. The start stamp is the 19 characters from there, and the
            // end stamp runs from beginIndex+20 to beginIndex+39, skipping the underscore between
            // them.
            int beginIndex = lastPath.indexOf("_") + 1;
            try {
                startDate = sDateTimeFormatInstance.parse(lastPath.substring(beginIndex, beginIndex + 19));
                endDate = sDateTimeFormatInstance.parse(lastPath.substring(beginIndex + 20, beginIndex + 39));
            }
            catch (Exception e) {
                Timber.d("parse dateTime error");
            }
            if (startDate != null && endDate != null) {
                // The result is in milliseconds and is negative if the end stamp is earlier than
                // the start stamp.
                duration = (endDate.getTime() - startDate.getTime());
            }
        }
        return duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDevName() {
        return this.devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getSection() {
        return this.section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public boolean isHideDate() {
        return this.hideDate;
    }

    public void setHideDate(boolean hideDate) {
        this.hideDate = hideDate;
    }

    @Override
    public String toString() {
        return "GridItem{" + "path='" + path + '\'' + ", viewType=" + viewType + ", time='" + date + '\''
            + ", section=" + section + ", devName='" + devName + '\'' + ", hideDate=" + hideDate + ", modifyTime="
            + modifyTime + ", extraInfo=" + extraInfo + '}';
    }
}
