package com.huawei.hilink.holosens.ui.devices.heatmap;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.ui.devices.IPCProductPictureMap;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexableAdapter;
import com.huawei.hilink.holosens.utils.SpanStringUtil;

import rx.functions.Action2;

/**
 * Device channel adapter
 */
public class DeviceChannelAdapter extends IndexableAdapter<Channel, DeviceChannelAdapter.VH> {
    /**
     * Hex color handed to the span helper for the parts of a channel name that match the keyword.
     */
    private final String HIGHLIGHT_COLOR = "#129BFF";

    private Context mContext;

    Action2<View, Channel> mOnItemClickListener;

    private String mKeyword;

    /**
     * Constructs a new DeviceChannelAdapter with a specified context.
     *
     * @param context The context used for accessing resources and layout inflater.
     */
    public DeviceChannelAdapter(Context context) {
        this.mContext = context;
        // Starts as an empty string, not null, so a row bound before setKeyword still passes a
        // non-null keyword to the matching helpers.
        mKeyword = "";
    }

    /**
     * Sets the keyword for highlighting purposes.
     *
     * @param keyword The keyword to be set for highlighting matches.
     */
    public void setKeyword(String keyword) {
        // Only rows bound after this call use the new keyword, because nothing here asks the list
        // to rebind.
        mKeyword = keyword;
    }

    /**
     * Inflates the layout for each item view.
     *
     * @param parent   The parent ViewGroup that the new View will be added to.
     * @param viewType The view type of the new View.
     * @return A new instance of the ViewHolder containing the inflated layout.
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(mContext).inflate(R.layout.frequency_select_nvr_item,
                parent, false);
        VH holder = new VH(inflatedView);
        // The listener keeps the holder rather than a position, so the clicked channel is looked
        // up from the holder's position at click time.
        holder.itemView.setOnClickListener(new DeviceChannelAdapter$1(this, holder));
        return holder;
    }

    /**
     * Binds data from a Channel object to the corresponding views of an item layout,
     * configuring the display elements based on the provided data.
     *
     * @param holder   The ViewHolder instance that contains references to the views in the item layout.
     * @param position The position of the item within the dataset.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        Channel channel = mDatas.get(position);
        String model = channel.getChannelModel();
        holder.mIv.setImageResource(IPCProductPictureMap.INSTANCE.getProductPicResId(model));
        SpannableString name = SpanStringUtil.matchSearchText(mKeyword, channel.getChannelName(), HIGHLIGHT_COLOR);
        holder.mTvName.setText(name);
        // Each row stands for one channel, so the member count shown is always 1.
        holder.mTvCount.setText(mContext.getString(R.string.count_group_member, 1));
        String sn = channel.getChannelDeviceId();
        // Both branches call setText so a recycled row never keeps the previous channel's serial;
        // an empty serial skips the label format.
        if (!TextUtils.isEmpty(sn)) {
            String snSpan = mContext.getString(R.string.device_sn_number, sn);
            holder.mTvSN.setText(getSpannedString(snSpan));
        } else {
            holder.mTvSN.setText(sn);
        }
        // Same rule as the serial: the label is used only when a model exists, and the text is
        // always replaced.
        if (!TextUtils.isEmpty(model)) {
            String modelSpan = mContext.getString(R.string.device_model_format, model);
            holder.mTvModel.setText(getSpannedString(modelSpan));
        } else {
            holder.mTvModel.setText(model);
        }
        // The flag holds isOnline(), so online channels hide the offline tag and offline ones show
        // it.
        boolean isVisibleOffline = channel.isOnline();
        holder.mTvOfflineTag.setVisibility(isVisibleOffline ? View.GONE : View.VISIBLE);
    }

    /**
     * Retrieves a Spanned object based on the provided string.
     *
     * @param str The input string to be converted to a Spanned object.
     * @return A Spanned object representing the original string with optional HTML formatting.
     */
    private Spanned getSpannedString(String str) {
        // Splits at the full-width colon. The label before it is kept as is, and the part after it
        // goes through keyword highlighting, then both are joined with the same colon.
        String[] spans = str.split("：");
        return Html.fromHtml(spans[0] + "："
                + SpanStringUtil.matchWords(mKeyword, new StringBuilder(), spans[1]).toString());
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter's data set or 0 if the dataset is null.
     */
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Sets the click listener for the items in this adapter.
     *
     * @param onItemClickListener The callback to invoke when an item has been clicked.
     *                            It receives the clicked view and the channel associated with the clicked item.
     */
    public void setOnItemClickListener(Action2<View, Channel> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * VH class is a RecyclerView ViewHolder that holds references to the views within an item layout.
     */
    static class VH extends RecyclerView.ViewHolder {
        ImageView mIv;

        TextView mTvName;

        TextView mTvCount;

        TextView mTvSN;

        TextView mTvModel;

        TextView mTvOfflineTag;

        TextView mTvUnregisterTag;

        /**
         * Constructor
         *
         * @param itemView item view
         */
        public VH(View itemView) {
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
