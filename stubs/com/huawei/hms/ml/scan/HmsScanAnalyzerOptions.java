// Stand-in for the scan kit's HmsScanAnalyzerOptions (com.huawei.hms.ml.scan): decoding options; in
// photo mode the decoder tries harder, as a still picture is all there is.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final boolean photoMode;

    private HmsScanAnalyzerOptions(boolean photoMode) {
        this.photoMode = photoMode;
    }

    public static class Creator {
        private boolean mPhotoMode;

        public Creator setPhotoMode(boolean photoMode) {
            mPhotoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(mPhotoMode);
        }
    }
}
