/*
 * Records mono 16-bit PCM from the voice-communication microphone source at 8000 Hz into a raw
 * file, then converts it into a volume-boosted WAV file that can be played back. start() creates
 * the AudioRecord and launches AudioRecordThread, whose writePcmFile loop reads buffers until
 * stop() clears isRecording and releases the recorder, or until maxTime elapses; it then runs
 * pcm2wavFile. stop() and the per-buffer read both lock on this instance, so the recorder is not
 * released in the middle of a read. The callback reports elapsed time, completion and preview
 * playback state.
 */
package com.huawei.hilink.holosens.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.huawei.hilink.holosens.ui.devices.alarmvoice.WaveHeader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

/**
 * 语音操作类
 */

public class AudioRecordUtil {
    /**
     * 采样率
     */
    private int sampleRateInHz = 8000;

    /**
     * 设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
     */
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    /**
     * 音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
     */
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * 声源 麦克风
     */
    private int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;

    private String pcmPath;

    private String wavPath;

    /**
     * 回调接口
     */
    private AudioRecordCallback callback;

    /**
     * 最小录音时长
     */
    public long minTime = 2000;

    /**
     * Returns milliseconds, while setMaxTime takes seconds.
     */
    public long getMaxTime() {
        return maxTime;
    }

    /**
     * 最大录音时长
     */
    public long maxTime = 4000;

    /**
     * Converts seconds to milliseconds and truncates, e.g. 2.5 becomes 2500.
     */
    public void setMaxTime(double maxTime) {
        this.maxTime = (long)(maxTime * 1000);
    }

