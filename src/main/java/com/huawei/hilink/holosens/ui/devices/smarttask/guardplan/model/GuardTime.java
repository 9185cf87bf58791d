/*
 * Serializable model of one guard time window. It holds start and end times in seconds of the day,
 * a day-mask period, cycle and enable flags, and a UI-only selection flag. Both value constructors
 * set enable and cycle to 1, while the no-argument constructor leaves every wrapper field null and
 * both times 0. newInstance copies a window so it can be changed without touching the source.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.model;

import java.io.Serializable;

/**
 * 防护计划时间模型
 */
public class GuardTime implements Serializable {
    /**
     * 是否是选择的时间段
     */
    private Boolean isSelected;
    /**
     * 开始时间，单位秒
     */
    private int startTime;
    /**
     * 结束时间，单位秒
     */
    private int endTime;
    /**
     * 周期，默认设置为1
     */
    private Integer cycle;
    /**
     * 是否启用，1 为启用
     */
    private Integer enable;
    /**
     * 循环周期对应的时间段，由表示7天的二进制码转化为数字
     */
    private Integer period;

    /**
     * 实例化
     */
    public GuardTime() {}

    /**
     * 实例化
     * @param start 开始时间
     * @param end 结束时间
     */
    public GuardTime(int start, int end) {
        // This constructor leaves period null, unlike the three-argument one.
        startTime = start;
        endTime = end;
        enable = 1;
        cycle = 1;
    }

    /**
     * 实例化
     * @param period 周期
     * @param start 开始时间
     * @param end 结束时间
     */
    public GuardTime(int period, int start, int end) {
        this.period = period;
        startTime = start;
        endTime = end;
        enable = 1;
        cycle = 1;
    }

    /**
     * 获取GuardTime新实例
     * @param guardTime 实例
     * @return GuardTime 新实例
     */
    public static GuardTime newInstance(GuardTime guardTime) {
        // The copy takes every field except isSelected, so the new instance's isSelected() returns
        // null until setSelected is called.
        GuardTime newGuardTime = new GuardTime();
        newGuardTime.setCycle(guardTime.getCycle());
        newGuardTime.setPeriod(guardTime.getPeriod());
        newGuardTime.setStartTime(guardTime.getStartTime());
        newGuardTime.setEndTime(guardTime.getEndTime());
        newGuardTime.setEnable(guardTime.getEnable());
        return newGuardTime;
    }

    public Integer getCycle() {
        return cycle;
    }

    public void setCycle(Integer cycle) {
        this.cycle = cycle;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public Boolean isSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
