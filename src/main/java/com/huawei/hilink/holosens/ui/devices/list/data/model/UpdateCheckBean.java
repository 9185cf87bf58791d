/*
 * Holds per-package upgrade check results under the packages key. Each CheckBean says whether an
 * update is needed or already in progress, whether it targets a channel and which one, and the
 * file type, version and vendor of the package.
 */
package com.huawei.hilink.holosens.ui.devices.list.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateCheckBean {

    @SerializedName("packages")
    private List<CheckBean> mPackages;

    public List<CheckBean> getPackages() {
        return mPackages;
    }

    public void setPackages(List<CheckBean> packages) {
        mPackages = packages;
    }

    /**
     * CheckBean is static, so instances need no enclosing UpdateCheckBean. Absent boolean keys
     * read as false, and an absent filetype reads as 0.
     */
    public static class CheckBean {
        @SerializedName("need_update")
        private boolean mNeedUpdate;

        @SerializedName("ischannel")
        private boolean mIsChannel;

        /**
         * The channel id is a string here, unlike the int channel_id in UpdateBean.Update, so a
         * value from one must be converted before it is used in the other.
         */
        @SerializedName("channel_id")
        private String mChannelId;

        @SerializedName("filetype")
        private int mFileType;

        @SerializedName("version")
        private String mVersion;

        @SerializedName("vendor")
        private String mVendor;

        @SerializedName("updating")
        private boolean mUpdating;

        public boolean isUpdating() {
            return mUpdating;
        }

        public void setUpdating(boolean updating) {
            mUpdating = updating;
        }

        public boolean isChannel() {
            return mIsChannel;
        }

        /**
         * The accessors for mIsChannel are named isChannel and setChannel rather than after the
         * ischannel key.
         */
        public void setChannel(boolean channel) {
            mIsChannel = channel;
        }

        public String getChannelId() {
            return mChannelId;
        }

        public void setChannelId(String channelId) {
            mChannelId = channelId;
        }

        public int getFileType() {
            return mFileType;
        }

        public void setFileType(int fileType) {
            mFileType = fileType;
        }

        public boolean isNeedUpdate() {
            return mNeedUpdate;
        }

        public void setNeedUpdate(boolean needUpdate) {
            mNeedUpdate = needUpdate;
        }

        public String getVersion() {
            return mVersion;
        }

        public void setVersion(String version) {
            mVersion = version;
        }

        public String getVendor() {
            return mVendor;
        }

        public void setVendor(String vendor) {
            mVendor = vendor;
        }
    }
}
