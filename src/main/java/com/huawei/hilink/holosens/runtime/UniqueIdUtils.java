/*
 * Produces one device identifier and keeps it in a static cache. getUniqueId looks first in the
 * "holosens" preferences, then in a file named udid under the external files dir in a folder named
 * after the package. Only when both give nothing does it try digests from
 * DigestUtils.sha256Encrypt of the IMEI, build serial, Android ID and a random UUID in that order,
 * keeping the first non-empty one. It then writes that value to both stores through saveUniqueId.
 * clearUniqueId empties the file folder and the preference entry but does not touch the static
 * cache.
 */
package com.huawei.hilink.holosens.runtime;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.data.local.prefs.AppPreferencesHelper;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.StringUtils;
import com.huawei.hilink.holosens.utils.secure.DigestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Objects;
import java.util.UUID;

import timber.log.Timber;

/**
 * Unique id utils
 */
public class UniqueIdUtils {
    /**
     * Resolved once at class load; the id file is always at this dir, then the package name, then
     * udid.
     */
    private static final String uniquePath = FileUtil.getExternalFilesDir();
    /**
     * Process-wide cache; once non-empty, getUniqueId returns it without reading any store.
     */
    private static String uniqueId;
    /**
     * Minimum byte count a stored id file must yield in one read to be accepted.
     */
    private static final int UDID_LEN = 64;

    private static final String UDID_FILE = "udid";
    private static final String IMEI_UNKNOWN = "unknown";
    /**
     * Android ID value that getAndroidId treats as no id at all.
     */
    private static final String ANDROID_ID_UNKNOWN_MAGIC = "9774d56d682e549c";
    private static final String SERIAL = "SERIAL";

    /**
     * Get UDID
     *
     * @param context context
     * @return String string
     */
    public static String getUniqueId(Context context) {
        // 第一次获取时获取不到就重头获取，看sp是否存在
        if (StringUtils.isEmpty(uniqueId)) {
            // Preferences take priority: when they hold an id, the external file is never read.
            uniqueId = getUniqueIdFromPrefs();
        }
        if (StringUtils.isEmpty(uniqueId)) {
            // The file value is used as read and is not copied back into preferences, since saving
            // happens only in the generation branch below.
            uniqueId = getUniqueIdFromExternal();
        }
        // 非首次进入 或 sp 不存在,且外部存储目录也不存在。判断IMEI，serialNum，androidId，生成uuid返回
        if (StringUtils.isEmpty(uniqueId)) {
            // Each later source is tried only while the result so far is empty, so the order sets
            // the priority. For example, on API 29 and up getDeviceId and getSerialNumber both
            // return null before hashing, and the Android ID decides.
            uniqueId = DigestUtils.sha256Encrypt(getDeviceId(context));
            if (StringUtils.isEmpty(uniqueId)) {
                uniqueId = DigestUtils.sha256Encrypt(getSerialNumber());
            }
            if (StringUtils.isEmpty(uniqueId)) {
                uniqueId = DigestUtils.sha256Encrypt(getAndroidId(context));
            }
            if (StringUtils.isEmpty(uniqueId)) {
                // Last resort: a random UUID, so the id differs on each run unless it is saved
                // below.
                uniqueId = DigestUtils.sha256Encrypt(generateUniqueId());
            }
            // Writes the freshly derived id to both preferences and the external file.
            saveUniqueId();
        }
        return uniqueId;
    }

    /**
     * Get sp unique id
     *
     * @return String
     */
    public static String getUniqueIdFromPrefs() {
        // A new helper is built on each call over the store named "holosens"; writing and deleting
        // use the same name.
        AppPreferencesHelper preferences = new AppPreferencesHelper("holosens");
        return preferences.getUniqueId();
    }

    /**
     * Set sp unique id
     *
     * @param uniqueId uniqueId
     */
    public static void setUniqueIdToPrefs(String uniqueId) {
        AppPreferencesHelper preferences = new AppPreferencesHelper("holosens");
        preferences.setUniqueId(uniqueId);
    }

