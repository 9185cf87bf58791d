// Stand-in for TinyPinyin's Android CnCityDict (com.github.promeg.tinypinyin.lexicons.android.cncity):
// the Chinese city-name pinyin dictionary. It hands on to the Java CnCityDict of the served TinyPinyin
// (io.github.biezhi), which reads the same word list from its jar instead of from app assets.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.Map;

public final class CnCityDict extends PinyinMapDict {
    private static volatile CnCityDict sInstance;

    private CnCityDict() {
    }

    public static CnCityDict getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CnCityDict.class) {
                if (sInstance == null) {
                    sInstance = new CnCityDict();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return com.github.promeg.tinypinyin.lexicons.java.cncity.CnCityDict.getInstance().mapping();
    }
}
