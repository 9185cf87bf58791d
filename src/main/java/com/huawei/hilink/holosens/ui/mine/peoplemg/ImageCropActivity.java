/*
 * Lets the user move an image, given as the launching intent's data URI, under a fixed crop
 * border, and returns the bordered region as a 150x150 bitmap. onCreate sets full screen and the
 * layout, then initView binds the views before initData loads the image with Glide into the
 * PhotoView. Once the image is ready, the PhotoView's drag limits are set to the border rectangle.
 * The finish button cuts that rectangle from the PhotoView's drawing cache and returns it with
 * RESULT_OK; the cancel button goes back.
 */
package com.huawei.hilink.holosens.ui.mine.peoplemg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.ClipImageBorderView;
import com.huawei.hilink.holosens.ui.widget.PhotoView;

import timber.log.Timber;

public class ImageCropActivity extends Activity implements View.OnClickListener {

    private PhotoView mPhotoView;

    private ClipImageBorderView mImageView;

    private Uri mImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_crop);

        // initView must run first because the Glide callback started in initData reads both
        // mPhotoView and mImageView.
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // Enabling the cache makes getDrawingCache return a snapshot of what the PhotoView
                // shows now, with its current pan and zoom, rather than the source image.
                mPhotoView.setDrawingCacheEnabled(true);

                // 获得截图，然后将截图压缩成150*150像素大小的bitmap
                Bitmap bitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(mPhotoView.getDrawingCache(),
                    mImageView.getBorderLeft(), mImageView.getBorderTop(), mImageView.getBorderWidth(),
                    mImageView.getBorderHeight()), 150, 150,
                    true);

                // Turning the cache off releases the snapshot, so the next click captures the view
                // afresh.
                mPhotoView.setDrawingCacheEnabled(false);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller reads the cropped bitmap from the result intent's extras under the
                // key "data".
                bundle.putParcelable("data", bitmap);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();

                break;
            case R.id.btn_cancel:
                // Going back finishes without setResult, so the caller receives Activity's default
                // RESULT_CANCELED and no bitmap.
                onBackPressed();
                break;
            default:
                Timber.e("unknown view id");
                break;
        }
    }

    private void initView() {
        mPhotoView = (PhotoView) findViewById(R.id.photo_view);
        mPhotoView.setBackgroundColor(getResources().getColor(R.color.black_40));
        findViewById(R.id.btn_finish).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        mImageView = (ClipImageBorderView) findViewById(R.id.iv_crop);
    }

    private void initData() {
        mImageUri = getIntent().getData();
        // Skipping the memory and disk caches makes every open decode the URI again instead of
        // reusing an earlier decode of the same URI.
        Glide.with(this).load(mImageUri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                    boolean isFirstResource) {
                    // Returning false leaves failure handling to Glide, and the drag limits are
                    // then never set.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                    // This runs only after a drawable has arrived, and returning false still lets
                    // Glide place it into mPhotoView.
                    mPhotoView.setCanDragRect(mImageView.getBorderLeft(), mImageView.getBorderTop(),
                        mImageView.getBorderRight(), mImageView.getBorderBottom());
                    return false;
                }
            }).into(mPhotoView);
    }
}
