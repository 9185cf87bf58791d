/*
 * Shows a grid of perimeter detection types and reports the user's choice or a close through one
 * Action1 callback. The type beans and the selected bean are static, so every instance shows the
 * same list and selection until recycle clears them. init inflates the landscape or portrait
 * layout, fills the static list once, and binds it to a PerimeterTypeAdapter. updateDataStatus
 * marks the bean matching a region's type as selected and clears the one selected before it.
 */
package com.huawei.hilink.holosens.ui.home.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.live.adapter.PerimeterTypeAdapter;
import com.huawei.hilink.holosens.ui.home.live.bean.PerimeterRegionBean;
import com.huawei.hilink.holosens.ui.home.live.bean.PerimeterTypeBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * 周界检测类型选择视图
 *
 */
public class PerimeterSelectorView extends FrameLayout {
    /**
     * Shared by all instances and filled only when empty, so its order follows mPerimeterTypes;
     * recycle empties it.
     */
    private static final List<PerimeterTypeBean> sTypeBeanList = new ArrayList<>();

    /**
     * Last bean marked selected by updateDataStatus; cleanSelected leaves it pointing at that
     * bean.
     */
    private static PerimeterTypeBean sPreTypeBean;

    private final String[] mPerimeterTypes = {"line", "intrusion", "in", "out", "fastmove", "linger",
            "items_left_detection_get", "items_removed_detection_get", "electric_bicycle_detection_get"};

    /**
     * Set only by the attribute constructor; the one-argument constructor always gets the portrait
     * layout.
     */
    private boolean mIsLandScape;

    private RecyclerView mRvPerimeterType;

    private PerimeterTypeAdapter mAdapter;

    /**
     * A field initializer, so it exists before a constructor calls init, which attaches it to the
     * close views.
     */
    private final View.OnClickListener mCloseListener = new PerimeterCloseClickListener(this);

    Action1<PerimeterTypeBean> mCallback;

    public PerimeterSelectorView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PerimeterSelectorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attribute index 0 of the PlayBackView styleable is read as the landscape flag, false
        // when absent, and must be read before init picks a layout.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayBackView);
        mIsLandScape = typedArray.getBoolean(0, false);
        typedArray.recycle(); // 释放typedArray
        init(context);
    }

    /**
     * 清空共享的类型列表与选中状态
     *
     */
    public static void recycle() {
        // Afterwards the next init rebuilds the list with every type unselected.
        sPreTypeBean = null;
        sTypeBeanList.clear();
    }

    public void setCallback(Action1<PerimeterTypeBean> callback) {
        mCallback = callback;
    }

    private void init(@NonNull Context context) {
        View view;
        if (mIsLandScape) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_land_perimeter_choice, this);
            // Landscape also closes on a tap on the detect-area view, not only on the close icon.
            view.findViewById(R.id.land_detect_area_view).setOnClickListener(mCloseListener);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_portrait_perimeter_choice, this);
        }
        mRvPerimeterType = view.findViewById(R.id.rv_perimeter_type);
        view.findViewById(R.id.iv_close_perimeter).setOnClickListener(mCloseListener);
        // Builds the list only for the first instance after start or recycle; later instances
        // reuse the same beans and their selection.
        if (sTypeBeanList.isEmpty()) {
            for (String type : mPerimeterTypes) {
                sTypeBeanList.add(PerimeterTypeBean.from(type, false));
            }
        }
        mAdapter = new PerimeterTypeAdapter(new Action1<PerimeterTypeBean>() {
            @Override
            public void call(PerimeterTypeBean bean) {
                // Forwards a tapped type to the callback set through setCallback.
                mCallback.call(bean);
            }
        });

        // With nine types, landscape has two columns in five rows, and portrait has four columns
        // in three rows (4, 4, 1).
        mRvPerimeterType.setLayoutManager(new GridLayoutManager(context, mIsLandScape ? 2 : 4));
        mRvPerimeterType.setAdapter(mAdapter);
        mAdapter.addData(sTypeBeanList);
    }

    private void cleanSelected() {
        for (PerimeterTypeBean typeBean : sTypeBeanList) {
            typeBean.setSelected(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebinds on show so the grid reflects selection changes made while hidden or by another
     * instance.
     */
    public void setOnVisible() {
        setVisibility(VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    public void updateDataStatus(PerimeterRegionBean bean) {
        // A null region clears every selection instead of selecting a type.
        if (bean == null) {
            cleanSelected();
            return;
        }
        PerimeterTypeBean currentBean = null;
        // Matches by type string; if two beans matched, the last one would win.
        for (PerimeterTypeBean typeBean : sTypeBeanList) {
            if (typeBean.getType().equals(bean.getType())) {
                currentBean = typeBean;
            }
        }

        // An unknown type is logged and leaves the current selection as it was.
        if (currentBean == null) {
            Timber.d("exception occur new bean : %s", bean.getType());
            return;
        }

        currentBean.setSelected(true);
        if (sPreTypeBean == null) {
            sPreTypeBean = currentBean;
        }

        // Example: select "line", then "in"; "line" becomes the previous bean, then is deselected
        // and replaced by "in". Repeating "in" changes nothing.
        if (sPreTypeBean != currentBean) {
            sPreTypeBean.setSelected(false);
            sPreTypeBean = currentBean;
        }

        mAdapter.notifyDataSetChanged();
    }
}
