/*
 * Holds two broadcast strings: an intent action name and a custom permission name.
 */
package com.huawei.hilink.holosens.common;

/**
 * 广播Action
 */
public class BroadcastActionConst {

    public static final String CALL_ACTION = "android.intent.action.call_action";
    public static final String BROADCAST_PERMISSION_DISC = "com.huawei.hilink.holosens.permissions.HOLOSENS_BROADCAST";
}
