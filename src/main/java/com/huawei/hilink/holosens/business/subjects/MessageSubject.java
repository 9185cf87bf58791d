/*
 * Keeps a stack of pushed message strings and registers itself with the SubjectCenter singleton as
 * soon as it is constructed. Each pushMessage call adds a message and then notifies the center,
 * and the newest message is read back through getLastInformation.
 */
package com.huawei.hilink.holosens.business.subjects;

import com.huawei.hilink.holosens.core.SubjectCenter;
import com.huawei.hilink.holosens.core.patterns.Subject;

import java.util.Stack;

public class MessageSubject implements Subject<String> {
    private final Stack<String> stringStack;

    public MessageSubject() {
        stringStack = new Stack<>();
        register();
    }

    @Override
    public void pushSubject() {
        SubjectCenter.getInstance().notify(this);
    }

    /**
     * 注册主题
     */
    @Override
    public void register() {
        SubjectCenter.getInstance().registerSubject(this);
    }

    @Override
    public String getLastInformation() {
        // Stack.peek throws EmptyStackException if this is called before the first pushMessage.
        return stringStack.peek();
    }

    @Override
    public void notifyCenter() {
        SubjectCenter.getInstance().notify(this);
    }

    public void pushMessage(String message) {
        // The push comes before the notify, so anything the center reads through
        // getLastInformation already sees the new message.
        stringStack.push(message);
        notifyCenter();
    }

    @Override
    public String getSubjectType() {
        return "SUBJECT_MESSAGE";
    }
}
