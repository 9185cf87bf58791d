/*
 * Empty base class: Resolution extends it but gains no fields or methods.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

public class StreamAbility {

}
