/*
 * Shows a swipeable, zoomable set of images, opened with a list of paths or URLs and a start
 * index, and lets allowed users save the shown image to the album. onCreate plays a scale-in
 * animation, and only when it ends builds one PhotoView per entry, filled from a base64 payload, a
 * remote URL through Glide, or a local file, then attaches the pager adapter. The right top-bar
 * button or a long press opens SaveImageDialog, whose listener checks the storage permission and
 * calls saveImg, or leaves the save to onPermissionsGranted. Top-bar clicks pass a tracking step,
 * then a double-click filter, then handleClick.
 */
package com.huawei.hilink.holosens.ui.mine.file.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.widget.FixedViewPager;
import com.huawei.hilink.holosens.ui.widget.SaveImageDialog;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.ui.widget.TopBarLayout;
import com.huawei.hilink.holosens.utils.BitmapUtil;
import com.huawei.hilink.holosens.utils.CommonPermissionUtils;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.StatusBarUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 多张图片展示Activity
 */
public class ImageActivity extends Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Must equal the request code that SaveImageClickListener passes to EasyPermissions, because
     * onPermissionsGranted saves only for this code.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 123;

    private TopBarLayout mTopBar;
    private FixedViewPager mFixedViewPager;
    private TextView textView;
    /**
     * Filled once in initData and handed out unchanged by the adapter, so page i always shows urls
     * entry i.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private int position;
    Context mContext;
    private final MyViewPagerAdapter adapter = new MyViewPagerAdapter();
    private List<String> urls = new ArrayList<>();
    private int defaultImageId;
    private FrameLayout frameLayout;
    private float pivotX;
    private float pivotY;

    /**
     * Holds the bitmap for the pending save; showSaveImageDialog and handleClick set it, and
     * onPermissionsGranted reads it after a grant.
     */
    private Bitmap mBitmap;

    /**
     * When non-empty, every page shows this decoded image instead of loading its own URL.
     */
    private String jpgData = ""; // 抢拍照片base64

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setBlackDefaultStatusBar(this);
        setContentView(R.layout.activity_image);
        mContext = this;

        initView();
        // Defaults to the first page; the fileData overload of startAction puts no position in the
        // intent.
        position = getIntent().getIntExtra("current_position", 0);
        pivotX = 550;
        pivotY = 880;
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, pivotX, pivotY);
        animation.setDuration(150);
        animation.setFillAfter(true);
        // Page views are created only in onAnimationEnd, so for the 150 ms of the animation the
        // pager has no adapter.
        frameLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                initData();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mFixedViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The counter is one-based: selecting index 2 of 5 URLs shows "3/5".
                textView.setText((i + 1) + "/" + urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initView() {
        mTopBar = findViewById(R.id.topbar);
        mTopBar.setBackgroundColor(Color.BLACK);
        // Passes this activity as the top bar's click listener; its onClick handles the left and
        // right buttons.
        mTopBar.setTopBar(R.mipmap.ic_white_close, -1, -1, this);
        mTopBar.setTitleColor(Color.WHITE);
        // Common enterprise users get no menu icon, and their long presses on a page save nothing.
        if (!isEnterpriseCommonUser()) {
            mTopBar.setRightButtonRes(R.mipmap.right_menu);
        }
        mFixedViewPager = findViewById(R.id.vp_fixed);
        frameLayout = findViewById(R.id.vp_ll);
        textView = findViewById(R.id.vp_text);
    }

    private boolean isEnterpriseCommonUser() {
        // True only for user_type 1 without the enterprise manager flag; a missing flag counts as
        // not a manager.
        return LocalStore.INSTANCE.getInt("user_type") == 1 && !LocalStore.INSTANCE
                .getBoolean("enterprise_role_manager", false);
    }

    private void initData() {
        urls = getIntent().getStringArrayListExtra("url");
        jpgData = getIntent().getStringExtra("file_data");
        if (!TextUtils.isEmpty(jpgData)) {
            // A value equal to this key means the real base64 payload is kept in LocalStore under
            // that key; it is read, then emptied there so it is used only once.
            if (TextUtils.equals(jpgData, "face_bean_jpg")) {
                jpgData = LocalStore.INSTANCE.getString("face_bean_jpg");
                LocalStore.INSTANCE.putString("face_bean_jpg", "");
            }
        }
        defaultImageId = getIntent().getIntExtra("defaultImageId", -1);
        if (defaultImageId == -1) {
            // -1 is the value when the extra is absent; it is replaced by the built-in image used
            // as both placeholder and error image.
            defaultImageId = R.mipmap.friends_sends_pictures_no;
        }

        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            PhotoView photoView = new PhotoView(mContext);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                }
            });
            // The payload is decoded again for each page, so every page shows the same picture and
            // keeps its own bitmap for the long-press save.
            if (!TextUtils.isEmpty(jpgData)) {
                final byte[] bytes = Base64.decode(jpgData, Base64.DEFAULT);
                for (int j = 0; j < bytes.length; ++j) {
                    if (bytes[j] < 0) {
                        bytes[j] += 256;
                    }
                }
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                photoView.setImageBitmap(bitmap);
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (isEnterpriseCommonUser()) {
                            // Returning true consumes the long press even when nothing is saved.
                            return true;
                        }
                        showSaveImageDialog(bitmap, "");
                        return true;
                    }
                });
            } else if (url.startsWith("http")) {
                Glide.with(this).load(url).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(defaultImageId).error(defaultImageId).fitCenter().into(photoView);
            } else {
                // Any other string is taken as a local file path, which the long-press save later
                // copies.
                Glide.with(this).load(Uri.fromFile(new File(url))).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(defaultImageId).error(defaultImageId).fitCenter().into(photoView);
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (isEnterpriseCommonUser()) {
                            return true;
                        }
                        showSaveImageDialog(null, url);
                        return true;
                    }
                });
            }
            imageViews.add(photoView);
        }

        mFixedViewPager.setAdapter(adapter);
        mFixedViewPager.setCurrentItem(position, true);
        textView.setText((position + 1) + "/" + urls.size());
        // The counter is shown only when there is more than one image.
        if (urls.size() > 1) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void showSaveImageDialog(Bitmap bitmap, final String oldPathName) {
        // Kept so that a permission grant arriving after the dialog can still save the same
        // bitmap.
        mBitmap = bitmap;
        new SaveImageDialog(this, new SaveImageClickListener(this, bitmap, oldPathName)).show();
    }

    /**
     * Serves the views built in initData instead of creating them: instantiateItem adds the stored
     * instance to the container and returns it as the page key, and destroyItem removes it again.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = imageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check suffices because instantiateItem returns the view itself as the
            // key.
            return view == object;
        }
    }

    final void saveImg(Bitmap bitmap, String oldPathName) {
        // A null bitmap means copy the file at oldPathName; otherwise the bitmap is written as a
        // new JPEG and oldPathName is not used.
        if (bitmap == null) {
            File oldImg = new File(oldPathName);
            FileUtil.createDirectory(AppConsts.CAPTURE_ALBUM_PATH);
            String availablePathName;
            // Below API 29 the copy goes to CAPTURE_ALBUM_PATH and the media scanner is told about
            // it; from API 29 it goes to LOCAL_MEDIA_SAVE_PATH_Q without a broadcast. The album
            // directory is created in both cases.
            if (Build.VERSION.SDK_INT < 29) { // 10
                availablePathName =
                        FileUtil.getAvailableFileName(AppConsts.CAPTURE_ALBUM_PATH + oldImg.getName());
            } else {
                availablePathName =
                        FileUtil.getAvailableFileName(AppConsts.LOCAL_MEDIA_SAVE_PATH_Q + oldImg.getName());
            }
            boolean saveSuccess = FileUtil.copyFile(this, oldPathName, availablePathName, true);
            if (!saveSuccess) {
                ToastUtils.show(this, R.string.save_error);
                return;
            }
            if (Build.VERSION.SDK_INT < 29) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(availablePathName));
                intent.setData(uri);
                sendBroadcast(intent);
            }

            ToastUtils.show(this, R.string.file_save_to_album);
        } else {
            // The file is named by the current time in milliseconds plus ".jpg" on every API
            // level, and on success the scanner broadcast is always sent.
            String newPathName = AppConsts.CAPTURE_ALBUM_PATH + System.currentTimeMillis() + ".jpg";
            boolean saveSuccess = BitmapUtil.saveBitmap(bitmap, newPathName);
            if (saveSuccess) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(newPathName));
                intent.setData(uri);
                sendBroadcast(intent);
                ToastUtils.show(this, R.string.file_save_to_album);
            } else {
                ToastUtils.show(this, R.string.save_error);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            // Saves from the activity's current state: mBitmap from the last save dialog opened,
            // or null for a file copy, plus the url of the page now shown.
            saveImg(mBitmap, urls.get(mFixedViewPager.getCurrentItem()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A plain denial does nothing; only a permanent one leads to the prompt that offers the
        // settings page.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            StringBuffer permissionAlert = new StringBuffer();
            for (int i = 0; i < perms.size(); i++) {
                // Permission names are joined with "、", so two permissions A and B give "A、B" in
                // the message.
                if (i > 0) {
                    permissionAlert.append("、");
                }
                permissionAlert.append(
                        CommonPermissionUtils.getInstance().getNameByPermissionTag(this, perms.get(i)));
            }
            final TipDialog dialog = new TipDialog(mContext);
            dialog.setTitle(getResources().getString(R.string.tips))
                    .setMessage(getString(R.string.permission_request, permissionAlert))
                    .setSingle(false)
                    .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Opens this app's system details page, where the permission can be
                            // turned on by hand.
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Static description of onClick, made once by the static block below and combined with each
     * click into a join point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ImageActivity.java", ImageActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.mine.file.photo.ImageActivity",
                        "android.view.View", "v", "", "void"), 360);
    }

    // Click tracking wraps the double-click filter, which wraps the actual click handling.
    @Override
    public void onClick(View v) {
        // Each click builds a join point holding this activity and the clicked view; the advice
        // steps read the method and arguments from it.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this,
                v);
        ImageActivity.trackClickAdvice(this, v, joinPoint, TrackClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void invokeOnClick(final ImageActivity activity, View v, JoinPoint joinPoint) {
        ImageActivity.singleClickAdvice(activity, v, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void trackClickAdvice(final ImageActivity activity, View v, JoinPoint joinPoint,
            TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Tracking reports only views whose resource name contains "event_track"; both top-bar
        // buttons handled below carry it, and a view without an id keeps the name "-1".
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String buttonName = "-1";
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1) {
            if (args[0] instanceof View) {
                View view = (View) args[0];
                int id = view.getId();
                if (id != View.NO_ID) {
                    buttonName = view.getResources().getResourceEntryName(id);
                }
                Timber.d("=====TRACK==Point=====: class: %s, %s", className, buttonName);
                if (buttonName.contains("event_track")) {
                    TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(
                            trackClickAspect, className, buttonName, view, method);
                }
            }
        }
        try {
            // Any Throwable from the inner steps surfaces as an IllegalStateException whose
            // message is the stack trace.
            ImageActivity.invokeOnClick(activity, v, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static final void singleClickAdvice(final ImageActivity activity, View v, JoinPoint joinPoint,
            SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        View clickedView = null;
        // The first View argument is the one throttled; without one the click is dropped before
        // handleClick.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // The interval in ms comes from @SingleClick, else 1000; a repeat click on the same view
        // within it is only logged, unless the method carries @IgnoreClick.
        long interval = method.isAnnotationPresent(SingleClick.class)
                ? method.getAnnotation(SingleClick.class).value() : 1000L;
        if (XClickUtil.isFastDoubleClick(clickedView, interval) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
        } else {
            try {
                ImageActivity.handleClick(activity, v, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throw new IllegalStateException(Log.getStackTraceString(throwable));
            }
        }
    }

    private static final void handleClick(final ImageActivity activity, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.event_track_fl_left) {
            activity.onBackPressed();
        } else if (v.getId() == R.id.event_track_fl_right) {
            // Reset first, so a file page saves by copying and a base64 payload saves its freshly
            // decoded bitmap, even if an earlier dialog left a bitmap here.
            activity.mBitmap = null;
            if (!TextUtils.isEmpty(activity.jpgData)) {
                byte[] bytes = Base64.decode(activity.jpgData, Base64.DEFAULT);
                for (int i = 0; i < bytes.length; i++) {
                    if (bytes[i] < 0) {
                        bytes[i] += 256;
                    }
                }
                activity.mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            // Passes the URL of the page now shown; saveImg ignores it when a bitmap was decoded.
            activity.showSaveImageDialog(activity.mBitmap, activity.urls.get(activity.mFixedViewPager.getCurrentItem()));
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait and swaps the right icon instead of closing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mTopBar.setRightButtonRes(R.mipmap.ic_fullscreen_white);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Sets the force-not-fullscreen flag before closing and turns off the exit transition, so
        // the viewer disappears at once.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 启动展示图片页面(传值-FILE_DATA抢拍照片base64，模板人脸识别上传图片本地地址)
     *
     * @param context  上下文对象
     * @param fileData 抢拍照片base64
     * @param url      图片链接
     */
    public static void startAction(Context context, String fileData, List<String> url) {
        Intent intent = new Intent(context, ImageActivity.class);

        // The list is cast, so callers must pass an ArrayList or the launch throws
        // ClassCastException.
        intent.putStringArrayListExtra("url", (ArrayList<String>) url);
        intent.putExtra("file_data", fileData);
        context.startActivity(intent);
    }

    /**
     * 启动展示图片页面
     *
     * @param context  上下文对象
     * @param position 指定显示第几个
     * @param url      图片链接
     */
    public static void startAction(Context context, int position, List<String> url) {
        // -1 means start without waiting for a result.
        startAction(context, position, url, -1);
    }

    /**
     * 启动展示图片页面
     *
     * @param context     上下文对象
     * @param position    指定显示第几个
     * @param url         图片链接
     * @param requestCode 跳转 needResult 判断
     */
    public static void startAction(Context context, int position, List<String> url, int requestCode) {
        Intent intent = new Intent(context, ImageActivity.class);

        intent.putStringArrayListExtra("url", (ArrayList<String>) url);
        intent.putExtra("current_position", position);
        // A result request needs an Activity context; with any other context the viewer is not
        // started and only a log line is written.
        if (requestCode == -1) {
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            Timber.d("start action error");
        }
    }
}
