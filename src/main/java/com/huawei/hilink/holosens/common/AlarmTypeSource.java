/*
 * Builds a fixed catalogue of 31 alarm types once, when the enum initializes, and answers lookups
 * against it: icon, Chinese display name, classification, tag and membership in the record-type
 * set. init() zips parallel arrays by index into AlarmTypeBean objects. It keeps them both as an
 * ordered read-only list and as a read-only map keyed by the type string. The query methods only
 * read these fields, which are not reassigned after init(). Lookups that miss fall back to the
 * UNKNOWN entry's values or to an empty result. Classification answers depend on
 * AppUtils.isPersonalVersion().
 */
package com.huawei.hilink.holosens.common;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.live.bean.AlarmTypeBean;
import com.huawei.hilink.holosens.ui.message.data.ClassificationBean;
import com.huawei.hilink.holosens.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public enum AlarmTypeSource {
    /**
     * This is the single enum constant. The JVM runs the constructor, and so init(), exactly once
     * during enum class initialization, which also makes the filled fields visible to every
     * thread.
     */
    INSTANCE;

    /**
     * A fixed-size list of the two upgrade result types. set() works on it, but add and remove
     * throw UnsupportedOperationException.
     */
    private List<String> mSystemAlarmTypes;
    /**
     * Holds the same beans as the map, in array order. Both the list and the map are unmodifiable
     * wrappers, so callers cannot add or remove entries.
     */
    private List<AlarmTypeBean> mAlarmTypeList;
    private Map<String, AlarmTypeBean> mAlarmTypeMap;
    /**
     * The types accepted by containsAlarmRecordType. It is a plain HashSet that is only read after
     * init().
     */
    private Set<String> mAlarmRecordType;

    AlarmTypeSource() {
        init();
    }

    public List<AlarmTypeBean> getAlarmTypeList() {
        return mAlarmTypeList;
    }

    public Map<String, AlarmTypeBean> getAlarmTypeMap() {
        return mAlarmTypeMap;
    }

    public List<String> getSystemAlarmTypes() {
        return mSystemAlarmTypes;
    }

    /**
     * A missing type, or null, which HashMap.get simply misses, gets R.mipmap.ic_io_event. That is
     * the same icon the UNKNOWN entry carries, so unknown and unlisted types look alike.
     */
    public int alarmImgRes(@AlarmType.Type String type) {
        AlarmTypeBean bean = mAlarmTypeMap.get(type);
        return bean != null ? bean.getAlarmImgRes() : R.mipmap.ic_io_event;
    }

    /**
     * A miss yields "其他告警", which is also the UNKNOWN entry's own name.
     */
    public String chineseAlarmName(@AlarmType.Type String type) {
        AlarmTypeBean bean = mAlarmTypeMap.get(type);
        return bean != null ? bean.getAlarmTypeChinese() : "其他告警";
    }

    /**
     * Returns "" both for types absent from the map and for UNKNOWN itself. Otherwise it takes the
     * personal-version column when AppUtils.isPersonalVersion() is true. For example, mask_alarm
     * sits at index 20, so it gives "TARGET_DET" normally and "face_det_alarm" in the personal
     * version.
     */
    public String getAlarmClassification(@AlarmType.Type String alarmType) {
        AlarmTypeBean alarmTypeBean = mAlarmTypeMap.get(alarmType);
        if (alarmTypeBean == null || AlarmType.UNKNOWN.equals(alarmTypeBean.getAlarmType())) {
            return "";
        }
        return AppUtils.isPersonalVersion() ? alarmTypeBean.getAlarmClassificationPersonal()
                : alarmTypeBean.getAlarmClassification();
    }

    /**
     * Every array is read with the same index i, so all six must follow the order of alarmTypes.
     * For example, index 20 holds mask_alarm, its icon, 口罩告警, TARGET_DET, face_det_alarm and
     * event_alarm. An array shorter than alarmTypes throws ArrayIndexOutOfBoundsException in the
     * loop, and extra trailing elements are ignored.
     */
    private void init() {
        // Each of these 21 record-capable strings also appears in alarmTypes below.
        mAlarmRecordType = new HashSet<>(
                Arrays.asList(
                        AlarmType.OVER_LINE_ALARM,
                        AlarmType.REGION_INVASION_ALARM,
                        AlarmType.REGION_IN_ALARM,
                        AlarmType.REGION_OUT_ALARM,
                        AlarmType.MOTION_DETECTION,
                        AlarmType.HUMAN_DETECTION,
                        AlarmType.LINGER_ALARM,
                        AlarmType.ABANDON_ALARM,
                        AlarmType.REMOVED_ALARM,
                        AlarmType.FAST_MOVE_ALARM,
                        AlarmType.ELECTRIC_BICYCLE_ALARM,
                        AlarmType.LIFT_ELECTRIC_BICYCLE_ALARM,
                        AlarmType.OCCLUSION_ALARM,
                        AlarmType.IO_EVENT,
                        AlarmType.PEOPLE_LEAVE_STATION_ALARM,
                        AlarmType.PEOPLE_QUEUE_ALARM,
                        AlarmType.MASK_ALARM,
                        AlarmType.THIRDPARTY_INTELLIGENT,
                        AlarmType.PEOPLE_COUNT_REGION_ALARM,
                        AlarmType.PEOPLE_COUNT_LINE_ALARM,
                        AlarmType.TARGET_ALARM));
        final int[] imageResIds = {R.mipmap.ic_over_line_alarm, R.mipmap.ic_region_invasion_alarm,
                R.mipmap.ic_region_in_alarm, R.mipmap.ic_region_out_alarm, R.mipmap.ic_motion_detection,
                R.mipmap.ic_motion_detection, R.mipmap.ic_linger_alarm, R.mipmap.ic_abandon_alarm,
                R.mipmap.ic_removed_alarm, R.mipmap.ic_fast_move_alarm, R.mipmap.ic_electric_bicycle_alarm,
                R.mipmap.ic_electric_bicycle_alarm, R.drawable.ic_ico_32px_occlusion_alarm,
                R.mipmap.ic_io_event, R.mipmap.ic_people_leave_station_alarm, R.mipmap.ic_people_queue_alarm,
                R.mipmap.icon_area_count, R.mipmap.icon_line_count, R.mipmap.icon_target_detection, R.mipmap.icon_stranger,
                R.mipmap.ic_mask_alarm, R.mipmap.icon_blacklist, R.mipmap.icon_high_freq, R.mipmap.icon_device_offline,
                R.mipmap.icon_channel_offline, R.mipmap.icon_disk_failure, R.mipmap.icon_record_lost,
                R.mipmap.ic_io_event, R.mipmap.icon_upgrade_succeed,
                R.mipmap.icon_upgrade_failed, R.mipmap.icon_thrid_party};

        String[] chineseAlarmName = {"越线检测", "有人入侵", "有人进入", "有人离开", "移动侦测", "人形移动侦测", "徘徊检测", "遗留检测", "移走检测", "快速移动检测",
                "电瓶车检测", "电瓶车检测", "遮挡告警", "外部输入告警", "离岗检测", "排队长度", "区域人数告警", "过线计数告警", "目标告警",
                "陌生人", "口罩告警", "黑名单", "高频目标告警", "设备离线", "通道离线", "磁盘异常", "录像丢失", "其他告警", "升级成功",
                "升级失败", "第三方告警"};
        String[] alarmTypes = {AlarmType.OVER_LINE_ALARM, AlarmType.REGION_INVASION_ALARM,
                AlarmType.REGION_IN_ALARM, AlarmType.REGION_OUT_ALARM, AlarmType.MOTION_DETECTION,
                AlarmType.HUMAN_DETECTION, AlarmType.LINGER_ALARM, AlarmType.ABANDON_ALARM,
                AlarmType.REMOVED_ALARM, AlarmType.FAST_MOVE_ALARM, AlarmType.ELECTRIC_BICYCLE_ALARM,
                AlarmType.LIFT_ELECTRIC_BICYCLE_ALARM, AlarmType.OCCLUSION_ALARM, AlarmType.IO_EVENT,
                AlarmType.PEOPLE_LEAVE_STATION_ALARM, AlarmType.PEOPLE_QUEUE_ALARM,
                AlarmType.PEOPLE_COUNT_REGION_ALARM, AlarmType.PEOPLE_COUNT_LINE_ALARM,
                AlarmType.TARGET_ALARM, AlarmType.STRANGER, AlarmType.MASK_ALARM, AlarmType.BLACKLIST,
                AlarmType.FACE_HIGH_FREQUENCY, AlarmType.DEVICE_OFFLINE, AlarmType.CHANNEL_OFFLINE,
                AlarmType.DISK_FAILURE, AlarmType.RECORD_LOSS, AlarmType.UNKNOWN,
                AlarmType.UPGRADE_SUCCESS, AlarmType.UPGRADE_FAILED,
                AlarmType.THIRDPARTY_INTELLIGENT};
        String[] alarmClassification = {AlarmType.INTELLIGENT, AlarmType.INTELLIGENT, AlarmType.INTELLIGENT,
                AlarmType.INTELLIGENT, AlarmType.INTELLIGENT, AlarmType.INTELLIGENT, AlarmType.INTELLIGENT,
                AlarmType.INTELLIGENT, AlarmType.INTELLIGENT, AlarmType.INTELLIGENT, AlarmType.INTELLIGENT,
                AlarmType.INTELLIGENT, AlarmType.INTELLIGENT, AlarmType.INTELLIGENT, AlarmType.CROWD,
                AlarmType.CROWD, AlarmType.CROWD, AlarmType.CROWD, AlarmType.FACE,
                AlarmType.STRANGER_CLASSIFICATION, AlarmType.FACE_DET, AlarmType.FACE, AlarmType.FACE,
                AlarmType.DEVICE, AlarmType.DEVICE, AlarmType.DEVICE, AlarmType.DEVICE, AlarmType.UNKNOWN,
                "SYS_MSG", "SYS_MSG", AlarmType.THIRDPARTY_INTELLIGENT_CLASSIFICATION};
        String[] alarmClassificationPersonal = {"intelligen_alarm", "intelligen_alarm",
                "intelligen_alarm", "intelligen_alarm", "intelligen_alarm",
                "intelligen_alarm", "intelligen_alarm", "intelligen_alarm",
                "intelligen_alarm", "intelligen_alarm", "intelligen_alarm",
                "intelligen_alarm", "intelligen_alarm", "intelligen_alarm",
                "people_leave_station_alarm", "people_queue_alarm",
                "people_count_region_alarm", "people_count_line_alarm",
                "face_alarm", "stranger_alarm", "face_det_alarm",
                "blacklist_alarm", "face_alarm", "device_exception",
                "device_exception", "device_exception", "device_exception",
                AlarmType.UNKNOWN, "system_msg_v2", "system_msg_v2",
                "thirdparty_alarm"};
        // These tags drive the tag queries. event_alarm covers indices 0 to 22 and 30,
        // device_alarm covers 23 to 26, system_alarm covers 28 and 29, and UNKNOWN covers only 27.
        String[] alarmTagEn = {"event_alarm", "event_alarm", "event_alarm",
                "event_alarm", "event_alarm", "event_alarm", "event_alarm",
                "event_alarm", "event_alarm", "event_alarm", "event_alarm",
                "event_alarm", "event_alarm", "event_alarm", "event_alarm",
                "event_alarm", "event_alarm", "event_alarm", "event_alarm",
                "event_alarm", "event_alarm", "event_alarm", "event_alarm", "device_alarm",
                "device_alarm", "device_alarm", "device_alarm", AlarmType.UNKNOWN,
                "system_alarm", "system_alarm", "event_alarm"};
        String[] systemAlarmType = {AlarmType.UPGRADE_SUCCESS, AlarmType.UPGRADE_FAILED};

        List<AlarmTypeBean> alarmTypeList = new ArrayList<>();
        Map<String, AlarmTypeBean> alarmTypeMap = new HashMap<>();

        // The loop bound is alarmTypes.length, which is 31. A repeated key in alarmTypes would
        // overwrite its map entry while the list kept both beans.
        for (int i = 0; i < alarmTypes.length; i++) {
            AlarmTypeBean alarmTypeBean = new AlarmTypeBean(imageResIds[i], alarmTypes[i],
                    chineseAlarmName[i], alarmClassification[i],
                    alarmClassificationPersonal[i], alarmTagEn[i]);
            alarmTypeList.add(alarmTypeBean);
            alarmTypeMap.put(alarmTypes[i], alarmTypeBean);
        }

        mAlarmTypeList = Collections.unmodifiableList(alarmTypeList);
        mAlarmTypeMap = Collections.unmodifiableMap(alarmTypeMap);

        // clone() gives the list its own backing array, because Arrays.asList writes through to
        // the array it wraps.
        mSystemAlarmTypes = Arrays.asList(systemAlarmType.clone());
    }

    /**
     * 根据告警类型名称查找对应的告警类型，找不到时返回unknown类型
     */
    public AlarmTypeBean getAlarmType(@AlarmType.Type String alarmType) {
        // Null is handled before the map lookup. Both this case and a miss return the UNKNOWN
        // bean, which init() always inserts, so the method never returns null.
        if (alarmType == null) {
            return mAlarmTypeMap.get(AlarmType.UNKNOWN);
        }

        AlarmTypeBean alarmTypeBean = mAlarmTypeMap.get(alarmType);
        if (alarmTypeBean != null) {
            return alarmTypeBean;
        }
        return mAlarmTypeMap.get(AlarmType.UNKNOWN);
    }

    /**
     * 匹配AlarmTypeSource中对应的标签(AlarmTag)下面的多个告警类型(AlarmType)到一个集合
     */
    public List<AlarmTypeBean> getAlarmTypesFromTag(String tag) {
        // A null tag throws NullPointerException because tag.equals is called on it. "unknown"
        // returns an empty list even though one entry carries that tag. The result follows HashMap
        // iteration order, not array order. For example, "device_alarm" yields the device_offline,
        // channel_offline, disk_failure and record_loss beans in unspecified order.
        List<AlarmTypeBean> typeList = new ArrayList<>();
        if (!tag.equals(AlarmType.UNKNOWN)) {
            for (AlarmTypeBean alarmTypeBean : mAlarmTypeMap.values()) {
                if (alarmTypeBean.getTag().equals(tag)) {
                    typeList.add(alarmTypeBean);
                }
            }
        }
        return typeList;
    }

    /**
     * 匹配AlarmTypeSource中对应的标签(AlarmTag)下面的多个分类(AlarmClassification)到一个集合
     */
    public List<ClassificationBean> getClassificationFromTag(String tag) {
        // This always uses the non-personal classification, whatever AppUtils.isPersonalVersion()
        // says. The set merges repeats only as far as ClassificationBean's equals and hashCode
        // allow. For example, both "system_alarm" entries carry SYS_MSG. A null tag throws
        // NullPointerException.
        List<ClassificationBean> typeList = new ArrayList<>();
        Set<ClassificationBean> classificationBeanSet = new HashSet<>();
        if (!tag.equals(AlarmType.UNKNOWN)) {
            for (AlarmTypeBean alarmTypeBean : mAlarmTypeMap.values()) {
                if (alarmTypeBean.getTag().equals(tag)) {
                    classificationBeanSet.add(new ClassificationBean(alarmTypeBean.getAlarmClassification()));
                }
            }
            typeList.addAll(classificationBeanSet);
        }
        return typeList;
    }

    /**
     * 匹配告警列表中对应的告警数组(AlarmType)下面的多个分类(AlarmClassification)
     */
    public List<ClassificationBean> getClassificationFromAlarmTypes(@AlarmType.Type String alarmTypes) {
        // Groups the comma-separated types by getAlarmClassification, so the personal-version
        // switch applies here. For example, in the non-personal version
        // "motion_detection,linger_alarm,blacklist" gives INTELLIGENT holding the first two and
        // TARGET holding blacklist. Unknown or unlisted types, including those with spaces around
        // them since split does not trim, collect under the "" key. An empty input yields one ""
        // group holding "". Group order is unspecified.
        Map<String, ClassificationBean> classificationBeanMap = new HashMap<>();

        for (String alarmType : alarmTypes.split(",")) {
            String alarmClassification = getAlarmClassification(alarmType);
            if (classificationBeanMap.get(alarmClassification) == null) {
                List<String> typeList = new ArrayList<>();
                typeList.add(alarmType);
                classificationBeanMap.put(alarmClassification, new ClassificationBean(alarmClassification, typeList));
            } else {
                // Appends to the type list of the group created at this classification's first
                // occurrence. A type repeated in the input is appended again.
                classificationBeanMap.get(alarmClassification).getAlarmTypes().add(alarmType);
            }
        }
        return new ArrayList<>(classificationBeanMap.values());
    }

    public boolean containsAlarmRecordType(@AlarmType.Type String alarmType) {
        // Both checks must pass. Every record type is also a map key, so the second check only
        // matters if the two lists diverge. Null returns false.
        return mAlarmRecordType.contains(alarmType) && mAlarmTypeMap.containsKey(alarmType);
    }

}
