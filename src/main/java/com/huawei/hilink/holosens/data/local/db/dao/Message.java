/*
 * Holds one alarm or notification message. It can be filled by Gson from server JSON, where the
 * @SerializedName keys decide the mapping, by the Builder from an AlarmBean or from explicit
 * values, or by the long constructor. After deserialization, one init method fills the derived
 * local fields, such as device-channel id, title, state and task flags: initMessage for alarms,
 * initDeviceUpgradeMsg for device or upgrade notices, and initOneTouchCallMsg for call messages.
 * Equality and hashing use only the message id. Display helpers strip the time-zone suffix from
 * the alarm time and build NVR device titles from the device name and channel number.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AlarmBean;
import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.model.DeviceChannelName;
import com.huawei.hilink.holosens.data.local.db.dao.model.OneTouchCallMsgBean;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.StringUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * Every field is a String, int, long or boolean, so instances serialize without custom handling.
 */
public class Message implements Serializable {

    /**
     * 用来取大图图片名称中的UUID
     */
    @SerializedName("alarm_uuid_pic")
    private String mAlarmUuidPic;

    /**
     * Integer id read from the "mid" key; it is separate from mAlarmId, which comes from the "id"
     * key as a long.
     */
    @SerializedName("mid")
    private int id;
    /**
     * 消息信息的唯一标识
     */
    @SerializedName("alarm_uuid")
    private String mMessageId;
    /**
     * 设备信息的唯一标识，使用规则：设备id+/+通道号
     */
    private String mDeviceChannelId;
    /**
     * 告警的主题
     */
    private String mTitle;
    /**
     * 告警的正文
     */
    private String mBody;
    /**
     * 告警缩略图图片url
     */
    @SerializedName("thumbnail_url")
    private String mThumbnailUrl;
    /**
     * 告警大图图片url
     */
    private String mPicUrlLarge;
    /**
     * 加解密图片的initial vectors
     */
    @SerializedName("encrypt_iv")
    private String mEncryptIv;
    /**
     * 加解密图片的密钥
     */
    @SerializedName("encrypt_key")
    private String mEncryptKey;
    /**
     * 缩略图本地路径
     */
    private String mThumbnailFilePath;
    /**
     * 缩略图本地路径(加密过的)
     */
    private String mThumbnailFilePathE;
    /**
     * 告警类型
     */
    @SerializedName("alarm_type")
    private String mEventType;
    /**
     * 消息信息的状态
     */
    private int mState;
    /**
     * 是否是任务消息
     */
    private boolean mIsTask;
    /**
     * 任务消息的状态
     */
    private int mTaskState;
    /**
     * 消息信息的发送时间
     */
    @SerializedName("alarm_time")
    private String mTime;
    /**
     * 设备名称
     */
    @SerializedName("device_name")
    private String mDeviceName;
    /**
     * 设备类型
     */
    @SerializedName("device_type")
    private String mDeviceType;

    /**
     * 设备标识
     */
    @SerializedName("device_id")
    private String mDeviceId;

    /**
     * 通道标识
     */
    private int mChannelId;

    /**
     * The msg_* fields carry notification data that initDeviceUpgradeMsg and initOneTouchCallMsg
     * copy into the alarm-style fields (mMessageId, mEventType, mTime).
     */
    @SerializedName(value = "msg_id")
    private String mMsgId;

    @SerializedName(value = "msg_type")
    private String mMsgType;

    @SerializedName(value = "msg_time")
    private String mMsgTime;

    /**
     * Holds the device type for device and upgrade messages, and a OneTouchCallMsgBean JSON object
     * for call messages.
     */
    @SerializedName(value = "msg_content")
    private String mMsgContent;

    /**
     * Either a DeviceChannelName JSON object or, when Gson yields null, a plain value used as the
     * device name.
     */
    @SerializedName(value = "msg_subject")
    private String mMsgSubject;

    @SerializedName(value = "push_time")
    private String mPushTime;

    /**
     * Server read flag, kept apart from mState, which the init methods set from their isNew
     * argument.
     */
    @SerializedName(value = "read_status")
    private int mReadStatus;

    @SerializedName(value = "sender")
    private String mSender;

    /**
     * Used as the title for third-party intelligent alarms, and for io_event alarms when it is
     * non-empty.
     */
    @SerializedName(value = "alarm_type_name")
    private String mAlarmTypeName;

