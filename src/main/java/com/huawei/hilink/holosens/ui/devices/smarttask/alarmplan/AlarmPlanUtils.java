/*
 * Static helpers that reshape a device's list of guard periods (DefenceTimeBean) into a plan for
 * display. splicingSameWeek folds beans with the same clock range into one bean and joins their
 * week strings. categorizeSameDate groups beans whose week strings match exactly, and its
 * List<List> result is the shape that wrapUpTime, refactoredWeek and getMergeTime take. wrapUpTime
 * and refactoredWeek read only each group's first bean, while getMergeTime joins overlapping
 * ranges inside every group. Most methods change the beans they are given in place, so results
 * share those objects with the input.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Utils
 *
 */
public class AlarmPlanUtils {
    /**
     * 对每周时间段进行拼接----对每一项具体到日期时间
     *
     * @param defenceTimes -
     * @return -
     */
    public static List<DefenceTimeBean> splicingSameWeek(List<DefenceTimeBean> defenceTimes) {
        // Keeps the first bean for each start/end time of day. Because equals ignores date, week
        // and mode, later beans with the same clock range are set aside as duplicates, and their
        // days are merged below.
        List<DefenceTimeBean> defenceTimeList = new ArrayList<>();
        List<DefenceTimeBean> cloneOldDefenceTimes = new ArrayList<>();
        for (int i = 0; i < defenceTimes.size(); i++) {
            if (!defenceTimeList.contains(defenceTimes.get(i))) {
                defenceTimeList.add(defenceTimes.get(i));
            } else {
                cloneOldDefenceTimes.add(defenceTimes.get(i));
            }
        }

        // Adds the days of each duplicate to the kept bean's week. Example: "MON" 08:00-10:00 and
        // "WED,MON" 08:00-10:00 leave one bean with week "MON,WED".
        for (int i = 0; i < defenceTimeList.size(); i++) {
            for (int j = 0; j < cloneOldDefenceTimes.size(); j++) {
                if (defenceTimeList.get(i).equals(cloneOldDefenceTimes.get(j))) {
                    // 若两者有一个每天，则不进行拼接
                    if (defenceTimeList.get(i).getWeek().toUpperCase(Locale.ROOT).equals("EVERYDAY")
                            || cloneOldDefenceTimes.get(j).getWeek().toUpperCase(Locale.ROOT).equals("EVERYDAY")) {
                        // Once a kept bean is EVERYDAY, every later duplicate also takes this
                        // branch, so it stays EVERYDAY.
                        defenceTimeList.get(i).setWeek("EVERYDAY");
                    } else {
                        String[] addWeeks = cloneOldDefenceTimes.get(j).getWeek().split(",");
                        for (String addWeek : addWeeks) {
                            if (!defenceTimeList.get(i).getWeek().contains(addWeek)) {
                                defenceTimeList.get(i)
                                        .setWeek(defenceTimeList.get(i).getWeek() + "," + addWeek);
                            }
                        }
                    }
                }
            }
        }

        return defenceTimeList;
    }

    /**
     * 对每周时间段进行拼接----了对每一项每天的周期进行了拼接
     *
     * @param defenceTimes defenceTimes
     * @return List<List < DefenceTimeBean>>
     */
    public static List<List<DefenceTimeBean>> categorizeSameDate(List<DefenceTimeBean> defenceTimes) {
        // Each inner list holds beans with exactly equal week strings, compared case-sensitively:
        // index i first, then matching later indices from the end backwards. An index already
        // pulled into an earlier group does not start a group of its own. Example: weeks [A,B,A,A]
        // give [[0,3,2],[1]]; the group built at i=2 is dropped because index 2 was collected at
        // i=0.
        List<List<DefenceTimeBean>> detectionPlan = new ArrayList<List<DefenceTimeBean>>();
        Set<Integer> collectIndexs = new HashSet<Integer>();
        for (int i = 0; i < defenceTimes.size(); i++) {
            List<DefenceTimeBean> oneWeek = new ArrayList<>();
            oneWeek.add(defenceTimes.get(i));
            for (int j = defenceTimes.size() - 1; j > i; j--) {
                if (defenceTimes.get(i).getWeek().equals(defenceTimes.get(j).getWeek())) {
                    collectIndexs.add(j);
                    oneWeek.add(defenceTimes.get(j));
                }
            }
            if (!collectIndexs.contains(i)) {
                detectionPlan.add(oneWeek);
            }
        }
        return detectionPlan;
    }

