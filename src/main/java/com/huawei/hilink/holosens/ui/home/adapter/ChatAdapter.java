/*
 * Backs the chat screen's RecyclerView with a list of Message and Operation objects. Each item is
 * rendered as an alarm row, a one-touch-call row, or a fallback row, and binding fills in
 * timestamps, thumbnails, task status and click handlers. The owning ChatActivity also acts as the
 * ChatCallBack. It receives delete requests, selection counts and the request to enter
 * multi-choice, and it decides which way the bubble arrow points. One bubble popup is built in the
 * constructor and rewired to the pressed item on every long press. The multiChoosing flag and
 * selectedCell list are shared by the bubble's multi-choice action, per-row toggle clicks and
 * setMultichoosing.
 */
package com.huawei.hilink.holosens.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.data.local.db.dao.Operation;
import com.huawei.hilink.holosens.ui.home.ChatActivity;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.ListUtil;
import com.huawei.hilink.holosens.utils.MessageUtil;
import com.huawei.hilink.holosens.utils.ScreenUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 聊天窗口消息列表适配器
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The ChatActivity passed to the constructor; bubbleInit uses it to inflate the popup layout.
     */
    Context parent;
    /**
     * Stays null until setData or addData runs; getItemCount reports 0 while it is null, so the
     * binding methods are not reached before then.
     */
    List<Object> cDatas;
    BubblePopupWindow popupWindow;
    BubbleLinearLayout bubble_layout;

    Boolean multiChoosing;
    /**
     * Holds the data objects themselves, so contains and remove below match them with equals.
     */
    List<Object> selectedCell;

    ChatCallBack chatDelegate;

    /**
     * 从聊天窗口跳转到报警详情 需要的信息
     */
    String channelIdList;
    /**
     * Together with channelIdList and playIndex, forwarded to the alarm detail screen as
     * contact_name and chat_index; null and 0 until setInfos is called.
     */
    String title;
    int playIndex;

    /**
     * The same activity is kept both as the Context and as the ChatCallBack delegate. bubbleInit
     * must run after parent is assigned, because it inflates with parent.
     */
    public ChatAdapter(ChatActivity context) {
        parent = context;
        chatDelegate = context;
        multiChoosing = false;
        selectedCell = new ArrayList<>();
        bubbleInit();
    }

    /**
     * Leaving multi-select drops every selection, and the full refresh makes each row rebind its
     * checkbox visibility and click listeners.
     */
    public void setMultichoosing(boolean isMultichoosing) {
        multiChoosing = isMultichoosing;
        if (!multiChoosing)
            selectedCell.clear();
        notifyDataSetChanged();
    }

    public List<Object> getSelectedCell() {
        return selectedCell;
    }

    public List<Object> getData() {
        return cDatas;
    }


    /**
     * 获取列表中第一个报警对应的ID
     */
    public String getLastId() {
        // Only the item at index 0 is inspected; if it is an Operation, the result is an empty
        // string rather than the id of a later Message.
        if (cDatas == null || cDatas.isEmpty()) {
            return "";
        }
        Object bean = cDatas.get(0);
        if (bean instanceof Message) {
            return ((Message) bean).getMessageId();
        }
        return "";
    }

    /**
     * 获取列表中最后一个报警对应的ID
     */
    public String getFirstId() {
        if (cDatas == null || cDatas.isEmpty()) {
            return "";
        }
        // Reads the tail item; as with getLastId, a non-Message tail yields an empty string.
        Object bean = cDatas.get(cDatas.size() - 1);
        if (bean instanceof Message) {
            return ((Message) bean).getMessageId();
        }
        return "";
    }

    /**
     * Reuses the existing list instance instead of replacing it, so a reference obtained from
     * getData stays current across reloads; a null argument makes ArrayList.addAll throw
     * NullPointerException.
     */
    public void setData(List<Object> datas) {
        if (cDatas == null) {
            cDatas = new ArrayList<>();
        } else {
            cDatas.clear();
        }
        cDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(List<Object> datas, boolean isHead) {
        if (cDatas == null) {
            cDatas = new ArrayList<>();
        }
        // Deduplication between the current list and the incoming batch runs before insertion, so
        // the insert below works with whatever both lists hold afterwards.
        ListUtil.removeDuplicationBySet(cDatas, datas);
        //数据加载到头部
        if (isHead) {
            // A head insert keeps the batch's own order, for example existing [C, D] plus batch
            // [A, B] gives [A, B, C, D].
            cDatas.addAll(0, datas);
        } else {
            cDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike getFirstId, an Operation at the tail also yields a title, via getOps_title.
     */
    public String getLastTitle() {
        if (cDatas == null || cDatas.isEmpty()) {
            return "";
        }
        Object bean = cDatas.get(cDatas.size() - 1);
        if (bean instanceof Message) {
            return ((Message) bean).getTitle();
        } else if (bean instanceof Operation) {
            return ((Operation) bean).getOps_title();
        }
        return "";
    }

    /**
     * A Message whose event type equals the localized one-touch-call string becomes CALL (8), and
     * any other Message becomes ALARM (0). Every other object, including an Operation, becomes
     * UNKNOWN (9). The comparison uses the string resource for the current locale.
     */
    @Override
    public int getItemViewType(int position) {
        Object bean = cDatas.get(position);
        int type;
        if (bean instanceof Message) {
            if (((Message) bean).getEventType().equals(App.getContext().getString(R.string.alarm_one_touch_call_alarm))) {
                type = VIEW_TYPE.CALL.getValue();
            } else {
                type = VIEW_TYPE.ALARM.getValue();
            }
        } else {
            Timber.d("Unexpected MessageType");
            type = VIEW_TYPE.UNKNOWN.getValue();
        }
        return type;
    }

    /**
     * These values must match the literal case labels in onCreateViewHolder, so a value changed
     * here has to be changed there as well.
     */
    enum VIEW_TYPE {
        ALARM(0),
        CALL(8),
        UNKNOWN(9);

        private final int value;

        VIEW_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // UNKNOWN (9) falls to the default branch, which inflates the alarm layout but wraps it in
        // a BaseVH; such rows only get the time header and the long-press bubble.
        switch (viewType) {
            case 0:
                View aView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_alarm, parent, false);
                return new AlarmVH(aView);
            case 8:
                View cView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_call, parent, false);
                return new CallVH(cView);
            default:
                View bView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_alarm, parent, false);
                return new BaseVH(bView);
        }
    }

    /**
     * Shared by all row types: timeView is the date header, and contentView is the anchor the
     * bubble arrow points to.
     */
    static class BaseVH extends RecyclerView.ViewHolder {
        TextView timeView;
        LinearLayout contentView;

        public BaseVH(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.alarm_msg_time);
            contentView = itemView.findViewById(R.id.msg_contentView);
        }
    }

    static class AlarmVH extends BaseVH {
        TextView titleView;
        ImageView thumbView;
        ImageView statusView;
        LinearLayout channelNameLayout;
        TextView channelNameText;
        LinearLayout statusLayout;

        public AlarmVH(@NonNull View itemView) {
            super(itemView);
            statusLayout = itemView.findViewById(R.id.alarm_msg_status_layout);
            titleView = itemView.findViewById(R.id.event_track_alarm_msg_title);
            thumbView = itemView.findViewById(R.id.alarm_msg_img);
            statusView = itemView.findViewById(R.id.alarm_msg_status_img);
            channelNameLayout = itemView.findViewById(R.id.msg_channel_name_layout);
            channelNameText = itemView.findViewById(R.id.msg_channel_name_text);
        }

        /**
         * 根据事件类型设置缩略图：离线、硬盘故障使用固定图片，其余加载报警图片
         */
        public void setImg(Message bean) {
            if (bean.getEventType().equals("device_offline") || bean.getEventType().equals("channel_offline")) {
                thumbView.setImageResource(R.drawable.pic_channel_offline);
            } else if (bean.getEventType().equals("disk_failure")) {
                thumbView.setImageResource(R.drawable.pic_message_disk_failure);
            } else {
                MessageUtil.setStaticAlarmImage(thumbView, bean, R.mipmap.channel_default_thumbnail);
            }
        }


    }

    /**
     * call消息类
     */
    static class CallVH extends BaseVH {
        TextView mTitleTv;
        LinearLayout mDurationll;
        TextView mDurationTv;
        ImageView mCallIv;

        public CallVH(@NonNull View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.event_track_call_title);
            mDurationll = itemView.findViewById(R.id.call_duration_layout);
            mDurationTv = itemView.findViewById(R.id.call_duration);
            mCallIv = itemView.findViewById(R.id.call_img);
        }

        /**
         * The call icon and the duration line switch to the answered state only when the title
         * equals the localized succeed string; any other title shows the not-received icon and
         * hides the duration.
         */
        public void decorate(String title, String duration) {
            mTitleTv.setText(title);
            if (title.equals(App.getContext().getString(R.string.alarm_one_touch_call_succeed))) {
                mCallIv.setImageResource(R.mipmap.ico__called);
                mDurationll.setVisibility(View.VISIBLE);
            } else {
                mCallIv.setImageResource(R.mipmap.ico_notreceived);
                mDurationll.setVisibility(View.GONE);
            }
            // The duration arrives as a number of seconds in text form. An empty or null value
            // shows blank text, while non-numeric text makes Integer.parseInt throw
            // NumberFormatException.
            boolean isDurationExist = !TextUtils.isEmpty(duration);
            mDurationTv.setText(isDurationExist ? DateUtil.second2TimeForOneTouchCall(Integer.parseInt(duration)) : "");
        }
    }

    /**
     * 获取当前Bean时间戳
     */
    private String getTime(Object cur) {
        // Returns an empty string for any other type, so such rows are treated as sharing one
        // timestamp with each other.
        if (cur instanceof Message) {
            return ((Message) cur).getTime();
        } else if (cur instanceof Operation) {
            return ((Operation) cur).getTime();
        }
        return "";
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object curBean = cDatas.get(position);
        if (holder instanceof BaseVH) {
            BaseVH vh = (BaseVH) holder;
            String curTime = getTime(curBean);
            String displayTime = DateUtil.timeDisplay(curTime, DateUtil.TimeFormat.FULL);
            // The header is shown on the first row, or when the previous item's raw time string
            // differs from this one. Two adjacent messages with identical time strings therefore
            // share one header, while a difference of a single character shows both.
            if (position == 0 || !getTime(cDatas.get(position - 1)).equals(curTime)) {
                vh.timeView.setVisibility(View.VISIBLE);
                vh.timeView.setText(displayTime);
            } else {
                vh.timeView.setVisibility(View.GONE);
            }
            // curBean is captured at bind time. During multi-select the press returns false and is
            // not consumed. Otherwise the shared bubble is rewired to this item, and the row's
            // bottom edge on screen (its y position plus its height) is passed to the delegate to
            // choose the arrow direction.
            vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (multiChoosing) {
                        return false;
                    } else {
                        setBubbleOnClickListener(curBean);
                        int[] arr = new int[2];
                        vh.itemView.getLocationOnScreen(arr);
                        boolean isUp = chatDelegate.getBubbleDirection(arr[1] + vh.itemView.getHeight());
                        popupWindow.showArrowTo(vh.contentView, isUp ? BubbleStyle.ArrowDirection.Up : BubbleStyle.ArrowDirection.Down);
                        return true;
                    }
                }
            });
        }
        if (holder instanceof AlarmVH) {
            AlarmVH vh = (AlarmVH) holder;
            // The cast holds because AlarmVH is only created for view type 0, which
            // getItemViewType returns only for a Message.
            Message bean = (Message) curBean;
            vh.titleView.setText(bean.getTitle());
            if (bean.isTask()) {
                vh.statusLayout.setVisibility(View.VISIBLE);
                // The stored task state indexes TaskStatus.values() directly, so it must match the
                // enum's declaration order and lie within its size.
                vh.statusView.setImageDrawable(TaskStatus.getImg(
                        holder.itemView.getContext(), TaskStatus.values()[bean.getTaskState()]));
            } else {
                vh.statusLayout.setVisibility(View.GONE);
            }
            // 聊天窗口中隐藏通道名称
            vh.channelNameLayout.setVisibility(View.GONE);
            vh.setImg(bean);
            // Opens the detail screen with the serialized message and the setInfos values. In
            // multi-select this listener is replaced below whenever the row has a check layout.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = view.getContext();
                    Intent intent = new Intent(context, AppUtils.getAlarmDetailClass());
                    Bundle b = new Bundle();
                    b.putSerializable("message", bean);
                    intent.putExtras(b);
                    intent.putExtra("channel_list", channelIdList);
                    intent.putExtra("contact_name", title);
                    intent.putExtra("chat_index", playIndex);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof CallVH) {
            Message bean = (Message) curBean;
            CallVH callVH = (CallVH) holder;
            // The message body is handed over as the call duration in seconds.
            callVH.decorate(bean.getTitle(), bean.getBody());
        }
        // The whole selection block is skipped for layouts that lack msg_check_layout.
        if (holder.itemView.findViewById(R.id.msg_check_layout) != null) {
            LinearLayout v = holder.itemView.findViewById(R.id.msg_check_layout);
            ToggleButton t = v.findViewById(R.id.msg_sel_btn);
            if (multiChoosing) {
                v.setVisibility(View.VISIBLE);
                // This replaces any earlier click listener, so during multi-select a tap toggles
                // the selection instead of opening details, and the delegate receives the new
                // count after each change.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @IgnoreClick
                    public void onClick(View view) {
                        t.toggle();
                        // 操作选定框中聊天记录：添加/移除
                        if (t.isChecked()) {
                            selectedCell.add(curBean);
                        } else {
                            selectedCell.remove(curBean);
                        }
                        chatDelegate.setSelected(selectedCell.size());
                    }
                });
                // Rows are recycled, so the checked state is restored from selectedCell on every
                // bind rather than kept in the view.
                t.setChecked(selectedCell.contains(curBean));
            } else {
                t.setChecked(false);
                // 非多选状态：报警消息隐藏选择框，其余消息保留占位
                if (holder instanceof AlarmVH) {
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.INVISIBLE);
                    // Alarm rows keep their detail click listener, while the other rows drop the
                    // listener left over from multi-select.
                    holder.itemView.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return cDatas == null ? 0 : cDatas.size();
    }

    /**
     * The minimums of 57 by 192 dp are converted to pixels. Outside touches dismiss the popup, it
     * does not take focus, and with clipping disabled it may extend past the screen edges.
     */
    public void bubbleInit() {
        View bubbleView = LayoutInflater.from(parent).inflate(R.layout.bubble_chat, null);
        bubble_layout = bubbleView.findViewById(R.id.bubble_chat_layout);
        bubble_layout.setMinimumHeight(ScreenUtils.dip2px(57));
        bubble_layout.setMinimumWidth(ScreenUtils.dip2px(192));
        popupWindow = new BubblePopupWindow(bubbleView, bubble_layout);
        popupWindow.setCancelOnTouchOutside(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(false);
    }

    /**
     * Both listeners are overwritten on every long press, so they always act on the most recently
     * pressed item.
     */
    public void setBubbleOnClickListener(Object msg) {
        bubble_layout.findViewById(R.id.event_track_bubble_chat_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatDelegate.deleteMsg(msg);
                popupWindow.dismiss();
            }
        });
        bubble_layout.findViewById(R.id.event_track_bubble_chat_multi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pressed item is added as a selection, the count 1 is reported, and then the
                // activity is asked to switch into multi-choice mode.
                selectedCell.add(msg);
                chatDelegate.setSelected(1);
                chatDelegate.multiChoice();
                popupWindow.dismiss();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Stores the values that alarm-row taps pass on to the detail screen; rows already bound read
     * the fields when tapped, so later calls take effect without a rebind.
     */
    public void setInfos(String channelIdList, String title, int playIndex) {
        this.channelIdList = channelIdList;
        this.title = title;
        this.playIndex = playIndex;
    }
}