    @SerializedName("id")
    private long mAlarmId;

    @SerializedName("resume_flag")
    private int mResumeFlag;

    /**
     * Channel number as the server sends it; findChannelId turns it into the int stored in
     * mChannelId.
     */
    @SerializedName(value = "channel_id")
    private String mChannelIdStr;

    @SerializedName(value = "channel_name")
    private String mChannelName;

    @SerializedName(value = "online_time")
    private String mOnlineTime;

    @SerializedName(value = "last_login_time")
    private String mLastLoginTime;

    /**
     * Selection flag changed only through setSelected; no JSON key is declared for it.
     */
    private boolean mSelected;

    private String mOrigin;

    @Override
    public boolean equals(Object o) {
        // Compares only message ids, so two messages with the same id are equal even if their
        // states or titles differ.
        if (this == o) return true;
        if (!(o instanceof Message)) return false;
        Message message = (Message) o;
        return getMessageId().equals(message.getMessageId());
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so hash-based sets and maps agree
        // with equals.
        return Objects.hash(getMessageId());
    }

    /**
     * Sets only the locally stored fields; the msg_* fields, alarm type name and channel string
     * keep their defaults.
     */
    public Message(int id, String messageId, String deviceChannelId, String title, String body, String thumbnailUrl, String picUrlLarge, String encryptIv, String encryptKey, String thumbnailFilePath, String thumbnailFilePathE, String eventType, int state, boolean isTask, int taskState, String time, String deviceName, String deviceType, String deviceId, int channelId) {
        this.id = id;
        mMessageId = messageId;
        mDeviceChannelId = deviceChannelId;
        mTitle = title;
        mBody = body;
        mThumbnailUrl = thumbnailUrl;
        mPicUrlLarge = picUrlLarge;
        mEncryptIv = encryptIv;
        mEncryptKey = encryptKey;
        mThumbnailFilePath = thumbnailFilePath;
        mThumbnailFilePathE = thumbnailFilePathE;
        mEventType = eventType;
        mState = state;
        mIsTask = isTask;
        mTaskState = taskState;
        mTime = time;
        mDeviceName = deviceName;
        mDeviceType = deviceType;
        mDeviceId = deviceId;
        mChannelId = channelId;
    }


    /**
     * Lets instances be created empty and filled afterwards, by Gson or by the setters.
     */
    public Message() {
    }

    /**
     * 获取图片UUID，用来加解密
     *
     * @return picUUID
     */
    public String getPicUUID() {
        // Default result when mAlarmUuidPic is empty or yields no path segments.
        String picUUID = getMessageId(); // 不存在alarm_uuid_pic时使用mMessageId当作picUUID

        // 判断是否携带alarm_uuid_pic
        if (!TextUtils.isEmpty(mAlarmUuidPic)) {
            // Takes the last path segment and drops everything from its first dot. For example
            // "a/b/1234.jpg" gives "1234.jpg", then "1234"; a segment with no dot is used whole.
            String[] arrayName = mAlarmUuidPic.split("/");
            // "/".split("/") yields an empty array, so a bare slash keeps the message id.
            if (arrayName.length > 0) {
                // The dot is escaped because split takes a regular expression.
                arrayName = arrayName[arrayName.length - 1].split("\\.");
                picUUID = arrayName[0]; // 使用alarm_uuid_pic的文件名作为picUUID
            }
        }
        return picUUID;
    }

    public String computeTitle() {
        String title;
        // Third-party intelligent alarms, in either case spelling, always take the alarm type
        // name, even when it is empty.
        if ("thirdparty_intelligent".equals(getEventType()) || "THIRDPARTY_INTELLIGENT".equals(getEventType())) {
            title = getAlarmTypeName();
        } else if ("io_event".equals(getEventType()) && !TextUtils.isEmpty(getAlarmTypeName())) {
            title = getAlarmTypeName();
        } else {
            title = AlarmTypeSource.INSTANCE.chineseAlarmName(getEventType());
        }
        return title;
    }

