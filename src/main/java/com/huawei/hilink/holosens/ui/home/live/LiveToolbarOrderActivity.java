/*
 * Lets the user reorder the live-view toolbar buttons by long-press dragging rows of a list, and
 * saves the order as a semicolon-joined string under the LIVE_TOOLBAR_ORDER key in LocalStore.
 * onCreate loads the stored order, appends any default buttons it lacks and hands the list to the
 * adapter. Drag moves and the reset action edit that list and set mChanged, and checkBtnEnabled
 * keeps the confirm and reset controls in step. Confirm saves and leaves; back leaves at once if
 * nothing changed and asks through a dialog otherwise. Leaving pops this activity and turns a
 * LiveBroadActivity beneath it back to portrait.
 */
package com.huawei.hilink.holosens.ui.home.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.home.live.adapter.ToolbarOrderAdapter;
import com.huawei.hilink.holosens.ui.widget.OptToolBarView;
import com.huawei.hilink.holosens.ui.widget.TipDialog;
import com.huawei.hilink.holosens.utils.ActivityManager;
import com.huawei.hilink.holosens.utils.ResUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * 直播-工具栏的排序
 *
 */
public class LiveToolbarOrderActivity extends BaseActivity {
    /**
     * Request code that startAction passes to startActivityForResult, so the launching activity
     * can tell this result apart.
     */
    public static final int REQUEST_SORT_TOOLBAR = 1;

    private RecyclerView mToolbarRecyclerView;

    private ToolbarOrderAdapter mToolbarAdapter;

    private Button mConfirmBtn;

    private View mResetBtn;

    private ItemTouchHelper mItemTouchHelper;

