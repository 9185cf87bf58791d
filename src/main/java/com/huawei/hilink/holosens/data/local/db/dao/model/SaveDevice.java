/*
 * Device-level counterpart to SaveChannel's version fields. It holds only a list of checked
 * versions and one unchecked upgradeable version. Both start null, have no explicit JSON key and
 * are replaced only through their setters.
 */
package com.huawei.hilink.holosens.data.local.db.dao.model;

import java.util.List;

/**
 * 设备 Model类用于存储到table/extra字段
 *
 */

public class SaveDevice {

    private List<String> mCheckedVersionList;

    private String mUncheckedUpgradeableVersion;

    public List<String> getCheckedVersionList() {
        return mCheckedVersionList;
    }

    public void setCheckedVersionList(List<String> checkedVersionList) {
        mCheckedVersionList = checkedVersionList;
    }

    public String getUncheckedUpgradeableVersion() {
        return mUncheckedUpgradeableVersion;
    }

    public void setUncheckedUpgradeableVersion(String uncheckedUpgradeableVersion) {
        mUncheckedUpgradeableVersion = uncheckedUpgradeableVersion;
    }
}
