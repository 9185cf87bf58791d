/*
 * Shows a device update prompt with version, vendor and message text and either one or two bottom
 * buttons. Callers configure it through chained setters, then call show. On first display,
 * onCreate inflates the layout, binds the views, copies the stored fields into them and wires the
 * buttons. Every later show copies the fields again, so values set between displays still appear.
 * Button taps are forwarded to the optional OnClickBottomListener.
 */
package com.huawei.hilink.holosens.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.utils.AppUtils;

public class UpdateDeviceDialog extends Dialog {
    /**
     * When true, refreshView hides the negative button and the divider line, leaving only the
     * positive button.
     */
    private boolean mIsSingle = false;
    private TextView mNegativeBtn;
    private TextView mPositiveBtn;
    private TextView mTvVersion;
    private TextView mTvVendor;
    private TextView mTvMessage;
    private String mMessage;
    private String mVersion;
    private String mVendor;
    private String mSize;
    private String mTitle;
    private boolean mShowContent = false;
    /**
     * The second constructor can replace this layout, but any layout used must contain every id
     * looked up in initView.
     */
    private int mLayoutResId = R.layout.dialog_update;
    private View mMidLine;

    public UpdateDeviceDialog(Context context) {
        super(context, R.style.UpdateDialog);
    }

    public UpdateDeviceDialog(Context context, int layoutResId) {
        super(context, R.style.UpdateDialog);
        mLayoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutResId);
        // Tapping outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);
        // The views must be bound first, because refreshView and initEvent dereference them.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing; this class never dismisses itself on a
                // click.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });

    }

    /**
     * Only non-empty values are written, so setting a field to empty or null later leaves the
     * previous text in place. Vendor "X" is inserted into the update_package_from string resource,
     * and the vendor view is made visible but never hidden again here.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(mVersion)) {
            mTvVersion.setText(mVersion);
        }
        if (!TextUtils.isEmpty(mVendor)) {
            mTvVendor.setVisibility(View.VISIBLE);
            mTvVendor.setText(AppUtils.getString(R.string.update_package_from, mVendor));
        }
        if (!TextUtils.isEmpty(mMessage)) {
            mTvMessage.setText(mMessage);
        }
        // 是否显示中间的按钮
        if (mIsSingle) {
            mMidLine.setVisibility(View.GONE);
            mNegativeBtn.setVisibility(View.GONE);
        } else {
            mNegativeBtn.setVisibility(View.VISIBLE);
            mMidLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        // Dialog.show builds the dialog through onCreate on the first call, so the views exist
        // before refreshView runs. Calling refreshView before that point would dereference null
        // views.
        super.show();
        refreshView();
    }

    private void initView() {
        mNegativeBtn = findViewById(R.id.btn_negative);
        mPositiveBtn = findViewById(R.id.event_track_btn_positive);
        TextView tvTitle = findViewById(R.id.title);
        mTvVersion = findViewById(R.id.version);
        mTvVendor = findViewById(R.id.tv_vendor);
        mTvMessage = findViewById(R.id.message);
        mMidLine = findViewById(R.id.dialog_custom_midline);
    }

    public interface OnClickBottomListener {
        /**
         * 左侧按钮被点击
         */
        void onNegtiveClick();

        /**
         * 右侧按钮被点击
         */
        void onPositiveClick();

    }

    /**
     * Package-private and nullable; set through setOnClickBottomListener and checked before each
     * use.
     */
    OnClickBottomListener onClickBottomListener;

    public UpdateDeviceDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return mMessage;
    }

    public UpdateDeviceDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public String getVersion() {
        return mVersion;
    }

    public UpdateDeviceDialog setVersion(String version) {
        mVersion = version;
        return this;
    }

    public UpdateDeviceDialog setVendor(String vendor) {
        mVendor = vendor;
        return this;
    }

    public String getSize() {
        return mSize;
    }

    public UpdateDeviceDialog setSize(String size) {
        mSize = size;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public UpdateDeviceDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public boolean isSingle() {
        return mIsSingle;
    }

    /**
     * The change takes effect at the next refreshView, meaning the next call to show.
     */
    public UpdateDeviceDialog setSingle(boolean single) {
        mIsSingle = single;
        return this;
    }

    public UpdateDeviceDialog setShowContent(boolean showContent) {
        this.mShowContent = showContent;
        return this;
    }
}
