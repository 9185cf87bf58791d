/*
 * Describes one stream definition option. Level and info come from JSON through the annotated
 * setters, and the display text is looked up by level in RESOLUTION_MAP, which is built from the
 * app's string resources when the class initializes, so the App instance must exist before first
 * use. JSON parsing leaves the display text empty until matchDefinition runs; the two-argument
 * constructor runs it at once. The parcel writes all three values, but reading rebuilds the text
 * from the level.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 解析原来的json里的resolution
 */
public class Resolution extends StreamAbility implements Parcelable {
    /**
     * AUTO_MODE: 自动模式，非固定码率
     */
    public static final int AUTO_MODE = -1;

    /**
     * 超清化超清
     */
    public static final int RESOLUTION_EXTREME_DEFINITION = 1;
    /**
     * 超清
     */
    public static final int RESOLUTION_ULTRA_HD = 2;
    /**
     * 全高清1080P
     */
    public static final int RESOLUTION_FULL_HD = 3;
    /**
     * 高清720P
     */
    public static final int RESOLUTION_HD = 4;
    /**
     * 标清D1
     */
    public static final int RESOLUTION_SD = 5;
    /**
     * 流畅CIF
     */
    public static final int RESOLUTION_SMOOTHNESS = 6;
    /**
     * 极致流畅QCIF
     */
    public static final int RESOLUTION_EXTREMELY_SMOOTH = 7;

    /**
     * resolution_level : 清晰度级别
     * 1: 超清化超清
     * 2: 超清
     * 3: 全高清1080P
     * 4: 高清720P
     * 5: 标清 D1
     * 6: 流畅 CIF
     * 7: 极致流畅QCIF
     * -1: 自动（非固定码率-自适应模式）
     */
    private int mLevel;
    /**
     * resolution_info : 清晰度名称
     */
    private String mInfo;
    /**
     * 清晰度的显示文字，由清晰度级别匹配得到
     */
    private String mDefinition;

    public Resolution() {}

    protected Resolution(Parcel in) {
        // Only level and info are used; the written display text is skipped, since it is derived
        // again from the level by the two-argument constructor.
        this(in.readInt(), in.readString());
        in.readString();
    }

    /**
     * A level missing from the map leaves the display text null.
     */
    public Resolution(int netResolution, String netDefinition) {
        this();
        mLevel = netResolution;
        mInfo = netDefinition;
        matchDefinition();
    }

    public int getLevel() {
        return mLevel;
    }

    public String getInfo() {
        return mInfo;
    }

    public String getDefinition() {
        return mDefinition;
    }

    /**
     * The JSON key "level_id" fills the level, and "resolution_info" fills the info.
     */
    @JSONField(name = "level_id")
    public void setLevel(int level) {
        this.mLevel = level;
    }

    @JSONField(name = "resolution_info")
    public void setInfo(String info) {
        this.mInfo = info;
    }

    /**
     * Excluded from JSON input, so the display text comes only from the level mapping or an
     * explicit call.
     */
    @JSONField(deserialize = false)
    public void setDefinition(String definition) {
        this.mDefinition = definition;
    }

    @Override
    public String toString() {
        return "Resolution{"
                + "mLevel=" + mLevel
                + ", mInfo='" + mInfo + '\''
                + ", mDefinition='" + mDefinition + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: int, then string, then string; the third is
        // read there and dropped.
        dest.writeInt(mLevel);
        dest.writeString(mInfo);
        dest.writeString(mDefinition);
    }

    /**
     * Uses get directly, so a level outside -1 and 1 to 7 gives null, whereas getDefinitionByLevel
     * gives "".
     */
    public void matchDefinition() {
        setDefinition(RESOLUTION_MAP.get(getLevel()));
    }

    public boolean isAutoModeOption() {
        return getLevel() == AUTO_MODE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Resolution> CREATOR = new Creator<Resolution>() {
        @Override
        public Resolution createFromParcel(Parcel in) {
            return new Resolution(in);
        }

        @Override
        public Resolution[] newArray(int size) {
            return new Resolution[size];
        }
    };

    /**
     * To map a java-class corresponding to a JSON object,
     * The property setters of that class are passed flat values
     * from the JSON object.
     *
     * @param json json string
     * @return instance of class
     */
    public static Resolution parseToResolution(String json) {
        // Any exception, including malformed JSON, is logged with the input and becomes null, so
        // callers must check for null.
        try {
            return JSONObject.parseObject(json, Resolution.class);
        } catch (Exception ex) {
            Timber.d("parse to resolution.class error with json: %s", json);
            return null;
        }
    }

    /**
     * 清晰度映射关系
     */
    private static final Map<Integer, String> RESOLUTION_MAP = Collections
        .unmodifiableMap(new HashMap<Integer, String>() {
            {
                // Eight entries, keys -1 and 1 to 7, each text read from resources once at class
                // load; the wrapper rejects later changes, so the texts stay as resolved then.
                put(AUTO_MODE, App.getInstance().getResources().getString(R.string.auto_mode));
                put(RESOLUTION_EXTREME_DEFINITION,
                        App.getInstance().getResources().getString(R.string.resolution_4k));
                put(RESOLUTION_ULTRA_HD,
                        App.getInstance().getResources().getString(R.string.ultra_clear));
                put(RESOLUTION_FULL_HD,
                        App.getInstance().getResources().getString(R.string.full_hd_1080p));
                put(RESOLUTION_HD,
                        App.getInstance().getResources().getString(R.string.hd_720p));
                put(RESOLUTION_SD,
                        App.getInstance().getResources().getString(R.string.sd_d1));
                put(RESOLUTION_SMOOTHNESS,
                        App.getInstance().getResources().getString(R.string.smooth_cif));
                put(RESOLUTION_EXTREMELY_SMOOTH,
                        App.getInstance().getResources().getString(R.string.extremely_smooth_QCIF));
            }
        });

    /**
     * 根据清晰度值获取清晰度的显示文字
     *
     * @param level 清晰度值
     * @return 清晰度的显示文字
     */
    public static String getDefinitionByLevel(int level) {
        // Unknown levels give "" instead of null.
        if (RESOLUTION_MAP.containsKey(level)) {
            return RESOLUTION_MAP.get(level);
        }
        return "";
    }

    public static String getDefinitionOfAutoMode() {
        return getDefinitionByLevel(AUTO_MODE);
    }
}