    /**
     * 合并、包裹具体时间
     *
     * @param detectionPlan detectionPlan
     * @return -
     */
    public static List<List<DefenceTimeBean>> wrapUpTime(List<List<DefenceTimeBean>> detectionPlan) {
        // A group is absorbed when its first bean is wrappedBy the first bean of a group not yet
        // absorbed. Absorbed groups are never used as targets, so of two identical groups the
        // earlier one survives.
        Set<Integer> collectIndexs = new HashSet<Integer>();
        for (int m = 0; m < detectionPlan.size(); m++) {
            if (collectIndexs.contains(m)) {
                continue;
            }
            DefenceTimeBean defenceTimeTarget = detectionPlan.get(m).get(0);
            for (int n = 0; n < detectionPlan.size(); n++) {
                if (n == m) {
                    continue;
                }
                if (collectIndexs.contains(n)) {
                    continue;
                }
                DefenceTimeBean defenceTimeOther = detectionPlan.get(n).get(0);
                if (defenceTimeOther.wrappedBy(defenceTimeTarget)) {
                    collectIndexs.add(n);
                }
            }
        }
        List<List<DefenceTimeBean>> camouflage = new ArrayList<>();
        for (int i = 0; i < detectionPlan.size(); i++) {
            if (!collectIndexs.contains(i)) {
                camouflage.add(detectionPlan.get(i));
            }
        }
        return camouflage;
    }

    /**
     * 一周各天顺序调整
     *
     * @param detectionPlan detectionPlan
     */
    public static void refactoredWeek(List<List<DefenceTimeBean>> detectionPlan) {
        for (int i = 0; i < detectionPlan.size(); i++) {
            // Only each group's first bean gets its week reordered, and the result is upper-cased.
            // Arrays.asList gives a fixed-size list, which still allows sorting in place.
            List<String> weekAry =
                    Arrays.asList(detectionPlan.get(i).get(0).getWeek().toUpperCase(Locale.ROOT).split(","));
            final List<String> weekListEn =
                    Arrays.asList(App.getContext().getResources().getStringArray(R.array.week_array_en));
            Collections.sort(weekAry, new Comparator<String>() {
                @Override
                public int compare(final String lhs, final String rhs) {
                    // Days are ordered by their position in the week_array_en resource. A token
                    // missing from that array, such as EVERYDAY, compares equal to everything.
                    if (weekListEn.contains(lhs) && weekListEn.contains(rhs)) {
                        return weekListEn.indexOf(lhs) - weekListEn.indexOf(rhs);
                    }
                    /*
                     * 有可能是EVERYDAY的时候
                     */
                    return 0;
                }
            });
            StringBuilder week = new StringBuilder();
            for (String day : weekAry) {
                week.append(day).append(",");
            }
            detectionPlan.get(i).get(0).setWeek(week.substring(0, week.length() - 1));
        }
    }

    /**
     * 对每天时间段合并 8：00 10:00 9:00 11:00
     * 结果：8：00：11:00
     */
    public static void getMergeTime(List<List<DefenceTimeBean>> detectionPlan) {
        for (int i = 0; i < detectionPlan.size(); i++) {
            getEachMergeTime(detectionPlan.get(i));
        }
    }

    /**
     * Joins overlapping ranges within one group in place, without looking at week. splicBy widens
     * the target's end during the loop, so a chain of ranges can be joined in one pass. Example:
     * for [09:00-11:00, 08:00-10:00], at m=0 the 08:00 start lies outside 09:00-11:00; at m=1 the
     * 09:00 start lies inside 08:00-10:00, so the target becomes 08:00-11:00 and index 0 is
     * removed.
     */
    public static void getEachMergeTime(List<DefenceTimeBean> detectionPlan) {
        Set<Integer> collectIndexs = new HashSet<Integer>();
        if (detectionPlan.size() <= 1) {
            return;
        }

        for (int m = 0; m < detectionPlan.size(); m++) {
            if (collectIndexs.contains(m)) {
                continue;
            }
            DefenceTimeBean defenceTimeTarget = detectionPlan.get(m);
            for (int n = 0; n < detectionPlan.size(); n++) {
                if (n == m) {
                    continue;
                }
                if (collectIndexs.contains(n)) {
                    continue;
                }
                boolean isSpl = detectionPlan.get(n).splicBy(defenceTimeTarget);
                if (isSpl) {
                    collectIndexs.add(n);
                }
            }
        }
        // 从后往前删除，避免下标错位
        for (int i = detectionPlan.size() - 1; i >= 0; i--) {
            if (collectIndexs.contains(i)) {
                detectionPlan.remove(i);
            }
        }
    }
}
