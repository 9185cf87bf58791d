/*
 * Contract for a typed subject whose type string keys SubjectCenter's registry and subscriptions.
 */
package com.huawei.hilink.holosens.core.patterns;

public interface Subject<T> {

    void register();

    void pushSubject();

    void notifyCenter();

    String getSubjectType();

    T getLastInformation();
}
