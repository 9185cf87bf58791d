/*
 * Hosts the message search screen for one conversation. onCreate goes through the page-tracking
 * advice, which runs the real setup first and then records a page entry. Setup reads the
 * ConversationBean from the intent, then wires the view model, buttons, result list and search box
 * in that order. Typing drives MsgSearchViewModel.search, and its result map comes back to the
 * MsgSearchActivity$1 observer. The button listeners and the text watcher each hold this activity
 * and read its package-private fields directly.
 */
package com.huawei.hilink.holosens.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.track.PageTrackPoint;
import com.huawei.hilink.holosens.track.TrackPageAspect;
import com.huawei.hilink.holosens.track.data.TrackTimeInfo;
import com.huawei.hilink.holosens.track.utils.AspectUtils;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.group.data.model.ConversationBean;
import com.huawei.hilink.holosens.ui.home.adapter.SearchParentAdapter;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public class MsgSearchActivity extends BaseActivity {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Request code that, together with RESULT_OK, makes onActivityResult close this screen.
     */
    private final int JUMP_SPECIFIC_SEARCH = 100;
    private ConversationBean mConversationBean;
    SearchParentAdapter mAdapter;
    RecyclerView mRecyclerView;
    EditText mEditText;
    MsgSearchViewModel mViewModel;
    LinearLayout emptyView;
    /**
     * Conversation id and type are copied from mConversationBean in onCreate; the view model, the
     * adapter and the calendar intent all receive these values.
     */
    String id;
    int type;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MsgSearchActivity.java", MsgSearchActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.huawei.hilink.holosens.ui.home.MsgSearchActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 51);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        onCreate_aroundBody1$advice(this, savedInstanceState, point, TrackPageAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    private static final void onCreate_aroundBody0(MsgSearchActivity activity, Bundle savedInstanceState,
            JoinPoint point) {
        // Runs the platform onCreate through super$onCreate, since this static method cannot call
        // super itself.
        activity.super$onCreate(savedInstanceState);
        // The intent must carry a ConversationBean under "conversation"; type and id are read here
        // because every init step below uses them.
        activity.mConversationBean = (ConversationBean) activity.getIntent().getSerializableExtra("conversation");
        activity.type = activity.mConversationBean.getType();
        activity.id = activity.mConversationBean.getId();
        activity.setContentView(R.layout.activity_msg_search);
        activity.getTopBarView().setVisibility(View.GONE);
        // mvvmInit registers the result observer before editTextInit assigns mEditText. LiveData
        // delivers to a lifecycle-bound observer only once the activity is started, so the
        // observer sees the edit box, adapter and empty view already set.
        activity.mvvmInit();
        activity.btnInit();
        activity.recyclerViewInit();
        activity.editTextInit();
    }

    // Page tracking advice around onCreate: records the page entry after creation
    private static final void onCreate_aroundBody1$advice(MsgSearchActivity activity, Bundle savedInstanceState,
            JoinPoint point, TrackPageAspect aspect, ProceedingJoinPoint joinPoint) {
        try {
            onCreate_aroundBody0(activity, savedInstanceState, joinPoint);
        } catch (Throwable e) {
            // A failure in setup becomes IllegalStateException, and no page entry is recorded.
            throw new IllegalStateException(Log.getStackTraceString(e));
        }
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        String className = AspectUtils.getClassName(joinPoint.getTarget());
        // Tracking needs both the PageTrackPoint annotation on onCreate and the class name in
        // trackSet; otherwise the advice only runs setup.
        if (method.isAnnotationPresent(PageTrackPoint.class) && AspectUtils.trackSet.contains(className)) {
            TrackTimeInfo info = new TrackTimeInfo();
            info.setClassName(className);
            info.setStartTime(DateUtil.getCurrentDateAndTimeInDateTime());
            // Example: a name such as MsgSearchActivity contains "Activity" and goes on
            // pageTrackStack. A name with neither word is pushed nowhere but is still collected
            // below.
            if (className.contains("Activity")) {
                AspectUtils.pageTrackStack.push(info);
            } else if (className.contains("Fragment")) {
                AspectUtils.fragmentTrackStack.push(info);
            }
            Timber.d("=====TRACK==PAGE=====: %s, %s", className, method.getName());
            AspectUtils.collectTrackData(className, "None", method.getName(), "Entry", "Entry",
                    DateUtil.getCurrentDateAndTimeInDateTime());
            TrackPageAspect.ajc$inlineAccessMethod$com_huawei_hilink_holosens_track_TrackPageAspect$com_huawei_hilink_holosens_track_TrackPageAspect$trackInfoAtCreate(aspect,
                    className);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With is true the token is ignored: the search box takes focus and the window asks for
        // the keyboard to stay visible each time the screen resumes.
        hideKeyboard(true, null);
    }


    /**
     * mvvmInit
     */
    public void mvvmInit() {
        mViewModel = new ViewModelProvider(this, new MsgSearchViewModelFactory())
                .get(MsgSearchViewModel.class);
        mViewModel.setType(type);
        mViewModel.setId(id);
        mViewModel.requestChannels(id, type);
        mViewModel.setMcontext(this);
        // The observer is bound to this activity's lifecycle, so result delivery stops once the
        // activity is destroyed.
        mViewModel.getResultMap().observe(this, new MsgSearchActivity$1(this));
    }

    /**
     * btnInit
     */
    public void btnInit() {
        emptyView = findViewById(R.id.msg_search_empty_view);
        findViewById(R.id.btn_msg_calendar).setOnClickListener(new MsgSearchActivity$2(this));

        findViewById(R.id.btn_msg_alarm).setOnClickListener(new MsgSearchActivity$3(this));

        findViewById(R.id.btn_msg_cmd).setOnClickListener(new MsgSearchActivity$4(this));

        // The spot row is shown only when the conversation type is 1.
        findViewById(R.id.msg_search_spot_layout).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_msg_spot).setOnClickListener(new MsgSearchActivity$5(this));
        findViewById(R.id.msg_search_cancel).setOnClickListener(v -> finish());
        // In the personal version the whole search-group area is hidden.
        if (AppUtils.isPersonalVersion()) {
            findViewById(R.id.ll_search_group).setVisibility(View.GONE);
        }
    }

    /**
     * recyclerViewInit
     */
    public void recyclerViewInit() {
        mRecyclerView = findViewById(R.id.msg_search_rv);
        mAdapter = new SearchParentAdapter(this, id, type);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(true);
    }

    /**
     * editTextInit
     */
    public void editTextInit() {
        mEditText = findViewById(R.id.msg_search_words);
        showSoftInputFromWindow(this, mEditText);
        mEditText.addTextChangedListener(new MsgSearchActivity$6(this));

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only closes the keyboard and consumes the action, because a
                // search already runs on every text change. Any other action returns false for
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(mEditText);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The text watcher calls this with true when the query is empty. The no-results view is always
     * hidden here, and the icon view shows only for an empty query.
     */
    public void showEmptyView(boolean empty) {
        emptyView.setVisibility(View.GONE);
        findViewById(R.id.msg_search_icon_view).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the keyboard for the given window token, or focuses the input and shows the keyboard.
     */
    public void hideKeyboard(boolean is, IBinder token) {
        // There are three cases. When is is false and a token is given, the keyboard is hidden
        // from that window. When is is true, the box takes focus and the keyboard is forced
        // visible whatever the token. When is is false and the token is null, nothing happens.
        if (token != null && !is) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (is) {
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    final void jumpSpecificSearch(String type) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code, or a cancelled result, leave the screen open.
        if (requestCode == JUMP_SPECIFIC_SEARCH && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
