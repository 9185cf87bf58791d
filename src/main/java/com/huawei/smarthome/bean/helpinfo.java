/*
 * Empty package-private class with no fields or methods.
 */
package com.huawei.smarthome.bean;

class helpinfo {
}
