// Stand-in for the scan kit's HmsScan (com.huawei.hms.ml.scan): one decoded code, its text and type.
package com.huawei.hms.ml.scan;

public class HmsScan {
    public static final int QRCODE_SCAN_TYPE = 1;
    /** Any other barcode format the decoder recognised. */
    public static final int OTHER_FORM = 0;

    private final String originalValue;
    private final int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }
}
