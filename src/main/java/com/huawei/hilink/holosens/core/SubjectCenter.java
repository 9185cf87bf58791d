/*
 * Holds one process-wide registry of subjects keyed by their type string, plus two mirrored
 * subscription indexes: observer to subject types, and subject type to observers. Subscribing adds
 * to both indexes. notify looks up the subject's type in the type-to-observers index on a pool
 * thread and calls update on each observer it finds. Subscriptions are keyed by type string alone,
 * so an observer can subscribe before any subject of that type is registered, and removing a
 * subject leaves its subscriptions in place.
 */
package com.huawei.hilink.holosens.core;

import com.huawei.hilink.holosens.core.patterns.Observer;
import com.huawei.hilink.holosens.core.patterns.Subject;
import com.huawei.hilink.holosens.runtime.Exceptions.DuplicateException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps registered subjects and their observers, and dispatches subject updates to subscribers.
 */
public class SubjectCenter {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static volatile SubjectCenter instance;
    private final Map<String, Subject<?>> subjects = new HashMap<>();
    /**
     * Per-observer index kept in step with subscribeMap by both subscribe overloads; only
     * subscribe consults it, notify never does.
     */
    private final Map<Observer, Set<String>> observerSetMap = new HashMap<>();

    /**
     * Type string to observers, the index notify reads; because these are sets, subscribing the
     * same observer twice to one type delivers each update once.
     */
    private final Map<String, Set<Observer>> subscribeMap = new HashMap<>();

    private SubjectCenter() {
    }

    /**
     * The whole check runs under the class lock, so concurrent first calls create only one
     * instance.
     */
    public static SubjectCenter getInstance() {
        synchronized (SubjectCenter.class) {
            if (instance == null) {
                synchronized (SubjectCenter.class) {
                    if (instance == null) {
                        instance = new SubjectCenter();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Throws DuplicateException when a subject with the same type is already held, so the first
     * registration stays and is never replaced.
     */
    public void registerSubject(Subject<?> subject) {
        String subjectType = subject.getSubjectType();
        if (subjects.containsKey(subjectType)) {
            throw new DuplicateException();
        } else {
            subjects.put(subject.getSubjectType(), subject);
        }
    }

    public void removeSubject(Subject<?> subject) {
        subjects.remove(subject.getSubjectType());
    }

    /**
     * Adds one type to the observer's set, creating the set when the observer is new or mapped to
     * null, then records the observer under that type.
     */
    public synchronized void subscribe(Observer o, String subject) {
        if(observerSetMap.containsKey(o)){
            Set<String> set = observerSetMap.get(o);
            if(set != null){
                set.add(subject);
            }
            else{
                observerSetMap.replace(o, new HashSet<String>(){{add(subject);}});
            }
        }
        else{
            observerSetMap.put(o, new HashSet<String>(){{add(subject);}});
        }

        addSingleObserver(subject, o);
    }

    /**
     * Same create-or-add pattern as subscribe, for the type-to-observers index; both callers hold
     * the instance lock.
     */
    private void addSingleObserver(String type, Observer observer){
        if(subscribeMap.containsKey(type)){
            Set<Observer> set = subscribeMap.get(type);
            if(set != null){
                set.add(observer);
            }
            else{
                subscribeMap.replace(type, new HashSet<Observer>(){{add(observer);}});
            }
        }
        else{
            subscribeMap.put(type, new HashSet<Observer>(){{add(observer);}});
        }
    }

    /**
     * The caller's set is copied rather than stored, so later changes to it don't alter the
     * subscription; an empty set maps the observer to an empty set and adds nothing to
     * subscribeMap.
     */
    public synchronized void subscribe(Observer o, Set<String> set) {
        if(observerSetMap.containsKey(o)){
            Set<String> s  = observerSetMap.get(o);
            if(s != null){
                s.addAll(set);
            }
            else{
                observerSetMap.replace(o, new HashSet<>(set));
            }
        }
        else{
            observerSetMap.put(o, new HashSet<>(set));
        }

        for(String s : set){
            addSingleObserver(s, o);
        }
    }

    /**
     * Returns at once, and update is called later on a pool thread, not on the caller's thread.
     */
    public void notify(Subject<?> subject) {

        ThreadPoolManager.getInstance().submit(
                () -> {
                    Set<Observer> set;
                    // Copies the observers under the same lock subscribe uses, so update calls run
                    // outside the lock and a subscribe during delivery can't disturb the loop.
                    synchronized (SubjectCenter.this) {
                        Set<Observer> current = subscribeMap.get(subject.getSubjectType());
                        set = current == null ? null : new HashSet<>(current);
                    }
                    // With no subscribers for the type nothing happens; an exception from one
                    // observer ends the loop for the rest and is logged by
                    // ThreadPoolManager.submit.
                    if (set != null) {
                        for (Observer o : set) {
                            o.update(subject);
                        }
                    }
                }
        );
    }

    /**
     * Looks only at registered subjects, not at subscriptions.
     */
    public boolean checkSubject(String subjectType) {
        return subjects.containsKey(subjectType);
    }
}
