/*
 * Looks up alarm type entries by event type and fills an ImageView with a message's alarm
 * thumbnail. setStaticAlarmImage is the entry point: it decodes an existing local file directly,
 * or else shows the default image and downloads the snapshot on a pool thread, as an encrypted
 * file that handleDownloadedFile decrypts, or as a plain image. The view's tag holds the thumbnail
 * path it was last bound to. Most asynchronous callbacks compare that tag with their own item's
 * path before touching the view, so a view rebound to another message is not overwritten by a late
 * result.
 */
package com.huawei.hilink.holosens.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.core.ThreadPoolManager;
import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.ui.home.live.bean.AlarmTypeBean;
import com.dratelor.jvplay.Jni;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import rx.Observer;

import timber.log.Timber;

public class MessageUtil {
    /**
     * 根据eventType取对应条目的信息
     *
     * @param eventType eventType的值
     * @return 对应的AlarmTypeBean对象
     */
    public static AlarmTypeBean getMessageItem(String eventType) {
        // Linear scan where the first match wins, so with duplicate alarm types the earliest entry
        // is returned; null when nothing matches. TextUtils.equals treats two nulls as equal, so a
        // null eventType matches an entry whose alarm type is null.
        List<AlarmTypeBean> alarmTypeList = AlarmTypeSource.INSTANCE.getAlarmTypeList();
        for (AlarmTypeBean item : alarmTypeList) {
            if (TextUtils.equals(item.getAlarmType(), eventType)) {
                return item;
            }
        }
        return null;
    }


