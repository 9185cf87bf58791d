/*
 * Declares five int codes numbered consecutively from 0 through 4, with each value used once.
 */
package com.huawei.hilink.holosens.common;

public class CrowdConfigType {
    public final static int PASSENGER_FLOW_STATISTICS = 0;
    public final static int LENGTH_OF_QUEUE = 1;
    public final static int REGIONAL_POPULATION_STATISTICS = 2;
    public final static int HEAT_MAP = 3;
    public final static int STAFF_LEAVE = 4;
}
