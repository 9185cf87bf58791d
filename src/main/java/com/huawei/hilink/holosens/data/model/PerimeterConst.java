/*
 * Defines the string keys that name each perimeter detection type, and a map from each key to its
 * display label. The labels are looked up through ResUtils in a static initializer, so they are
 * resolved once, when the class is first loaded, and are not refreshed afterwards.
 */
package com.huawei.hilink.holosens.data.model;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.ResUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * 周界检测参数配置
 */
public class PerimeterConst {


    public static final String LINE = "line"; // 越线检测

    public static final String INTRUSION = "intrusion"; // 区域入侵

    public static final String IN = "in"; // 区域进入

    public static final String OUT = "out"; // 区域离开

    public static final String FAST_MOVE = "fastmove";// 快速移动

    public static final String LINGER = "linger"; // 徘徊检测

    public static final String ITEMS_LEFT = "items_left_detection_get";// 物品遗留

    public static final String ITEMS_REMOVED = "items_removed_detection_get";// 物品拿取

    public static final String ELECTRIC_BICYCLE = "electric_bicycle_detection_get"; // 电瓶车检测

    /**
     * Double-brace initialization creates an anonymous HashMap subclass and fills it with nine
     * entries, one label per key above. The map itself stays mutable.
     */
    public static final Map<String, String> PERIMETER_TYPES_MAP = new HashMap<String, String>() {{
        put(LINE, ResUtils.getString(R.string.alarm_setting_perimeter_yuexianjiance));
        put(INTRUSION, ResUtils.getString(R.string.alarm_setting_perimeter_quyuruqin));
        put(IN, ResUtils.getString(R.string.alarm_setting_perimeter_quyujinru));
        put(OUT, ResUtils.getString(R.string.alarm_setting_perimeter_quyulikai));
        put(FAST_MOVE, ResUtils.getString(R.string.alarm_setting_perimeter_kuaisuyidong));
        put(LINGER, ResUtils.getString(R.string.alarm_setting_perimeter_paihuaijiance));
        put(ITEMS_LEFT, ResUtils.getString(R.string.alarm_setting_perimeter_left));
        put(ITEMS_REMOVED, ResUtils.getString(R.string.alarm_setting_perimeter_remove));
        put(ELECTRIC_BICYCLE, ResUtils.getString(R.string.alarm_setting_perimeter_ele_bicycle));
    }};
    /**
     * 周界检测
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PerimeterType {
    }


}
