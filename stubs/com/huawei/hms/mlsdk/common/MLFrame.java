// Stand-in for the ML kit's MLFrame (com.huawei.hms.mlsdk.common): an image handed to a detector.
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

public class MLFrame {
    private final Bitmap mBitmap;

    private MLFrame(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap readBitmap() {
        return mBitmap;
    }

    public static class Creator {
        private Bitmap mBitmap;

        public Creator setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            return this;
        }

        public MLFrame create() {
            return new MLFrame(mBitmap);
        }
    }
}
