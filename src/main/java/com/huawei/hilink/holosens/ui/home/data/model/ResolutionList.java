package com.huawei.hilink.holosens.ui.home.data.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import timber.log.Timber;

/**
 * 清晰度列表
 */
public class ResolutionList {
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
    List<Resolution> mList;

    public List<Resolution> getList() {
        return mList;
    }

    /**
     * To map a java-class corresponding to a JSON object,
     * The property setters of that class are passed flat values
     * from the JSON object.
     *
     * @param list 清晰度列表
     */
    @JSONField(name = "resolution_level")
    public void setList(List<Resolution> list) {
        this.mList = list;
    }

    @Override
    public String toString() {
        return "ResolutionList{"
                + "mList=" + mList + '}';
    }

    /**
     * Returns null on any parse error. Each Resolution keeps a null definition until
     * matchDefinition is run on the list.
     */
    public static ResolutionList parseToResolutionList(String json) {
        try {
            return JSONObject.parseObject(json, ResolutionList.class);
        } catch (Exception ex) {
            Timber.d("parse to resolutionList.class error with json: %s", json);
            return null;
        }
    }

    /**
     * A null argument or null list is ignored. Otherwise every entry gets its display text from
     * its level.
     */
    public static void matchDefinition(ResolutionList resolutions) {
        if (resolutions == null || resolutions.getList() == null) {
            return;
        }
        for (Resolution resolution : resolutions.getList()) {
            resolution.matchDefinition();
        }
    }
}
