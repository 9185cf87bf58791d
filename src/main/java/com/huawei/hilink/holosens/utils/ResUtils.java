/*
 * Static helpers that read colours, strings, formatted strings and resource URIs through the App
 * singleton's context, plus a picker for the default group picture by member count.
 */
package com.huawei.hilink.holosens.utils;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;

import java.util.Locale;

/**
 * UI资源获取
 */
public class ResUtils {

    /**
     * 颜色值
     *
     * @param id 颜色res
     * @return 颜色值
     */
    public static int getColor(int id) {
        return App.getInstance().getColor(id);
    }

    /**
     * 获取文字
     *
     * @param id 资源res
     * @return 文字
     */
    public static String getString(int id) {
        return App.getInstance().getString(id);
    }

    /**
     * 获取文字
     * @param id res
     * @param value %s
     * @return 格式化后的文字
     */
    public static String getStringFormat(int id,  Object... value) {
        // Locale.ROOT keeps number formatting independent of the device language; the arguments
        // fill the resource string's placeholders in order.
        return String.format(Locale.ROOT, App.getInstance().getString(id), value);
    }

    /**
     * 获取资源文件
     *
     * @param resId 资源res
     * @return 资源Uri字符串
     */
    public static String getResourcePath(int resId){
        Resources resources =  App.getInstance().getResources();
        return  Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + resources.getResourcePackageName(resId)
                + '/' + resources.getResourceTypeName(resId) + '/' + resources.getResourceEntryName(resId)).toString();

    }

    /**
     * 获取分组默认图片
     * @param size 分组设备数量
     * @return 图片res
     */
    public static int getDefaultGroupPicResId(int size) {
        // Counts of 4 and above share the last picture, and so does any negative count, because it
        // also falls to the default branch.
        switch (size) {
            case 0:
                return R.mipmap.ic_group_member_empty;
            case 1:
                return R.mipmap.ic_default_group_member1;
            case 2:
                return R.mipmap.ic_default_group_member2;
            case 3:
                return R.mipmap.ic_default_group_member3;
            default:
                // 4及以上
                return R.mipmap.ic_default_group_member4;
        }
    }
}
