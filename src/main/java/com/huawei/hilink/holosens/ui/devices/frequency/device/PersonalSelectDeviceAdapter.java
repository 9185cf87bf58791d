/*
 * Binds DeviceBean rows for a device picker. Each row shows the serial number and model with the
 * search keyword matched in the value part, the name highlighted in a fixed colour, the count of
 * allocated channels, a status tag, and a product picture chosen by device type. setKeyword only
 * stores the keyword, so it affects rows bound after the call. Each bind attaches a new
 * PersonalSelectDeviceAdapter$1, which hands the bound device to the listener given to
 * setOnItemClickListener.
 */
package com.huawei.hilink.holosens.ui.devices.frequency.device;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.ui.devices.IPCProductPictureMap;
import com.huawei.hilink.holosens.ui.devices.list.data.model.DeviceBean;
import com.huawei.hilink.holosens.ui.devices.list.data.model.ViewChannelBean;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexableAdapter;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexableEntity;
import com.huawei.hilink.holosens.utils.SpanStringUtil;

import java.util.List;

import timber.log.Timber;

/**
 * 选择设备的Adapter
 *
 */
public class PersonalSelectDeviceAdapter extends IndexableAdapter<DeviceBean, PersonalSelectDeviceAdapter.DeviceItemVH> {
    /**
     * Hex colour handed to SpanStringUtil.matchSearchText to mark the keyword inside the device
     * name.
     */
    private final String HIGHLIGHT_COLOR = "#129BFF";

    private final Context mContext;

    private final LayoutInflater mInflater;

    /**
     * Stays null until setKeyword is called, and is read on every bind.
     */
    private String mKeyword;

    /**
     * Package-visible so PersonalSelectDeviceAdapter$1 can read it; while it is null, row clicks
     * are ignored.
     */
    OnItemClickListener mOnItemClickListener;

