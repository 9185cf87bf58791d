/*
 * Small list helpers: a null-or-empty test and two in-place de-duplication routines, one by
 * natural ordering and one by message or operation id against a reference list.
 */
package com.huawei.hilink.holosens.utils;

import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.local.db.dao.Operation;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ListUtil {
    /**
     * Rebuilds the list from a TreeSet, so elements must be Comparable and non-null. The list
     * comes back sorted with equal-comparing duplicates removed, and the same list object is
     * returned.
     */
    public static <T> List<T> removeDuplicationByTreeSet(List<T> list) {
        TreeSet<T> tree = new TreeSet<T>(list);
        list.clear();
        list.addAll(tree);
        return list;
    }
    
    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Removes from toBeModifiedList each Message whose messageId, or each Operation whose id,
     * appears among sourceList items of the same type. Other objects stay, and duplicates within
     * toBeModifiedList itself are kept. Does nothing if either list is null or empty.
     */
    public static void removeDuplicationBySet(List<Object> sourceList, List<Object> toBeModifiedList) {
        if (isEmpty(sourceList) || isEmpty(toBeModifiedList)) {
            return;
        }

        // 使用两个Set来存储已存在的消息ID和操作ID
        Set<Object> messageIdSet = new HashSet<>();
        Set<Object> idSet = new HashSet<>();

        // 遍历源列表，将消息ID和操作ID分别存入对应的Set
        for (Object obj : sourceList) {
            if (obj instanceof Message) {
                messageIdSet.add(((Message) obj).getMessageId());
            } else if (obj instanceof Operation) {
                idSet.add(((Operation) obj).getId());
            }
        }

        // 遍历待修改的列表，使用迭代器进行安全移除
        Iterator<Object> it = toBeModifiedList.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            // 根据对象的类型，检查并可能移除重复的消息或操作
            if (obj instanceof Message) {
                if (messageIdSet.contains(((Message) obj).getMessageId())) {
                    it.remove();
                }
            } else if (obj instanceof Operation) {
                if (idSet.contains(((Operation) obj).getId())) {
                    it.remove();
                }
            }
        }
    }
}
