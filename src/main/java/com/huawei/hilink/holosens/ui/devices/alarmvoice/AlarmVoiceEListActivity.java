/*
 * Shows the fixed alarm voices of one device channel in a list and plays them on tap. A tap on a
 * row's play icon either stops that row, plays a local copy of the audio, or asks the view model
 * for the audio as Base64 text. The result is decoded into a file under the alarm voice directory
 * and then played. mPlayIndex, mFileName and mIsRequestDetail carry one tap through to the detail
 * result and the player callback, so only one detail request runs at a time. The directory is
 * recreated on each resume and deleted on each pause, so every visit fetches the audio again.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.adapter.AlarmVoiceAdapter;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceBean;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceListBean;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.MediaPlayerUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.aop.SingleClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AlarmVoiceEListActivity extends BaseActivity {
    private AlarmVoiceViewModel viewModel;

    private RecyclerView mRecyclerView;

    private String mDeviceId;

    private int mChannelId;

    AlarmVoiceAdapter mAdapter;

    private List<AlarmVoiceBean> mSystemList;

    private boolean mIsRequestDetail = false;

    private String mFileName;

    private MediaPlayerUtil mMediaPlayerUtil;

    /**
     * Row index of the last tapped play icon. The player callback, the detail result and
     * base64ToFile all update the item at this index.
     */
    int mPlayIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alarm_voice_e_list);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.alarm_voice, this);

        mDeviceId = getIntent().getStringExtra("device_id");
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        // The callback marks the tapped row as playing only when playback runs and is not paused;
        // any other state clears the flag. The index check skips the update when the row is no
        // longer in the list, for example after a reload shrank it.
        mMediaPlayerUtil = new MediaPlayerUtil(new MediaPlayerUtil.PlayerCallback() {
            @Override
            public void onPlayStatChange(boolean isPlaying, boolean isPaused) {
                if (mPlayIndex < mAdapter.getItemCount()) {
                    if (isPlaying && !isPaused) {
                        mAdapter.getItem(mPlayIndex).setPlaying(true);
                    } else {
                        mAdapter.getItem(mPlayIndex).setPlaying(false);
                    }
                    mAdapter.notifyItemChanged(mPlayIndex);
                }
            }
        });

        // Observers are registered before initView creates mAdapter and mSystemList. LiveData only
        // delivers to an observer whose lifecycle is at least started, so both exist before any
        // callback runs.
        observeData();
        initView();
    }

    private void observeData() {
        viewModel = new ViewModelProvider(this, new AlarmVoiceViewModelFactory()).get(AlarmVoiceViewModel.class);

        viewModel.getAlarmVoiceListResult().observe(this, new Observer<ResponseData<AlarmVoiceListBean>>() {
            @Override
            public void onChanged(ResponseData<AlarmVoiceListBean> listBeanResponseData) {
                if (listBeanResponseData == null) {
                    return;
                }
                if (listBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                    // The shown list is cleared first, then only items with isFixed set are kept.
                    // A success response with no data therefore leaves an empty list.
                    mSystemList.clear();
                    mAdapter.setNewInstance(new ArrayList<>());
                    if (listBeanResponseData.getData() != null && listBeanResponseData.getData().getAlarmVoice() != null) {
                        for (AlarmVoiceBean fileBean : listBeanResponseData.getData().getAlarmVoice()) {
                            if (fileBean.isFixed()) {
                                mSystemList.add(fileBean);
                            }
                        }
                    }
                    mAdapter.setNewInstance(mSystemList);
                } else if (ErrorUtil.INSTANCE.checkIVMError(listBeanResponseData.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(listBeanResponseData.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(listBeanResponseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(listBeanResponseData.getCode()));
                }
            }
        });

        viewModel.getAlarmVoiceBeanResult().observe(this, new Observer<ResponseData<AlarmVoiceBean>>() {
            @Override
            public void onChanged(ResponseData<AlarmVoiceBean> listBeanResponseData) {
                // The flag is cleared on every result, whether it succeeded or failed, so taps
                // work again after a failed fetch.
                mIsRequestDetail = false;
                if (listBeanResponseData.getCode() == ResponseCode.SUCCESS) {
                    if (listBeanResponseData.getData() != null && !TextUtils.isEmpty(listBeanResponseData.getData().getFileData())) {
                        // The audio text is kept on the row that was tapped. The fetched name in
                        // mFileName is then used to save it to disk.
                        mAdapter.getItem(mPlayIndex).setFileData(listBeanResponseData.getData().getFileData());
                        base64ToFile(listBeanResponseData.getData().getFileData(), mFileName);
                    }
                } else if (ErrorUtil.INSTANCE.checkIVMError(listBeanResponseData.getErrorCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(listBeanResponseData.getErrorCode()));
                } else if (ErrorUtil.INSTANCE.checkError(listBeanResponseData.getCode())) {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(listBeanResponseData.getCode()));
                }
            }
        });
    }

    private void initView() {
        mSystemList = new ArrayList<>();
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AlarmVoiceAdapter(mActivity, mDeviceId, mChannelId);
        mAdapter.notifyDataSetChanged();
        mAdapter.addChildClickViewIds(R.id.iv_play);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                AlarmVoiceBean bean = (AlarmVoiceBean) baseQuickAdapter.getItem(i);
                if (bean == null) {
                    return;
                }

                if (view.getId() == R.id.iv_play) {
                    // Taps are ignored while a detail fetch is pending, so mPlayIndex and
                    // mFileName cannot change before the result arrives.
                    if (mIsRequestDetail) {
                        return;
                    }
                    // mPlayIndex is set before the branch, so stopping, starting or fetching all
                    // refer to the tapped row.
                    mPlayIndex = i;
                    if (bean.isPlaying()) {
                        mMediaPlayerUtil.stop();
                    } else if (!TextUtils.isEmpty(bean.getFilePath()) && new File(bean.getFilePath()).exists()) {
                        mMediaPlayerUtil.start(bean.getFilePath());
                    } else {
                        getAlarmVoiceDetail(bean.getFileName());
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The directory must exist before a decoded file can be written into it.
        FileUtil.createDirectory(AppConsts.ALARM_VOICE_PATH);
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMediaPlayerUtil.stop();
        // Playback stops first, then every saved audio file is removed when the screen leaves the
        // foreground.
        FileUtil.deleteDirOrFile(AppConsts.ALARM_VOICE_PATH);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.event_track_fl_left) {
            onBackPressed();
        }
    }

    private void loadData() {
        viewModel.getAlarmVoiceList(mDeviceId, mChannelId);
    }

    private void getAlarmVoiceDetail(String fileName) {
        // Same guard as in the click handler. The flag is cleared only by the detail observer.
        if (mIsRequestDetail) {
            return;
        }
        mIsRequestDetail = true;
        mFileName = fileName;
        viewModel.getAlarmVoiceDetail(mDeviceId, mChannelId, fileName);
    }

    //解码返回文件
    private File base64ToFile(String base64Code, String fileName) {
        File file = null;
        String savePath = AppConsts.ALARM_VOICE_PATH + File.separator + fileName;
        // Names that are empty or that resolve outside the voice directory are rejected, and
        // nothing is written or played.
        if (TextUtils.isEmpty(fileName) || !isInsideDirectory(new File(AppConsts.ALARM_VOICE_PATH), new File(savePath))) {
            return null;
        }
        //创建文件
        FileUtil.deleteFile(savePath);
        file = new File(savePath);
        try {
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            // If the file cannot be created or written, it is returned without being played, and
            // the row gets no file path, so the next tap fetches again.
            return file;
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            file.createNewFile();
            //解码
            byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
            fos.write(buffer, 0, buffer.length);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        }
        // Only after a full write is the path recorded on the row, so later taps play from disk
        // without a fetch.
        mAdapter.getItem(mPlayIndex).setFilePath(savePath);
        mMediaPlayerUtil.start(savePath);
        return file;
    }

    /**
     * Compares canonical paths, so ".." parts and symbolic links are resolved first. Example: dir
     * /d/voice gives the prefix /d/voice/. The name ../x resolves to /d/x and fails, and
     * /d/voice2/x also fails because of the trailing separator. If either path cannot be resolved,
     * the result is false.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