    /**
     * Call this after the deserialized fields are in place, because computeTitle reads mEventType
     * and mAlarmTypeName, and findChannelId reads mChannelIdStr.
     */
    public void initMessage(String deviceChannelId, String url, String thumbnailFilePath, String thumbnailFilePathE, boolean isNew) {
        setDeviceChannelId(deviceChannelId);
        // The one url is used for both the thumbnail and the large picture.
        setThumbnailUrl(url);
        setPicUrlLarge(url);
        // A new message gets state 1 and an old one gets 0.
        setState(isNew ? 1 : 0);
        setTitle(computeTitle());
        setBody("");
        setThumbnailFilePath(thumbnailFilePath);
        setThumbnailFilePathE(thumbnailFilePathE);
        setTask(false);
        setTaskState(0);
        setChannelId(findChannelId());
    }

    /**
     * Parses mChannelIdStr and returns 0 on null, empty or non-numeric input. For example "3"
     * gives 3, and "" or "abc" gives 0.
     */
    public int findChannelId() {
        int channelId;
        if (TextUtils.isEmpty(mChannelIdStr)) {
            channelId = 0;
        } else {
            try {
                channelId = Integer.parseInt(mChannelIdStr);
            } catch (NumberFormatException e) {
                channelId = 0;
            }
        }
        return channelId;
    }

    /**
     * Works like computeTitle but has no io_event branch, so io_event always gets the localized
     * name from AlarmTypeSource.
     */
    public String findTitle() {
        String title;
        if ("thirdparty_intelligent".equals(getEventType()) || "THIRDPARTY_INTELLIGENT".equals(getEventType())) {
            title = getAlarmTypeName();
        } else {
            title = AlarmTypeSource.INSTANCE.chineseAlarmName(getEventType());
        }
        return title;
    }

    /**
     * deviceChannelId must contain a "/". For example "dev1/2" sets device id "dev1" and channel
     * 2.
     */
    public void initDeviceUpgradeMsg(String deviceChannelId, boolean isNew) {
        // Copies the notification id and type into the alarm fields that equals, hashCode and the
        // title lookup read.
        mMessageId = mMsgId;
        mEventType = mMsgType;

        String[] array = deviceChannelId.split("/");
        setDeviceId(array[0]);
        // -1 is passed as the fallback value, and the device-name branch below tests for it.
        int channelId = StringUtils.parseInt(array[1], -1);
        setChannelId(channelId);
        setDeviceChannelId(deviceChannelId);
        // 设备的话，msg_content字段放了deviceType
        setDeviceType(getMsgContent());
        // Gson returns null for a null or empty subject, which sends control to the fallbacks
        // below.
        DeviceChannelName deviceChannelName = new Gson().fromJson(mMsgSubject, DeviceChannelName.class);
        // 设备的话，msg_subject字段放了channelName和deviceName
        if (deviceChannelName != null) {
            mDeviceName = deviceChannelName.getDeviceName();
            mChannelName = deviceChannelName.getChannelName();
        } else if (!TextUtils.isEmpty(mChannelName) && channelId != -1) {
            // 有通道名时用通道的名称作为设备名
            setDeviceName(mChannelName);
        } else {
            setDeviceName(mMsgSubject);
        }
        setTime(mMsgTime);
        setMessageId(getMsgId());
        setState(isNew ? 1 : 0);
        // Always uses the localized name of the message type, unlike computeTitle.
        setTitle(AlarmTypeSource.INSTANCE.chineseAlarmName(getEventType()));
        setBody("");
        setTask(false);
        setTaskState(0);
    }

    /**
     * Parses the channel with Integer.parseInt, so the part after "/" must be a number.
     */
    public void initOneTouchCallMsg(String deviceChannelId, boolean isNew) {
        mDeviceChannelId = deviceChannelId;
        String[] array = deviceChannelId.split("/");
        setDeviceId(array[0]);
        setChannelId(Integer.parseInt(array[1]));
        OneTouchCallMsgBean oneTouchCallMsgBean = null;
        // The body holds the call duration as text; it stays unchanged when there is no content.
        if (!TextUtils.isEmpty(mMsgContent)) {
            oneTouchCallMsgBean = new Gson().fromJson(mMsgContent, OneTouchCallMsgBean.class);
            setBody(String.valueOf(oneTouchCallMsgBean.getCall_duration()));
        }
        // A connected call gets the video-call title and state 1 whatever isNew says. Any other
        // state gets the invitation title and state from isNew.
        if (oneTouchCallMsgBean != null && oneTouchCallMsgBean.getConversation_state().equals("CONNECTED")) {
            mTitle = "视频通话";
            mState = 1;
        } else {
            mTitle = "视频通话邀请";
            mState = isNew ? 1 : 0;
        }
        setMessageId(mMsgId);
        setTask(false);
        setTaskState(0);
    }

