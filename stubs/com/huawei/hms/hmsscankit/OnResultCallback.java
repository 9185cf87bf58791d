// Stand-in for the scan kit's OnResultCallback (com.huawei.hms.hmsscankit): told the codes a
// RemoteView found in the camera picture.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
