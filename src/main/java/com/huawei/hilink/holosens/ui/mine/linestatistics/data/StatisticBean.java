/*
 * Carries the in and out count lists of a statistics result. DateBaseFragment charts the in list
 * when the switch type is 0 and the out list otherwise.
 */
package com.huawei.hilink.holosens.ui.mine.linestatistics.data;

import java.util.ArrayList;
import java.util.List;

public class StatisticBean {
    private ArrayList<Integer> in;

    private ArrayList<Integer> out;

    public List<Integer> getIn() {
        return in;
    }

    public void setIn(ArrayList<Integer> in) {
        this.in = in;
    }

    public ArrayList<Integer> getOut() {
        return out;
    }

    public void setOut(ArrayList<Integer> out) {
        this.out = out;
    }
}
