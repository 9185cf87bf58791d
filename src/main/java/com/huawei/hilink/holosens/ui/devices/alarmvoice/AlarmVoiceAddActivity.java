/*
 * Lets a user build an alarm voice either by recording audio or by turning typed text into speech
 * in one of four voice types, then uploads it to a device channel through AlarmVoiceViewModel or,
 * when started with the enter_from_cloud_voice extra, to cloud voice storage through
 * CloudVoiceViewModel. The active mode is not stored in a field but read from which of the two
 * flag TextViews is visible. The base64 and sha256 fields carry the audio between the confirm
 * handler, the text-to-voice observer and the upload calls. They are cleared whenever the mode,
 * the text or the voice type changes, so older audio is not uploaded. Converted speech is written
 * to a fixed text-voice file that doubles as a cache for audition, and onDestroy deletes the whole
 * alarm voice directory.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.adapter.VoiceTypeAdapter;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.VoiceType;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.VoiceTypeValue;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.util.AlarmVoiceUtil;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.CloudVoiceViewModel;
import com.huawei.hilink.holosens.ui.mine.cloudvoice.CloudVoiceViewModelFactory;
import com.huawei.hilink.holosens.ui.widget.AudioRecordView;
import com.huawei.hilink.holosens.ui.widget.NewTipDialog;
import com.huawei.hilink.holosens.utils.BitmapUtil;
import com.huawei.hilink.holosens.utils.EncryptUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.FileUtil;
import com.huawei.hilink.holosens.utils.MediaPlayerUtil;
import com.huawei.hilink.holosens.utils.RegularUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.huawei.hilink.holosens.utils.ToastUtilsB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * The type Alarm voice add activity.
 */
public class AlarmVoiceAddActivity extends BaseActivity {
    /**
     * Text to convert to speech; its contents also gate the audition button colour and the confirm
     * button in text mode.
     */
    private EditText mEtTextInput;

