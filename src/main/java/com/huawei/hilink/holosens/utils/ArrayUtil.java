package com.huawei.hilink.holosens.utils;

import java.util.Arrays;
import java.util.List;

/**
 * ArrayUtil
 */
public class ArrayUtil {
    /**
     * 判断数组是否为空
     *
     * @param array 数组
     * @return 数组是否为空
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 判断集合是否为空
     *
     * @param collection 集合
     * @return 集合是否为空
     */
    public static <T> boolean isEmpty(List<T> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 判断元素是否在数组中
     *
     * @param ts  数组
     * @param t   元素
     * @param <T> T
     * @return 是否在数组中
     */
    public static <T> boolean contains(T[] ts, T t) {
        // ts must be non-null. A null t matches only a null element.
        for (T each : ts) {
            if ((t != null && t.equals(each)) || each == t) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除数组元素
     *
     * @param originArray   originArray
     * @param removeIndexes removeIndexes
     * @param <T>           类型
     * @return 删除元素后的新数组
     */
    public static <T> T[] arrayRemoveAt(final T[] originArray, final int removeIndexes) {
        if (originArray == null) {
            return null;
        }
        int originLen = originArray.length;
        // An out-of-range index returns the same array instance, not a copy.
        if (removeIndexes < 0 || removeIndexes >= originLen) {
            // Remove nothing
            return originArray;
        }
        if (removeIndexes == originLen - 1) {
            return Arrays.copyOf(originArray, removeIndexes);
        }
        if (removeIndexes == 0) {
            return Arrays.copyOfRange(originArray, removeIndexes + 1, originArray.length);
        }
        // Example: [a,b,c,d] with index 1 joins [a] and [c,d] into a new [a,c,d]. A valid index
        // always yields a new array one shorter.
        T[] copyOf = Arrays.copyOf(originArray, removeIndexes);
        T[] copyOf2 = Arrays.copyOfRange(originArray, removeIndexes + 1, originArray.length);
        T[] ret = Arrays.copyOf(copyOf, copyOf.length + copyOf2.length);
        System.arraycopy(copyOf2, 0, ret, copyOf.length, copyOf2.length);
        return ret;
    }
}
