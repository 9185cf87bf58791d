/*
 * Lets the user pick video channels from a searchable list and either distributes a cloud voice
 * file to them or shares an alarm voice to them, depending on an intent flag. onCreate wires
 * views, reads the intent, attaches listeners and observers, then requests the channel list for
 * the chosen file name. That list comes back through a LiveData observer that fills the adapter.
 * Search, select-all and item clicks keep the confirm button's count and the select-all box in
 * step with the adapter. Confirming either calls the distribute request directly or first fetches
 * the alarm voice detail, whose observer then starts the share service.
 */
package com.huawei.hilink.holosens.ui.mine.cloudvoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.dao.CloudVoiceFile;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceShareService;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceViewModel;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.AlarmVoiceViewModelFactory;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceBean;
import com.huawei.hilink.holosens.ui.home.adapter.SelectVideoSpotAdapter;
import com.huawei.hilink.holosens.ui.home.data.model.DistributeVoiceBatch;
import com.huawei.hilink.holosens.ui.widget.ClearEditText;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexBarRecyclerView;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.StringUtils;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 发送语音
 *
 */
public class SendVoiceActivity extends BaseActivity {
    /**
     * A list of at least this many channels shows the index bar; with 9 channels it stays hidden,
     * with 10 it appears.
     */
    private final int THRESHOLD_SHOW_INDEX_BAR = 10;

    private LinearLayout mLlEmptyTip;
    private IndexBarRecyclerView mRecyclerView;
    private SelectVideoSpotAdapter mAdapter;
    private CheckBox mBtnSelectAll;
    private ClearEditText mEtSearch;
    private TextView mBtnFinish;
    private RelativeLayout mRlBtn;
    /**
     * Cached count of selected items, refreshed from the adapter and used for the confirm button's
     * label and enabled state.
     */
    private int mUserSelectedTotal;

    /**
     * Chooses the mode: true shares an alarm voice (limit 10 channels, the source channel filtered
     * out), false distributes a cloud voice file (limit 100).
     */
    private boolean mIsFromAlarmVoice;