    /**
     * Get Unique Id From External
     *
     * @return result
     */
    public static String getUniqueIdFromExternal() {
        String result = "";
        // Path must match setUniqueIdToExternal and clearUniqueId, or a saved id will not be
        // found.
        File uniqueDir = new File(uniquePath + File.separator + App.getContext().getPackageName());
        File uniqueFile = new File(uniqueDir, UDID_FILE);
        if (uniqueFile.exists()) {
            try (FileInputStream fis = new FileInputStream(uniqueFile)) {
                // The buffer is sized from the file length at this moment.
                byte[] fileBytes = new byte[(int) uniqueFile.length()];
                int byteReadNum = fis.read(fileBytes);
                // A single read shorter than 64 bytes rejects the file and returns null, while a
                // missing file or an IOException returns the empty string. For example, a 40-byte
                // file yields null.
                if (byteReadNum < UDID_LEN) {
                    return null;
                }
                // Decoded with the platform default charset, matching the plain getBytes() used on
                // write.
                result = new String(fileBytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Set Unique Id To External
     *
     * @param uniqueId Unique Id
     */
    public static void setUniqueIdToExternal(String uniqueId) {
        Timber.d("uniquePath:" + uniquePath);
        File dir = new File(uniquePath + File.separator + App.getContext().getPackageName());
        // If the folder cannot be made, nothing is written, and the id lives only in preferences.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Timber.w(FileUtil.getCanonicalPathOf(dir) + " created fail");
                return;
            }
        }
        File file = new File(dir, UDID_FILE);
        if (!file.exists()) {
            try {
                // When createNewFile reports false, the method returns without writing.
                boolean isCreate = file.createNewFile();
                if (!isCreate) {
                    Timber.w(FileUtil.getCanonicalPathOf(file) + " created fail");
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Timber.d("uniquePath file:" + FileUtil.getCanonicalPathOf(file));
        // FileOutputStream truncates by default, so an older id is replaced, not appended to.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(uniqueId.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取手机设备的IMEI
     *
     * @param context Context
     * @return 设备的IMEI
     */
    public static String getDeviceId(Context context) {
        String imei = null;
        // On API levels above O_MR1, that is 29 and up, no IMEI is read and null is returned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            return null;
        }
        // Both telephony calls below need READ_PHONE_STATE, so without it null is returned before
        // trying.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists from API 26; lower levels use getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }
            // The literal "unknown" counts as no IMEI.
            if (IMEI_UNKNOWN.equals(imei)) {
                return null;
            }
        } catch (Exception e) {
            // Any failure, such as a missing telephony service, is only logged, and imei keeps
            // whatever it held.
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * GetSerialNumber
     *
     * @return serialNum
     */
    public static String getSerialNumber() {
        // From API 26 up the serial is not read and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return null;
        }
        try {
            Field field = null;
            String serialNum = null;
            // SERIAL is found by scanning the public Build fields by name; if no field has that
            // name, null is returned.
            for (Field cur : Build.class.getFields()) {
                if (SERIAL.equals(cur.getName())) {
                    field = cur;
                    break;
                }
            }
            if (field != null) {
                serialNum = Objects.requireNonNull(field.get(Build.class)).toString();
            }
            return serialNum;
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    /**
     * Android设备中不可变的，
     * 独特的一个64位数。在设备第一次启动到恢复出厂设置这中间，不应该变化
     *
     * @param context Context
     * @return android id
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            // May give null; any exception is logged and null is returned.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // 值为9774d56d682e549c时视为无效
            if (ANDROID_ID_UNKNOWN_MAGIC.equals(androidId)) {
                androidId = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * GenerateUniqueId
     *
     * @return uuid
     */
    public static String generateUniqueId() {
        // Random on every call; it stays stable only once saveUniqueId stores it.
        return UUID.randomUUID().toString();
    }

    /**
     * SaveUniqueId
     */
    public static void saveUniqueId() {
        // Saves the static cache, not a parameter, so uniqueId must be set before calling.
        setUniqueIdToPrefs(uniqueId);
        setUniqueIdToExternal(uniqueId);
    }

    /**
     * ClearUniqueId
     */
    public static void clearUniqueId() {
        // deleteFile removes every file inside the package-named folder but leaves the folders
        // themselves, since only non-directories are deleted.
        File file = new File(uniquePath + File.separator + App.getContext().getPackageName());
        deleteFile(file);
        AppPreferencesHelper preferences = new AppPreferencesHelper("holosens");
        preferences.deleteUniqueId();
    }

    private static void deleteFile(File file) {
        if (file.isDirectory()) {
            // If listFiles returns null, requireNonNull throws NullPointerException.
            File[] files = Objects.requireNonNull(file.listFiles());
            for (File f : files) {
                deleteFile(f);
            }
        } else {
            // A failed delete is only logged, and the walk goes on.
            if (!file.delete()) {
                Timber.w(FileUtil.getCanonicalPathOf(file) + " deleted fail");
            }
        }
    }
}
