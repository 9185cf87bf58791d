package com.huawei.hilink.holosens.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.ChannelDao;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.home.AlarmDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Locale;
import java.util.Objects;

import jp.wasabeef.glide.transformations.BlurTransformation;

import timber.log.Timber;

/**
 * AppUtils
 *
 */
public class AppUtils {
    /**
     * Evaluated once, when the class loads, so App.getContext() must already be available the
     * first time AppUtils is used.
     */
    private static final boolean IS_PERSONAL_VERSION =
            Objects.equals("com.huawei.hilink.holosens", App.getContext().getPackageName());

    /**
     * 当前的 APP 是否为 DEBUG 模式
     *
     * @return {@code true}: 是<br>
     * {@code false}: 否
     */
    public static boolean isDebug() {
        try {
            // Tests the debuggable bit of the installed application's flags. Any exception counts
            // as not debug.
            return 0 != (App.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取应用程序版本名称
     *
     * @return 当前应用的版本名称
     */
    public static String getVersionName() {
        try {
            PackageManager packageManager = App.getInstance().getPackageManager();
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(App.getInstance().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            Timber.d(Log.getStackTraceString(e));
        }
        // Returns null when the package lookup fails, so callers must handle null.
        return null;
    }

    /**
     * 是否已经登陆
     *
     * @return true 已经登陆, false 否
     */
    public static boolean isLogin() {
        // A stored logout flag wins over any token still saved.
        if (LocalStore.INSTANCE.getBoolean("logout")) {
            return false;
        }
        String token = LocalStore.INSTANCE.getString("token");
        return !TextUtils.isEmpty(token);
    }

    /**
     * computeDisplayLength 计算显示长度，中文字符计 2
     *
     * @param textInfo 文本
     * @return 长度
     */
    public static int computeDisplayLength(String textInfo) {
        // Null or empty text has length 0.
        if (TextUtils.isEmpty(textInfo)) {
            return 0;
        }
        int displayLength = 0;
        for (int j = 0; j < textInfo.length(); j++) {
            // Counts per UTF-16 char, e.g. "ab中" gives 1 + 1 + 2 = 4.
            String temp = String.valueOf(textInfo.charAt(j));
            if (RegularUtil.isChinese(temp)) {
                displayLength += 2;
            } else {
                displayLength += 1;
            }
        }
        return displayLength;
    }

    /**
     * computeDisplayLength3 计算显示长度，中文字符计 3
     *
     * @param textInfo 文本
     * @return 长度
     */
    public static int computeDisplayLength3(String textInfo) {
        if (TextUtils.isEmpty(textInfo)) {
            return 0;
        }
        int displayLength = 0;
        for (int j = 0; j < textInfo.length(); j++) {
            String temp = String.valueOf(textInfo.charAt(j));
            // Same as computeDisplayLength but with weight 3, e.g. "ab中" gives 1 + 1 + 3 = 5.
            if (RegularUtil.isChinese(temp)) {
                displayLength += 3;
            } else {
                displayLength += 1;
            }
        }
        return displayLength;
    }

    /**
     * isNetworkConnected
     *
     * @return boolean
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network counts as not connected.
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * Switch Display Alarm, update to database, and switch UI.
     *
     * @param ivSwitch ivSwitch
     * @param channel  通道
     * @param dao      dao
     * @param context  context
     */
    public static void switchDisplayAlarm(ImageView ivSwitch, Channel channel, ChannelDao dao, Context context) {
        if (channel != null) {
            // Toggles in memory first, then persists. dao must be non-null here.
            channel.setDisplayAlarm(!channel.isDisplayAlarm());
            int count = dao.update(channel);
            if (count == 1) {
                ivSwitch.setImageResource(
                        channel.isDisplayAlarm() ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
                ToastUtils.show(context, R.string.opration_success);
            } else {
                // If the update did not change exactly one row, the flag is flipped back so the
                // object matches the database.
                channel.setDisplayAlarm(!channel.isDisplayAlarm());
                ToastUtils.show(context, R.string.opration_fail);
            }
        } else {
            ToastUtils.show(context, R.string.channel_info_not_acquired);
        }
    }

    /**
     * isHuawei
     *
     * @return boolean
     */
    public static boolean isHuawei() {
        // Locale.ROOT keeps lowercasing independent of the device locale. The brand "honor" is
        // also counted here.
        return Build.BRAND.toLowerCase(Locale.ROOT).equals("honor") || Build.BRAND
                .toLowerCase(Locale.ROOT)
                .equals("huawei");
    }

    /**
     * isVivo
     *
     * @return boolean
     */
    public static boolean isVivo() {
        return Build.BRAND.toLowerCase(Locale.ROOT).equals("vivo");
    }

    /**
     * isXiaomi
     *
     * @return boolean
     */
    public static boolean isXiaomi() {
        return Build.BRAND.toLowerCase(Locale.ROOT).equals("xiaomi");
    }

    /**
     * isRedmi
     *
     * @return boolean
     */
    public static boolean isRedmi() {
        return Build.BRAND.toLowerCase(Locale.ROOT).equals("redmi");
    }

    /**
     * isSamsung
     *
     * @return boolean
     */
    public static boolean isSamsung() {
        return Build.BRAND.toLowerCase(Locale.ROOT).equals("samsung");
    }

    /**
     * 用户为个人用户(非企业用户)
     *
     * @return true 个人用户，false 非个人用户
     * @deprecated
     */
    @Deprecated
    public static boolean isPersonal() {
        // user_type codes written by setUserType: 0 personal, 1 enterprise. A missing key reads -1
        // and matches neither.
        final int userType = LocalStore.INSTANCE.getInt("user_type", -1);
        return userType == 0;
    }

    /**
     * 用户为企业用户
     *
     * @return true 企业用户，false 非企业用户
     */
    public static boolean isEnterpriseUser() {
        final int userType = LocalStore.INSTANCE.getInt("user_type", -1);
        return userType == 1;
    }

    /**
     * 用户为企业管理员
     */
    public static boolean isEnterpriseManager() {
        // user_role codes: 1 enterprise manager, 2 enterprise member, 3 department manager. A
        // missing key reads -1 and matches none.
        final int userType = LocalStore.INSTANCE.getInt("user_role", -1);
        return userType == 1;
    }

    /**
     * 用户为企业成员
     */
    public static boolean isEnterpriseMember() {
        final int userType = LocalStore.INSTANCE.getInt("user_role", -1);
        return userType == 2;
    }

    /**
     * 用户为部门管理员
     */
    public static boolean isDepartmentManager() {
        final int userType = LocalStore.INSTANCE.getInt("user_role", -1);
        return userType == 3;
    }

    /**
     * 用户为企业管理员
     */
    public static boolean isEnterpriseManager(String roleType) {
        // Compares the string codes "1", "2" and "3"; a null roleType is simply false.
        return "1".equals(roleType);
    }

    /**
     * 用户为企业成员
     */
    public static boolean isEnterpriseMember(String roleType) {
        return "2".equals(roleType);
    }

    /**
     * 用户为部门管理员
     */
    public static boolean isDepartmentManager(String roleType) {
        return "3".equals(roleType);
    }

    /**
     * Is android 10 or later boolean.
     *
     * @return the boolean
     */
    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * isAndroid8OrLater
     *
     * @return boolean
     */
    public static boolean isAndroid8OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * 是否为企业管理员
     */
    public static boolean isManager() {
        // A separate stored flag, independent of user_role.
        return LocalStore.INSTANCE.getBoolean("enterprise_role_manager", false);
    }

    /**
     * get user type
     *
     * @return type
     */
    public static int getUserType() {
        return LocalStore.INSTANCE.getInt("user_type", -1);
    }

    /**
     * get user role
     *
     * @return type
     */
    public static int getUserRole() {
        return LocalStore.INSTANCE.getInt("user_role", -1);
    }

    /**
     * get current enterprise id
     *
     * @return enterprise id
     */
    public static String getEnterpriseId() {
        // The key is spelled "current_enterprirse"; it must match the key used where the value is
        // stored and in hasNoEnterprise/hasEnterprise.
        return LocalStore.INSTANCE.getString("current_enterprirse");
    }

    /**
     * 获取已登录账号的 ID
     *
     * @return string 用户 ID
     */
    public static String getUserId() {
        return LocalStore.INSTANCE.getString("user_id");
    }

    /**
     * isListEmpty 判断 list 是否为空
     *
     * @param list list
     * @return 是否为空
     */
    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * isListNotEmpty 判断 list 是否非空
     *
     * @param list list
     * @return 是否非空
     */
    public static boolean isListNotEmpty(Collection<?> list) {
        return !isListEmpty(list);
    }

    /**
     * Read stored image from local cache by dahuaDeviceId and caseCode.
     *
     * @param dahuaDeviceId deviceId.
     * @param caseCode      case code
     * @param imageView     imageView.
     */
    public static void readImageFromLocalCache(
            String dahuaDeviceId, String caseCode, ImageView imageView) {
        // channel did plus case code to form an image file path
        String path = String.format(Locale.ROOT, AppConsts.SCENE_PATH_FORMAT, dahuaDeviceId, caseCode);
        // if file exist , return bitmap
        if (new File(path).exists()) {
            // Decodes on the calling thread.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            imageView.setImageBitmap(bitmap);
        } else {
            // if file not exist, return empty bitmap
            imageView.setImageResource(R.mipmap.channel_default_thumbnail);
        }
    }

    /**
     * Read blurred image from local cache by deviceId and caseCode.
     *
     * @param deviceId  deviceId.
     * @param caseCode  caseCode.
     * @param ivCover   imageView.
     * @param imagePath imagePath.
     * @param blurred   blurred.
     * @param pvView    pvView.
     * @param fragment  fragment.
     */
    public static void readBlurredImageFromLocalCache(
            String deviceId,
            String caseCode,
            ImageView ivCover,
            String imagePath,
            boolean blurred,
            View pvView,
            Fragment fragment) {
        // channel did plus case code to form an image file path
        String path = String.format(Locale.ROOT, AppConsts.SCENE_PATH_FORMAT, deviceId, caseCode);
        // The view's tag holds the path of the image it last requested. Async results for any
        // other path are dropped.
        File file = new File(path);
        final RequestManager requestManager;
        // Glide is tied to pvView's lifecycle when one is given, otherwise to the fragment; one of
        // them must be non-null.
        if (pvView != null) {
            requestManager = Glide.with(pvView);
        } else {
            requestManager = Glide.with(fragment);
        }
        RequestBuilder<Bitmap> requestBuilder;
        if (file.exists()) {
            // if file exist , return bitmap
            final Bitmap bitmap = BitmapFactory.decodeFile(path);
            // A cached file goes through Glide only in large view with blur on. Otherwise it is
            // set directly.
            if (isSmallView() || !blurred) {
                ivCover.setImageBitmap(bitmap);
                ivCover.setTag(path);
                return;
            }
            requestBuilder = requestManager.asBitmap().load(bitmap);
        } else {
            // if file not exist, return empty bitmap
            if (TextUtils.isEmpty(imagePath)) {
                // No local file and no remote path: any pending request is cleared so a late
                // result cannot replace the default thumbnail.
                requestManager.clear(ivCover);
                ivCover.setImageResource(R.mipmap.channel_default_thumbnail);
                ivCover.setTag(path);
                return;
            }
            // The default thumbnail shows while the remote image loads.
            ivCover.setImageResource(R.mipmap.channel_default_thumbnail);
            requestBuilder = requestManager.asBitmap().load(imagePath).centerCrop();
        }
        if (blurred) {
            // Blur radius 22.
            requestBuilder =
                    requestBuilder.apply(RequestOptions.bitmapTransform(new BlurTransformation(22)));
        }
        final String tag = (String) ivCover.getTag();
        // If the view was last used for another path, that request is cancelled and the old
        // picture cleared before the new load.
        if (tag != null && !tag.equals(path)) {
            requestManager.clear(ivCover);
            ivCover.setImageResource(R.mipmap.channel_default_thumbnail);
        }
        ivCover.setTag(path);
        // Glide's disk and memory caches are bypassed; the file written in onResourceReady serves
        // as the cache.
        requestBuilder
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .dontAnimate()
                .placeholder(R.mipmap.channel_default_thumbnail)
                .error(R.mipmap.channel_default_thumbnail)
                .into(
                        new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(
                                    @NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The first successful load writes the local file, so later calls
                                // take the file.exists() branch.
                                if (!file.exists()) {
                                    String fileName = String.format(AppConsts.SCENE_FILE_FORMAT, deviceId, caseCode);
                                    saveImage(resource, fileName);
                                }
                                // Applies the result only if the view still belongs to this path.
                                if (ivCover.getTag().equals(path)) {
                                    ivCover.setImageBitmap(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
    }

    /**
     * Save image to local cache.
     *
     * @param bitmap  scene image
     * @param fileURI file name
     */
    public static String saveImage(final Bitmap bitmap, String fileURI) {
        // Returns null both after writing and after an IO error, null when the directory cannot be
        // created, and "" when verification fails; the result never carries the saved path.
        File mediaStorageDir = new File(AppConsts.SCENE_PATH);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            boolean mkdirs = mediaStorageDir.mkdirs();
            if (!mkdirs) {
                return null;
            }
        }
        // Create a media file name
        File media = new File(mediaStorageDir, fileURI);
        if (!FileUtil.fileVerification(media)) {
            return "";
        }
        // Write the file
        try (OutputStream fos = new FileOutputStream(media.getCanonicalPath())) {
            // default quality is 100, and you also can change it to lower to reduce file size
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            Timber.e("IO Exception Occured while saving Image");
        }
        return null;
    }

    /**
     * Read thumbnail by groupId.
     *
     * @param groupId groupId.
     */
    public static void readImageFromLocalForGroup(
            String groupId, ImageView imageView, int groupCoverResourceId) {
        // group id forms an image file path
        String path = AppConsts.GROUP_IMG_PATH + groupId + ".jpg";
        // if file exist , return bitmap
        if (new File(path).exists()) {
            // Decodes on the calling thread; the file name is the group id plus ".jpg".
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            imageView.setImageBitmap(bitmap);
        } else {
            // if file not exist, use the given resource
            imageView.setImageResource(groupCoverResourceId);
        }
    }

    /**
     * getRightBytes
     *
     * @param imageBytesWithError 图片字节
     * @return 图片字节
     */
    public static byte[] getRightBytes(String imageBytesWithError) {
        // Null or empty input returns null.
        if (TextUtils.isEmpty(imageBytesWithError)) {
            return null;
        }
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException.
        byte[] rightBytes = Base64.decode(imageBytesWithError, Base64.DEFAULT);
        for (int i = 0; i < rightBytes.length; i++) {
            if (rightBytes[i] < 0) {
                rightBytes[i] += 256;
            }
        }
        return rightBytes;
    }

    /**
     * setUserType
     */
    public static void setUserType() {
        // Writes the user_type codes read by isPersonal, isEnterpriseUser and getUserType. The
        // personal version has no enterprise: its "-1" is in place from the start, so live view
        // saves under the folder My files reads, whichever tab was shown first.
        if (IS_PERSONAL_VERSION) {
            LocalStore.INSTANCE.putInt("user_type", 0);
            LocalStore.INSTANCE.putString("current_enterprirse", "-1");
        } else {
            LocalStore.INSTANCE.putInt("user_type", 1);
        }
    }

    public static boolean isPersonalVersion() {
        // Always true, so hasNoEnterprise and hasEnterprise always return false and the view-type
        // checks always read the stored preference.
        return true;
    }

    /**
     * isEnterpriseVersion
     *
     * @return 是否是企业版
     */
    public static boolean isEnterpriseVersion() {
        return !IS_PERSONAL_VERSION;
    }

    /**
     * 是否需要选择企业
     *
     * @return 是否是企业版，是且未选择过企业
     */
    public static boolean hasNoEnterprise() {
        //是企业版，且未选择过企业
        return !isPersonalVersion() && LocalStore.INSTANCE.getString("current_enterprirse")
                .equals("-1");
    }

    /**
     * hasEnterprise
     *
     * @return boolean
     */
    public static boolean hasEnterprise() {
        // "-1" marks that no enterprise has been chosen.
        return !isPersonalVersion() && !LocalStore.INSTANCE.getString("current_enterprirse")
                .equals("-1");
    }

    /**
     * isEnterpriseManager 判断用户是否企业管理员
     *
     * @param roleType roleType
     * @return boolean
     */
    public static boolean isEnterpriseManager(int roleType) {
        return roleType == 1;
    }

    /**
     * isEnterpriseMember 判断用户是否企业成员
     *
     * @param roleType roleType
     * @return boolean
     */
    public static boolean isEnterpriseMember(int roleType) {
        return roleType == 2;
    }

    /**
     * isDepartmentManager 判断用户是否部门管理员
     *
     * @param roleType roleType
     * @return boolean
     */
    public static boolean isDepartmentManager(int roleType) {
        return roleType == 3;
    }

    /**
     * getString
     *
     * @param id id
     * @return String
     */
    public static String getString(int id) {
        return App.getContext().getString(id);
    }

    /**
     * getString
     *
     * @param id            id
     * @param formatStrings formatStrings
     * @return String
     */
    public static String getString(int id, String formatStrings) {
        return App.getContext().getString(id, formatStrings);
    }

    /**
     * isLargeView
     *
     * @return boolean
     */
    public static boolean isLargeView() {
        if (!isPersonalVersion()) {
            return false;
        }
        // message_view_type: 0 (the default) is large view, 1 is small view.
        return LocalStore.INSTANCE.getInt("message_view_type", 0) == 0;
    }

    /**
     * isSmallView
     *
     * @return boolean
     */
    public static boolean isSmallView() {
        return !isLargeView();
    }

    /**
     * isCollapseView
     *
     * @return boolean
     */
    public static boolean isCollapseView() {
        if (!isPersonalVersion()) {
            return false;
        }
        // device_view_type: 2 (the default) is collapsed, 3 is expanded.
        return LocalStore.INSTANCE.getInt("device_view_type", 2)
                == 2;
    }

    /**
     * isExpandView
     *
     * @return boolean
     */
    public static boolean isExpandView() {
        return !isCollapseView();
    }

    /**
     * switchMessageView
     */
    public static void switchMessageView() {
        // Flips between the two message_view_type codes.
        if (isLargeView()) {
            LocalStore.INSTANCE.putInt("message_view_type", 1);
        } else {
            LocalStore.INSTANCE.putInt("message_view_type", 0);
        }
    }

    /**
     * switchCollapseView
     */
    public static void switchCollapseView() {
        // Flips between the two device_view_type codes.
        if (isCollapseView()) {
            LocalStore.INSTANCE.putInt("device_view_type", 3);
        } else {
            LocalStore.INSTANCE.putInt("device_view_type", 2);
        }
    }

    /**
     * 检查是否有虚拟按键
     *
     * @param context context
     * @return boolean
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // The framework bool resource; an id of 0 means the resource does not exist.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is reached by reflection. qemu.hw.mainkeys "0" forces a bar, "1"
            // forces none, and any other value keeps the resource answer.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navigationBarOverride =
                    (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("0".equals(navigationBarOverride)) {
                hasNavigationBar = true;
            } else if ("1".equals(navigationBarOverride)) {
                hasNavigationBar = false;
            }
        } catch (Exception e) {
            // On reflection failure the resource answer stands.
            Timber.d(e.toString());
        }
        return hasNavigationBar;
    }

    /**
     * getAlarmDetailClass
     *
     * @return Class
     */
    public static Class getAlarmDetailClass() {
        return AlarmDetailActivity.class;
    }

    /**
     * shouldShowCollaspseDialog 是否应该显示折叠界面提示弹框
     *
     * @return boolean
     */
    public static boolean shouldShowCollaspseDialog() {
        // Defaults to true until the key is written.
        return LocalStore.INSTANCE.getBoolean("should_show_collapse_tip", true);
    }
}