    /**
     * The builder's small url goes into mThumbnailUrl. Fields the builder lacks, such as the msg_*
     * fields and alarm type name, keep their defaults.
     */
    private Message(Builder builder) {
        mMessageId = builder.mMessageId;
        mDeviceChannelId = builder.mDeviceChannelId;
        mTitle = builder.mTitle;
        mBody = builder.mBody;
        mThumbnailUrl = builder.mPicUrlSmall;
        mPicUrlLarge = builder.mPicUrlLarge;
        mEventType = builder.mEventType;
        mState = builder.mState;
        mIsTask = builder.mIsTask;
        mTaskState = builder.mTaskState;
        mTime = builder.mTime;
        mEncryptIv = builder.mEncryptIv;
        mEncryptKey = builder.mEncryptKey;
        mThumbnailFilePath = builder.mThumbnailFilePath;
        mThumbnailFilePathE = builder.mThumbnailFilePathE;
        mDeviceName = builder.mDeviceName;
        mDeviceType = builder.mDeviceType;
        mDeviceId = builder.mDeviceId;
        mChannelId = builder.mChannelId;
        mAlarmUuidPic = builder.mAlarmUuidPic;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public void setMsgId(String msgId) {
        mMsgId = msgId;
    }

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }

    public void setChannelIdStr(String channelId) {
        mChannelIdStr = channelId;
    }

