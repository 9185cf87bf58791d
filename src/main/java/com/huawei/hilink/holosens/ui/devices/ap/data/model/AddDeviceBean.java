/*
 * Models a JSON reply about adding a device, which Gson parses through the @SerializedName keys.
 * It holds a first-bind flag, a security key state and a list of cloud-space resources, each with
 * its own attribute list. Gson fills the private fields directly, so the setters are only needed
 * by code that builds or edits these objects. All three classes implement Serializable, so an
 * instance can be put into an Intent or a Bundle. ResourcesBean adds two derived values: the whole
 * days between its effect and expire times, and whether motion recording is on.
 */
package com.huawei.hilink.holosens.ui.devices.ap.data.model;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.utils.DateUtil;

import java.io.Serializable;
import java.util.List;

public class AddDeviceBean implements Serializable {
    @SerializedName("first_bind")
    private boolean mFirstBind;
    /**
     * Stays null when the JSON has no "resources" key, because Gson leaves absent fields unset.
     */
    @SerializedName("resources")
    private List<ResourcesBean> mResources;

    // 安全秘钥状态
    @SerializedName("security_key_state")
    private int securityKeyState;

    public int getSecurityKeyState() {
        return securityKeyState;
    }

    public void setSecurityKeyState(int securityKeyState) {
        this.securityKeyState = securityKeyState;
    }

    public boolean isFirstBind() {
        return mFirstBind;
    }

    public void setFirstBind(boolean firstBind) {
        mFirstBind = firstBind;
    }

    public List<ResourcesBean> getResources() {
        return mResources;
    }

    public void setResources(List<ResourcesBean> resources) {
        mResources = resources;
    }

    /**
     * One entry per cloud-space resource. Every value except the attributes arrives as a string,
     * including the times, the used days and the duration, and nothing is parsed until totalDays
     * is called.
     */
    public static class ResourcesBean implements Serializable {
        @SerializedName("attrs")
        private List<AttrsBean> mAttrs;
        // 延时录像时长
        @SerializedName("duration")
        private String mDuration;
        // 空间有效期开始时间
        @SerializedName("effect_time")
        private String mEffectTime;
        // 空间有效期结束时间
        @SerializedName("expire_time")
        private String mExpireTime;
        @SerializedName("mode")
        private String mMode;
        // 录像任务状态
        @SerializedName("motion_state")
        private String mMotionState;
        // 云空间英文名称
        @SerializedName("resource_en_name")
        private String mResourceEnName;
        // 用户拥有云空间 id
        @SerializedName("resource_id")
        private String mResourceId;
        // 云空间状态
        @SerializedName("resource_state")
        private String mResourceState;
        // 云空间类型
        @SerializedName("resource_type_code")
        private String mResourceTypeCode;
        // 云空间中文名称
        @SerializedName("resource_zh_name")
        private String mResourceZhName;
        /**
         * Kept as the raw string; nothing here checks it against totalDays.
         */
        @SerializedName("used_day")
        private String mUsedDay;

        public String getResourceId() {
            return mResourceId;
        }

        public void setResourceId(String resourceId) {
            mResourceId = resourceId;
        }

        public String getResourceZhName() {
            return mResourceZhName;
        }

        public void setResourceZhName(String resourceZhName) {
            mResourceZhName = resourceZhName;
        }

        public String getResourceEnName() {
            return mResourceEnName;
        }

        public void setResourceEnName(String resourceEnName) {
            mResourceEnName = resourceEnName;
        }

        public String getResourceTypeCode() {
            return mResourceTypeCode;
        }

        public void setResourceTypeCode(String resourceTypeCode) {
            mResourceTypeCode = resourceTypeCode;
        }

        public String getMode() {
            return mMode;
        }

        public void setMode(String mode) {
            mMode = mode;
        }

        public String getResourceState() {
            return mResourceState;
        }

        public void setResourceState(String resourceState) {
            mResourceState = resourceState;
        }

        public String getMotionState() {
            return mMotionState;
        }

        public void setMotionState(String motionState) {
            mMotionState = motionState;
        }

        public String getEffectTime() {
            return mEffectTime;
        }

        public void setEffectTime(String effectTime) {
            mEffectTime = effectTime;
        }

        public String getExpireTime() {
            return mExpireTime;
        }

        public void setExpireTime(String expireTime) {
            mExpireTime = expireTime;
        }

        public String getDuration() {
            return mDuration;
        }

        public void setDuration(String duration) {
            mDuration = duration;
        }

        public String getUsedDay() {
            return mUsedDay;
        }

        /**
         * Parses both times through DateUtil with the pattern yyyy-MM-dd HH:mm:ss, subtracts them
         * and divides by 86,400,000 ms per day. Integer division drops any partial day, so a
         * 36-hour span (129,600,000 ms) yields 1. An expire time before the effect time yields
         * zero or a negative count.
         */
        public int totalDays() {
            long time1 = DateUtil.string2Millis(mEffectTime, "yyyy-MM-dd HH:mm:ss");
            long time2 = DateUtil.string2Millis(mExpireTime, "yyyy-MM-dd HH:mm:ss");
            // 1000 * 60 * 60 * 24 is computed in int arithmetic (86,400,000 fits), and the long
            // difference is divided before the cast to int.
            return (int) ((time2 - time1) / (1000 * 60 * 60 * 24));
        }

        public void setUsedDay(String usedDay) {
            mUsedDay = usedDay;
        }

        public List<AttrsBean> getAttrs() {
            return mAttrs;
        }

        public void setAttrs(List<AttrsBean> attrs) {
            mAttrs = attrs;
        }

        /**
         * Case-sensitive exact match, so null or any other value, including "resume", counts as
         * not open.
         */
        public boolean isMotionStateOpen() {
            return "RESUME".equals(mMotionState);
        }

        /**
         * A code/value pair attached to a resource. The value is a boxed Integer, so it stays null
         * when the JSON has no attr_value, and unboxing it into an int would then throw.
         */
        public static class AttrsBean implements Serializable {
            @SerializedName("attr_code")
            private String mAttrCode;
            @SerializedName("attr_value")
            private Integer mAattrValue;

            public String getAttrCode() {
                return mAttrCode;
            }

            public void setAttrCode(String attrCode) {
                mAttrCode = attrCode;
            }

            public Integer getAattrValue() {
                return mAattrValue;
            }

            public void setAattrValue(Integer aattrValue) {
                mAattrValue = aattrValue;
            }
        }
    }
}