    public PersonalSelectDeviceAdapter(Context context) {
        super();
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public DeviceItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.frequency_select_nvr_item, parent, false);
        return new DeviceItemVH(view);
    }

    /**
     * Rows already on screen keep their old matching until they are bound again.
     */
    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    @Override
    public void onBindViewHolder(final DeviceItemVH vh, int position) {
        // mDatas is the inherited data list, and position indexes it directly.
        DeviceBean device = mDatas.get(position);
        // The SN and model texts are formatted resources that getSpannedString splits at a
        // full-width colon, so both resource strings must keep that colon.
        vh.mTvSN.setText(getSpannedString(mContext.getResources().getString(R.string.device_sn_number,
            device.getDeviceId())));

        // 设备型号
        vh.mTvModel.setText(getSpannedString(mContext.getResources().getString(R.string.device_model_format,
            device.getModel())));

        SpannableString text = SpanStringUtil.matchSearchText(mKeyword, device.getDeviceName(), HIGHLIGHT_COLOR);
        vh.mTvName.setText(text);
        // Shows how many of the device's channels are allocated, not how many channels it has.
        vh.mTvCount.setText(mContext.getResources()
            .getString(R.string.count_group_member, getAllocatedChannelTotal(device)));
        // An online device hides both tags. An offline one shows the unregistered tag or the
        // offline tag and hides the other.
        if (device.isOnline()) {
            vh.mTvOfflineTag.setVisibility(View.INVISIBLE);
            vh.mTvUnregisterTag.setVisibility(View.INVISIBLE);
        } else {
            // 在线状态2表示设备未注册
            if (device.getOnlineState() == 2) {
                // GONE removes the offline tag from the layout, while the other branches use
                // INVISIBLE, which keeps its space, so the row layout can shift between states.
                vh.mTvUnregisterTag.setVisibility(View.VISIBLE);
                vh.mTvOfflineTag.setVisibility(View.GONE);
            } else {
                vh.mTvOfflineTag.setVisibility(View.VISIBLE);
                vh.mTvUnregisterTag.setVisibility(View.INVISIBLE);
            }
        }

        String deviceType = device.getDeviceType();
        // NVR-only and DVR devices share one picture, and IPC pictures are looked up by model. Any
        // other type falls back to the default IPC picture and is logged.
        if (DeviceType.isNvrOnly(deviceType) || DeviceType.isDvr(deviceType)) {
            vh.mIv.setImageResource(R.mipmap.product_pic_nvr_default);
        } else if (DeviceType.isIpc(deviceType)) {
            vh.mIv.setImageResource(IPCProductPictureMap.INSTANCE.getProductPicResId(device.getModel()));
        } else if (DeviceType.isIvs(deviceType)) {
            vh.mIv.setImageResource(R.mipmap.product_pic_ivs_default);
        } else {
            vh.mIv.setImageResource(R.mipmap.product_pic_ipc_default);
            Timber.d("Unexpected device type caught");
        }
        // A new listener is made on each bind, so a recycled holder reports the device it
        // currently shows, not one bound to it earlier.
        vh.itemView.setOnClickListener(new PersonalSelectDeviceAdapter$1(this, device));
    }

    /**
     * Counts the non-null channel entries whose isAllocated is true, and a null device, null list
     * or empty list gives 0. Example: the entries null, allocated and unallocated give 1.
     */
    private int getAllocatedChannelTotal(DeviceBean device) {
        if (device == null) {
            return 0;
        }
        List<ViewChannelBean> singleChannelInfos = device.getSingleChannelInfos();
        if (singleChannelInfos == null || singleChannelInfos.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (ViewChannelBean singleChannelInfo : singleChannelInfos) {
            if (singleChannelInfo != null && singleChannelInfo.isAllocated()) {
                ++count;
            }
        }
        return count;
    }

    /**
     * The formatted string must contain a full-width colon, or index 1 is out
     * of range. The label before the colon stays plain; only the value after it goes through
     * keyword matching.
     */
    private Spanned getSpannedString(String text) {
        // A limit of -1 keeps trailing empty parts, so "Model：" splits into "Model" and "" and
        // index 1 exists. With a second colon, as in "a：b：c", only "b" is kept and "c" is dropped.
        String[] modelTextSplit = text.split("\uff1a", -1);
        // The colon removed by split is put back, and the whole text is parsed as HTML, so any
        // tags in it are rendered rather than shown.
        return Html.fromHtml(modelTextSplit[0] + "\uff1a"
            + SpanStringUtil.matchWords(mKeyword, new StringBuilder(), modelTextSplit[1]));
    }

    @Override
    public int getItemCount() {
        // Reports no rows while mDatas is still null.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 点击事件
     *
     *
     */
    public interface OnItemClickListener<T extends IndexableEntity> {
        /**
         * 用来实现的点击事件
         *
         */
        void onItemClick(View v, T originalObject);
    }

    /**
     * 设置OnItemClickListener
     *
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Looks up each row view once when the holder is created, so binding does not search the view
     * tree again.
     */
    static class DeviceItemVH extends RecyclerView.ViewHolder {
        ImageView mIv;

        TextView mTvName;

        TextView mTvCount;

        TextView mTvSN;

        TextView mTvModel;

        TextView mTvOfflineTag;

        TextView mTvUnregisterTag;

        public DeviceItemVH(View itemView) {
            super(itemView);
            mIv = itemView.findViewById(R.id.iv_logo);
            mTvName = itemView.findViewById(R.id.tv_device_name);
            mTvCount = itemView.findViewById(R.id.tv_total_count);
            mTvSN = itemView.findViewById(R.id.device_list_item_sn);
            mTvModel = itemView.findViewById(R.id.device_list_item_model);
            mTvOfflineTag = itemView.findViewById(R.id.tv_offline);
            mTvUnregisterTag = itemView.findViewById(R.id.tv_unregister);
        }
    }
}