    /**
     * Full channel list from the last successful non-empty response; it stays null until one
     * arrives, which shows the empty tip.
     */
    private List<Channel> mChannels;
    /**
     * Reused search result list, cleared and refilled on each non-empty query.
     */
    private List<Channel> mSearchChannels;
    private String mFileName;
    private String mDeviceId;
    /**
     * Defaults to -1 when the intent lacks the extra.
     */
    private int mChannelId;
    private int mFileSize;
    private CloudVoiceViewModel mViewModel;
    private AlarmVoiceViewModel mVoiceViewModel;
    private CloudVoiceFile mCloudVoiceBean;
    /**
     * Kept in a field so the alarm voice observer can use the selection made when the confirm
     * button was pressed.
     */
    private List<Channel> mSelectedChannels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video_spot);

        mIsFromAlarmVoice = getIntent().getBooleanExtra("is_share_alarm_voice", false);
        getTopBarView().setTopBar(R.drawable.ic_login_back_normal, View.NO_ID,
                mIsFromAlarmVoice ? R.string.share_alarm_voice : R.string.send_voice, this);
        // Created before initMvvm, which registers an observer on it.
        mVoiceViewModel = new ViewModelProvider(this, new AlarmVoiceViewModelFactory())
                .get(AlarmVoiceViewModel.class);
        // Order matters: initView creates the adapter that initEvent uses, parseIntent supplies
        // the file name that initData sends, and initMvvm creates mViewModel before initData calls
        // it.
        initView();
        parseIntent();
        initEvent();
        initMvvm();
        initData();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (mIsFromAlarmVoice) {
            mFileName = intent.getStringExtra("selected_filename");
            mDeviceId = intent.getStringExtra("device_id");
            mChannelId = intent.getIntExtra("channel_id", -1);
            mFileSize = intent.getIntExtra("selected_file_size", -1);
        } else {
            // In cloud voice mode the whole file object is passed, and initData reads its file
            // name.
            mCloudVoiceBean = (CloudVoiceFile) intent.getSerializableExtra("data");
        }
    }

    private void initData() {
        loading(false);
        // The response is delivered to the channels observer registered in initMvvm.
        mViewModel.getCloudVoiceDeviceList(mIsFromAlarmVoice ? mFileName : mCloudVoiceBean.getFileName());
    }

    private void initMvvm() {
        mViewModel = new ViewModelProvider(this, new CloudVoiceViewModelFactory())
                .get(CloudVoiceViewModel.class);

        mViewModel.channels().observe(this, new Observer<ResponseData<List<Channel>>>() {
            @Override
            public void onChanged(ResponseData<List<Channel>> res) {
                dismissLoading();
                if (res.getCode() == ResponseCode.SUCCESS) {
                    List<Channel> channels = res.getData();
                    // An empty or null list leaves mChannels unchanged, so the empty tip is shown
                    // unless an earlier list was stored.
                    if (channels != null && !channels.isEmpty()) {
                        if (mIsFromAlarmVoice) {
                            // In alarm mode the device channel that owns the alarm voice is
                            // removed so it cannot be shared to itself.
                            mChannels = filterChannel(channels);
                        } else {
                            mChannels = channels;
                        }
                    }
                    displayChannelList();
                }
            }
        });
        mViewModel.distributeResponse().observe(this, new Observer<ResponseData<DistributeVoiceBatch>>() {
            @Override
            public void onChanged(ResponseData<DistributeVoiceBatch> res) {
                dismissLoading();
                if (res.getCode() == ResponseCode.SUCCESS) {
                    ToastUtils.show(mActivity, R.string.opration_success);
                    finish();
                } else if (res.getCode() == ResponseCode.REQUEST_NO_NET) {
                    ToastUtils.show(mActivity, res.getMsg());
                } else if ("IVM.10020054".equals(res.getErrorCode())) {
                    ToastUtils.show(mActivity, getString(R.string.voice_not_exist_tip));
                } else {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(res.getErrorCode()));
                }
            }
        });

        mVoiceViewModel.getAlarmVoiceBeanResult().observe(this, new Observer<ResponseData<AlarmVoiceBean>>() {
            @Override
            public void onChanged(ResponseData<AlarmVoiceBean> res) {
                dismissLoading();
                if (res.getCode() == ResponseCode.SUCCESS) {
                    // A successful response without file data is treated as a missing voice and
                    // closes the screen without sharing.
                    if (res.getData() == null || TextUtils.isEmpty(res.getData().getFileData())) {
                        ToastUtils.show(mActivity, R.string.voice_not_exist);
                        return;
                    }
                    // A null or empty selection returns without calling finish.
                    if (mSelectedChannels == null) {
                        return;
                    }
                    if (mSelectedChannels.size() == 0) {
                        return;
                    }
                    // The count argument is the selection size; the other values come from the
                    // intent extras read in parseIntent.
                    AlarmVoiceShareService.startShareAlarmVoice(mActivity, new AlarmVoiceBean(mSelectedChannels,
                            mSelectedChannels.size(), 0, mFileName, mDeviceId, String.valueOf(mChannelId), mFileSize));
                } else if (ErrorUtil.INSTANCE.checkIVMError(res.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(res.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(res.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(res.getCode()));
                }
                // Reached after a share start or after any error toast, so the screen closes in
                // both cases.
                finish();
            }
        });
    }

    /**
     * FilterChannel.
     *
     * @param channels channels
     * @return List of Channel
     */
    private List<Channel> filterChannel(List<Channel> channels) {
        // Builds the key in the same "device/channel" form the channels report; for device "d1"
        // and channel 3 every entry equal to "d1/3" is removed.
        String deviceChannelId = mDeviceId + "/" + mChannelId;
        Iterator<Channel> iterator = channels.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getDeviceChannelId().equals(deviceChannelId)) {
                // Removing through the iterator mutates the passed list in place, so the returned
                // list is the same object.
                iterator.remove();
            }
        }
        return channels;
    }

    private void displayChannelList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null and empty lists both show the empty tip and hide the list and the button
                // bar.
                if (mChannels == null || mChannels.size() == 0) {
                    mLlEmptyTip.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    mRlBtn.setVisibility(View.GONE);
                } else {
                    mLlEmptyTip.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRlBtn.setVisibility(View.VISIBLE);
                    mRecyclerView.setIndexBarVisibility(mChannels.size() >= THRESHOLD_SHOW_INDEX_BAR);
                }
                // Runs in both branches so a previously shown list is replaced even when the new
                // one is null.
                mAdapter.setData(mChannels, null);
            }
        });
    }

    private void initEvent() {
        mBtnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            @IgnoreClick
            public void onClick(View v) {
                handleSelectAll();
            }
        });
        mBtnFinish.setOnClickListener(this);

        mAdapter.setOnItemClickListener(new SelectVideoSpotAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Channel spot, int size) {
                // In alarm mode an adapter size of 1 or 2 shows the limit toast and skips the
                // button refresh.
                if (mIsFromAlarmVoice && (size == 1 || size == 2)) {
                    ToastUtils.show(mActivity, R.string.most_ten_devices);
                    return;
                }
                refreshButtonView();
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty query shows only matching channels and hides the index bar, since a
                // filtered list is not shown in index order.
                int wordLength = mEtSearch.getText().length();
                if (wordLength > 0) {
                    String word = mEtSearch.getText().toString();
                    searchMember(word);
                    mAdapter.setData2Search(mSearchChannels);
                    // mSearchChannels is never null here because searchMember creates it before
                    // returning.
                    mLlEmptyTip.setVisibility(mSearchChannels.size() == 0 ? View.VISIBLE : View.GONE);
                    mRecyclerView.setIndexBarVisibility(false);
                } else {
                    // Clearing the query restores the full list and the index bar rule used by
                    // displayChannelList, then recounts the selection.
                    mAdapter.setData2Search(mChannels);
                    mLlEmptyTip.setVisibility(View.GONE);
                    mRecyclerView.setIndexBarVisibility(mChannels != null
                            && mChannels.size() >= THRESHOLD_SHOW_INDEX_BAR);
                    refreshButtonView();
                }
            }
        });
    }

    private void searchMember(String word) {
        if (mSearchChannels == null) {
            mSearchChannels = new ArrayList<>();
        } else {
            mSearchChannels.clear();
        }
        // A blank query (for example only spaces) leaves the result empty rather than matching
        // every channel.
        if (!StringUtils.isNotBlank(word) || mChannels == null) {
            return;
        }
        // Matching is a case-insensitive substring test on the trimmed query, so " Gate" matches a
        // channel named "Front gate"; channels without a name never match.
        word = word.trim().toLowerCase(Locale.ROOT);
        for (Channel spot : mChannels) {
            if (!TextUtils.isEmpty(spot.getChannelName())
                    && spot.getChannelName().toLowerCase(Locale.ROOT).contains(word)) {
                mSearchChannels.add(spot);
            }
        }
    }

    private void refreshButtonView() {
        mUserSelectedTotal = mAdapter.getTotalSelectedItemCount();
        mBtnFinish.setEnabled(mUserSelectedTotal > 0);
        mBtnFinish.setText(getString(R.string.confirms_num_with_limit,
                mUserSelectedTotal, getMaxSelectedCount()));
        // The box is checked when every item is selected or the mode limit is reached; in alarm
        // mode, 10 selected out of 25 checks it.
        mBtnSelectAll.setChecked(mAdapter.getTotalSelectedItemCount() == mAdapter.getItemCount()
                || mUserSelectedTotal == getMaxSelectedCount());
    }

    private int getMaxSelectedCount() {
        // Also passed to the adapter as its selection limits and shown in the button label.
        return mIsFromAlarmVoice ? 10 : 100;
    }

    private void initView() {
        mLlEmptyTip = findViewById(R.id.ll_empty_tip);
        mRecyclerView = findViewById(R.id.rv_list);
        mBtnSelectAll = findViewById(R.id.cb_select_all);
        mEtSearch = findViewById(R.id.et_search_words);
        mBtnFinish = findViewById(R.id.event_track_tv_finish);
        mRlBtn = findViewById(R.id.rl_btn);
        // The button starts at zero selected and disabled until the first selection.
        mBtnFinish.setText(getString(R.string.confirms_num_with_limit, 0, getMaxSelectedCount()));
        mBtnFinish.setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectVideoSpotAdapter(this, getMaxSelectedCount(), getMaxSelectedCount());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    @IgnoreClick
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.event_track_tv_finish) {
            doSendVoice();
        }
    }

    private void doSendVoice() {
        // Stored in a field because in alarm mode the send happens later, in the alarm voice
        // observer.
        mSelectedChannels = mAdapter.getTotalSelectedItems();
        if (mIsFromAlarmVoice) {
            if (mSelectedChannels.size() == 0) {
                return;
            }
            loading(false);
            // The voice detail is fetched first; the share starts only when the observer gets
            // non-empty file data back.
            mVoiceViewModel.getAlarmVoiceDetail(mDeviceId, mChannelId, mFileName);
        } else {
            // The result comes back through the distribute observer, which shows a toast and
            // finishes on success.
            mViewModel.distributeCloudVoice(mCloudVoiceBean, mSelectedChannels);
            loading(false);
        }
    }

    final void handleSelectAll() {
        if (mBtnSelectAll.isChecked()) {
            mAdapter.selectAll();
            // Reads the count back from the adapter after selecting all, instead of assuming every
            // row was selected.
            mUserSelectedTotal = mAdapter.getTotalSelectedItemCount();
        } else {
            mAdapter.unSelectAll();
            mUserSelectedTotal = 0;
        }
        // Unlike refreshButtonView this leaves the checkbox as the user set it and only updates
        // the button.
        mBtnFinish.setEnabled(mUserSelectedTotal > 0);
        mBtnFinish.setText(getString(R.string.confirms_num_with_limit,
                mUserSelectedTotal, getMaxSelectedCount()));
    }
}
