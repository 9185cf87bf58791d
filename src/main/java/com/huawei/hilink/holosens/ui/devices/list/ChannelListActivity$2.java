package com.huawei.hilink.holosens.ui.devices.list;
