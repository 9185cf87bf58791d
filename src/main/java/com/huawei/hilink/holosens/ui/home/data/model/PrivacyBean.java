/*
 * Empty model class with no fields or methods.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

public class PrivacyBean {
}