    /**
     * Receives the encrypted download's result: true means the encrypted copy sits at
     * getThumbnailFilePathE. It is decrypted into getThumbnailFilePath, the encrypted copy is
     * deleted, and the plain file is loaded through Glide. If the plain file already exists, it is
     * decoded directly instead.
     */
    private static void handleDownloadedFile(boolean flag, Message item, ImageView iv, int defaultImage) {
        if (flag) {
            String jvPath = item.getThumbnailFilePathE();
            String alarmPath = item.getThumbnailFilePath();
            File file2Load = new File(alarmPath);
            // Parent directory of the target path, e.g. "/x/thumbs/a.jpg" gives "/x/thumbs",
            // created before the file so createNewFile can succeed.
            String directory = item.getThumbnailFilePath().substring(0, item.getThumbnailFilePath().lastIndexOf(File.separator));
            FileUtil.createDirectory(directory);
            if (!file2Load.exists()) {
                try {
                    // createNewFile returns false if the file appeared in the meantime; then
                    // nothing is decrypted and the view keeps what it shows.
                    if (file2Load.createNewFile()) {
                        // A result of 0 is taken as success; any other value takes the else
                        // branch.
                        if (0 == Jni.holosensUtlAesDecryptFile(0, jvPath, item.getEncryptKey(), item.getEncryptIv(), alarmPath)) {
                            FileUtil.deleteFile(jvPath);
                            // Memory and disk caches are skipped so the just-written file is read
                            // from disk rather than an earlier cached image for the same path.
                            Glide.with(iv.getContext())
                                    .load(new File(alarmPath))
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .dontAnimate()
                                    .placeholder(defaultImage)
                                    .error(defaultImage)
                                    .transform(new RoundedCorners(4), new CenterInside())
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(4)))
                                    .into(
                                            new SimpleTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(
                                                        Drawable resource,
                                                        Transition<? super Drawable> transition) {
                                                    // Only applies the drawable if the view is still
                                                    // bound to this item's thumbnail path.
                                                    if (iv.getTag() != null && iv.getTag().equals(item.getThumbnailFilePath())) {
                                                        iv.setImageDrawable(resource);
                                                    }
                                                }
                                            });
                        } else {
                            // Removes the empty file created above; otherwise the existence checks
                            // here and in setStaticAlarmImage would find it and never download
                            // again.
                            FileUtil.deleteFile(alarmPath);
                        }
                    }
                } catch (IOException e) {
                    iv.setImageResource(defaultImage);
                    Timber.e(e);
                }
            } else {
                // The file already existed, so it is decoded synchronously, and, unlike the other
                // paths, no tag check is made.
                Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getCanonicalPathOf(new File(item.getThumbnailFilePath())));
                if (bitmap != null) {
                    iv.setImageBitmap(bitmap);
                } else {
                    iv.setImageResource(defaultImage);
                }
            }
        } else {
            // A false result means the download did not produce the file; the default image is
            // shown only if the view is still bound to this item.
            Timber.e("jav abool is false error");
            if (iv.getTag() != null && iv.getTag().equals(item.getThumbnailFilePath())) {
                iv.setImageResource(defaultImage);
            }
        }
    }
    /**
     * A null item just gets the default image. For any other item the view ends up showing either
     * the decoded local file, the downloaded image or the default image.
     */
    public static void setStaticAlarmImage(ImageView iv, Message item, int defaultImage) {
        if (item == null) {
            iv.setImageResource(defaultImage);
            return;
        }
        //判断本地是否有文件，如果有直接加载本地文件
        if (!TextUtils.isEmpty(item.getThumbnailFilePath()) && !item.getThumbnailFilePath().endsWith(".jav") && new File(item.getThumbnailFilePath()).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getCanonicalPathOf(new File(item.getThumbnailFilePath())));
            // Tagging the view binds it to this path, so earlier asynchronous loads for another
            // item will not replace this image.
            iv.setTag(item.getThumbnailFilePath());
            if (bitmap != null) {
                iv.setImageBitmap(bitmap);
            } else {
                iv.setImageResource(defaultImage);
            }
        } else {
            // Placeholder shown at once so a reused view does not keep the previous item's picture
            // while the download runs.
            iv.setImageResource(defaultImage);
            ThreadPoolManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Both IV and key must be non-empty to pick the encrypted path; if either
                        // is empty the picture is requested as a plain ".jpg".
                        if (!TextUtils.isEmpty(item.getEncryptIv()) && !TextUtils.isEmpty(item.getEncryptKey())) {//加密
                            //jav
                            String picUUID = item.getPicUUID().concat(".jav");
                            // The tag is set before subscribing so the callbacks below compare
                            // against this item's path.
                            iv.setTag(item.getThumbnailFilePath());
                            // The encrypted snapshot, requested as picUUID plus ".jav", is saved
                            // to getThumbnailFilePathE; onNext hands the Boolean result to
                            // handleDownloadedFile.
                            Api.Imp.getStaticAlarmSnapshot(picUUID, item.getThumbnailFilePathE()).subscribe(new Observer<Boolean>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (iv.getTag() != null && iv.getTag().equals(item.getThumbnailFilePath())) {
                                        iv.setImageResource(defaultImage);
                                    }
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    handleDownloadedFile(aBoolean, item, iv, defaultImage);
                                }
                            });
                        } else {
                            //未加密
                            String picUUID = item.getPicUUID().concat(".jpg");
                            iv.setTag(item.getThumbnailFilePath());
                            Api.Imp.getStaticAlarmSnapshot(picUUID, item.getThumbnailFilePath()).subscribe(new Observer<Boolean>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Unlike the encrypted branch, this error path sets the
                                    // default image without checking the tag.
                                    iv.setImageResource(defaultImage);
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    // Decodes the plain download at getThumbnailFilePath; the view
                                    // update is posted to the UI thread by casting the view's
                                    // context to Activity, so the view must belong to an Activity
                                    // or the cast throws.
                                    Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getCanonicalPathOf(new File(item.getThumbnailFilePath())));
                                    if (bitmap != null) {
                                        ((Activity) iv.getContext()).runOnUiThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (iv.getTag() != null && iv.getTag().equals(item.getThumbnailFilePath())) {
                                                            iv.setImageBitmap(bitmap);
                                                        }
                                                    }
                                                });

                                        // The decoded bitmap is re-saved as PNG only when no file
                                        // exists at the path yet; an existing file is left
                                        // untouched.
                                        String directory = item.getThumbnailFilePath().substring(0, item.getThumbnailFilePath().lastIndexOf(File.separator));
                                        FileUtil.createDirectory(directory);
                                        File f = new File(item.getThumbnailFilePath());
                                        if (!f.exists()) {
                                            try {
                                                if (f.createNewFile()) {
                                                    try (FileOutputStream out = new FileOutputStream(f)) {
                                                        // PNG is a lossless format, the compression factor (80) is ignored
                                                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                                                    } catch (Exception e) {
                                                        Timber.e(e);
                                                    }
                                                }
                                            } catch (IOException e) {
                                                Timber.e(e);
                                            }

                                        }
                                    } else {
                                        if (iv.getTag() != null && iv.getTag().equals(item.getThumbnailFilePath())) {
                                            iv.setImageResource(defaultImage);
                                        }
                                    }
                                }
                            });

                        }
                    } catch (Exception e) {
                        // Any exception while building or starting either request is logged, and
                        // the default image is posted to the UI thread if the view is still bound
                        // to this item.
                        Timber.e(e);
                        ((Activity) iv.getContext()).runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (iv.getTag() != null && iv.getTag().equals(item.getThumbnailFilePath())) {
                                            iv.setImageResource(defaultImage);
                                        }
                                    }
                                });
                    }
                }
            });
        }
    }
}
