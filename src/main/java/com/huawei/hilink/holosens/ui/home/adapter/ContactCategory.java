/*
 * Maps contact categories to a numeric index, a localized label and an icon. Each constant carries
 * two string resources, and getDescription picks one by the user_type stored in LocalStore, so the
 * same category can read differently for type 0 and for other users. The two getStatus lookups
 * turn an index or a displayed label back into a constant, falling back to UNKNOWN.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;

import timber.log.Timber;

public enum ContactCategory {
    /**
     * 0：管理中心；1：安保部门；2：亲叔朋友；3：110 unknown
     */
    MANAGEMENT(0, R.string.management, R.string.management),
    /**
     * 安保部门
     */
    SECURITY(1, R.string.security, R.string.security_department),
    /**
     * 亲朋好友
     */
    RELATIVES(2, R.string.relativesandfriends, R.string.colleague),
    /**
     * 110 报警电话
     */
    POLICE(3, R.string.police, R.string.police),
    /**
     * 未知
     */
    UNKNOWN(4, R.string.unknown, R.string.unknown);

    /**
     * String resource shown when the stored user_type is exactly 0.
     */
    private int description;
    /**
     * String resource shown for any other user_type.
     */
    private int enterpriseDescription;
    private int index;

    ContactCategory(int index, int descResId, int enterpriseDesResId) {
        this.description = descResId;
        this.enterpriseDescription = enterpriseDesResId;
        this.index = index;
    }

    /**
     * get index
     *
     * @return 返回索引
     */
    public int getIndex() {
        return this.index;
    }

    /**
     * get description
     *
     * @param context 传入Context
     * @return 返回状态描述
     */
    public String getDescription(Context context) {
        if (LocalStore.INSTANCE.getInt("user_type") == 0) {
            return context.getString(description);
        }

        return context.getString(enterpriseDescription);
    }


    /**
     * 根据索引返回状态数据
     *
     * @param status 传入索引
     * @return 返回状态数据
     */
    public static ContactCategory getStatus(int status) {
        // Linear scan over all constants; for example 3 returns POLICE, while 7 returns UNKNOWN,
        // the same as passing 4.
        for (ContactCategory st : ContactCategory.values()) {
            if (status == st.getIndex()) {
                return st;
            }
        }
        return UNKNOWN;
    }

    /**
     * 根据文字描述返回状态数据
     *
     * @param name 传入状态描述
     * @return 返回状态数据
     */
    public static ContactCategory getStatus(String name, Context context) {
        for (ContactCategory st : ContactCategory.values()) {
            // Compares against the label for the current user_type, so a label produced under
            // another user type may not match and then yields UNKNOWN; name must be non-null
            // because equals is called on it.
            if (name.equals(st.getDescription(context))) {
                return st;
            }
        }
        return UNKNOWN;
    }


    /**
     * 获取联系对象的图标
     *
     * @param context      传入指定的Context和指定的类型.
     * @param contactTypes 联系对象类型
     * @return 返回联系对象图标Drawable
     */
    public static Drawable getImg(Context context, ContactCategory contactTypes) {
        Drawable drawable;
        switch (contactTypes) {
            case MANAGEMENT:
                drawable = context.getResources().getDrawable(R.drawable.ico_message_management);
                break;
            case SECURITY:
                drawable = context.getResources().getDrawable(R.drawable.ic_message__security);
                break;
            case RELATIVES:
                drawable = context.getResources().getDrawable(R.drawable.ic_message_friendsnrelatives);
                break;
            case POLICE:
                drawable = context.getResources().getDrawable(R.drawable.ic_message_110);
                break;
            // Reached only by UNKNOWN, which logs and reuses the police icon.
            default:
                Timber.d("unrecognized status");
                drawable = context.getResources().getDrawable(R.drawable.ic_message_110);
        }
        return drawable;
    }

}
