/*
 * Enum singleton that maps resolution codes such as 1080P to localized labels and ranks, and maps
 * a label back to an icon resource. The constructor builds both maps once from App.getInstance()
 * resources. The app instance must therefore exist before INSTANCE is first used, and the labels
 * keep the language in effect at that moment. getDefinitionDesc and getDefinitionLevel look up by
 * code without regard to case. getDefinitionImage matches by label text rather than by code.
 */
package com.huawei.hilink.holosens.common;

import android.text.TextUtils;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 视频清晰度获取类
 *
 */
public enum VideoDefinitionDesc {
    /**
     * 单例类
     */
    INSTANCE;

    /**
     * Maps each code to its label; the keys are uppercase, which is why every lookup upper-cases
     * its input.
     */
    private Map<String, String> mDefinitionDescMap;

    /**
     * Ranks run from 7 for 4K down to 1 for QCIF, so callers can compare them numerically.
     */
    private Map<String, Integer> mDefinitionDescLevel;

    VideoDefinitionDesc() {
        init();
    }

    private void init() {
        mDefinitionDescMap = new HashMap<>();
        mDefinitionDescMap.put("4K", App.getInstance().getResources().getString(R.string.resolution_4k));
        mDefinitionDescMap.put("2K", App.getInstance().getResources().getString(R.string.ultra_clear));
        mDefinitionDescMap.put("1080P", App.getInstance().getResources().getString(R.string.full_hd_1080p));
        mDefinitionDescMap.put("720P", App.getInstance().getResources().getString(R.string.hd_720p));
        mDefinitionDescMap.put("D1", App.getInstance().getResources().getString(R.string.sd_d1));
        mDefinitionDescMap.put("CIF", App.getInstance().getResources().getString(R.string.smooth_cif));
        mDefinitionDescMap.put("QCIF", App.getInstance().getResources().getString(R.string.extremely_smooth_QCIF));

        mDefinitionDescLevel = new HashMap<>();
        mDefinitionDescLevel.put("4K", 7);
        mDefinitionDescLevel.put("2K", 6);
        mDefinitionDescLevel.put("1080P", 5);
        mDefinitionDescLevel.put("720P", 4);
        mDefinitionDescLevel.put("D1", 3);
        mDefinitionDescLevel.put("CIF", 2);
        mDefinitionDescLevel.put("QCIF", 1);
    }

    /**
     * 根据清晰度参数，获取文案描述
     *
     * @param resolution 清晰度参数
     * @return 清晰度描述
     */
    public String getDefinitionDesc(String resolution) {
        // Locale.ROOT keeps upper-casing independent of the device locale; for example, 1080p
        // becomes 1080P and finds its label, while an unknown code returns null.
        return mDefinitionDescMap.get(resolution.toUpperCase(Locale.ROOT));
    }

    /**
     * 根据清晰度参数，获取对应的级别
     *
     * @param resolution 清晰度参数
     * @return 清晰度级别
     */
    public int getDefinitionLevel(String resolution) {
        // Returns -1 for null or unknown codes; for example, d1 upper-cases to D1 and yields 3.
        return resolution != null && mDefinitionDescLevel.containsKey(resolution.toUpperCase(Locale.ROOT))
                ? mDefinitionDescLevel.get(resolution.toUpperCase(Locale.ROOT))
                : -1;
    }

    /**
     * 获取清晰度图标资源
     *
     * @param definition 清晰度描述
     * @return 图标资源
     */
    public int getDefinitionImage(String definition) {
        // Matching is by exact localized label text, so the argument must come from the same
        // string resources; null or empty input falls back to icon_darkbg_clarity_zd.
        if (TextUtils.isEmpty(definition)) {
            return R.mipmap.icon_darkbg_clarity_zd;
        }
        // Each branch reads the string resource again and compares exactly, checking the labels in
        // this order: 4K, 2K, 1080P, 720P, D1, QCIF, CIF, then the default-auto label.
        if (definition.equals(App.getInstance().getResources().getString(R.string.resolution_4k))) {
            return R.mipmap.icon_darkbg_clarity_jq;
        }
        if (definition.equals(App.getInstance().getResources().getString(R.string.ultra_clear))) {
            return R.mipmap.icon_darkbg_clarity_cq;
        }
        if (definition.equals(App.getInstance().getResources().getString(R.string.full_hd_1080p))) {
            return R.mipmap.icon_darkbg_clarity_qgq;
        }
        if (definition.equals(App.getInstance().getResources().getString(R.string.hd_720p))) {
            return R.mipmap.ic_gaoqing;
        }
        if (definition.equals(App.getInstance().getResources().getString(R.string.sd_d1))) {
            return R.mipmap.ic_biaozhun;
        }
        if (definition.equals(App.getInstance().getResources().getString(R.string.extremely_smooth_QCIF))) {
            return R.mipmap.icon_darkbg_clarity_jc;
        }
        if (definition.equals(App.getInstance().getResources().getString(R.string.smooth_cif))) {
            return R.mipmap.icon_darkbg_clarity_lc;
        }
        if (definition.equals(App.getInstance().getResources().getString(R.string.default_auto))) {
            return R.mipmap.ic_biaozhun;
        }
        if (definition.startsWith(App.getInstance().getResources().getString(R.string.auto_mode))) {
        }
        // Any label matched by none of the checks above, including one that starts with the
        // auto-mode text, ends here with ic_biaozhun.
        return R.mipmap.ic_biaozhun;
    }

    /**
     * 获取码流图标资源
     *
     * @param streamType 码流类型
     * @return 图标资源
     */
    public int getStreamImage(int streamType) {
        // Stream type 0 gets ic_gaoqing; every other value gets ic_biaozhun.
        if (streamType == 0) {
            return R.mipmap.ic_gaoqing;
        }
        return R.mipmap.ic_biaozhun;
    }
}