    private void createAudioRecord() {
        // The minimum buffer size is also the chunk size that writePcmFile reads and writes on
        // each pass.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        mAudioRecord = new AudioRecord(audioSource, sampleRateInHz,
                channelConfig, audioFormat, bufferSizeInBytes);
    }

    private AudioRecord mAudioRecord;

    private int bufferSizeInBytes = 0;

    private MediaPlayer mediaPlayer;

    private boolean isRecording = false;

    /**
     * Used both for the duration sent to onRecordTimeChange and for the minTime check in stop().
     */
    private long startRecordTime = 0;

    private boolean isPlaying = false;

    /**
     * 初始化录音类
     */
    public AudioRecordUtil(String pcmPath, String wavPath) {
        this.pcmPath = pcmPath;
        this.wavPath = wavPath;
    }

    /**
     * 设置回调接口
     */
    public void setAudioRecordCallback(AudioRecordCallback callback) {
        this.callback = callback;
    }

    /**
     * 开始录音
     */
    public void start() {
        if (isRecording) {
            return;
        }
        // Stops any preview first, since the recording rewrites the files the player reads.
        releaseMediaPlayer();
        // stop() releases and nulls the recorder, so a new one is created for each recording.
        if (mAudioRecord == null) {
            createAudioRecord();
        }
        startRecordTime = System.currentTimeMillis();
        mAudioRecord.startRecording();
        isRecording = true;
        // The loop runs off the caller's thread, so onRecordTimeChange and a maxTime-triggered
        // onComplete arrive on this background thread.
        new Thread(new AudioRecordThread()).start();
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * 停止录音
     */
    public synchronized void stop(boolean isCancel) {
        // The null check makes repeated calls harmless; only the first call after start() reports
        // onComplete.
        if (mAudioRecord != null) {
            isRecording = false;
            mAudioRecord.release();
            mAudioRecord = null;
            if (callback != null) {
                long recordTime = System.currentTimeMillis() - startRecordTime;
                // isDiscard is true for recordings shorter than minTime, e.g. 1500 ms against the
                // default 2000 ms.
                callback.onComplete(recordTime < minTime, isCancel);
            }
        }
    }

    /**
     * 试听
     */
    public void audition() {
        // Toggles: a second call while playing stops and releases the player.
        if (isPlaying) {
            releaseMediaPlayer();
            return;
        }
        if (mediaPlayer == null) {
            createMediaPlayer();
            // createMediaPlayer leaves the player null when the WAV file cannot be opened or
            // prepared.
            if (mediaPlayer == null) {
                return;
            }
        }
        mediaPlayer.start();
        isPlaying = true;
        if (callback != null) {
            callback.onAuditionChange(true);
        }
    }

    /**
     * 删除pcm文件、wav文件
     */
    public void delete() {
        // Releases the player before removing the files it may be reading.
        releaseMediaPlayer();
        new File(pcmPath).delete();
        new File(wavPath).delete();
    }

    /**
     * 释放audioRecord
     */
    public void release() {
        // stop(false) only calls onComplete if a recording was active.
        stop(false);
        releaseMediaPlayer();
    }

    /**
     * 创建播放器
     */
    private void createMediaPlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(wavPath);
            mediaPlayer.prepare();
            // After completion the player is kept, so the next audition() call starts it again
            // instead of recreating it.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isPlaying = false;
                    if (callback != null) {
                        callback.onAuditionChange(false);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 释放播放器
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            // onAuditionChange(false) fires whenever a player existed, even if playback had
            // already finished.
            isPlaying = false;
            if (callback != null) {
                callback.onAuditionChange(false);
            }
        }
    }

    /**
     * 将音频信息写入文件
     */
    private void writePcmFile() {
        final byte mData[] = new byte[bufferSizeInBytes];
        File file = null;
        try {
            file = new File(pcmPath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            while (isRecording && mAudioRecord != null) {
                int read;
                // Re-checks inside the lock because stop() may have released the recorder after
                // the loop condition was tested.
                synchronized (this) {
                    if (mAudioRecord == null) {
                        break;
                    }
                    read = mAudioRecord.read(mData, 0, bufferSizeInBytes);
                }
                if (AudioRecord.ERROR_INVALID_OPERATION != read) {
                    long duration = System.currentTimeMillis() - startRecordTime;
                    if (callback != null) {
                        callback.onRecordTimeChange(duration);
                    }
                    Timber.d("duration %d maxTime %d", duration, maxTime);
                    if (duration >= maxTime) {
                        // Called from the recording thread; it clears isRecording, so the loop
                        // ends after this buffer is written.
                        stop(false);
                    }
                    try {
                        if (read > 0) {
                            fos.write(mData, 0, read);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Conversion happens once the loop has ended, whichever way it ended.
            pcm2wavFile(pcmPath, wavPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将pcm文件转化为wav文件
     */
    private void pcm2wavFile(String srcFile, String wavFile) {
        // Opens the PCM file twice: the first pass totals its size and finds the sample peaks,
        // which the header and the gain factor need before the second pass writes the data.
        try (FileInputStream fileIs = new FileInputStream(srcFile);
             FileInputStream midFileIs = new FileInputStream(srcFile);
             FileOutputStream fileOs = new FileOutputStream(wavFile)) {
            byte buf[] = new byte[1024000];
            int len = fileIs.read(buf);
            int[] minMax = new int[2];
            findMinMaxData(buf, minMax);
            int wavSize = 0;
            while (-1 != len) {
                wavSize += len;
                len = fileIs.read(buf);
                findMinMaxData(buf, minMax);
            }
            WaveHeader waveHeader = new WaveHeader();
            // The RIFF size excludes the 8-byte RIFF id and size fields of the 44-byte header, so
            // it is the data size plus 36.
            waveHeader.fileLength = wavSize + (44 - 8);
            waveHeader.FmtHdrLeth = 16;
            waveHeader.BitsPerSample = 16;
            waveHeader.Channels = 1;
            waveHeader.FormatTag = 0x0001;
            waveHeader.SamplesPerSec = 8000;
            // 1 * 16 / 8 = 2 bytes per frame, giving AvgBytesPerSec = 2 * 8000 = 16000.
            waveHeader.BlockAlign = (short) (waveHeader.Channels * waveHeader.BitsPerSample / 8);
            waveHeader.AvgBytesPerSec = waveHeader.BlockAlign * waveHeader.SamplesPerSec;
            waveHeader.DataHdrLeth = wavSize;
            byte[] h = waveHeader.getHeader();
            fileOs.write(h, 0, h.length);
            len = midFileIs.read(buf);
            // One factor computed from the whole file is applied to every buffer, so the gain is
            // uniform.
            int newFactor = adjustFactor(minMax);
            adjustVolume(newFactor, buf, len);
            while (-1 != len) {
                fileOs.write(buf, 0, len);
                len = midFileIs.read(buf);
                adjustVolume(newFactor, buf, len);
            }
        } catch (IOException e) {
            Timber.e("pcm2wavFile failed");
        }
    }

    /**
     * 找到最大最小值
     */
    private void findMinMaxData(byte[] audioData, int[] minMax) {
        for (int i = 0; i < audioData.length; i += 2) {
            // Decodes little-endian signed 16-bit samples: the unsigned low byte plus the
            // sign-extended high byte shifted left, e.g. 0x10, 0xFF gives 16 - 256 = -240.
            int pcmSample = ((audioData[i] & 0xff) + (audioData[i + 1] << 8));
            // minMax starts at {0, 0}, so the minimum stays at or below 0 and the maximum at or
            // above 0.
            minMax[0] = Math.min(minMax[0], pcmSample);
            minMax[1] = Math.max(minMax[1], pcmSample);
        }
    }

    /**
     * 计算增强因子
     */
    private int adjustFactor(int[] minMax) {
        int maxValue = 32767;
        int minValue = -32768;
        // Largest integer gain that keeps each peak in range: a max of 8000 gives 4 and a min of
        // -4000 gives 8, so 4 is chosen; a zero peak contributes 1.
        int factor = minMax[1] != 0 ? maxValue / minMax[1] : 1;
        int maxFactor = minMax[0] != 0 ? minValue / minMax[0] : 1;
        factor = Math.min(factor, maxFactor);
        // The gain is never below 1, so audio is never made quieter.
        factor = Math.max(1, factor);
        return factor;
    }

    /**
     * 按增强因子调整音量
     */
    private void adjustVolume(int factor, byte[] audioData, int len) {
        // -1 is the end-of-stream value from read; the buffer is left untouched.
        if (len == -1) {
            return;
        }
        for (int i = 0; i < len; i += 2) {
            int pcmSample = ((audioData[i] & 0xff) + (audioData[i + 1] << 8));
            int adj = pcmSample * factor;
            // Keeps the low 16 bits, e.g. -240 * 4 = -960 becomes 0xFC40, written back as 0x40
            // then 0xFC.
            adj = adj & 0xffff;
            audioData[i] = (byte) (adj & 0xff);
            audioData[i + 1] = (byte) ((adj & 0xff00) >> 8);
        }
    }

    /**
     * 录音线程
     */
    class AudioRecordThread implements Runnable {
        @Override
        public void run() {
            writePcmFile();
        }
    }

    /**
     * 回调接口
     */
    public interface AudioRecordCallback {
        /**
         * Elapsed milliseconds since start(), sent after each read that is not
         * ERROR_INVALID_OPERATION.
         */
        void onRecordTimeChange(long recordTime);

        /**
         * True when preview playback starts, false when it finishes or the player is released.
         */
        void onAuditionChange(boolean isAudition);

        /**
         * isDiscard is true for a recording shorter than minTime; isCanceled echoes the stop
         * argument.
         */
        void onComplete(boolean isDiscard, boolean isCanceled);

        void onStart();
    }
}
