/*
 * Permission entry read from JSON: a numeric power_id, a function_type category, names and scenes
 * in two forms, a type, two version strings and a necessity flag, all kept as received. Two
 * helpers classify the entry by an exact, case-sensitive comparison of function_type with NORMAL
 * or ALARM, and a null or other value makes both return false. The public id constants let callers
 * recognise specific powers by powerId.
 */
package com.huawei.hilink.holosens.ui.mine.share.data.model;

import com.google.gson.annotations.SerializedName;

public class PowerBean {
    private static final String FUNCTION_TYPE_NORMAL = "NORMAL";
    private static final String FUNCTION_TYPE_ALARM = "ALARM";
    /**
     * Known power ids compared against powerId; PowerDetailBean.getPowerIds drops any entry whose
     * id equals POWER_ID_ALARM_OLD.
     */
    public static final int POWER_ID_LIVE_PLAYBACK = 1;
    public static final int POWER_ID_PTZ_CONTROL = 2;
    public static final int POWER_ID_ALARM_OLD = 3;

    /**
     * Stays 0 if the JSON lacks power_id.
     */
    @SerializedName("power_id")
    private int powerId;

    @SerializedName("function_type")
    private String functionType;

    @SerializedName("power_scene")
    private String powerScene;

    @SerializedName("power_scene_cn")
    private String powerSceneCn;

    @SerializedName("power_name")
    private String powerName;

    @SerializedName("power_name_cn")
    private String powerNameCn;

    @SerializedName("power_type")
    private String powerType;

    @SerializedName("person_version")
    private String personVersion;

    @SerializedName("enterprise_version")
    private String enterpriseVersion;

    /**
     * Kept as the raw string from JSON, not parsed into a boolean.
     */
    @SerializedName("is_necessary")
    private String isNecessary;

    /**
     * True only when functionType is exactly NORMAL; calling equals on the constant keeps a null
     * functionType from throwing.
     */
    public boolean isBasicPower() {
        return FUNCTION_TYPE_NORMAL.equals(functionType);
    }

    /**
     * Same check against ALARM: an entry is never both basic and alarm, but it may be neither.
     */
    public boolean isAlarmPower() {
        return FUNCTION_TYPE_ALARM.equals(functionType);
    }

    public int getPowerId() {
        return powerId;
    }

    public void setPowerId(int powerId) {
        this.powerId = powerId;
    }

    public String getFunctionType() {
        return functionType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public String getPowerScene() {
        return powerScene;
    }

    public void setPowerScene(String powerScene) {
        this.powerScene = powerScene;
    }

    public String getPowerSceneCn() {
        return powerSceneCn;
    }

    public void setPowerSceneCn(String powerSceneCn) {
        this.powerSceneCn = powerSceneCn;
    }

    public String getPowerName() {
        return powerName;
    }

    public void setPowerName(String powerName) {
        this.powerName = powerName;
    }

    public String getPowerNameCn() {
        return powerNameCn;
    }

    public void setPowerNameCn(String powerNameCn) {
        this.powerNameCn = powerNameCn;
    }

    public String getPowerType() {
        return powerType;
    }

    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    public String getPersonVersion() {
        return personVersion;
    }

    public void setPersonVersion(String personVersion) {
        this.personVersion = personVersion;
    }

    public String getEnterpriseVersion() {
        return enterpriseVersion;
    }

    public void setEnterpriseVersion(String enterpriseVersion) {
        this.enterpriseVersion = enterpriseVersion;
    }

    public String getIsNecessary() {
        return isNecessary;
    }

    public void setIsNecessary(String isNecessary) {
        this.isNecessary = isNecessary;
    }
}
