/*
 * Lists the alarm types, each with a numeric code, a lower-case English key, a Chinese label, an
 * icon resource and a group (TARGET, INTELLIGENT or CROWD). A static block runs once at class
 * initialization and indexes every constant by key, by code and by group. The lookup methods only
 * read those maps and return null when nothing matches. getAlarmTypeByEn lowercases its input, so
 * key matching ignores case.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model;

import com.huawei.hilink.holosens.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

/**
 * 告警类型
 */
public enum AlarmTypeEnum {
    /**
     * 人脸口罩告警
     */
    FACE_MASK_DETECTION(300, "face_mask_detection", "目标口罩检测", R.mipmap.ic_mask_alarm, "TARGET"),
    /**
     * 入侵
     */
    INTRUSION_DETECTION(200, "intrusion_detection", "入侵检测", R.mipmap.ic_region_invasion_alarm, "INTELLIGENT"),
    /**
     * 越线
     */
    CROSS_LINE_DETECTION(204, "cross_line_detection", "越线检测", R.mipmap.ic_over_line_alarm, "INTELLIGENT"),
    /**
     * 徘徊
     */
    LOITERING_DETECTION(201, "loitering_detection", "徘徊检测", R.mipmap.ic_linger_alarm, "INTELLIGENT"),
    /**
     * 遗留
     */
    ITEMS_LEFT(207, "items_left", "遗留检测", R.mipmap.ic_abandon_alarm, "INTELLIGENT"),
    /**
     * 物品移走
     */
    ITEMS_REMOVED(208, "items_removed", "移走检测", R.mipmap.ic_removed_alarm, "INTELLIGENT"),
    /**
     * 区域进入
     */
    REGIONAL_IN(202, "regional_in", "区域进入检测", R.mipmap.ic_region_in_alarm, "INTELLIGENT"),
    /**
     * 区域离开
     */
    REGIONAL_LEAVE(203, "regional_leave", "区域离开检测", R.mipmap.ic_region_out_alarm, "INTELLIGENT"),
    /**
     * 快速移动
     */
    FAST_MOVING(205, "fast_moving", "快速移动检测", R.mipmap.ic_fast_move_alarm, "INTELLIGENT"),
    /**
     * 电瓶车
     */
    ELECTRIC_BICYCLE_DETECTION(206, "electric_bicycle_detection", "电瓶车检测", R.mipmap.ic_electric_bicycle_alarm,
            "INTELLIGENT"),
    /**
     * 过线统计
     */
    LINE_CROSSING_STATISTICS(102, "line_crossing_statistics", "过线统计", R.mipmap.ic_over_line_statistics, "CROWD"),
    /**
     * 离岗
     */
    LEAVE_STATION_DETECTION(103, "leave_station_detection", "离岗检测", R.mipmap.ic_people_leave_station_alarm,
            "CROWD"),
    /**
     * 人群密度
     */
    REGIONAL_POPULATION_STATISTICS(101, "regional_population_statistics", "人群密度", R.mipmap.ic_region_headcount_alarm,
            "CROWD"),
    /**
     * 排队长度
     */
    QUEUE_LENGTH(100, "queue_length", "排队长度", R.mipmap.ic_people_queue_alarm, "CROWD"),
    /**
     * Shares its icon and Chinese label with ELECTRIC_BICYCLE_DETECTION. Its own code 210 and key
     * keep the two apart in the code and key maps.
     */
    LIFT_ELECTRIC_ALARM(210, "lift_electric_alarm", "电瓶车检测", R.mipmap.ic_electric_bicycle_alarm, "INTELLIGENT");

    /**
     * On a duplicate key a later put would replace an earlier one, but every code and key here is
     * distinct, so each map holds all 15 constants.
     */
    private static final Map<String, AlarmTypeEnum> EN_KEY_MAP = new HashMap<>();
    private static final Map<Integer, AlarmTypeEnum> CODE_KEY_MAP = new HashMap<>();
    /**
     * The maps are filled in the static block and not in the constructor. Enum constants are built
     * before later static fields are initialized, so the maps would still be null during
     * construction.
     */
    private static final Map<String, List<AlarmTypeEnum>> CLA_KEY_ALARM_TYPES = new HashMap<>();

    static {
        for (AlarmTypeEnum value : values()) {
            EN_KEY_MAP.put(value.contentEn, value);
            CODE_KEY_MAP.put(value.alarmTypeCode, value);
            Timber.d(value.getContentEn());
            // The first constant of a group creates its list and later ones append in declaration
            // order. This gives TARGET 1 entry, CROWD 4 and INTELLIGENT 10.
            if (CLA_KEY_ALARM_TYPES.containsKey(value.classification)) {
                Timber.d("containsKey %s", value.getContentEn());
                CLA_KEY_ALARM_TYPES.get(value.classification).add(value);
            } else {
                List<AlarmTypeEnum> list = new ArrayList<>();
                list.add(value);
                Timber.d("not containsKey %s", value.getContentEn());
                CLA_KEY_ALARM_TYPES.put(value.classification, list);
            }
        }
    }

    /**
     * 告警类型码
     */
    private Integer alarmTypeCode;
    /**
     * 中文名
     */
    private String contentCn;
    /**
     * 英文名
     */
    private String contentEn;

    private String classification;

    private int imgRes;

    AlarmTypeEnum(int alarmTypeCode, String contentEn, String contentCn, int imgRes, String classification) {
        this.alarmTypeCode = alarmTypeCode;
        this.contentEn = contentEn;
        this.contentCn = contentCn;
        this.imgRes = imgRes;
        this.classification = classification;
    }

    /**
     * 根据告警类型码获取该AlarmTypeEnum的对象
     */
    public static AlarmTypeEnum getAlarmTypeByCode(int code) {
        // The int code is autoboxed for the lookup. For example, 204 gives CROSS_LINE_DETECTION,
        // and a code not listed gives null.
        return CODE_KEY_MAP.get(code);
    }

    /**
     * 根据分类获取该分类的所有AlarmTypeEnum的对象
     */
    public static List<AlarmTypeEnum> getAlarmTypeByCla(String cl) {
        // Returns the list stored in the map itself, not a copy, so a caller that changes it
        // changes later results. A group not listed gives null.
        return CLA_KEY_ALARM_TYPES.get(cl);
    }

    /**
     * 根据英文名获取该AlarmTypeEnum的对象,并不区分大小写
     */
    public static AlarmTypeEnum getAlarmTypeByEn(String name) {
        // Locale.ROOT avoids locale-specific case rules. For example, "INTRUSION_DETECTION"
        // becomes intrusion_detection and matches. A null name throws NullPointerException.
        return EN_KEY_MAP.get(name.toLowerCase(Locale.ROOT));
    }

    /**
     * 根据英文名获取该分类的所有AlarmTypeEnum的对象
     */
    public static List<AlarmTypeEnum> getAlarmTypesByEn(String name) {
        AlarmTypeEnum alarmTypeEnum = getAlarmTypeByEn(name);
        // name must match a known key. An unknown key gives a null enum, and asking it for its
        // classification then throws NullPointerException.
        return CLA_KEY_ALARM_TYPES.get(alarmTypeEnum.getClassification());
    }

    public Integer getAlarmTypeCode() {
        return alarmTypeCode;
    }

    public String getContentEn() {
        return contentEn;
    }

    public String getContentCn() {
        return contentCn;
    }

    public String getClassification() {
        return classification;
    }

    public int getImgRes() {
        return imgRes;
    }
}
