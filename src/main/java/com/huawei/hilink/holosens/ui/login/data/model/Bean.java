/*
 * Empty response type for calls whose reply body has no fields read here.
 */
package com.huawei.hilink.holosens.ui.login.data.model;

public class Bean {
}
