package com.huawei.hilink.holosens.data.local.db.dao;

import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;

/**
 * One stored setting: a key with a string, int or boolean value. The key is unique, so inserting
 * the same key again replaces the row.
 */
public class Preference {
    private int id;

    private String key;

    private String stringValue;

    private int intValue;

    private boolean boolValue;

    public Preference(String key, String stringValue, int intValue, boolean boolValue) {
        this.key = key;
        this.stringValue = stringValue;
        this.intValue = intValue;
        this.boolValue = boolValue;
    }

    public Preference(String key, String stringValue) {
        this(key, stringValue, 0, false);
    }

    public Preference(String key, int intValue) {
        this(key, null, intValue, false);
    }

    public Preference(String key, boolean boolValue) {
        this(key, null, 0, boolValue);
    }

    /**
     * The boolean stored under key in the current database, or defaultValue when none is stored.
     */
    public static boolean getBooleanValue(String key, boolean defaultValue) {
        Boolean value = AppDatabase.getInstance().getPreferenceDao().getBooleanObj(key);
        return value == null ? defaultValue : value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public boolean isBoolValue() {
        return boolValue;
    }

    public void setBoolValue(boolean boolValue) {
        this.boolValue = boolValue;
    }
}