    /**
     * The M tv name input num.
     */
    private TextView mTvNameInputNum;
    /**
     * Shows the current character count of the text input, restyled as it goes between empty and
     * non-empty.
     */
    private TextView mTvTextInputNum;
    /**
     * Visible only while the voice name is non-empty; clicking it clears the name.
     */
    private ImageView mIvClearVoiceName;
    /**
     * Visible only while the text input is non-empty; clicking it clears the text.
     */
    private ImageView mIvClearVoiceContent;
    private RecyclerView mRvVoiceType;
    /**
     * Backs the four-column voice type grid; its click listener keeps exactly one item checked.
     */
    private VoiceTypeAdapter mAdapterVoiceType;
    /**
     * Confirm button; setConfirmBtnStatus decides both its enabled state and, in recording mode,
     * its visibility.
     */
    private TextView mTvConfirm;
    /**
     * Playback animation view; its drawable is swapped between the recording and text animations
     * when the mode changes, and tapping it stops playback.
     */
    private ImageView mAnimView;
    /**
     * Shows the playback length in seconds next to the animation while audio plays.
     */
    private TextView mTvTime;
    /**
     * Recorder widget; its state callback resets base64 and sha256 and drives the confirm button
     * in recording mode.
     */
    private AudioRecordView mRecordView;
    private TextView mTvTextInput;
    /**
     * Order matters: positions 0 to 3 here must match the cases of the switch in the item click
     * listener that picks mVoiceTypeValue.
     */
    private List<VoiceType> mVoiceTypeList;
    /**
     * Defaults to the standard female voice, matching the first list item, which initView marks as
     * checked.
     */
    private VoiceTypeValue mVoiceTypeValue = VoiceTypeValue.WOMAN_STANDARD;
    /**
     * The Base 64.
     */
    String base64;
    /**
     * The Sha 256.
     */
    String sha256;
    /**
     * The M audition.
     */
    boolean mAudition;
    /**
     * The M media player util.
     */
    private MediaPlayerUtil mediaPlayerUtil;
    /**
     * Target device for addVoice; read from the device_id extra and not used on the cloud path.
     */
    private String mDeviceId;
    /**
     * Channel sent to addVoice as a string; defaults to 0 when the extra is absent.
     */
    private int mChannelId;
    /**
     * The M alarm voice name.
     */
    EditText mEtAlarmVoiceName;
    /**
     * The Viewmodel.
     */
    private AlarmVoiceViewModel viewmodel;
    /**
     * The M tv remain time.
     */
    private TextView mTvRemainTime;
    /**
     * The M alarm voice time str.
     */
    private String mAlarmVoiceTimeStr;
    /**
     * The M alarm voice time.
     */
    private double mAlarmVoiceTime;
    /**
     * When true, text audio is checked against the remaining time and the recorder gets a maximum
     * length; when false, the text input is limited to 15 characters.
     */
    private boolean mSupportMoreThan4s;
    /**
     * Tab label for recording mode; clicking it switches modes through onClick.
     */
    private TextView mTvSoundRecording;
    /**
     * The M tv sound recording flag.
     */
    private TextView mTvSoundRecordingFlag;
    /**
     * The M tv text input flag.
     */
    private TextView mTvTextInputFlag;
    /**
     * The Btn audition.
     */
    private TextView btnAudition;
    /**
     * The M from cloud voice.
     */
    boolean fromCloudVoice;
    /**
     * The Cloud voice viewmodel.
     */
    CloudVoiceViewModel cloudVoiceViewModel;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any audition playback and releases the recorder whenever the screen leaves the
        // foreground.
        mediaPlayerUtil.stop();
        mRecordView.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_voice_add);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.alarm_voice_add, this);
        // Every extra is read before initView, because initView branches on fromCloudVoice,
        // mSupportMoreThan4s and mAlarmVoiceTime.
        fromCloudVoice = getIntent().getBooleanExtra("enter_from_cloud_voice", false);
        mDeviceId = getIntent().getStringExtra("device_id");
        mSupportMoreThan4s = getIntent().getBooleanExtra("support_more_than_4s", false);
        mChannelId = getIntent().getIntExtra("channel_id", 0);
        mAlarmVoiceTime = getIntent().getDoubleExtra("alarm_voice_remaining_time", 0);
        // The cloud path ignores the remaining-time extra and always allows up to 30 seconds.
        if (fromCloudVoice) {
            mAlarmVoiceTime = 30.0;
            mSupportMoreThan4s = true;
        }
        // Rounds to a whole number for display, so 12.6 becomes "13"; Locale.ROOT keeps the digits
        // ASCII in every locale.
        mAlarmVoiceTimeStr = String.format(Locale.ROOT, "%.0f", mAlarmVoiceTime);
        initView();
        viewmodel = new ViewModelProvider(this, new AlarmVoiceViewModelFactory()).get(AlarmVoiceViewModel.class);
        // Handles the device upload result: success closes the screen, one specific IVM error code
        // opens the duplicate-name dialog, and other known IVM or generic errors show their
        // message. An unrecognised code only hides the loading indicator.
        viewmodel.getAddVoiceResult().observe(this, responseData -> {
            dismissLoading();
            if (responseData.getCode() == ResponseCode.SUCCESS) {
                ToastUtilsB.show(R.string.add_success);
                finish();
            } else if ("IVM.10027011".equals(responseData.getErrorCode())) {
                initVoiceNameDuplicateDialog();
            } else if (ErrorUtil.INSTANCE.checkIVMError(responseData.getErrorCode())){
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
            } else if (ErrorUtil.INSTANCE.checkError(responseData.getCode())) {
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(responseData.getCode()));
            }
        });
        // Handles the text-to-speech result. A success without data or without both voice and
        // SHA256 does nothing, and it also leaves the loading indicator up.
        viewmodel.getTextToVoiceResult().observe(this, textToVoiceResultResponseData -> {
            if (textToVoiceResultResponseData.getCode() == ResponseCode.SUCCESS) {
                if (textToVoiceResultResponseData.getData() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(textToVoiceResultResponseData.getData().getVoice())
                    && !TextUtils.isEmpty(textToVoiceResultResponseData.getData().getSHA256())) {
                    base64 = textToVoiceResultResponseData.getData().getVoice();
                    sha256 = textToVoiceResultResponseData.getData().getSHA256();
                    // The branch order sets the outcome: audition plays the audio, the cloud path
                    // uploads the decoded file, a device with the long-voice feature is checked
                    // against the remaining time, and anything else uploads to the device.
                    if (mAudition) {
                        dismissLoading();
                        File file = base64ToFile(base64);
                        playTextVoice();
                        // The duration comes from the decoded file's byte length, not from the
                        // Base64 text.
                        showVoiceTime(file.length());
                    } else if (fromCloudVoice) {
                        File file = base64ToFile(base64);
                        // Uses the typed name with a .wav suffix as the cloud file name.
                        cloudVoiceViewModel.addCloudVoice(mEtAlarmVoiceName.getText() + ".wav", file);
                    } else if (mSupportMoreThan4s
                            && getTimeFromLengthDouble((long) (base64.length() * 0.75)) > mAlarmVoiceTime) {
                        // base64.length() * 0.75 estimates the decoded size because 4 Base64
                        // characters carry 3 bytes; 4000 characters give about 3000 bytes, which
                        // are then turned into seconds.
                        dismissLoading();
                        ToastUtilsB.show(R.string.storage_space_not_enough);
                    } else {
                        addVoice();
                    }
                }
            } else if (ErrorUtil.INSTANCE.checkIVMError(textToVoiceResultResponseData.getErrorCode())) {
                dismissLoading();
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(textToVoiceResultResponseData.getErrorCode()));
            } else if (ErrorUtil.INSTANCE.checkError(textToVoiceResultResponseData.getCode())) {
                dismissLoading();
                ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getErrorMsg(textToVoiceResultResponseData.getCode()));
            } else {
                dismissLoading();
            }
        });
        // cloudVoiceViewModel is created only on the cloud path, so it stays null otherwise; every
        // call to it in this class sits behind a fromCloudVoice check.
        if (fromCloudVoice) {
            cloudVoiceViewModel = new ViewModelProvider(this, new CloudVoiceViewModelFactory()).get(CloudVoiceViewModel.class);
            cloudVoiceViewModel.addResponse().observe(this, responseData -> {
                dismissLoading();
                // Mirrors the device observer, but here a different IVM code means a duplicate
                // name, and any other failure shows its IVM message without further checks.
                if (responseData.getCode() == ResponseCode.SUCCESS) {
                    ToastUtils.show(mActivity, R.string.add_success);
                    finish();
                } else if ("IVM.10020053".equals(responseData.getErrorCode())) {
                    initVoiceNameDuplicateDialog();
                } else {
                    ToastUtils.show(mActivity, ErrorUtil.INSTANCE.getIVMErrorMsg(responseData.getErrorCode()));
                }
            });
        }
    }

    /**
     * Converts a byte length to seconds through AlarmVoiceUtil and shows it both on the audition
     * button and beside the playback animation.
     */
    final void showVoiceTime(long len) {
        btnAudition.setText(getString(R.string.audition_with_time, getTimeFromLengthStr(len)));
        mTvTime.setText(getTimeFromLengthStr(len) + "s");
    }

    private void hideVoiceTime() {
        // Resets the audition label once the text changes, since the shown duration no longer
        // applies.
        btnAudition.setText(R.string.audition);
    }

    private String getTimeFromLengthStr(long len) {
        // Returns the display string for a byte length; the numeric check below uses a separate
        // AlarmVoiceUtil method.
        return AlarmVoiceUtil.getTimeStr(len);
    }

    private double getTimeFromLengthDouble(long len) {
        // Numeric duration for a byte length, compared against mAlarmVoiceTime in both the
        // observer and the confirm handler.
        return AlarmVoiceUtil.getTimeDoubleCeil(len);
    }

    /**
     * Init voice name duplicate dialog.
     */
    final void initVoiceNameDuplicateDialog() {
        // Shows the dialog before looking up its child views, then hides the title and positive
        // button so only the message and an acknowledge button remain.
        NewTipDialog dialog = new NewTipDialog(mActivity);
        dialog.show();
        dialog.findViewById(R.id.title).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.message)).setText(R.string.voice_name_redundant);
        ((TextView) dialog.findViewById(R.id.message)).setVisibility(View.VISIBLE);

        ((Button) dialog.findViewById(R.id.negative)).setText(R.string.acknowledge);
        ((Button) dialog.findViewById(R.id.negative)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The positive button is hidden because this dialog only informs; dismissing leaves the
        // user's input in place for editing.
        dialog.findViewById(R.id.event_track_positive).setVisibility(View.GONE);
    }

    private void initDoubleCheckDialog() {
        // Asks whether to drop the edits: the red negative button finishes the activity, and the
        // positive button only dismisses the dialog.
        NewTipDialog dialog = new NewTipDialog(mActivity);
        dialog.show();
        dialog.findViewById(R.id.title).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.message)).setText(R.string.cancel_editing);
        ((TextView) dialog.findViewById(R.id.message)).setVisibility(View.VISIBLE);

        ((Button) dialog.findViewById(R.id.negative)).setText(R.string.give_up);
        ((Button) dialog.findViewById(R.id.negative)).setTextColor(getColor(R.color.red_1));
        ((Button) dialog.findViewById(R.id.negative)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((Button) dialog.findViewById(R.id.event_track_positive)).setText(R.string.continue_edit);
        ((Button) dialog.findViewById(R.id.event_track_positive)).setTextColor(getColor(R.color.num_of_video_spot));
        ((Button) dialog.findViewById(R.id.event_track_positive)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered with this activity in initView.
        switch (v.getId()) {
            case R.id.btn_audition:
                // Audition does nothing on empty text and shows a toast when RegularUtil rejects
                // the text.
                if (TextUtils.isEmpty(mEtTextInput.getText())) {
                    return;
                }
                if (!RegularUtil.checkTextVoice(mEtTextInput.getText())) {
                    ToastUtilsB.show(R.string.text_input_error);
                    return;
                }
                // The cached text-voice file is deleted whenever the text or voice type changes,
                // so if it exists it matches the current input and can be played without another
                // request.
                File file = new File(AppConsts.ALARM_VOICE_TEXT_VOICE_PATH);
                if (file.exists()) {
                    playTextVoice();
                    showVoiceTime(file.length());
                } else {
                    // No cached audio: shows loading and requests conversion with audition set, so
                    // the observer plays the result instead of uploading it.
                    loading(false);
                    textToVoice(mEtTextInput.getText().toString(), true);
                }
                break;
            case R.id.event_track_fl_left:
                onBackPressed();
                break;
            case R.id.event_track_btn_confirm:
                // Name checks come first in both modes: it must be non-empty and pass
                // RegularUtil.checkNoSymbol.
                if (TextUtils.isEmpty(mEtAlarmVoiceName.getText())) {
                    ToastUtilsB.show(R.string.alarm_voice_tip);
                    return;
                }
                if (!RegularUtil.checkNoSymbol(mEtAlarmVoiceName.getText())) {
                    ToastUtilsB.show(R.string.alarm_voice_error);
                    return;
                }
                if (isTextToVoice()) {
                    if (TextUtils.isEmpty(mEtTextInput.getText())) {
                        ToastUtilsB.show(R.string.alarm_voice_tip);
                        return;
                    }
                    if (!RegularUtil.checkTextVoice(mEtTextInput.getText())) {
                        ToastUtilsB.show(R.string.text_input_error);
                        return;
                    }
                    // Outside the cloud path, a long-voice device refuses text audio whose
                    // estimated length exceeds the remaining time; the 0.75 factor converts Base64
                    // characters to bytes.
                    if (!fromCloudVoice
                            && mSupportMoreThan4s
                            && getTimeFromLengthDouble((long) (base64.length() * 0.75)) > mAlarmVoiceTime) {
                        ToastUtilsB.show(R.string.storage_space_not_enough);
                        return;
                    }
                    loading(false);
                    // With no converted audio yet, it requests conversion with audition off; the
                    // observer then uploads or runs the space check itself once the audio arrives.
                    if (TextUtils.isEmpty(base64)) {
                        textToVoice(mEtTextInput.getText().toString(), false);
                    } else {
                        if (fromCloudVoice) {
                            // Audio from an earlier audition is reused here, so confirming
                            // straight after listening needs no second conversion.
                            addCloudVoice(true);
                        } else {
                            addVoice();
                        }
                    }
                } else {
                    // Recording mode: the WAV file must exist and encode to non-empty Base64,
                    // otherwise a toast is shown and nothing is uploaded.
                    File hash2File = new File(AppConsts.ALARM_VOICE_RECORD_WAV_PATH);
                    if (!hash2File.exists()) {
                        ToastUtilsB.show("请先录音");
                        return;
                    }
                    base64 = BitmapUtil.imageToBase64(AppConsts.ALARM_VOICE_RECORD_WAV_PATH);
                    if (TextUtils.isEmpty(base64)) {
                        ToastUtilsB.show("请先录音");
                        return;
                    }
                    // The hash is taken over the Base64 text, not the raw WAV bytes, and is sent
                    // along with it to addVoice.
                    sha256 = EncryptUtil.getSHA256StrHex(base64);
                    loading(false);
                    if (fromCloudVoice) {
                        addCloudVoice(false);
                    } else {
                        addVoice();
                    }
                }
                break;
            case R.id.anim_view_audition:
                // Tapping the animation stops playback; the player callback then swaps the
                // animation back to the audition button.
                mediaPlayerUtil.stop();
                break;
            case R.id.iv_clean_voice_name:
                mEtAlarmVoiceName.setText("");
                break;
            case R.id.iv_clean_voice_content:
                mEtTextInput.setText("");
                break;
            case R.id.tv_sound_recording:
                // Acts only when switching into recording mode, so tapping the active tab keeps
                // any prepared audio.
                if (!isRecording()) {
                    // Clears text-to-speech audio so it cannot be uploaded as a recording.
                    base64 = "";
                    sha256 = "";
                    mTvSoundRecording.setTextColor(getResources().getColor(R.color.black_1));
                    mTvSoundRecording.setTextSize(18);
                    mTvTextInput.setTextColor(getResources().getColor(R.color.gray_66));
                    mTvTextInput.setTextSize(16);
                    mTvSoundRecordingFlag.setVisibility(View.VISIBLE);
                    mTvTextInputFlag.setVisibility(View.GONE);
                    findViewById(R.id.audio_record_view).setVisibility(View.VISIBLE);
                    // The remaining-time label is a text-mode element; in recording mode the
                    // recorder shows its own time tip.
                    mTvRemainTime.setVisibility(View.GONE);
                    findViewById(R.id.layout_text_input).setVisibility(View.GONE);
                    // Confirm is possible only with a name and an existing, non-empty recording
                    // from earlier.
                    setConfirmBtnStatus(isVoiceNameNotEmpty()
                            && new File(AppConsts.ALARM_VOICE_RECORD_WAV_PATH).exists()
                            && !TextUtils.isEmpty(BitmapUtil.imageToBase64(AppConsts.ALARM_VOICE_RECORD_WAV_PATH)));
                    mAnimView.setImageResource(R.drawable.voice_play_animation);
                }
                break;
            case R.id.tv_text_input:
                // Acts only when switching into text mode; it mirrors the recording branch and
                // clears any recorded Base64.
                if (!isTextToVoice()) {
                    base64 = "";
                    sha256 = "";
                    mTvSoundRecording.setTextColor(getResources().getColor(R.color.gray_66));
                    mTvSoundRecording.setTextSize(16);
                    mTvTextInput.setTextColor(getResources().getColor(R.color.black_1));
                    mTvTextInput.setTextSize(18);
                    mTvSoundRecordingFlag.setVisibility(View.GONE);
                    mTvTextInputFlag.setVisibility(View.VISIBLE);
                    findViewById(R.id.audio_record_view).setVisibility(View.GONE);
                    // The remaining-time hint appears only for a device with the long-voice
                    // feature, never on the cloud path.
                    if (!fromCloudVoice && mSupportMoreThan4s) {
                        mTvRemainTime.setVisibility(View.VISIBLE);
                    }
                    findViewById(R.id.layout_text_input).setVisibility(View.VISIBLE);
                    setConfirmBtnStatus(textToVoiceCanConfirm());
                    mAnimView.setImageResource(R.drawable.voice_text_play_animation);
                }
                break;
            default:
                Timber.d("unknown condition");
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes the directory holding both the recorded WAV and the converted text audio, so no
        // cache lasts beyond this screen.
        FileUtil.deleteDirOrFile(AppConsts.ALARM_VOICE_PATH);
        super.onDestroy();
    }

    private void initView() {
        mTvSoundRecording = findViewById(R.id.tv_sound_recording);

        mIvClearVoiceName = findViewById(R.id.iv_clean_voice_name);
        mIvClearVoiceContent = findViewById(R.id.iv_clean_voice_content);
        mIvClearVoiceName.setOnClickListener(this);
        mIvClearVoiceContent.setOnClickListener(this);

        mTvTime = findViewById(R.id.tv_time);

        btnAudition = findViewById(R.id.btn_audition);
        mTvTextInput = findViewById(R.id.tv_text_input);
        mTvSoundRecordingFlag = findViewById(R.id.tv_sound_recording_flag);
        mTvTextInputFlag = findViewById(R.id.tv_text_input_flag);
        mEtAlarmVoiceName = findViewById(R.id.alarm_voice_name);
        mEtTextInput = findViewById(R.id.text_input);
        mTvTextInputNum = findViewById(R.id.tv_number_limit_15);
        mTvNameInputNum = findViewById(R.id.tv_number_limit);
        mTvRemainTime = findViewById(R.id.tv_remain_time);
        mRecordView = findViewById(R.id.audio_record_view);

        // The cloud path sets only the maximum recording time; a long-voice device also shows the
        // remaining time; any other device gets a 15-character text limit instead.
        if (fromCloudVoice) {
            mRecordView.setMaxTime(mAlarmVoiceTime);
        } else if (mSupportMoreThan4s) {
            mTvRemainTime.setText(getString(R.string.remaining_recording_duration, mAlarmVoiceTimeStr));
            mRecordView.setTvTimeTipTime(getString(R.string.remaining_recording_duration, mAlarmVoiceTimeStr));
            mRecordView.setMaxTime(mAlarmVoiceTime);
        } else {
            // The label beside the counter is updated to match the 15-character filter.
            mEtTextInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
            ((TextView) findViewById(R.id.tv_number_limit_15_max)).setText("/15");
        }
        mTvConfirm = findViewById(R.id.event_track_btn_confirm);

        // Any state other than 3 clears the prepared audio, and state 0 also disables confirm.
        // State 3 enables confirm in recording mode if a name is present.
        mRecordView.setOnAudioRecordStateChangeListener(state -> {
            if (state == 3) {
                if (isRecording()) {
                    setConfirmBtnStatus(isVoiceNameNotEmpty());
                }
            } else {
                if (state == 0) {
                    setConfirmBtnStatus(false);
                }
                base64 = "";
                sha256 = "";
            }
        });

        // Keeps the name counter, the clear icon and the confirm button in step with the name
        // field after each edit.
        mEtAlarmVoiceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(mEtAlarmVoiceName.getText())) {
                    mIvClearVoiceName.setVisibility(View.GONE);
                    mTvNameInputNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    mTvNameInputNum.setTextColor(getResources().getColor(R.color.black_73, getTheme()));
                } else {
                    // The counter size is raised only on the change from empty to non-empty, not
                    // on every keystroke.
                    if (mIvClearVoiceName.getVisibility() != View.VISIBLE) {
                        mTvNameInputNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        mIvClearVoiceName.setVisibility(View.VISIBLE);
                    }
                    mTvNameInputNum.setTextColor(getResources().getColor(R.color.black, getTheme()));
                }
                mTvNameInputNum.setText(mEtAlarmVoiceName.getText().length() + "");
                // Confirm rules differ by mode: recording also needs a usable WAV file, while text
                // needs non-empty text.
                if (isRecording()) {
                    setConfirmBtnStatus(isVoiceNameNotEmpty()
                        && new File(AppConsts.ALARM_VOICE_RECORD_WAV_PATH).exists()
                        && !TextUtils.isEmpty(BitmapUtil.imageToBase64(AppConsts.ALARM_VOICE_RECORD_WAV_PATH)));
                } else {
                    setConfirmBtnStatus(textToVoiceCanConfirm());
                }
            }
        });

        // Runs only in text mode; any edit makes earlier converted audio stale.
        mEtTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isTextToVoice()) {
                    // Deleting the cached file makes the next audition fetch fresh audio for the
                    // new text.
                    FileUtil.deleteFile(AppConsts.ALARM_VOICE_TEXT_VOICE_PATH);
                    base64 = "";
                    sha256 = "";
                    // Only warns at 50 characters or more; this watcher itself sets no length
                    // filter.
                    if (mEtTextInput.getText().length() >= 50) {
                        ToastUtils.show(mActivity, R.string.length_cannot_exceed_50);
                    }
                    if (TextUtils.isEmpty(mEtTextInput.getText())) {
                        mTvTextInputNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        mTvTextInputNum.setTextColor(getResources().getColor(R.color.black_73, getTheme()));
                        mIvClearVoiceContent.setVisibility(View.GONE);
                    } else {
                        if (mIvClearVoiceContent.getVisibility() != View.VISIBLE) {
                            mIvClearVoiceContent.setVisibility(View.VISIBLE);
                            mTvTextInputNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                        }
                        mTvTextInputNum.setTextColor(getResources().getColor(R.color.black, getTheme()));
                    }
                    // The shown duration belonged to the old text, so the label is reset.
                    hideVoiceTime();
                    mTvTextInputNum.setText(mEtTextInput.getText().length() + "");
                    setConfirmBtnStatus(textToVoiceCanConfirm());
                    setTextToVoiceTryBtnColor();
                }
            }
        });
        mAnimView = findViewById(R.id.anim_view_audition);
        mAnimView.setOnClickListener(this);
        btnAudition.setOnClickListener(this);
        mRvVoiceType = findViewById(R.id.rv_voice_type);
        // Four columns fit the four voice types in a single row.
        mRvVoiceType.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapterVoiceType = new VoiceTypeAdapter();
        mRvVoiceType.setAdapter(mAdapterVoiceType);
        mVoiceTypeList = new ArrayList<>();
        VoiceType voiceType1 = new VoiceType();
        voiceType1.setImageId(R.drawable.selector_voice_woman_standard);
        voiceType1.setTitle(getString(R.string.voice_type_woman_standard));
        // The first item starts checked to match the default mVoiceTypeValue.
        voiceType1.setChecked(true);
        mVoiceTypeList.add(voiceType1);
        VoiceType voiceType2 = new VoiceType();
        voiceType2.setImageId(R.drawable.selector_voice_man_standard);
        voiceType2.setTitle(getString(R.string.voice_type_man_standard));
        mVoiceTypeList.add(voiceType2);
        VoiceType voiceType3 = new VoiceType();
        voiceType3.setImageId(R.drawable.selector_voice_woman_tender);
        voiceType3.setTitle(getString(R.string.voice_type_woman_tender));
        mVoiceTypeList.add(voiceType3);
        VoiceType voiceType4 = new VoiceType();
        voiceType4.setImageId(R.drawable.selector_voice_child);
        voiceType4.setTitle(getString(R.string.voice_type_child));
        mVoiceTypeList.add(voiceType4);
        mAdapterVoiceType.setList(mVoiceTypeList);
        mAdapterVoiceType.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view,
                int position) {
                // Clicking the already-checked type is ignored, so the cached audio stays valid.
                if (mVoiceTypeList.get(position).isChecked()) {
                    return;
                }
                // A new voice type makes cached and prepared audio stale, so both are discarded
                // before the selection changes.
                FileUtil.deleteFile(AppConsts.ALARM_VOICE_TEXT_VOICE_PATH);
                base64 = "";
                sha256 = "";
                // Exactly one item ends up checked; the whole list is redrawn because two items
                // change.
                for (int i = 0; i < mVoiceTypeList.size(); i++) {
                    mVoiceTypeList.get(i).setChecked(i == position);
                }
                mAdapterVoiceType.notifyDataSetChanged();
                // Maps the grid position to the voice type sent to textToVoice; positions beyond 3
                // only log and keep the previous value.
                switch (position) {
                    case 0:
                        mVoiceTypeValue = VoiceTypeValue.WOMAN_STANDARD;
                        break;
                    case 1:
                        mVoiceTypeValue = VoiceTypeValue.MAN_STANDARD;
                        break;
                    case 2:
                        mVoiceTypeValue = VoiceTypeValue.WOMAN_GENTER;
                        break;
                    case 3:
                        mVoiceTypeValue = VoiceTypeValue.CHILID;
                        break;
                    default:
                        Timber.d("unknown condition");
                }
            }
        });
        mTvSoundRecording.setOnClickListener(this);
        mTvTextInput.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mediaPlayerUtil = new MediaPlayerUtil(new MediaPlayerUtil.PlayerCallback() {

            @Override
            public void onPlayStatChange(boolean playing, boolean isPause) {
                // Casts the current drawable, so the animation view must hold an AnimationDrawable
                // when playback state changes.
                AnimationDrawable animationDrawable = (AnimationDrawable) mAnimView.getDrawable();
                // While playing and not paused, the animation and duration replace the audition
                // button; any other state restores the button.
                if (playing && !isPause) {
                    btnAudition.setVisibility(View.GONE);
                    mAnimView.setVisibility(View.VISIBLE);
                    mTvTime.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                } else {
                    animationDrawable.stop();
                    mAnimView.setVisibility(View.GONE);
                    mTvTime.setVisibility(View.GONE);
                    btnAudition.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setTextToVoiceTryBtnColor() {
        // Blue when there is text to audition, grey otherwise; only the colour changes, not the
        // click handling.
        if (isTextContentNotEmpty()) {
            btnAudition.setTextColor(getColor(R.color.blue_minor_btn));
        } else {
            btnAudition.setTextColor(getColor(R.color.gray_3));
        }
    }

    private boolean textToVoiceCanConfirm() {
        // Text mode needs both a voice name and text content.
        return isVoiceNameNotEmpty() && isTextContentNotEmpty();
    }

    private void setConfirmBtnStatus(boolean canConfirm) {
        // In text mode the button is always visible and only enabled or disabled; in recording
        // mode it is hidden until confirm is possible.
        mTvConfirm.setEnabled(canConfirm);
        if (isTextToVoice()) {
            mTvConfirm.setVisibility(View.VISIBLE);
        } else {
            mTvConfirm.setVisibility(canConfirm ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isTextToVoice() {
        // The mode is read from view visibility, so it is only valid after initView and after the
        // layout sets the initial flags.
        return mTvTextInputFlag.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onBackPressed() {
        if (isRecording()) {
            if (isVoiceNameNotEmpty()) {
                initDoubleCheckDialog();
            } else {
                finish();
            }
        } else {
            if (isVoiceNameNotEmpty() || isTextContentNotEmpty()) {
                initDoubleCheckDialog();
            } else {
                finish();
            }
        }
    }

    private boolean isVoiceNameNotEmpty() {
        return !TextUtils.isEmpty(mEtAlarmVoiceName.getText());
    }

    private boolean isTextContentNotEmpty() {
        return !TextUtils.isEmpty(mEtTextInput.getText());
    }

    private boolean isRecording() {
        // True when the recording tab's flag is visible; the opposite of isTextToVoice if exactly
        // one flag is shown.
        return mTvSoundRecordingFlag.getVisibility() == View.VISIBLE;
    }

    /**
     * Add voice.
     */
    final void addVoice() {
        // Uploads the current base64 and sha256 to the device channel, with the typed name plus
        // .wav; the result arrives in the add-voice observer.
        viewmodel.addVoice(mDeviceId, String.valueOf(mChannelId),
            mEtAlarmVoiceName.getText() + ".wav", base64, sha256);
    }

    private void addCloudVoice(boolean isTextToVoice) {
        // Text path: a cached file means audio was fetched, so it is rewritten from base64 and
        // uploaded. Without one, it triggers the audition click, which fetches and plays the audio
        // with audition set, so nothing is uploaded in that pass.
        if (isTextToVoice) {
            File alarmVoiceTextVoiceFile = new File(AppConsts.ALARM_VOICE_TEXT_VOICE_PATH);
            if (alarmVoiceTextVoiceFile.exists()) {
                // Clears the audition flag so a later conversion result is not treated as an
                // audition.
                mAudition = false;
                File file = base64ToFile(base64);
                cloudVoiceViewModel.addCloudVoice(mEtAlarmVoiceName.getText() + ".wav", file);
            } else {
                btnAudition.callOnClick();
            }
        } else {
            // Recording path: uploads the WAV file directly, not the Base64 text.
            File file = new File(AppConsts.ALARM_VOICE_RECORD_WAV_PATH);
            cloudVoiceViewModel.addCloudVoice(mEtAlarmVoiceName.getText() + ".wav", file);
        }
    }

    private void textToVoice(String text, boolean isAudition) {
        // The observer reads this flag to choose between playing and uploading, so it must be set
        // before the request is sent.
        mAudition = isAudition;
        viewmodel.textToVoice(text, mVoiceTypeValue.getValue());
    }

    /**
     * base64ToFile.
     *
     * @param base64 string of base64
     * @return result file
     */
    final File base64ToFile(String base64) {
        // Any earlier file is removed first so the result holds only this audio.
        FileUtil.deleteFile(AppConsts.ALARM_VOICE_TEXT_VOICE_PATH);
        File file = new File(AppConsts.ALARM_VOICE_TEXT_VOICE_PATH);
        try {
            boolean createNewFileResult = file.createNewFile();
            Timber.d("createNewFile result %s", createNewFileResult);
        } catch (IOException e) {
            Timber.e("createNewFile error");
            // If the file cannot be created, the empty file object is returned anyway; playVoice
            // then skips it because it cannot be read or is empty.
            return file;
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Decodes with Base64.DEFAULT, so line breaks in the input are tolerated; write errors
            // are only logged.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            fos.write(bytes, 0, bytes.length);
            fos.flush();
        } catch (IOException e) {
            Timber.e("base64 to file error");
        }
        return file;
    }

    /**
     * Play text voice.
     */
    final void playTextVoice() {
        playVoice(AppConsts.ALARM_VOICE_TEXT_VOICE_PATH);
    }

    private void playVoice(String path) {
        File file = new File(path);
        // Plays only a readable, existing, non-empty file; anything else is logged and ignored.
        if (file.canRead() && file.exists() && file.length() > 0) {
            mediaPlayerUtil.start(path);
        } else {
            Timber.e("file can not play %s", file.getPath());
        }
    }
}
