/*
 * Callback an observer implements to receive a changed subject from SubjectCenter.
 */
package com.huawei.hilink.holosens.core.patterns;

public interface Observer {
    void update(Subject<?> subject);
}