    /**
     * Returns "" rather than null when no channel string is set.
     */
    public String getChannelIdStr() {
        return !TextUtils.isEmpty(mChannelIdStr) ? mChannelIdStr : "";
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public String getEncryptIv() {
        return mEncryptIv;
    }

    public void setEncryptIv(String encryptIv) {
        mEncryptIv = encryptIv;
    }

    public String getEncryptKey() {
        return mEncryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        mEncryptKey = encryptKey;
    }

    public String getThumbnailFilePath() {
        return mThumbnailFilePath;
    }

    public void setThumbnailFilePath(String thumbnailFilePath) {
        mThumbnailFilePath = thumbnailFilePath;
    }

    public String getThumbnailFilePathE() {
        return mThumbnailFilePathE;
    }

    public void setThumbnailFilePathE(String thumbnailFilePathE) {
        mThumbnailFilePathE = thumbnailFilePathE;
    }

    public String getOrigin() {
        return mOrigin;
    }

    public void setOrigin(String origin) {
        mOrigin = origin;
    }

    public String getDeviceChannelId() {
        return mDeviceChannelId;
    }

    public void setDeviceChannelId(String deviceChannelId) {
        mDeviceChannelId = deviceChannelId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }

    public String getPicUrlLarge() {
        return mPicUrlLarge;
    }

    public void setPicUrlLarge(String picUrlLarge) {
        mPicUrlLarge = picUrlLarge;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public boolean isTask() {
        return mIsTask;
    }

    public void setTask(boolean task) {
        mIsTask = task;
    }

    public int getTaskState() {
        return mTaskState;
    }

    public void setTaskState(int taskState) {
        mTaskState = taskState;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public void setMessageId(String messageId) {
        mMessageId = messageId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEventType() {
        return mEventType;
    }

    public void setEventType(String eventType) {
        mEventType = eventType;
    }

    public String getAlarmTypeName() {
        return mAlarmTypeName;
    }

    public void setAlarmTypeName(String alarmTypeName) {
        mAlarmTypeName = alarmTypeName;
    }

    public String getSender() {
        return mSender;
    }

    public void setSender(String sender) {
        mSender = sender;
    }

    public String getMsgContent() {
        return mMsgContent;
    }

    public void setMsgContent(String msgContent) {
        mMsgContent = msgContent;
    }

    public String getAlarmUuidPic() {
        return mAlarmUuidPic;
    }

    public void setAlarmUuidPic(String alarmUuidPic) {
        mAlarmUuidPic = alarmUuidPic;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public int getReadStatus() {
        return mReadStatus;
    }

    public void setReadStatus(int readStatus) {
        mReadStatus = readStatus;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public long getAlarmId() {
        return mAlarmId;
    }

    public void setAlarmId(long alarmId) {
        mAlarmId = alarmId;
    }

    public int getResumeFlag() {
        return mResumeFlag;
    }

    public void setResumeFlag(int resumeFlag) {
        mResumeFlag = resumeFlag;
    }

    /**
     * Expects mTime in the form "yyyy-MM-ddTHH:mm:ss+hh:mm". Replacing "T" with a space and
     * dropping the last six characters (the offset) leaves "yyyy-MM-dd HH:mm:ss", which splits
     * into date and time.
     */
    public String[] getDateAndTime() {
        String time = mTime.replace("T", " ");
        time = time.substring(0, time.length() - 6);
        return time.split(" ");
    }

    /**
     * Parses mTime with a pattern that includes the trailing zone offset, and returns whatever
     * DateUtil.string2Millis yields.
     */
    public long getAlarmTimeInSeconds() {
        return DateUtil.string2Millis(mTime, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    }

    public String getTimeOnly() {
        String time = mTime.replace("T", " ");
        // mTime.length() equals time.length() here, because replacing "T" with a space keeps the
        // length.
        time = time.substring(0, mTime.length() - 6); // 去掉时区，只保留yyyy-MM-dd HH:mm:ss这种格式
        return time;
    }

    /**
     * Builds a title only for NVR devices that have both a type and a name; otherwise it returns
     * "".
     */
    public String getDeviceTitle() {
        String deviceTitle = "";
        if (!TextUtils.isEmpty(mDeviceType) && !TextUtils.isEmpty(mDeviceName) && DeviceType.isNvr(mDeviceType)) {
            String name = mDeviceName;
            String channel = String.valueOf(mChannelId);

            String nameLast = name; // 超过8个字符时取前8个字符并加省略号
            if (!TextUtils.isEmpty(mDeviceName) && mDeviceName.length() > 8) {
                // A name longer than 8 characters is cut to 8 plus the dots string. For example
                // "FrontDoorCam" becomes "FrontDoo" followed by dots.
                nameLast = name.substring(0, 8).concat(App.getContext().getString(R.string.dots));
            }

            String channelLast = channel; // 超过3个字符时取前3个字符
            // The channel label is prefixed, and a channel number longer than 3 digits keeps its
            // first 3. For example channel 12 gives the label followed by "12", and the result is
            // "FrontDoo…-" plus that text.
            if (!TextUtils.isEmpty(channelLast) && channelLast.length() > 3) {
                channelLast = App.getContext().getString(R.string.channel).concat(channel.substring(0, 3));
            } else {
                channelLast = App.getContext().getString(R.string.channel).concat(channelLast);
            }
            deviceTitle = nameLast.concat("-").concat(channelLast);
        }
        return deviceTitle;
    }

    /**
     * Like getDeviceTitle but without truncation, and it also returns "" when the channel is -1.
     */
    public String getUncutDeviceTitle() {
        String deviceTitle = "";
        if (!TextUtils.isEmpty(mDeviceType) && !TextUtils.isEmpty(mDeviceName)
                && DeviceType.isNvr(mDeviceType) && mChannelId != -1) {
            String name = mDeviceName;
            String channel = String.valueOf(mChannelId);
            channel = App.getContext().getString(R.string.channel).concat(channel);
            deviceTitle = name.concat("-").concat(channel);
        }
        return deviceTitle;
    }

    /**
     * Matches "upgrade" anywhere in the message type, case-sensitively.
     */
    public boolean isUpgradeMsg() {
        if (TextUtils.isEmpty(mMsgType)) {
            return false;
        }
        return mMsgType.contains("upgrade");
    }

    /**
     * Uses the channel name only when it is set and the channel is not -1; otherwise it falls back
     * to the device name.
     */
    public String findChannelName() {
        String name;
        if (!TextUtils.isEmpty(mChannelName) && mChannelId != -1) {
            name = mChannelName;
        } else {
            name = mDeviceName;
        }
        return name;
    }

    /**
     * 消息信息的建造类
     */
    public static class Builder {
        /**
         * 用来取大图图片名称中的UUID
         */
        private String mAlarmUuidPic;
        /**
         * These fields mirror the Message fields that the private Message(Builder) constructor
         * copies.
         */
        private String mMessageId;
        private String mDeviceChannelId;
        private String mDeviceId;
        private int mChannelId;
        private String mTitle;
        private String mBody;
        /**
         * 缩略图URL
         */
        private String mPicUrlSmall;
        /**
         * 大图URL
         */
        private String mPicUrlLarge;
        private String mEncryptIv;
        private String mEncryptKey;
        /**
         * 缩略图本地路径
         */
        private String mThumbnailFilePath;
        private String mThumbnailFilePathE;
        private String mEventType;
        /**
         * Unless a setter changes them, built messages start with state 0, not a task, and task
         * state 0.
         */
        private int mState = 0;
        private boolean mIsTask = false;
        private int mTaskState = 0;
        private String mTime;
        private String mDeviceName;
        private String mDeviceType;

        /**
         * The device-channel id is built as device id, "/", channel number, the same form
         * initDeviceUpgradeMsg splits.
         */
        public Builder(AlarmBean alarmBean) {
            mMessageId = alarmBean.getAlarm_uuid();
            mDeviceChannelId = alarmBean.getDevice_id().concat("/")
                    .concat(String.valueOf(alarmBean.getChannel_id()));
            mDeviceId = alarmBean.getDevice_id();
            mChannelId = alarmBean.getChannel_id();
            // The title is the localized name of the alarm type; the body starts empty.
            mTitle = AlarmTypeSource.INSTANCE.chineseAlarmName(alarmBean.getAlarm_type());
            mBody = "";
            mEncryptIv = alarmBean.getEncrypt_iv();
            mEncryptKey = alarmBean.getEncrypt_key();
            // The thumbnail url is used for both the small and the large picture.
            picUrl(alarmBean.getThumbnail_url(), alarmBean.getThumbnail_url());
            deviceType(alarmBean.getDevice_type());
            deviceName(alarmBean.getDevice_name());
            event(alarmBean.getAlarm_type());
            time(alarmBean.getAlarm_time());
            mDeviceId = alarmBean.getDevice_id();
            mChannelId = alarmBean.getChannel_id();
            // Carries the picture path so getPicUUID on the built message can use its file name.
            mAlarmUuidPic = alarmBean.getAlarmUuidPic();
        }

        /**
         * Sets only the ids, text and encryption values; pictures, time, event and state come from
         * the chained setters.
         */
        public Builder(String messageId, String deviceChannelId, String title, String body, String encryptIv, String encryptKey) {
            mMessageId = messageId;
            mDeviceChannelId = deviceChannelId;
            mTitle = title;
            mBody = body;
            mEncryptIv = encryptIv;
            mEncryptKey = encryptKey;
        }

        /**
         * msgContent becomes the body and reminderState becomes the task state.
         */
        public Builder(String deviceChannelId, String deviceId, int channelId, String msgContent, String title,
                       int state, String messageId, boolean isTask, int reminderState, String eventType,
                       String msgTime) {
            mDeviceChannelId = deviceChannelId;
            mDeviceId = deviceId;
            mChannelId = channelId;
            mBody = msgContent;
            mTitle = title;
            mState = state;
            mMessageId = messageId;
            mIsTask = isTask;
            mTaskState = reminderState;
            mEventType = eventType;
            mTime = msgTime;
        }

        /**
         * Each setter returns this so calls can be chained before build().
         */
        public Builder picUrl(String urlSmall, String urlLarge) {
            mPicUrlSmall = urlSmall;
            mPicUrlLarge = urlLarge;
            return this;
        }

        public Builder event(String eventType) {
            mEventType = eventType;
            return this;
        }

        public Builder state(int state) {
            mState = state;
            return this;
        }

        public Builder task(boolean isTask, int taskState) {
            mIsTask = isTask;
            mTaskState = taskState;
            return this;
        }

        public Builder time(String time) {
            mTime = time;
            return this;
        }

        public Builder thumbnailFilePath(String thumbnailFilePath) {
            mThumbnailFilePath = thumbnailFilePath;
            return this;
        }

        public Builder thumbnailFilePathE(String thumbnailFilePathE) {
            mThumbnailFilePathE = thumbnailFilePathE;
            return this;
        }

        public Builder deviceName(String deviceName) {
            mDeviceName = deviceName;
            return this;
        }

        public Builder deviceType(String deviceType) {
            mDeviceType = deviceType;
            return this;
        }

        /**
         * Each call creates a new Message from the builder's current values, so later setter calls
         * do not change messages already built.
         */
        public Message build() {
            return new Message(this);
        }
    }
}
