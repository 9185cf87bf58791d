package com.huawei.hilink.holosens.common;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Type checks ignore case and return false for null or empty input.
 */
public class DeviceType {
    public static final String IPC = "IPC";
    public static final String DVR = "DVR";
    public static final String NVR = "NVR";

    /**
     * define the IPC as IPC
     */
    public static final String IPC_BULLET = "IPC-BULLET";
    /**
     * define the IPC as IPC
     */
    public static final String IPC_BOX = "IPC-BOX";
    /**
     * define the IPC as IPC
     */
    public static final String IPDOME = "IPDOME";

    /**
     * "MEdge" counts as NVR in isNvr and is the only value isIvs accepts.
     */
    public static final String NVR_1800 = "MEdge";

    /**
     * define the conch device model as ipc
     */
    public static final String IPC_CONCH = "IPC-CONCH";

    /**
     * multiple-eye device model
     */
    public static final String MULTIPLE_EYE = "X8341";

    /**
     * Full model names; isIpcE20W and isIpcE51W match them by prefix, so these helpers take model
     * strings, not type strings.
     */
    public static final String IPC_E_MODEL_1 = "E20W(2.8MM)";
    public static final String IPC_E_MODEL_2 = "E20W(3.6MM)";
    public static final String IPC_E_MODEL_3 = "E51W";

    /**
     * judge isParent device
     *
     * @param type type
     * @return is Parent Device
     */
    public static boolean isParentMultiplexer(final String type) {
        // True for NVR, MEdge and DVR types; IPC types and X8341 give false.
        return isNvr(type) || isDvr(type);
    }

    /**
     * is nvr
     *
     * @param type type
     * @return is nvr
     */
    public static boolean isNvr(final String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return type.equalsIgnoreCase(DeviceType.NVR) || type.equalsIgnoreCase(DeviceType.NVR_1800);
    }

    /**
     * is dvr
     *
     * @param type type
     * @return is dvr
     */
    public static boolean isDvr(final String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return type.equalsIgnoreCase(DeviceType.DVR);
    }

    /**
     * is ipc
     *
     * @param type type
     * @return is ipc
     */
    public static boolean isIpc(final String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // MULTIPLE_EYE is not in this list, so isIpc("X8341") is false.
        return type.equalsIgnoreCase(DeviceType.IPC)
                || type.equalsIgnoreCase(DeviceType.IPDOME)
                || type.equalsIgnoreCase(DeviceType.IPC_BULLET)
                || type.equalsIgnoreCase(DeviceType.IPC_BOX)
                || type.equalsIgnoreCase(DeviceType.IPC_CONCH);
    }


    /**
     * is Nvr MEdge Ivs
     *
     * @param type type
     * @return is Nvr MEdge Ivs
     */
    public static boolean isIvs(final String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return "MEdge".equalsIgnoreCase(type);
    }

    /**
     * check is Nvr only
     *
     * @param type type
     * @return is Nvr only
     */
    public static boolean isNvrOnly(final String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // Unlike isNvr, excludes "MEdge".
        return "NVR".equalsIgnoreCase(type);
    }

    /**
     * check is X8341
     *
     * @param type type
     * @return is X8341
     */
    public static boolean isMultipleEyes(final String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return MULTIPLE_EYE.equalsIgnoreCase(type);
    }

    /**
     * check the Ipc is E
     *
     * @param model model
     * @return whether the model starts with E
     */
    public static boolean isIpcE(String model) {
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        // Locale.ROOT keeps upper-casing independent of the device locale, so "e20w(2.8mm)" still
        // matches; any model beginning with E passes, including E20W, E51W and E50 models.
        return model.toUpperCase(Locale.ROOT).startsWith("E");
    }

    /**
     * check the Ipc is E20W
     *
     * @param model model
     * @return whether the model starts with E20W
     */
    public static boolean isIpcE20W(String model) {
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        return model.toUpperCase(Locale.ROOT).startsWith("E20W");
    }

    /**
     * Same prefix rule as isIpcE20W; IPC_E_MODEL_3 ("E51W") matches.
     */
    public static boolean isIpcE51W(String model) {
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        return model.toUpperCase(Locale.ROOT).startsWith("E51W");
    }


    public static boolean isIpcE50(String model) {
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        // A plain prefix test, so "E500" would match as well as "E50".
        return model.toUpperCase(Locale.ROOT).startsWith("E50");
    }
}
