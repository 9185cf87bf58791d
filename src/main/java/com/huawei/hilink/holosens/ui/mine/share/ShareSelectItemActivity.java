/*
 * A screen that shows a list of labels passed in Intent extras, lets the user tick them with a
 * select-all box, and returns the ticked labels as the activity result. onCreate runs onCreateBody
 * inside a page-tracking step, and clicks pass through tracking, a double-click guard and
 * onClickBody. A second mode, keyed on the hard-coded recent-share title, builds rows from
 * MyContacts nicknames and returns per-row flags from onBackPressed. showFinishBtnText recomputes
 * the finish button's label and enabled state.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackClickAspect;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.mine.share.adapter.ShareSelectItemAdapter;
import com.huawei.hilink.holosens.ui.mine.share.data.model.MyContacts;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;
import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.huawei.hilink.holosens.utils.aop.SingleClickAspect;
import com.huawei.hilink.holosens.utils.aop.XClickUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public class ShareSelectItemActivity extends BaseActivity {
    /**
     * The default when the display_intent extra is missing.
     */
    public static final int DISPLAY_INTENT_FOR_SELECT = 1;
    /**
     * Hides the select-all container in initView and is forwarded to the adapter.
     */
    public static final int DISPLAY_INTENT_ONLY_DISPLAY = 2;
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private RecyclerView rvList;
    private RelativeLayout mRlEmpty;
    private TextView finishSelect;
    private String pageTitle;
    /**
     * The already-selected labels, joined with "、"; the empty_remark string means nothing is
     * selected.
     */
    private String selectedList;
    /**
     * The row labels; in recent mode initData replaces them with contact nicknames.
     */
    private List<String> list;
    private List<Integer> iconList;
    /**
     * Profile pictures that parallel list in recent mode; the list stays empty otherwise.
     */
    private List<String> iconList2;
    private boolean showIcon;
    private List<MyContacts> recentList;
    /**
     * One flag per recent contact; getResultList overwrites it in place and onBackPressed returns
     * it.
     */
    private List<Boolean> recentSelectedList;

    /**
     * 实际选择的项
     */
    private List<String> resultList;

    /**
     * 当前共享列表
     */
    ShareSelectItemAdapter mAdapter;
    /**
     * Read from the "type" extra, default true; false hides select-all and makes the back press
     * return the recent flags.
     */
    private boolean showButtons;
    private int displayIntent;
    /**
     * cbSelectAll, selectAll, mChanged and mAdapter are package-visible because the select-all
     * listener class reads and changes them; outside recent mode cbSelectAll stays null.
     */
    CheckBox cbSelectAll;
    boolean selectAll;
    /**
     * Set by any row click or select-all click; for three titles it alone decides whether the
     * finish button is enabled.
     */
    boolean mChanged;
    private int mShareableTimes;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ShareSelectItemActivity.java", ShareSelectItemActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.huawei.hilink.holosens.ui.mine.share.ShareSelectItemActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 60);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.huawei.hilink.holosens.ui.mine.share.ShareSelectItemActivity", "android.view.View", "view", "",
                "void"), 199);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        // Runs the real creation body inside the page-tracking step.
        onCreateTrackAdvice(this, savedInstanceState, joinPoint, TrackPageAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    // 页面埋点：先执行页面创建，再记录进入页面
    private static final void onCreateTrackAdvice(ShareSelectItemActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint, TrackPageAspect trackPageAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The body runs first, so an entry is recorded only after creation succeeds; a failure is
        // rethrown unchecked and nothing is recorded.
        try {
            onCreateBody(activity, savedInstanceState, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        // Records only when onCreate carries PageTrackPoint and the class is in trackSet. Names
        // containing Activity are pushed on the page stack and names containing Fragment on the
        // fragment stack.
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo info = new TrackTimeInfo();
            info.setClassName(className);
            info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(info);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(info);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className, "None", method.getName(), "Entry", "Entry",
                    DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(trackPageAspect,
                    className);
        }
    }

    private static final void onCreateBody(ShareSelectItemActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        // Goes through callSuperOnCreate because this static body cannot call super.onCreate
        // directly.
        activity.callSuperOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_share_select_item);
        Intent intent = activity.getIntent();
        activity.pageTitle = intent.getStringExtra("title");
        // Extra defaults: display_intent FOR_SELECT, show_more_icon false, type true,
        // shareable_times 0; the list extras are null when absent.
        activity.displayIntent = intent.getIntExtra("display_intent", DISPLAY_INTENT_FOR_SELECT);
        activity.list = (List<String>) intent.getSerializableExtra("play_item_list");
        activity.iconList = (List<Integer>) intent.getSerializableExtra("play_item_icon_list");
        activity.selectedList = intent.getStringExtra("play_item_list_selected");
        activity.showIcon = intent.getBooleanExtra("show_more_icon", false);
        activity.showButtons = intent.getBooleanExtra("type", true);
        activity.recentList = (List<MyContacts>) intent.getSerializableExtra("recent_play_item_list");
        activity.recentSelectedList = (List<Boolean>) intent.getSerializableExtra("recent_play_item_list_selected");
        activity.mShareableTimes = intent.getIntExtra("shareable_times", 0);
        // Passes the activity as the top-bar click listener, so the back icon's click arrives at
        // onClick.
        activity.getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, activity.pageTitle, activity);

        // Order matters: initView reads list only outside recent mode, initData replaces list only
        // in recent mode, and initRecycleView needs the final list.
        activity.initView();

        activity.initData();

        activity.initRecycleView();

    }

    private void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        rvList = findViewById(R.id.rv_share_select_item_list);
        mRlEmpty = findViewById(R.id.rl_empty);
        RelativeLayout selectAllContainer = findViewById(R.id.rl_select_all);
        // The container is hidden when buttons are off or in display-only mode, but the checkbox
        // and finish button below are still bound.
        if (!showButtons || displayIntent == DISPLAY_INTENT_ONLY_DISPLAY) {
            selectAllContainer.setVisibility(View.GONE);
        }
        // In recent mode cbSelectAll and finishSelect stay null and no click listeners are set
        // here.
        if (!pageTitle.equals("最近分享")) {
            cbSelectAll = findViewById(R.id.cb_select_all);
            finishSelect = findViewById(R.id.event_track_tv_finish);
            if (selectedList.equals(getString(R.string.empty_remark))) {
                cbSelectAll.setChecked(false);
                int selectedCount = setInitSelectedItemCount(0);
                showFinishBtnText(selectedCount);

            } else {
                // For example, "A、B、C" splits into 3 entries; with a one-item list, 3 equals 1 +
                // 2, so the box starts checked.
                String[] checkedArray = selectedList.split("、");
                selectAll = checkedArray.length == list.size() + 2;
                cbSelectAll.setChecked(selectAll);
                int selectedCount = setInitSelectedItemCount(checkedArray.length);
                showFinishBtnText(selectedCount);
            }
            // The checkbox gets its own listener class, while the finish button routes to this
            // activity's onClick.
            findViewById(R.id.cb_select_all).setOnClickListener(new ShareSelectItemActivity$1(this));
            findViewById(R.id.event_track_tv_finish).setOnClickListener(this);
        }

    }

    private int setInitSelectedItemCount(int selectedCount) {
        // The "" check matters because splitting "" gives one entry, which would otherwise count
        // as 1.
        if (selectedList.equals(getString(R.string.empty_remark)) || selectedList.equals("")) {
            return 0;
        }
        if (pageTitle.equals(getString(R.string.basic_permission))) {
            // Under the basic_permission title, two entries are subtracted; for example, 3 split
            // entries give a count of 1.
            return selectedCount - 2;
        }
        return selectedCount;
    }

    private void initData() {
        resultList = new ArrayList<>();
        iconList2 = new ArrayList<>();
        // Recent mode builds labels from nicknames and pictures in recentList order, so recentList
        // must be non-null here.
        if (pageTitle.equals("最近分享")) {
            list = new ArrayList<>();
            for (MyContacts contacts : recentList) {
                list.add(contacts.getNickname());
                iconList2.add(contacts.getProfilePicture());
            }
        }
    }

    private void initRecycleView() {

        // Only a non-null empty list takes this branch; it shows the empty view and leaves
        // mAdapter null.
        if (list != null && list.isEmpty()) {
            rvList.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
            return;
        }

        rvList.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new ShareSelectItemAdapter(this, list.size(), pageTitle);
        rvList.setAdapter(mAdapter);
        mAdapter.setData(list, iconList, showIcon, selectedList, recentSelectedList, iconList2);
        mAdapter.setDisplayIntent(displayIntent);
        mAdapter.setShareableTimes(mShareableTimes);

        mAdapter.setOnItemClickListener(new ShareSelectItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In recent mode a row click changes neither the finish button nor the select-all
                // flag.
                if (pageTitle.equals("最近分享")) {
                    return;
                }
                mChanged = true;
                showFinishBtnText(position);
                // The box becomes checked only when the reported value equals list.size() and the
                // box is currently unchecked; for example, size 4, value 4 and unchecked gives
                // checked.
                selectAll = position == list.size() && !cbSelectAll.isChecked();
                cbSelectAll.setChecked(selectAll);
            }
        });

        // Under basic_permission with a single row, the select-all box is forced on, locked and
        // dimmed.
        if (pageTitle.equals(getString(R.string.basic_permission)) && mAdapter.getItemCount() == 1) {
            cbSelectAll.setChecked(true);
            cbSelectAll.setClickable(false);
            cbSelectAll.setAlpha(0.5f);
        }

    }

    final void showFinishBtnText(int num) {
        // Under these three titles the button is enabled by mChanged alone; any other title needs
        // num > 0.
        if (pageTitle.equals(getString(R.string.intelligent_msg_notification))
                || pageTitle.equals(getString(R.string.basic_permission))
                || pageTitle.equals(getString(R.string.intelligent_application))) {
            finishSelect.setEnabled(mChanged);
        } else {
            finishSelect.setEnabled(num > 0);
        }
        // A count of 0 shows the plain finish text; otherwise finish_num is formatted with
        // Locale.ROOT, for example with 3.
        if (num == 0) {
            finishSelect.setText(getString(R.string.finish));
        } else {
            finishSelect.setText(String.format(Locale.ROOT, getString(R.string.finish_num), num));
        }
    }

    @Override
    public void onClick(View view) {
        // Follows the same chain as the select-all listener: tracking first, then the double-click
        // guard, then onClickBody.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickTrackAdvice(this, view, joinPoint, TrackClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 点击埋点
    private static final void onClickTrackAdvice(ShareSelectItemActivity activity, View view, JoinPoint joinPoint,
            TrackClickAspect trackClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String className = AspectUtils.getClassName(proceedingJoinPoint.getTarget());
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length >= 1 && args[0] instanceof View) {
            View clickedView = (View) args[0];
            String entryName = clickedView.getId() != View.NO_ID
                    ? clickedView.getResources().getResourceEntryName(clickedView.getId()) : "-1";
            Timber.d("=====TRACK==Point=====: class: %s, %s", className, entryName);
            if (entryName.contains("event_track")) {
                TrackClickAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackClickAspect$com_huawei_hilink_holosens_track_TrackClickAspect$aspectFilter(trackClickAspect,
                        className, entryName, clickedView, method);
            }
        }
        try {
            onClickAfterTrack(activity, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static final void onClickAfterTrack(ShareSelectItemActivity activity, View view, JoinPoint joinPoint) {
        onClickSingleAdvice(activity, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 防重复点击
    private static final void onClickSingleAdvice(ShareSelectItemActivity activity, View view, JoinPoint joinPoint,
            SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        View clickedView = null;
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        long interval = method.isAnnotationPresent(SingleClick.class)
                ? method.getAnnotation(SingleClick.class).value() : 1000L;
        // This onClick has no IgnoreClick or SingleClick, so a repeat click within 1000 ms of the
        // last one on the same view is dropped here.
        if (XClickUtil.isFastDoubleClick(clickedView, interval) && !method.isAnnotationPresent(IgnoreClick.class)) {
            Timber.d("isFastDoubleClick");
            return;
        }
        try {
            onClickBody(activity, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw new IllegalStateException(Log.getStackTraceString(throwable));
        }
    }

    private static final void onClickBody(ShareSelectItemActivity activity, View view, JoinPoint joinPoint) {
        // The top-bar back view goes through onBackPressed so the no-buttons result path applies.
        if (view.getId() == R.id.event_track_fl_left) {
            activity.onBackPressed();
        } else if (view.getId() == R.id.event_track_tv_finish) {
            Intent intent = new Intent();
            // resultList starts empty in initData and is filled once here, just before finishing.
            activity.getResultList();
            intent.putExtra("play_item_list", new ArrayList<>(activity.resultList));
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Without buttons, the result is the updated recent flags plus, as select_mode, the number
        // of flags that are true.
        if (!showButtons) {
            Intent intent = new Intent();
            getResultList();
            intent.putExtra("recent_play_item_list_selected", new ArrayList<>(recentSelectedList));
            intent.putExtra("select_mode", getSelectedNum());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private int getSelectedNum() {
        int number = 0;
        // Counts the true entries; for example, [true, false, true] gives 2.
        for (int i = 0; i < recentSelectedList.size(); i++) {
            if (recentSelectedList.get(i)) {
                number++;
            }
        }
        return number;
    }

    private void getResultList() {
        List<Boolean> checkedItems = mAdapter.getCheckedItems();
        // Walks list by index, so checkedItems must be at least as long as list. Recent mode
        // overwrites the flags in place; otherwise checked labels are appended in row order.
        for (int i = 0; i < list.size(); i++) {
            if (pageTitle.equals("最近分享")) {
                recentSelectedList.set(i, checkedItems.get(i));
            } else {
                if (checkedItems.get(i)) {
                    resultList.add(list.get(i));
                }
            }
        }
    }

}
