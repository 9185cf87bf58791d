/*
 * Holds no state; newInstance returns a new object on each call.
 */
package com.huawei.hilink.holosens.ui.mine.feedback.data;

/**
 * feedback data source
 *
 */

public class FeedbackDataSource {
    public static FeedbackDataSource newInstance() {
        return new FeedbackDataSource();
    }
}
