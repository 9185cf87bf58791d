/*
 * Binds a grouped media grid from a flat GridItem list, where view type 0 is a header and every
 * other type is a thumbnail cell with a checkbox. getItemViewType reads each item's own view type,
 * so onCreateViewHolder and onBindViewHolder always agree on the holder class. Cells load their
 * file with Glide, and for video resource types the file name is parsed for a start time and a
 * duration. Edit mode, set through updateData, shows checkboxes and moves the duration label.
 * Checked state is read from a position-keyed map owned by the caller.
 */
package com.huawei.hilink.holosens.ui.mine.file;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.mine.file.data.model.GridItem;
import com.huawei.hilink.holosens.ui.mine.file.utils.AudioUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * CustomAdapter
 *
 */
public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<GridItem> mList;
    private final Context mContext;
    /**
     * Caller-owned selection state keyed by list position. The adapter only reads it, so changes
     * to it show up only after the caller triggers a rebind.
     */
    private final Map<Integer, Boolean> mSelectMap;
    /**
     * Resource type code from the caller; refreshData and getTextInfo use it to decide whether
     * cells are treated as videos or as pictures.
     */
    private final int mItemResourceType;

    /**
     * These listeners are attached to item views only when holders are created, so they must be
     * set before the first layout. Holders created earlier keep whatever listener was set at that
     * time.
     */
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    // 是否在编辑
    private boolean isEdit = false;
    /**
     * Adapter-local selection map, exposed through getIsSelectedMap and applied during binding
     * before mSelectMap.
     */
    private final Map<Integer, Boolean> isSelectedMap = new HashMap<>();

    /**
     * Matches the yyyy-MM-dd-HH-mm-ss stamps embedded in video file names. Locale.ROOT keeps
     * parsing independent of the device locale.
     */
    private final DateFormat mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ROOT);

    /**
     * CustomAdapter
     *
     * @param context 上下文
     * @param mList   列表数据
     * @param map     选中的map key 为index
     */
    public CustomAdapter(Context context, List<GridItem> mList, Map<Integer, Boolean> map, int itemResourceType) {
        this.mList = mList;
        this.mContext = context;
        mSelectMap = map;
        mItemResourceType = itemResourceType;
    }

    /**
     * updateData
     *
     * @param isEdit 是否在编辑
     */
    public void updateData(boolean isEdit) {
        // notifyDataSetChanged rebinds every visible holder, which is how checkbox visibility and
        // duration placement follow the new mode.
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Provide a reference to the type of views that you are using
     * (custom ViewHolder)
     */
    public static class ViewHolderItem extends RecyclerView.ViewHolder {
        private final ImageView mImageView;
        private final ImageView mIvVideo;
        private final TextView mTvStartTime;
        // 左侧时长文本
        private final TextView mTextViewLeft;
        // 右侧时长
        private final TextView mTextViewRight;
        private final CheckBox checkBox;

        /**
         * Looks up each child view once; the outer adapter reads these fields directly while
         * binding.
         */
        public ViewHolderItem(View view) {
            super(view);
            mImageView = view.findViewById(R.id.item3);
            mIvVideo = view.findViewById(R.id.iv_video);
            mTvStartTime = view.findViewById(R.id.tv_start_time);
            mTextViewLeft = view.findViewById(R.id.left_text);
            mTextViewRight = view.findViewById(R.id.right_text);
            checkBox = view.findViewById(R.id.loc_check);
        }

        public ImageView getImageView() {
            return mImageView;
        }

        public ImageView getIvVideo() {
            return mIvVideo;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }
    }

    /**
     * Header holder. onBindViewHolder toggles its time view directly for items that hide the date.
     */
    public static class ViewHolderTitle extends RecyclerView.ViewHolder {
        private final TextView time;

        private final TextView deviceName;

        public ViewHolderTitle(View view) {
            super(view);
            time = view.findViewById(R.id.header);
            deviceName = view.findViewById(R.id.devName);
        }

        public TextView getTime() {
            return time;
        }

        public TextView getDeviceName() {
            return deviceName;
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 is a header; every other value, including an unknown one, gets an item cell.
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_header, viewGroup, false);
            return new ViewHolderTitle(view);
        }
        // Create a new view, which defines the UI of the list item
        View view =
            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_grid_item, viewGroup, false);
        view.setOnClickListener(onClickListener);
        view.setOnLongClickListener(onLongClickListener);
        return new ViewHolderItem(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Timber.d("Element " + position + " set.");
        GridItem item = mList.get(position);
        // The cast is valid because getItemViewType returned this same item's view type when the
        // holder was created.
        if (item.getViewType() == 0) {
            ViewHolderTitle holderTitle = (ViewHolderTitle) holder;
            holderTitle.getDeviceName().setText(item.getDevName());
            holderTitle.getTime().setText(item.getDate());
            // A hidden date uses GONE, so the header collapses to the device name line.
            if (mList.get(position).isHideDate()) {
                holderTitle.time.setVisibility(View.GONE);
            } else {
                holderTitle.time.setVisibility(View.VISIBLE);
            }
        } else {
            ViewHolderItem itemHolder = (ViewHolderItem) holder;
            // 判断是否在编辑，决定多选框是否显示
            if (isEdit) {
                itemHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                itemHolder.checkBox.setVisibility(View.GONE);
            }
            // 获取本地文件
            refreshData(itemHolder, item, isEdit);
            // 设置选中或未选中
            if (getIsSelectedMap().get(position) == null) {
                itemHolder.checkBox.setChecked(false);
            } else {
                itemHolder.checkBox.setChecked(getIsSelectedMap().get(position));
            }
            // mSelectMap is applied last, so its value decides the visible checkbox state, and a
            // position missing from it shows as unchecked.
            itemHolder.checkBox.setChecked(
                mSelectMap.get(position) == null ? false : mSelectMap.get(position));
            Timber.d(item.toString());
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public Map<Integer, Boolean> getIsSelectedMap() {
        return isSelectedMap;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the item itself, so headers and cells can be interleaved anywhere in the
        // list.
        return mList.get(position).getViewType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager that is already set when the adapter attaches gets this span
        // lookup; other managers lay items out unchanged.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A header takes the full row, for example all 4 columns in a 4-span grid,
                    // while each cell takes one column.
                    return isHeader(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    private boolean isHeader(int position) {
        return mList.get(position).getViewType() == 0;
    }

    private void refreshData(ViewHolderItem holder, GridItem item, boolean isEdit) {
        // 100、101 为视频类型，200、201 为图片类型
        if (mItemResourceType == 100 || mItemResourceType == 101) {
            Glide.with(mContext).load(new File(item.getPath())).into(holder.mImageView);
            List<String> textInfo = getTextInfo(item);
            // Fewer than two entries means the name did not match the timestamp pattern. The cell
            // then shows only the video icon, with no time or duration text.
            if (textInfo.size() != 2) {
                holder.mIvVideo.setVisibility(View.VISIBLE);
                holder.mTvStartTime.setVisibility(View.GONE);
                holder.mTextViewLeft.setVisibility(View.GONE);
                holder.mTextViewRight.setVisibility(View.GONE);
                return;
            }
            String startTime = textInfo.get(0);
            holder.mIvVideo.setVisibility(View.GONE);
            holder.mTvStartTime.setVisibility(View.VISIBLE);
            holder.mTvStartTime.setText(startTime);
            String duration = textInfo.get(1);
            holder.mTextViewLeft.setText(duration);
            holder.mTextViewRight.setText(duration);
            // Edit mode puts the duration in the left text view and hides the right one; normal
            // mode does the reverse.
            if (isEdit) {
                holder.mTextViewLeft.setVisibility(View.VISIBLE);
                holder.mTextViewRight.setVisibility(View.GONE);
            } else {
                holder.mTextViewLeft.setVisibility(View.GONE);
                holder.mTextViewRight.setVisibility(View.VISIBLE);
            }
        } else if (mItemResourceType == 200 || mItemResourceType == 201) {
            // Picture cells hide the start time and show a placeholder until Glide finishes
            // loading. Resource types other than 100, 101, 200 and 201 leave the cell's views as
            // they were.
            holder.mTvStartTime.setVisibility(View.GONE);
            holder.mImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                .load(new File(item.getPath()))
                .placeholder(R.mipmap.icon_no_pic_or_video)
                .into(holder.mImageView);
        }
    }

    private List<String> getTextInfo(GridItem item) {
        // Returns the start time and the duration for a matching video name, and an empty list
        // otherwise.
        if (mItemResourceType == 100 || mItemResourceType == 101) {
            String temName = item.getExtraInfo();
            // 如果不以.mp4结尾，直接返回
            if (!temName.endsWith(".mp4")) {
                return Collections.emptyList();
            }
            // Accepts an optional video prefix, then two underscore-separated 19-character stamps,
            // as in video_YYYY-MM-DD-hh-mm-ss_YYYY-MM-DD-hh-mm-ss.mp4. Without this check, the
            // fixed offsets below could fall outside the string.
            if (!Pattern.matches("(video)?(_[0-9]{4}(-[0-9]{2}){5}){2}.mp4", temName)) {
                return Collections.emptyList();
            }
            // 取最后一个"_"之前的时分秒作为开始时间
            int index = temName.lastIndexOf("_");
            // With the video prefix the last underscore is at index 25, so characters 17 to 24 are
            // the first stamp's hh-mm-ss, shown as hh:mm:ss.
            String itemStartTime = temName.substring(index - 8, index).replaceAll("-", ":");
            int firstIndex = temName.indexOf("_") + 1;
            Date start = null;
            Date end = null;
            try {
                // firstIndex is 6 with the prefix and 1 without. The first stamp covers 19
                // characters from there, and the second starts 20 later, skipping the separating
                // underscore.
                start = mDateTimeFormat.parse(temName.substring(firstIndex, firstIndex + 19));
                end = mDateTimeFormat.parse(temName.substring(firstIndex + 20, firstIndex + 39));
            } catch (Exception e) {
                Timber.d("parse dateTime error");
            }
            // If either stamp fails to parse, duration stays empty but the list still has two
            // entries, so the start time shows with a blank duration.
            String duration = "";
            if (start != null && end != null) {
                // Passes end minus start in milliseconds; for example, stamps five minutes apart
                // give 300000.
                duration = AudioUtil.getDurationDescription(end.getTime() - start.getTime());
            }
            return Arrays.asList(itemStartTime, duration);
        }
        return Collections.emptyList();
    }
}
