/*
 * Static facade over two preference stores: a plain one named "MIX" and a SecuritySharedPrefs
 * named "holosens". Keys listed in securityKList are read from the secure store and all other keys
 * from the plain one. init must run first, since it creates both stores and fills the key list,
 * and it then moves listed keys out of the plain store. doMigration copies selected values into
 * LocalStore and clears both stores; isMigrated reports whether that has happened.
 */
package com.huawei.hilink.holosens.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.local.prefs.SecuritySharedPrefs;
import com.huawei.hilink.holosens.ui.home.data.model.AccountInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MySharedPrefs {
    private static String name = "MIX";
    private static SharedPreferences sharedPrefs;
    private static SecuritySharedPrefs securitySharedPref;
    private static SharedPreferences.Editor editor;
    private static SharedPreferences.Editor securityEditor;
    private static Context mContext;
    private static String securitySpName = "holosens";
    /**
     * Keys routed to the secure store; it is filled only in init, and the getters dereference the
     * stores that init creates.
     */
    private static List<String> securityKList = new ArrayList<>();

    public static void init(Context context) {
        try {
            // Only the first call takes effect; later contexts are ignored. mContext is set before
            // the stores are built, so if anything below throws, the exception is only printed and
            // later calls still return here.
            if (mContext != null) {
                return;
            }
            mContext = context;
            sharedPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            editor = sharedPrefs.edit();
            securitySharedPref = new SecuritySharedPrefs(mContext, securitySpName,
                    Context.MODE_PRIVATE);
            securityEditor = securitySharedPref.edit();
            securityKList.add("user_name");
            securityKList.add("token");
            securityKList.add("tiken");
            securityKList.add("xd_ts_dz");
            securityKList.add("account_info");
            securityKList.add("privacy_version_data");
            securityKList.add("privacy_version_value");
            // Runs after the key list is filled, since the list decides which plain entries move.
            handleTransition();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void handleTransition() {
        // Each listed key found in the plain store is written to the secure store via toString and
        // removed from the plain one, so a stored int 5 becomes the string "5" and must then be
        // read with getString.
        Map all = sharedPrefs.getAll();
        if (all == null || all.size() == 0) {
            return;
        }
        Set<Map.Entry> entries = all.entrySet();
        for (Map.Entry entry : entries) {
            if (securityKList.contains(entry.getKey())) {
                securityEditor.putString((String) entry.getKey(), entry.getValue().toString());
                editor.remove((String) entry.getKey());
            }
        }
        editor.commit();
        securityEditor.commit();
    }

    public static Context getContext() {
        return mContext;
    }

    public static void doMigration() {
        // Gson returns null for the empty string that getString yields when account_info is
        // absent, so the user id, account info and fingerprint flag are only copied when an
        // account was stored.
        AccountInfoBean bean = new Gson().fromJson(getString("account_info"), AccountInfoBean.class);
        if (bean != null) {
            LocalStore.INSTANCE.putString("user_id", bean.getUserId());
            LocalStore.INSTANCE.putString("account_info", getString("account_info"));
            LocalStore.INSTANCE.putBoolean("finger_on",getBoolean("FINGER_ON"));
        }
        LocalStore.INSTANCE.putString("user_name", getString("user_name"));
        LocalStore.INSTANCE.putString("tiken", getString("tiken"));
        LocalStore.INSTANCE.putString("token", getString("token"));
        LocalStore.INSTANCE.putInt("tiken_expire_time", getInt("tiken_expire_time"));
        LocalStore.INSTANCE.putInt("token_expire_time", getInt("token_expire_time"));
        // The value stored under xd_ts_dz is copied to LocalStore under the key push_url.
        LocalStore.INSTANCE.putString("push_url", getString("xd_ts_dz"));
        LocalStore.INSTANCE.putBoolean("safe_setting", getBoolean("SAFE_SETTING", false));
        LocalStore.INSTANCE.putBoolean("push_notification_shown", getBoolean("push_notifycation_switch"));
        // Both stores are cleared afterwards, so "tiken" reads as empty and isMigrated returns
        // true.
        clearAll();
    }


    public static boolean isMigrated() {
        // True whenever "tiken" is empty, which includes a store that never held one, not only one
        // that doMigration has cleared.
        return TextUtils.isEmpty(getString("tiken"));
    }


    /**
     * Missing keys return "" rather than null.
     */
    public static String getString(String key) {
        if (securityKList.contains(key)) {
            return securitySharedPref.getString(key, "");
        }
        return sharedPrefs.getString(key, "");
    }


    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }


    public static boolean getBoolean(String key, boolean b) {
        if (securityKList.contains(key)) {
            return securitySharedPref.getBoolean(key, b);
        }
        return sharedPrefs.getBoolean(key, b);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }


    public static int getInt(String key, int vx) {
        if (securityKList.contains(key)) {
            return securitySharedPref.getInt(key, vx);
        }
        return sharedPrefs.getInt(key, vx);
    }


    public static long getLong(String key, long vx) {
        if (securityKList.contains(key)) {
            return securitySharedPref.getLong(key, vx);
        }
        return sharedPrefs.getLong(key, vx);
    }

    /**
     * Uses apply, so the clear is written asynchronously, unlike the commit calls in
     * handleTransition.
     */
    public static void clearAll() {
        if (editor != null) {
            editor.clear();
            editor.apply();
        }

        if (securityEditor != null) {
            securityEditor.clear();
            securityEditor.apply();
        }
    }

    public static void deleteAll() {
        File sharedPreferenceFile = new File(
                "data/data/" + getContext().getPackageName() + "/shared_prefs", "*.xml");
        if (sharedPreferenceFile.exists()) {
            sharedPreferenceFile.delete();
        }
    }

    /**
     * Removes the key from both stores, whether or not it is in the secure key list.
     */
    public static void remove(String key) {
        if (editor != null) {
            editor.remove(key);
            editor.apply();
        }

        if (securityEditor != null) {
            securityEditor.remove(key);
            securityEditor.apply();
        }
    }

}
