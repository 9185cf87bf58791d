/*
 * Single enum-instance repository that keeps one UpgradeDetailDataSource created when the enum is
 * initialized.
 */
package com.huawei.hilink.holosens.ui.home.data;

/**
 * 升级详情数据仓库
 *
 */
public enum UpgradeDetailRepository {
    INSTANCE(UpgradeDetailDataSource.newInstance());

    private final UpgradeDetailDataSource dataSource;

    UpgradeDetailRepository(UpgradeDetailDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