    /**
     * Set by any drag move or reset and not cleared in this class; it enables the confirm button
     * and makes back ask before discarding edits.
     */
    private boolean mChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_toolbar_order);
        initTopBarView();
        initView();
        loadToolbarOrder();
    }

    private void initTopBarView() {
        getTopBarView().setTitle(R.string.toolbar_order_setting);
        getTopBarView().setRightText(getString(R.string.reset));
    }

    private void initView() {
        mToolbarRecyclerView = findViewById(R.id.toolbar_list);
        mToolbarRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The reset control is the top bar's right-hand view, whose text initTopBarView sets to
        // the reset string; clicks on it reach onClick through this id.
        mResetBtn = findViewById(R.id.event_track_fl_right);
        mConfirmBtn = findViewById(R.id.btn_confirm);
        mConfirmBtn.setOnClickListener(this);
        // Attaching the drag callback is what makes the rows reorderable; without it the list
        // cannot be rearranged.
        mItemTouchHelper = new ItemTouchHelper(new ItemDragListener());
        mItemTouchHelper.attachToRecyclerView(mToolbarRecyclerView);
    }

    private void loadToolbarOrder() {
        String orderStr = LocalStore.INSTANCE.getString("LIVE_TOOLBAR_ORDER");
        Timber.d("loadToolbarOrder = %s", orderStr);
        List<String> orderList = new ArrayList<>();
        // An empty stored string means no saved order, so the list starts empty and is filled
        // entirely from the defaults below. split drops trailing empty pieces, so "A;B" and "A;B;"
        // both give [A, B].
        if (!"".equals(orderStr)) {
            orderList.addAll(Arrays.asList(orderStr.split(";")));
        }
        // 补全本地顺序中缺少的默认按钮
        List<String> defaultOrderList = OptToolBarView.getDefaultOrderList();
        // Example: stored "C;A" with defaults [A, B, C] gives [C, A, B]. Stored ids that are not
        // in the defaults are kept.
        for (String item : defaultOrderList) {
            if (!orderList.contains(item)) {
                orderList.add(item);
            }
        }
        mToolbarAdapter = new ToolbarOrderAdapter(orderList);
        mToolbarRecyclerView.setAdapter(mToolbarAdapter);
        // Sets the initial enabled states now that the adapter exists; mChanged is still false
        // here, so confirm starts disabled.
        checkBtnEnabled();
    }

    private void saveToolbarOrder() {
        List<String> currentOrderList = mToolbarAdapter.getData();
        StringBuilder orderBuilder = new StringBuilder();
        for (String item : currentOrderList) {
            orderBuilder.append(item).append(";");
        }
        // Drops the trailing separator, so [A, C, B] becomes "A;C;B", the same format
        // loadToolbarOrder splits.
        orderBuilder.deleteCharAt(orderBuilder.length() - 1);
        LocalStore.INSTANCE.putString("LIVE_TOOLBAR_ORDER",
            orderBuilder.toString());
        // Makes the saved order the adapter's new baseline before the buttons are re-evaluated.
        mToolbarAdapter.updateOriginOrder();
        checkBtnEnabled();
        ToastUtils.show(this, ResUtils.getString(R.string.set_success));
    }

    private void checkBtnEnabled() {
        // The guard lets this be called before the views or the adapter exist; it does nothing
        // until all three are set.
        if (mToolbarAdapter != null && mConfirmBtn != null && mResetBtn != null) {
            mConfirmBtn.setEnabled(mChanged);
            // Reset is offered only while the adapter reports an order other than the default, so
            // it turns off again once the rows are dragged back into default order.
            setResetBtnEnabled(!mToolbarAdapter.isDefaultOrder());
        }
    }

    private void setResetBtnEnabled(boolean enabled) {
        mResetBtn.setEnabled(enabled);
        // The top bar text colour follows the enabled state: black when reset is available and the
        // disabled text colour otherwise.
        if (enabled) {
            getTopBarView().setRightTextColor(R.color.black);
        } else {
            getTopBarView().setRightTextColor(R.color.btn_text_disable);
        }
    }

    private void resetToolbarOrder() {
        // Reset counts as an unsaved change, so it enables confirm and makes back ask before
        // leaving.
        mChanged = true;
        mToolbarAdapter.resetToDefaultOrder();
        checkBtnEnabled();
    }

    private void returnToLive() {
        // Removes this activity from the ActivityManager stack first, so that currentActivity
        // below returns the screen underneath it.
        ActivityManager.getInstance().pop(LiveToolbarOrderActivity.class);
        Activity liveBroad = ActivityManager.getInstance().currentActivity();
        if (liveBroad instanceof LiveBroadActivity) {
            ((LiveBroadActivity) liveBroad).switchToPortrait();
        }
        // Calls the superclass directly; calling this class's onBackPressed would check mChanged
        // again and reopen the dialog.
        super.onBackPressed();
    }

    private void showCancelEditDialog() {
        TipDialog dialog = new TipDialog(this);
        dialog.setTitle("")
            .setMessage(getString(R.string.cancel_editing))
            .setPositive(getString(R.string.give_up))
            .setPositiveResId(getColor(R.color.red_1))
            .setNegative(getString(R.string.think_again))
            .setSingle(false)
            .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // Giving up leaves without saving, so the edited order is discarded.
                    dialog.dismiss();
                    returnToLive();
                }

                @Override
                public void onNegativeClick() {
                    // Thinking again only closes the dialog and leaves the edits and mChanged as
                    // they are.
                    dialog.dismiss();
                }
            })
            .show();
    }

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, LiveToolbarOrderActivity.class);
        activity.startActivityForResult(intent, REQUEST_SORT_TOOLBAR);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.event_track_fl_left) {
            onBackPressed();
        } else if (id == R.id.btn_confirm) {
            // Saves first, then leaves the same way back does, but without a prompt.
            saveToolbarOrder();
            returnToLive();
        } else if (id == R.id.event_track_fl_right) {
            resetToolbarOrder();
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits, back asks before leaving; otherwise it leaves straight away.
        if (mChanged) {
            showCancelEditDialog();
        } else {
            returnToLive();
        }
    }

    class ItemDragListener extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // 拖拽的方向
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // Allows dragging up and down only. The swipe directions are 0, so onSwiped is not
            // invoked and rows cannot be swiped away.
            return makeMovementFlags(dragFlags, 0);
        }

        // 拖动时交换数据项目
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // 开始结束位置
            int fromPosition = source.getBindingAdapterPosition();
            int toPosition = target.getBindingAdapterPosition();
            // Either holder can lack an adapter position while the layout changes; refusing the
            // move then avoids indexing with -1.
            if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
                return false;
            }
            mChanged = true;
            // Moves the entry in the adapter's own list before notifying, so the data and the rows
            // stay in step.
            List<String> data = mToolbarAdapter.getData();
            // Removes the entry and then inserts it at the target index. For example, moving index
            // 0 to 2 in [A, B, C] removes A to leave [B, C], then inserts it to give [B, C, A].
            data.add(toPosition, data.remove(fromPosition));
            mToolbarAdapter.notifyItemMoved(fromPosition, toPosition);
            // Re-evaluates after every step, so reset toggles as soon as the order reaches or
            // leaves the default.
            checkBtnEnabled();
            return true;
        }

        // 选中时
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Calls the holder's onItemSelected only when a row is picked up; on release the idle
            // state is handled by clearView instead.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ToolbarOrderAdapter.ToolbarOrderHolder) {
                ((ToolbarOrderAdapter.ToolbarOrderHolder) viewHolder).onItemSelected();
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        // 移动完毕后
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Runs after the drag ends, and then calls the holder's onItemClear.
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof ToolbarOrderAdapter.ToolbarOrderHolder) {
                ((ToolbarOrderAdapter.ToolbarOrderHolder) viewHolder).onItemClear();
            }
        }

        // 是否支持长按拖动
        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // When the dragged row is first or last, or has no position and so reports -1, its
            // vertical offset is drawn as 0. Every other row is drawn with the full finger offset.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && (viewHolder.getBindingAdapterPosition() <= 0 || viewHolder.getBindingAdapterPosition() >= mToolbarAdapter.getItemCount() - 1)) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, 0, actionState, isCurrentlyActive);
            } else {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        // 滑动时
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        }
    }
}
