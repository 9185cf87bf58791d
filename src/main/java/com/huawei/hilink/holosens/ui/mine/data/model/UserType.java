/*
 * Integer codes for a user's role (common or admin) and for the account kind (personal or
 * organization), each pair being 0 and 1.
 */
package com.huawei.hilink.holosens.ui.mine.data.model;

public class UserType {
    public static final int COMMON_USER = 0;
    public static final int ADMIN = 1;

    // 个人帐号
    public static final int USER = 0;

    // 组织帐号
    public static final int ORG = 1;
}
