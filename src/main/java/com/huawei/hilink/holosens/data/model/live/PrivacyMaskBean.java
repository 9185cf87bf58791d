package com.huawei.hilink.holosens.data.model.live;

/**
 * Answer of a privacy-mask switch. Callers read only the response code, so the body carries no
 * fields they use.
 */
public class PrivacyMaskBean {
}
