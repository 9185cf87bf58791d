/*
 * Downloads up to four images with Glide and merges them into one grid bitmap, which is handed
 * once to an Action1 callback. doInBackground starts one Glide request per URL, then starts a
 * HandlerThread that runs a polling Runnable every 500 ms. The request listeners store each
 * result, or a scaled placeholder on failure, in a per-index field and set its ready flag. When
 * every requested slot is ready, or after about 10 seconds, the Runnable calls onPostExecute
 * itself. That call builds the grid, or a default group image when images are missing, invokes the
 * callback and quits the polling looper.
 */
package com.huawei.hilink.holosens.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * An instance can run only once, because mHandlerThread is started inside doInBackground and a
 * Java thread cannot be started twice.
 */
public class CombimeBitmapAsyncTask extends AsyncTask<String, Void, List<Bitmap>> {
    private final Action1<Bitmap> mCallback;
    /**
     * The request list, capped at four entries. Its size decides which ready flags the Runnable
     * waits for, and whether onPostExecute treats the result as complete.
     */
    private List<String> mPicUrls;
    /**
     * Filled only by the Runnable, in URL order, once all slots are ready. It stays empty on
     * timeout, so the size check in onPostExecute then chooses the default group image.
     */
    private List<Bitmap> mDownloadedBitmaps = new ArrayList<>();
    /**
     * Lazily created placeholder shared by every failed slot, so several slots may hold the same
     * Bitmap instance.
     */
    private Bitmap mDefaultSpotBitmap = null;
    private Bitmap mBitmap0;
    private Bitmap mBitmap1;
    private Bitmap mBitmap2;
    private Bitmap mBitmap3;
    /**
     * Each flag is set by its slot's Glide listener on success or failure and is read by the
     * polling Runnable.
     */
    private boolean mBitmap0Ready = false;
    private boolean mBitmap1Ready = false;
    private boolean mBitmap2Ready = false;
    private boolean mBitmap3Ready = false;
    /**
     * onPostExecute is reached both from the AsyncTask machinery and from the Runnable, and this
     * flag keeps the callback to a single call.
     */
    private boolean mHasCalledBack = false;
    /**
     * Gate for onPostExecute. It is set only when a final list is ready: no URLs, a request threw,
     * all slots are ready, or the wait timed out.
     */
    private boolean mBitmapDownloadCompleted = false;
    private Handler mHandler;
    private final long POLLING_INTERVAL_TIME = 500L;
    private long mWaitedTime = 0L;
    private final HandlerThread mHandlerThread = new HandlerThread("HandlerThread");
    // Polls until every requested bitmap is ready, or gives up after 10 seconds.
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Counts elapsed time in 500 ms steps, so the value tracks the number of runs rather
            // than wall-clock time.
            mWaitedTime += POLLING_INTERVAL_TIME;
            // Each branch needs the URL count and all matching ready flags. The bitmaps are added
            // in index order so that list position matches URL order.
            if (mPicUrls.size() == 1 && mBitmap0Ready) {
                mDownloadedBitmaps.add(mBitmap0);
                mBitmapDownloadCompleted = true;
                // Called directly on the handler thread, so in this path the callback also runs on
                // that thread, not the main thread.
                onPostExecute(mDownloadedBitmaps);
            } else if (mPicUrls.size() == 2 && mBitmap0Ready && mBitmap1Ready) {
                mDownloadedBitmaps.add(mBitmap0);
                mDownloadedBitmaps.add(mBitmap1);
                mBitmapDownloadCompleted = true;
                onPostExecute(mDownloadedBitmaps);
            } else if (mPicUrls.size() == 3 && mBitmap0Ready && mBitmap1Ready && mBitmap2Ready) {
                mDownloadedBitmaps.add(mBitmap0);
                mDownloadedBitmaps.add(mBitmap1);
                mDownloadedBitmaps.add(mBitmap2);
                mBitmapDownloadCompleted = true;
                onPostExecute(mDownloadedBitmaps);
            } else if (mPicUrls.size() == 4 && mBitmap0Ready && mBitmap1Ready && mBitmap2Ready && mBitmap3Ready) {
                mDownloadedBitmaps.add(mBitmap0);
                mDownloadedBitmaps.add(mBitmap1);
                mDownloadedBitmaps.add(mBitmap2);
                mDownloadedBitmaps.add(mBitmap3);
                mBitmapDownloadCompleted = true;
                onPostExecute(mDownloadedBitmaps);
            } else if (mWaitedTime < 10000L) {
                mHandler.postDelayed(this, POLLING_INTERVAL_TIME);
            } else {
                Timber.i("timeout when CombimeBitmap.");
                mBitmapDownloadCompleted = true;
                // Nothing has been added to the list here, so onPostExecute sees a size mismatch
                // and uses the default group image.
                onPostExecute(mDownloadedBitmaps);
            }
        }
    };

    public CombimeBitmapAsyncTask(Action1<Bitmap> callback) {
        mCallback = callback;
    }

    @Override
    protected List<Bitmap> doInBackground(String... strings) {
        // Arrays.asList gives a fixed-size view of the varargs array, and the subList below is
        // also a view of it.
        mPicUrls = Arrays.asList(strings);
        Timber.i("CombimeBitmap picUrls size: %s", mPicUrls.size());
        // With no URLs the returned empty list matches the zero size in onPostExecute, so
        // combimeBitmap produces the empty-group image. No handler thread is started in this case.
        if (mPicUrls.size() == 0) {
            mBitmapDownloadCompleted = true;
            return mDownloadedBitmaps;
        }
        if (mPicUrls.size() > 4) {
            mPicUrls = mPicUrls.subList(0, 4);
        }
        // submit returns without waiting for the image. Results arrive later through the
        // listeners, so this loop only starts the requests.
        for (int i = 0; i < mPicUrls.size(); i++) {
            String picUrl = mPicUrls.get(i);
            try {
                // Each index has its own field and flag, so every slot gets its own listener. The
                // four cases differ only in which pair they set.
                switch (i) {
                    case 0:
                        Glide.with(App.getContext()).asBitmap().centerCrop().addListener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target,
                                                                boolean b) {
                                        Timber.i("bitmap0 enter onLoadFailed.");
                                        // A failed load still marks the slot ready, using the
                                        // placeholder, so a bad URL does not force the 10-second
                                        // timeout.
                                        mBitmap0 = getDefaultSpotBitmap();
                                        mBitmap0Ready = true;
                                        // Returning false leaves Glide's normal delivery of the
                                        // result to the target in place.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target,
                                                                   DataSource dataSource, boolean b) {
                                        Timber.i("bitmap0 enter onResourceReady.");
                                        mBitmap0 = bitmap;
                                        mBitmap0Ready = true;
                                        return false;
                                    }
                                }).load(picUrl.trim())
                                .submit(ScreenUtils.dip2px(72), ScreenUtils.dip2px(40));
                        break;
                    case 1:
                        Glide.with(App.getContext()).asBitmap().centerCrop().addListener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target,
                                                                boolean b) {
                                        Timber.i("bitmap1 enter onLoadFailed.");
                                        mBitmap1 = getDefaultSpotBitmap();
                                        mBitmap1Ready = true;
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target,
                                                                   DataSource dataSource, boolean b) {
                                        Timber.i("bitmap1 enter onResourceReady.");
                                        mBitmap1 = bitmap;
                                        mBitmap1Ready = true;
                                        return false;
                                    }
                                }).load(picUrl.trim())
                                .submit(ScreenUtils.dip2px(72), ScreenUtils.dip2px(40));
                        break;
                    case 2:
                        Glide.with(App.getContext()).asBitmap().centerCrop().addListener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target,
                                                                boolean b) {
                                        Timber.i("bitmap2 enter onLoadFailed.");
                                        mBitmap2 = getDefaultSpotBitmap();
                                        mBitmap2Ready = true;
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target,
                                                                   DataSource dataSource, boolean b) {
                                        Timber.i("bitmap2 enter onResourceReady.");
                                        mBitmap2 = bitmap;
                                        mBitmap2Ready = true;
                                        return false;
                                    }
                                }).load(picUrl.trim())
                                .submit(ScreenUtils.dip2px(72), ScreenUtils.dip2px(40));
                        break;
                    case 3:
                        Glide.with(App.getContext()).asBitmap().centerCrop().addListener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target,
                                                                boolean b) {
                                        Timber.i("bitmap3 enter onLoadFailed.");
                                        mBitmap3 = getDefaultSpotBitmap();
                                        mBitmap3Ready = true;
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target,
                                                                   DataSource dataSource, boolean b) {
                                        Timber.i("bitmap3 enter onResourceReady.");
                                        mBitmap3 = bitmap;
                                        mBitmap3Ready = true;
                                        return false;
                                    }
                                }).load(picUrl.trim())
                                .submit(ScreenUtils.dip2px(72), ScreenUtils.dip2px(40));
                        break;
                    default:
                        Timber.d("unknown condition");
                        break;
                }
            } catch (Exception e) {
                // A request that throws while being built, such as trim on a null URL, ends the
                // task early. The requests already started keep running, but nothing polls for
                // them.
                Timber.e("Exception when download pictures. picUrl: %s", picUrl);
                // With the list still empty, onPostExecute sees fewer bitmaps than URLs and
                // delivers the default group image.
                mBitmapDownloadCompleted = true;
                return mDownloadedBitmaps;
            }
        }
        // The thread starts only after every request is issued, and the first poll runs 500 ms
        // later.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        mHandler.postDelayed(mRunnable, POLLING_INTERVAL_TIME);
        // The list is still empty at this point. The AsyncTask therefore passes it to
        // onPostExecute on the main thread, where the gate returns early unless a final list was
        // set.
        return mDownloadedBitmaps;
    }

    @Override
    protected void onPostExecute(List<Bitmap> bitmaps) {
        // Returns early for the AsyncTask's own call while polling continues, and for any call
        // after the callback has already fired.
        if (!mBitmapDownloadCompleted || mHasCalledBack) {
            return;
        }
        Bitmap bitmap;
        // Equal sizes mean every slot produced a bitmap, either a loaded one or a placeholder. Any
        // shortfall, such as after a timeout, selects the default image for that URL count.
        if (bitmaps.size() == mPicUrls.size()) {
            bitmap = combimeBitmap(bitmaps);
            Timber.i("combimeBitmap success.");
        } else {
            bitmap = getDefaultGroupBitmap(mPicUrls.size());
            Timber.i("bitmap download failed, use default group bitmap.");
        }
        mCallback.call(bitmap);
        mHasCalledBack = true;
        // mHandler is still null in the no-URL and exception paths. Otherwise quitting the looper
        // drops any pending poll and ends the handler thread.
        if (mHandler != null && mHandler.getLooper() != null) {
            mHandler.getLooper().quit();
        }
    }

    private Bitmap combimeBitmap(List<Bitmap> list) {
        if (list.size() == 0) {
            return getDefaultGroupBitmap(0);
        }
        // The canvas is a 2x2 grid of the first bitmap's size with a one-pixel gap. For example,
        // 100x60 tiles give a 201x121 canvas, with columns 0–99 and 101–200 and rows 0–59 and
        // 61–120.
        int width = 2 * list.get(0).getWidth() + 1;
        int heigth = 2 * list.get(0).getHeight() + 1;
        Bitmap bitmap = Bitmap.createBitmap(width, heigth, Bitmap.Config.ARGB_8888);
        // The canvas is filled with the background colour first, and that colour shows in the gaps
        // and empty cells.
        bitmap.eraseColor(App.getContext().getColor(R.color.gray_bg));
        Canvas canvas = new Canvas(bitmap);
        switch (list.size()) {
            case 1:
                // With 201 as the width, x = 0.25 + 50.25 = 50.5, which leaves 50.5 pixels on each
                // side of a 100-pixel tile. This centres the single image in both directions.
                canvas.drawBitmap(list.get(0), (float) (1 / 4.0 + width / 4.0), (float) (1 / 4.0 + heigth / 4.0), null);
                break;
            case 2:
                // The two images sit side by side: the second starts at x = 0.5 + 100.5 = 101,
                // just past the gap column. Both are vertically centred.
                canvas.drawBitmap(list.get(0), 0, (float) (1 / 4.0 + heigth / 4.0), null);
                canvas.drawBitmap(list.get(1), (float) (1 / 2.0 + width / 2.0), (float) (1 / 4.0 + heigth / 4.0), null);
                break;
            case 3:
                // The first image is centred on the top row, and the other two fill the bottom row
                // starting at y = 61.
                canvas.drawBitmap(list.get(0), (float) (1 / 4.0 + width / 4.0), 0, null);
                canvas.drawBitmap(list.get(1), 0, (float) (1 / 2.0 + heigth / 2.0), null);
                canvas.drawBitmap(list.get(2), (float) (1 / 2.0 + width / 2.0), (float) (1 / 2.0 + heigth / 2.0), null);
                break;
            case 4:
                // Four images fill the 2x2 cells in URL order: top-left, top-right, bottom-left,
                // bottom-right.
                canvas.drawBitmap(list.get(0), 0, 0, null);
                canvas.drawBitmap(list.get(1), (float) (1 / 2.0 + width / 2.0), 0, null);
                canvas.drawBitmap(list.get(2), 0, (float) (1 / 2.0 + heigth / 2.0), null);
                canvas.drawBitmap(list.get(3), (float) (1 / 2.0 + width / 2.0), (float) (1 / 2.0 + heigth / 2.0), null);
                break;
            default:
                Timber.d("unknown condition");
                break;
        }
        return bitmap;
    }

    /**
     * Picks the packaged fallback image that matches the number of requested URLs, and decodes a
     * new bitmap on every call.
     */
    private Bitmap getDefaultGroupBitmap(int imgCount) {
        int resId;
        switch (imgCount) {
            case 0:
                resId = R.mipmap.ic_group_member_empty;
                break;
            case 1:
                resId = R.mipmap.ic_default_group_member1;
                break;
            case 2:
                resId = R.mipmap.ic_default_group_member2;
                break;
            case 3:
                resId = R.mipmap.ic_default_group_member3;
                break;
            // Covers four, the highest count that can reach here because the URL list is capped.
            default:
                resId = R.mipmap.ic_default_group_member4;
                break;
        }
        return BitmapFactory.decodeResource(App.getContext().getResources(), resId);
    }

    private Bitmap getDefaultSpotBitmap() {
        // Decodes and scales the placeholder once per task, and later failures reuse the cached
        // copy.
        if (mDefaultSpotBitmap != null) {
            return mDefaultSpotBitmap;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(App.getContext().getResources(),
                R.mipmap.icon_home_fave_bg_default);
        // Scaled to the same size as the Glide requests, so that combimeBitmap's layout holds even
        // when the first slot is a placeholder.
        mDefaultSpotBitmap = Bitmap.createScaledBitmap(bitmap, ScreenUtils.dip2px(72), ScreenUtils.dip2px(40),
                true);
        return mDefaultSpotBitmap;
    }
}
