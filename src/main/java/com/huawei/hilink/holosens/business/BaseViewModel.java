package com.huawei.hilink.holosens.business;

import androidx.lifecycle.ViewModel;

/**
 * 自定义ViewModel基类
 */
public class BaseViewModel extends ViewModel {
}
