package com.huawei.hilink.holosens.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.Chat;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.StringUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import rx.functions.Action3;

import timber.log.Timber;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int CAPACITY = 800;

    private final int LOAD_NUM = 500;

    private final int LOAD_MORE_POS = 200;

    private boolean mScrollUp;

    private int head;

    private int tail;

    Action3<String, Chat, View> mBubbleCallback;

    OnItemClickListener mOnItemClickListener;

    private LinkedList<Chat> mData;

    private Context mContext;

    BubblePopupWindow mPopupWindow;

    private BubbleLinearLayout mLayoutBubble;

    private boolean isShowMsgTop = true;

    private boolean isPersonal = false;

    public HomeAdapter(Context context) {
        this.mContext = context;
        isShowMsgTop = true;
        bubbleInit();
        isPersonal = AppUtils.isPersonalVersion();
    }

    public HomeAdapter(Context context, boolean isShowMsgTop) {
        this.mContext = context;
        this.isShowMsgTop = isShowMsgTop;
        bubbleInit();
        isPersonal = AppUtils.isPersonalVersion();
    }

    public void bubbleInit() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bubble_message, null);
        view.setBackgroundResource(R.color.black_363636);
        mLayoutBubble = view.findViewById(R.id.layout_bubble_msg);
        View topView = mLayoutBubble.findViewById(R.id.bubble_msg_top);
        topView.setVisibility(isShowMsgTop ? View.VISIBLE : View.GONE);
        mPopupWindow = new BubblePopupWindow(view, mLayoutBubble);
        mPopupWindow.setCancelOnTouchOutside(true);
        mPopupWindow.setClippingEnabled(false);
    }

    public int getHead() {
        return head;
    }

    public void setHead(int head) {
        this.head = head;
    }

    public int getTail() {
        return tail;
    }

    public void setTail(int tail) {
        this.tail = tail;
    }

    public void addData(List<Chat> data, boolean append) {
        if (data == null) {
            return;
        }

        if (mData == null) {
            mData = new LinkedList<>();
            head = 0;
            tail = data.size();
        }

        int remove = 0;
        mData.addAll(append ? 0 : mData.size(), data);
        if (mData.size() > CAPACITY) {
            while (mData.size() > CAPACITY) {
                if (append) {
                    mData.removeLast();
                } else {
                    mData.removeFirst();
                }
                remove++;
            }
        }
        if (append) {
            head -= data.size();
            tail -= remove;
            notifyItemRangeInserted(0, data.size());
            notifyItemRangeRemoved(mData.size(), remove);
        } else {
            head += remove;
            tail += data.size();
            notifyItemRangeRemoved(0, remove);
            notifyItemRangeInserted(mData.size() - data.size(), data.size());
        }

        Timber.d("current size is %s ,   head is %s , tail is %s", mData.size(), head, tail);
    }

    public void setData(List<Chat> data) {
        if (data == null) {
            return;
        }

        if (mData != null) {
            mData.clear();
        } else {
            mData = new LinkedList<>();
        }

        if (head == 0 && tail == 0) {
            head = 0;
            tail = data.size();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<Chat> getData() {
        return mData;
    }

    public void refreshChatInfo(String itemId, int type, String title, String subtitle) {
        if (mData == null) {
            return;
        }

        for (int i = 0; i < mData.size(); i++) {
            Chat chat = mData.get(i);

            if (TextUtils.isEmpty(chat.getItemId())) {
                continue;
            }

            if (chat.getItemId().equals(itemId) && chat.getType() == type) {
                chat.setUnreadAmount(0);

                if (!TextUtils.isEmpty(title)) {
                    chat.setTitle(title);
                }

                chat.setSubtitle(subtitle);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setBubbleCallback(Action3<String, Chat, View> bubbleCallback) {
        mBubbleCallback = bubbleCallback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case 0:
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_spot, parent, false);
                holder = new ChannelVH(convertView);
                break;
            case 2:
                View systemView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_spot, parent, false);
                holder = new SystemMsgVH(systemView);
                break;
            default:
                Timber.d("Unrecognized chat type");
                holder = new ChannelVH(null);
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    public void loadMore() {
        if (mScrollUp) {
            return;
        }

        mOnItemClickListener.onNextPage();
    }

    public void refresh() {
        if (!mScrollUp) {
            return;
        }

        mOnItemClickListener.onPrevPage();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == mData.size() - LOAD_MORE_POS) {
            loadMore();
        } else if (position == LOAD_MORE_POS) {
            refresh();
        }

        Chat curBean = mData.get(position);

        // 未读数为-1时从数据库重新统计并保存
        if (curBean.getUnreadAmount() == -1) {
            if (curBean.getType() == 0) {
                curBean.setUnreadAmount(AppDatabase.getInstance().getMessageDao().getUnreadByDeviceInfo(curBean.getItemId()));
            }
            AppDatabase.getInstance().getChatDao().update(curBean);
        }
        if (holder instanceof BaseVH) {
            BaseVH baseHolder = (BaseVH) holder;
            String time = DateUtil.timeDisplay(curBean.getTime(), DateUtil.TimeFormat.SHORT);
            baseHolder.headerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            baseHolder.tvTime.setText(time);

            baseHolder.setMsg(curBean);
            baseHolder.tvName.setText(curBean.getTitle());
            baseHolder.btnDisturb.setVisibility(curBean.isDonotDisturb() ? View.VISIBLE : View.INVISIBLE);
            // 存储卡状态为3时显示 格式化中
            baseHolder.mTvFormatting.setVisibility(curBean.getStorageCardStatus() == 3 ? View.VISIBLE : View.GONE);

            if (curBean.getType() == 2) {
                baseHolder.btnVideoCircle.setVisibility(View.INVISIBLE);
            }

            baseHolder.setUnread(curBean.isDonotDisturb(), curBean.getUnreadAmount());
            baseHolder.contentView.setBackgroundResource(curBean.isTop() ? R.color.bg_color : R.color.white);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    setBubbleOnClickListener(curBean, holder.itemView);

                    int[] location = new int[2];
                    holder.itemView.getLocationOnScreen(location);
                    int locationY = location[1] + holder.itemView.getHeight();
                    boolean isAbove = mOnItemClickListener.getDirection(locationY);

                    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            baseHolder.contentView.setBackgroundResource(curBean.isTop() ? R.color.gray_FAFAFA : R.color.white);
                        }
                    });
                    mPopupWindow.showArrowTo(holder.itemView,
                        isAbove ? BubbleStyle.ArrowDirection.Up : BubbleStyle.ArrowDirection.Down);
                    baseHolder.contentView.setBackgroundResource(R.color.black_8);
                    return true;
                }
            });
        }

        if (holder instanceof ChannelVH) {
            ((ChannelVH) holder).setImg(curBean);
            ((ChannelVH) holder).setDeviceTitle(curBean.getDeviceTitle());
            ((ChannelVH) holder).ivMsg.setOnClickListener(view -> handleMsgClickEvent(curBean, view));
            ((ChannelVH) holder).privacyMaskView.setOnClickListener(view -> handleMsgClickEvent(curBean, view));
            ((ChannelVH) holder).itemView.setOnClickListener(new View.OnClickListener() {
                /**
                 * AOP join point
                 */
                private final JoinPoint.StaticPart clickJoinPoint = initJoinPoint();

                private void invokeSingleClick(View.OnClickListener source, View clickedView, JoinPoint joinPoint) {
                    singleClickGuard(source, clickedView, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
                }

                private JoinPoint.StaticPart initJoinPoint() {
                    Factory factory = new Factory("HomeAdapter.java", getClass());
                    return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.adapter.HomeAdapter$2", "android.view.View", "v", "", "void"), 286);
                }

                @Override
                public void onClick(View view) {
                    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                    trackClick(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
                }

                private void trackClick(View.OnClickListener source, View clickedView, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
                    String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
                    MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
                    Method method = signature.getMethod();
                    Object[] args = proceedingJoinPoint.getArgs();
                    if (args.length >= 1 && args[0] instanceof View) {
                        View view = (View) args[0];
                        /**
                         * 跟踪点击事件 事件跟踪的id需要包含event_track
                         */
                        int viewId = view.getId();
                        String tag = viewId != View.NO_ID ? view.getResources().getResourceEntryName(viewId) : "-1";
                        Timber.d("=====TRACK==Point=====: class: %s, %s", className, tag);
                        if (tag.contains("event_track")) {
                            TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
                                className, tag, view, method);
                        }
                    }
                    try {
                        invokeSingleClick(source, clickedView, proceedingJoinPoint);
                    } catch (Throwable e) {
                        throw new IllegalStateException(Log.getStackTraceString(e));
                    }
                }

                private void singleClickGuard(View.OnClickListener source, View clickedView, JoinPoint point, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint) {
                    Object[] args = joinPoint.getArgs();
                    View targetView = null;
                    for (Object arg : args) {
                        if (arg instanceof View) {
                            targetView = (View) arg;
                            break;
                        }
                    }
                    if (targetView == null) {
                        return;
                    }
                    MethodSignature signature = (MethodSignature) joinPoint.getSignature();
                    Method method = signature.getMethod();
                    boolean isFastDoubleClick = false;
                    // 判断当前方法是否快速双击
                    if (XClickUtil.isFastDoubleClick(targetView, method.isAnnotationPresent(SingleClick.class) ?
                        method.getAnnotation(SingleClick.class).value() : 1000)) {
                        // 判断该方法是否是忽略快速双击的方法
                        if (!method.isAnnotationPresent(IgnoreClick.class)) {
                            isFastDoubleClick = true;
                        }
                    }
                    if (isFastDoubleClick) {
                        Timber.d("isFastDoubleClick");
                    } else {
                        try {
                            //execute the method body
                            performClick(source, clickedView, joinPoint);
                        } catch (Throwable e) {
                            throw new IllegalStateException(Log.getStackTraceString(e));
                        }
                    }
                }

                private void performClick(View.OnClickListener source, View clickedView, JoinPoint joinPoint) {
                    if (mOnItemClickListener != null) {
                        StringBuilder channels = new StringBuilder();
                        getChannelChats(channels, curBean);
                        mOnItemClickListener.onItemClick(curBean, getIndex(curBean, channels.toString()), channels.toString());
                    }
                }
            });
        } else if (holder instanceof SystemMsgVH) {
            ((SystemMsgVH) holder).setMsg(curBean, mContext, isPersonal);
        }
    }

    final void getChannelChats(StringBuilder holosensIds, Chat bean) {
        int index = 0;
        int tmp = 0;
        StringBuilder channels = new StringBuilder();

        for (Chat chat : mData) {
            if (chat.getType() == 0) {
                if (bean.getItemId().equals(chat.getItemId())) {
                    index = tmp;
                }
                channels.append(chat.getItemId()).append(",");
                tmp++;
            }
        }

        if (channels.length() > 0) {
            channels.deleteCharAt(channels.length() - 1);
        }

        String[] chatIds = channels.toString().split(",");
        int total = chatIds.length - 1;
        int loadCount = 0;
        for (int i = getStartChannel(total, index); i < chatIds.length; i++) {
            if (loadCount++ == LOAD_NUM) {
                return;
            }
            holosensIds.append(chatIds[i]).append(",");
        }

        if (holosensIds.length() > 0) {
            holosensIds.deleteCharAt(holosensIds.length() - 1);
        }
    }

    final int getIndex(Chat bean, String channels) {
        int index = 0;

        String[] chatIds = channels.split(",");

        for (int i = 0; i < chatIds.length; i++) {
            if (chatIds[i].equals(bean.getItemId())) {
                index = i;
                break;
            }
        }

        return index;
    }

    private void setBubbleOnClickListener(Chat bean, final View itemView) {
        final TextView unreadTextView = mLayoutBubble.findViewById(R.id.bubble_msg_read);
        unreadTextView.setText(bean.getUnreadAmount() == 0 ? mContext.getText(R.string.unread) : mContext.getText(R.string.has_read));
        unreadTextView.setOnClickListener(new View.OnClickListener() {
            /**
             * AOP join point
             */
            private final JoinPoint.StaticPart clickJoinPoint = initJoinPoint();

            private void invokeSingleClick(View.OnClickListener source, View clickedView, JoinPoint joinPoint) {
                singleClickGuard(source, clickedView, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
            }

            private JoinPoint.StaticPart initJoinPoint() {
                Factory factory = new Factory("HomeAdapter.java", getClass());
                return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.adapter.HomeAdapter$3", "android.view.View", "v", "", "void"), 361);
            }

            @Override
            public void onClick(View view) {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                trackClick(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
            }

            private void trackClick(View.OnClickListener source, View clickedView, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
                String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
                MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
                Method method = signature.getMethod();
                Object[] args = proceedingJoinPoint.getArgs();
                if (args.length >= 1 && args[0] instanceof View) {
                    View view = (View) args[0];
                    /**
                     * 跟踪点击事件 事件跟踪的id需要包含event_track
                     */
                    int viewId = view.getId();
                    String tag = viewId != View.NO_ID ? view.getResources().getResourceEntryName(viewId) : "-1";
                    Timber.d("=====TRACK==Point=====: class: %s, %s", className, tag);
                    if (tag.contains("event_track")) {
                        TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
                            className, tag, view, method);
                    }
                }
                try {
                    invokeSingleClick(source, clickedView, proceedingJoinPoint);
                } catch (Throwable e) {
                    throw new IllegalStateException(Log.getStackTraceString(e));
                }
            }

            private void singleClickGuard(View.OnClickListener source, View clickedView, JoinPoint point, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint) {
                Object[] args = joinPoint.getArgs();
                View targetView = null;
                for (Object arg : args) {
                    if (arg instanceof View) {
                        targetView = (View) arg;
                        break;
                    }
                }
                if (targetView == null) {
                    return;
                }
                MethodSignature signature = (MethodSignature) joinPoint.getSignature();
                Method method = signature.getMethod();
                boolean isFastDoubleClick = false;
                // 判断当前方法是否快速双击
                if (XClickUtil.isFastDoubleClick(targetView, method.isAnnotationPresent(SingleClick.class) ?
                    method.getAnnotation(SingleClick.class).value() : 1000)) {
                    // 判断该方法是否是忽略快速双击的方法
                    if (!method.isAnnotationPresent(IgnoreClick.class)) {
                        isFastDoubleClick = true;
                    }
                }
                if (isFastDoubleClick) {
                    Timber.d("isFastDoubleClick");
                } else {
                    try {
                        //execute the method body
                        performClick(source, clickedView, joinPoint);
                    } catch (Throwable e) {
                        throw new IllegalStateException(Log.getStackTraceString(e));
                    }
                }
            }

            private void performClick(View.OnClickListener source, View clickedView, JoinPoint joinPoint) {
                mPopupWindow.dismiss();
                mBubbleCallback.call("setMsgUnread", bean, itemView);
            }
        });

        final TextView topTextView = mLayoutBubble.findViewById(R.id.bubble_msg_top);
        topTextView.setText(bean.isTop() ? mContext.getText(R.string.cancel_top) : mContext.getText(R.string.set_top));
        topTextView.setOnClickListener(new View.OnClickListener() {
            /**
             * AOP join point
             */
            private final JoinPoint.StaticPart clickJoinPoint = initJoinPoint();

            private void invokeSingleClick(View.OnClickListener source, View clickedView, JoinPoint joinPoint) {
                singleClickGuard(source, clickedView, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
            }

            private JoinPoint.StaticPart initJoinPoint() {
                Factory factory = new Factory("HomeAdapter.java", getClass());
                return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.adapter.HomeAdapter$4", "android.view.View", "v", "", "void"), 370);
            }

            @Override
            public void onClick(View view) {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                trackClick(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
            }

            private void trackClick(View.OnClickListener source, View clickedView, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
                String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
                MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
                Method method = signature.getMethod();
                Object[] args = proceedingJoinPoint.getArgs();
                if (args.length >= 1 && args[0] instanceof View) {
                    View view = (View) args[0];
                    /**
                     * 跟踪点击事件 事件跟踪的id需要包含event_track
                     */
                    int viewId = view.getId();
                    String tag = viewId != View.NO_ID ? view.getResources().getResourceEntryName(viewId) : "-1";
                    Timber.d("=====TRACK==Point=====: class: %s, %s", className, tag);
                    if (tag.contains("event_track")) {
                        TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
                            className, tag, view, method);
                    }
                }
                try {
                    invokeSingleClick(source, clickedView, proceedingJoinPoint);
                } catch (Throwable e) {
                    throw new IllegalStateException(Log.getStackTraceString(e));
                }
            }

            private void singleClickGuard(View.OnClickListener source, View clickedView, JoinPoint point, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint) {
                Object[] args = joinPoint.getArgs();
                View targetView = null;
                for (Object arg : args) {
                    if (arg instanceof View) {
                        targetView = (View) arg;
                        break;
                    }
                }
                if (targetView == null) {
                    return;
                }
                MethodSignature signature = (MethodSignature) joinPoint.getSignature();
                Method method = signature.getMethod();
                boolean isFastDoubleClick = false;
                // 判断当前方法是否快速双击
                if (XClickUtil.isFastDoubleClick(targetView, method.isAnnotationPresent(SingleClick.class) ?
                    method.getAnnotation(SingleClick.class).value() : 1000)) {
                    // 判断该方法是否是忽略快速双击的方法
                    if (!method.isAnnotationPresent(IgnoreClick.class)) {
                        isFastDoubleClick = true;
                    }
                }
                if (isFastDoubleClick) {
                    Timber.d("isFastDoubleClick");
                } else {
                    try {
                        //execute the method body
                        performClick(source, clickedView, joinPoint);
                    } catch (Throwable e) {
                        throw new IllegalStateException(Log.getStackTraceString(e));
                    }
                }
            }

            private void performClick(View.OnClickListener source, View clickedView, JoinPoint joinPoint) {
                mPopupWindow.dismiss();
                mBubbleCallback.call("setMsgTop", bean, itemView);
            }
        });

        final TextView deleteTextView = mLayoutBubble.findViewById(R.id.bubble_msg_delete);
        deleteTextView.setOnClickListener(new View.OnClickListener() {
            /**
             * AOP join point
             */
            private final JoinPoint.StaticPart clickJoinPoint = initJoinPoint();

            private void invokeSingleClick(View.OnClickListener source, View clickedView, JoinPoint joinPoint) {
                singleClickGuard(source, clickedView, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
            }

            private JoinPoint.StaticPart initJoinPoint() {
                Factory factory = new Factory("HomeAdapter.java", getClass());
                return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.adapter.HomeAdapter$5", "android.view.View", "v", "", "void"), 378);
            }

            @Override
            public void onClick(View view) {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                trackClick(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
            }

            private void trackClick(View.OnClickListener source, View clickedView, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
                String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
                MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
                Method method = signature.getMethod();
                Object[] args = proceedingJoinPoint.getArgs();
                if (args.length >= 1 && args[0] instanceof View) {
                    View view = (View) args[0];
                    /**
                     * 跟踪点击事件 事件跟踪的id需要包含event_track
                     */
                    int viewId = view.getId();
                    String tag = viewId != View.NO_ID ? view.getResources().getResourceEntryName(viewId) : "-1";
                    Timber.d("=====TRACK==Point=====: class: %s, %s", className, tag);
                    if (tag.contains("event_track")) {
                        TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
                            className, tag, view, method);
                    }
                }
                try {
                    invokeSingleClick(source, clickedView, proceedingJoinPoint);
                } catch (Throwable e) {
                    throw new IllegalStateException(Log.getStackTraceString(e));
                }
            }

            private void singleClickGuard(View.OnClickListener source, View clickedView, JoinPoint point, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint) {
                Object[] args = joinPoint.getArgs();
                View targetView = null;
                for (Object arg : args) {
                    if (arg instanceof View) {
                        targetView = (View) arg;
                        break;
                    }
                }
                if (targetView == null) {
                    return;
                }
                MethodSignature signature = (MethodSignature) joinPoint.getSignature();
                Method method = signature.getMethod();
                boolean isFastDoubleClick = false;
                // 判断当前方法是否快速双击
                if (XClickUtil.isFastDoubleClick(targetView, method.isAnnotationPresent(SingleClick.class) ?
                    method.getAnnotation(SingleClick.class).value() : 1000)) {
                    // 判断该方法是否是忽略快速双击的方法
                    if (!method.isAnnotationPresent(IgnoreClick.class)) {
                        isFastDoubleClick = true;
                    }
                }
                if (isFastDoubleClick) {
                    Timber.d("isFastDoubleClick");
                } else {
                    try {
                        //execute the method body
                        performClick(source, clickedView, joinPoint);
                    } catch (Throwable e) {
                        throw new IllegalStateException(Log.getStackTraceString(e));
                    }
                }
            }

            private void performClick(View.OnClickListener source, View clickedView, JoinPoint joinPoint) {
                mPopupWindow.dismiss();
                mBubbleCallback.call("setMsgDelete", bean, itemView);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Chat bean, int index, String agrs);

        void onImageClick(View view, String list, String title, String cameraId, int index, int position);

        void onNextPage();

        void onPrevPage();

        boolean getDirection(int num);
    }

    public void setScrollDirection(boolean scrollUp) {
        mScrollUp = scrollUp;
    }

    static class BaseVH extends RecyclerView.ViewHolder {
        TextView tvName, tvTime, tvMsg, tvUnread;

        LinearLayout contentView;

        ImageView btnDisturb;

        Button btnVideoCircle;

        FrameLayout unreadLayout;

        View headerView;

        ImageView mUnreadRedDot;

        TextView mTvFormatting;

        public BaseVH(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvMsg = itemView.findViewById(R.id.tv_msg);
            tvUnread = itemView.findViewById(R.id.tv_unread);
            btnDisturb = itemView.findViewById(R.id.home_disturb_icon);
            btnVideoCircle = itemView.findViewById(R.id.bt_video_circle);
            unreadLayout = itemView.findViewById(R.id.unread_layout);
            headerView = itemView.findViewById(R.id.chat_headerview);
            contentView = itemView.findViewById(R.id.alarm_contentView);
            mUnreadRedDot = itemView.findViewById(R.id.unread_red_dot);
            mTvFormatting = itemView.findViewById(R.id.tv_formatting_layer);
        }

        public void setUnread(boolean silenceAlert, int unread) {
            if (unread == 0) {
                unreadLayout.setVisibility(View.INVISIBLE);
            } else {
                unreadLayout.setVisibility(View.VISIBLE);
                if (silenceAlert) {
                    tvUnread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    tvUnread.setText("  ");
                    mUnreadRedDot.setVisibility(View.GONE);
                } else {
                    tvUnread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    setUnreadText(unread);
                }
            }
        }

        private void setUnreadText(int unread) {
            tvUnread.setText(unread > 99 ? "" : String.format(Locale.ROOT, "%d", unread));
            mUnreadRedDot.setVisibility(unread > 99 ? View.VISIBLE : View.GONE);
        }

        public void setMsg(Chat bean) {
            StringBuilder msg = new StringBuilder();
            if (bean.getUnreadAmount() != 0) {
                msg.append(String.format(Locale.ROOT, "[%d条]", bean.getUnreadAmount()));
            }

            msg.append(bean.getSubtitle());

            tvMsg.setText(msg.toString());
        }
    }

    static class ChannelVH extends BaseVH {
        ImageView ivMsg;

        LinearLayout privacyMaskView;

        RelativeLayout chatImgInfoView;

        TextView mDeviceTitleTv;

        public ChannelVH(@NonNull View itemView) {
            super(itemView);
            ivMsg = itemView.findViewById(R.id.event_track_iv_msg);
            privacyMaskView = itemView.findViewById(R.id.ll_chat_privacy_mask);
            chatImgInfoView = itemView.findViewById(R.id.rl_chat_img_info);
            mDeviceTitleTv = itemView.findViewById(R.id.chat_device_title);
        }

        public void setImg(Chat bean) {
            String[] ids = bean.getItemId().split("/");
            if (AppUtils.isPersonalVersion()) {
                AppUtils.readBlurredImageFromLocalCache(ids[0], ids[1], ivMsg, bean.getImgUrl(), false, itemView, null);

                // 根据数据库中通道的隐私遮蔽模式显示遮蔽层
                Channel channel = AppDatabase.getInstance().getChannelDao().loadByDeviceAndChannelId(ids[0],
                    ids[1]);
                if (null == channel) {
                    chatImgInfoView.setVisibility(View.VISIBLE);
                    privacyMaskView.setVisibility(View.GONE);
                    return;
                }

                String maskMode = channel.getMaskMode();
                if (StringUtils.isNotBlank(maskMode) && "OPEN".equals(maskMode)) {
                    privacyMaskView.setVisibility(View.VISIBLE);
                    chatImgInfoView.setVisibility(View.GONE);
                } else {
                    chatImgInfoView.setVisibility(View.VISIBLE);
                    privacyMaskView.setVisibility(View.GONE);
                }
            } else {
                AppUtils.readImageFromLocalCache(ids[0], ids[1], ivMsg);
            }
        }

        public void setDeviceTitle(String deviceTitle) {
            if (TextUtils.isEmpty(deviceTitle)) {
                mDeviceTitleTv.setVisibility(View.GONE);
            } else {
                mDeviceTitleTv.setVisibility(View.VISIBLE);
                mDeviceTitleTv.setText(deviceTitle);
            }
        }
    }

    static class SystemMsgVH extends BaseVH {
        ImageView ivMsg;

        public SystemMsgVH(@NonNull View itemView) {
            super(itemView);
            ivMsg = itemView.findViewById(R.id.event_track_iv_msg);
        }

        public void setMsg(Chat bean, Context mContext, boolean isPersonal) {

            ivMsg.setImageResource(R.drawable.bg_sys_msg);
            itemView.setOnClickListener(new View.OnClickListener() {

                /**
                 * AOP join point
                 */
                private final JoinPoint.StaticPart clickJoinPoint = initJoinPoint();

                private void invokeSingleClick(View.OnClickListener source, View clickedView, JoinPoint joinPoint) {
                    singleClickGuard(source, clickedView, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
                }

                private JoinPoint.StaticPart initJoinPoint() {
                    Factory factory = new Factory("HomeAdapter.java", getClass());
                    return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hilink.holosens.ui.home.adapter.HomeAdapter$SystemMsgVH$1", "android.view.View", "v", "", "void"), 513);
                }

                @Override
                public void onClick(View view) {
                    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                    trackClick(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
                }

                private void trackClick(View.OnClickListener source, View clickedView, JoinPoint joinPoint, TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
                    String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
                    MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
                    Method method = signature.getMethod();
                    Object[] args = proceedingJoinPoint.getArgs();
                    if (args.length >= 1 && args[0] instanceof View) {
                        View view = (View) args[0];
                        /**
                         * 跟踪点击事件 事件跟踪的id需要包含event_track
                         */
                        int viewId = view.getId();
                        String tag = viewId != View.NO_ID ? view.getResources().getResourceEntryName(viewId) : "-1";
                        Timber.d("=====TRACK==Point=====: class: %s, %s", className, tag);
                        if (tag.contains("event_track")) {
                            TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
                                className, tag, view, method);
                        }
                    }
                    try {
                        invokeSingleClick(source, clickedView, proceedingJoinPoint);
                    } catch (Throwable e) {
                        throw new IllegalStateException(Log.getStackTraceString(e));
                    }
                }

                private void singleClickGuard(View.OnClickListener source, View clickedView, JoinPoint point, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint) {
                    Object[] args = joinPoint.getArgs();
                    View targetView = null;
                    for (Object arg : args) {
                        if (arg instanceof View) {
                            targetView = (View) arg;
                            break;
                        }
                    }
                    if (targetView == null) {
                        return;
                    }
                    MethodSignature signature = (MethodSignature) joinPoint.getSignature();
                    Method method = signature.getMethod();
                    boolean isFastDoubleClick = false;
                    // 判断当前方法是否快速双击
                    if (XClickUtil.isFastDoubleClick(targetView, method.isAnnotationPresent(SingleClick.class) ?
                        method.getAnnotation(SingleClick.class).value() : 1000)) {
                        // 判断该方法是否是忽略快速双击的方法
                        if (!method.isAnnotationPresent(IgnoreClick.class)) {
                            isFastDoubleClick = true;
                        }
                    }
                    if (isFastDoubleClick) {
                        Timber.d("isFastDoubleClick");
                    } else {
                        try {
                            //execute the method body
                            performClick(source, clickedView, joinPoint);
                        } catch (Throwable e) {
                            throw new IllegalStateException(Log.getStackTraceString(e));
                        }
                    }
                }

                private void performClick(View.OnClickListener source, View clickedView, JoinPoint joinPoint) {  // no action
                }
            });
        }
    }

    private void handleMsgClickEvent(Chat curBean, View view) {
        if (mOnItemClickListener != null) {
            App.timeScape = System.currentTimeMillis();
            StringBuilder channels = new StringBuilder();
            getChannelChats(channels, curBean);
            mOnItemClickListener.onImageClick(view, channels.toString(), mContext.getString(R.string.video_spot_preview), curBean.getItemId(), 0, getIndex(curBean, channels.toString()));
        }
    }

    private int getStartChannel(int total, int index) {
        if (total < LOAD_NUM) {
            return 0;
        }

        if (index - LOAD_NUM / 2 + 1 < 0) {
            return 0;
        }

        return index - LOAD_NUM / 2 + 1 >= 0 && total - index >= LOAD_NUM / 2
            ? index - LOAD_NUM / 2 + 1 : total - LOAD_NUM + 1;
    }
}
