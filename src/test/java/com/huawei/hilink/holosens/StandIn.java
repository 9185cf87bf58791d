/*
 * Holds the account and device identifiers that tests pass to login, host-intent and device-lookup
 * helpers; each must match the seeded server state, or login and device lookups fail.
 */
package com.huawei.hilink.holosens;

/**
 * What the cloud-server stand-in (stubs/localserver/Seed) holds at the start of each test.
 */
public final class StandIn {
    public static final String USER_ID = "63c0a1b2c3d4e5f600000001";
    public static final String ACCOUNT = "13800000001";
    public static final String PASSWORD = "Holo@2024";
    public static final String IPC_DEVICE = "21023599IPC0001";
    public static final String IPC_CHANNEL = "0";
    public static final String IPC_PRODUCT = "ZGE1";
    public static final String OFFLINE_IPC_DEVICE = "21023599IPC0002";
    public static final String NVR_DEVICE = "21023599NVR0001";
    public static final String NVR_PRODUCT = "ZGE0";

    /**
     * Only constants are held, so instances are never needed.
     */
    private StandIn() {
    }
}
