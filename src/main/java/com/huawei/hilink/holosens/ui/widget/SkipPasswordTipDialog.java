/*
 * A TipDialog built with false whose back key is also disabled by setCancelable(false), so the
 * user must choose a button.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.content.Context;

/**
 * 跳过设置设备密码的确认框；点击外部和返回键都不会关闭，必须选择一个按钮
 */
public class SkipPasswordTipDialog extends TipDialog {
    public SkipPasswordTipDialog(Context context) {
        super(context, false);
        setCancelable(false);
    }
}
