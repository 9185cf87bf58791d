/*
 * Models upgrade progress as an overall status string plus a list of per-file Status entries, both
 * read through Gson. The static helpers classify a status string: starting, downloading and
 * upgrading count as in progress, while success and failure each match one constant. Any other
 * string, including null, makes all three helpers return false. Status is Parcelable so entries
 * can pass through Android Parcels, and its Parcel constructor must read fields in the same order
 * writeToParcel writes them.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 升级状态
 */
public class UpgradeStatus {
    public static final String SUCCESS = "success";

    public static final String FAILURE = "failure";

    public static final String STARTING = "starting";

    public static final String DOWNLOADING = "downloading";

    public static final String UPGRADING = "upgrading";

    /**
     * 是否正在升级
     *
     * @param status 升级状态
     * @return boolean
     */
    public static boolean isUpgrading(String status) {
        // Calling equals on the constant makes null return false instead of throwing. For example,
        // "downloading" gives true, while "success" or null gives false.
        return STARTING.equals(status) || DOWNLOADING.equals(status) || UPGRADING.equals(status);
    }

    /**
     * 升级是否失败
     *
     * @param status 升级状态
     * @return boolean
     */
    public static boolean isFailure(String status) {
        return FAILURE.equals(status);
    }

    /**
     * 升级是否成功
     *
     * @param status 升级状态
     * @return boolean
     */
    public static boolean isSuccess(String status) {
        return SUCCESS.equals(status);
    }

    /**
     * 升级状态
     */
    @SerializedName("overall_upgrade_status")
    private String overallUpgradeStatus;

    /**
     * This stays null when the JSON has no status_list, so callers of getStatusList must allow for
     * null.
     */
    @SerializedName("status_list")
    private ArrayList<Status> statusList;

    public String getOverallUpgradeStatus() {
        return overallUpgradeStatus;
    }

    public void setOverallUpgradeStatus(String overallUpgradeStatus) {
        this.overallUpgradeStatus = overallUpgradeStatus;
    }

    public ArrayList<Status> getStatusList() {
        return statusList;
    }

    public void setStatusList(ArrayList<Status> statusList) {
        this.statusList = statusList;
    }

    @Override
    public String toString() {
        return "UpgradeStatus{"
                + "\noverallUpgradeStatus='" + overallUpgradeStatus + '\''
                + ", \nstatusList=" + (statusList == null ? "" : statusList.toString())
                + '}';
    }

    /**
     * 升级状态
     */
    public static class Status implements Parcelable {
        @SerializedName("file_type")
        private int fileType;

        @SerializedName("file_name")
        private String fileName;

        @SerializedName("package_name")
        private String packageName;

        /**
         * With no SerializedName, Gson maps this field to the JSON key status, taken from the Java
         * field name.
         */
        private String status;

        /**
         * Gives a way to build an empty entry that setters fill later, separate from the Parcel
         * path.
         */
        public Status() {
        }

        /**
         * Reads one int and then three strings in exactly the order writeToParcel writes them.
         * Reordering either side would shift values into the wrong fields.
         */
        public Status(Parcel in) {
            fileType = in.readInt();
            fileName = in.readString();
            packageName = in.readString();
            status = in.readString();
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "\nStatus{"
                    + "\nfileType=" + fileType
                    + ", \nfileName='" + fileName + '\''
                    + ", \npackageName='" + packageName + '\''
                    + ", \nstatus='" + status + '\''
                    + '}';
        }

        @Override
        public int describeContents() {
            // 0 because the parcel carries only an int and strings, with no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(fileType);
            out.writeString(fileName);
            out.writeString(packageName);
            out.writeString(status);
        }

        /**
         * Android looks up this static CREATOR to rebuild Status objects, and arrays of them, when
         * reading from a Parcel.
         */
        public static final Creator<Status> CREATOR = new Creator<Status>() {
            @Override
            public Status createFromParcel(Parcel in) {
                return new Status(in);
            }

            @Override
            public Status[] newArray(int size) {
                return new Status[size];
            }
        };
    }
}
