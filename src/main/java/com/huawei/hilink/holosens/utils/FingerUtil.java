/*
 * A lazily created, process-wide wrapper around the platform fingerprint and keyguard services,
 * built once from App.getContext() on first access. Callers first ask judgeFingerprintIsCorrect,
 * then call authenticate with a CancellationSignal, and later pass that same signal to
 * cannelFinger to stop the scan. Either system service can come back null, so each method checks
 * for it and answers false or does nothing.
 */
package com.huawei.hilink.holosens.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;

import com.huawei.hilink.holosens.App;

/**
 * 指纹识别
 */
public class FingerUtil {
    /**
     * Volatile so that the double-checked locking in getInstance lets other threads see the
     * instance only after it is fully constructed.
     */
    private static volatile FingerUtil sInstance;

    private final FingerprintManager mFingerprintManager;

    private final KeyguardManager mKeyguardManager;

    private FingerUtil(Context context) {
        mFingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * 单例
     *
     * @return FingerUtil
     */
    public static FingerUtil getInstance() {
        if (sInstance == null) {
            synchronized (FingerUtil.class) {
                if (sInstance == null) {
                    sInstance = new FingerUtil(App.getContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * 指纹能否使用：有指纹硬件、已设置锁屏、已录入指纹
     *
     * @return true 能
     */
    public boolean judgeFingerprintIsCorrect() {
        // The null check comes first so isHardwareDetected is never called on a null manager; all
        // three conditions must hold for a true result.
        return mFingerprintManager != null && mFingerprintManager.isHardwareDetected()
                && isWindowSafe() && mFingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * 是否设置了安全锁屏
     *
     * @return true 已设置
     */
    public boolean isWindowSafe() {
        return mKeyguardManager != null && mKeyguardManager.isKeyguardSecure();
    }

    /**
     * 开始指纹认证
     *
     * @param crypto   加密对象，可为 null
     * @param cancel   取消信号
     * @param flags    flags
     * @param callback 结果回调
     * @param handler  回调所在线程，null 为主线程
     */
    public void authenticate(FingerprintManager.CryptoObject crypto, CancellationSignal cancel, int flags,
            FingerprintManager.AuthenticationCallback callback, Handler handler) {
        if (mFingerprintManager == null) {
            // Without a fingerprint service the call returns silently, so the callback is never
            // invoked and the caller gets no result at all.
            return;
        }
        mFingerprintManager.authenticate(crypto, cancel, flags, callback, handler);
    }

    /**
     * 取消指纹认证
     *
     * @param cancel 认证时传入的取消信号
     */
    public void cannelFinger(CancellationSignal cancel) {
        // A null signal is accepted, and an already canceled signal is left alone, so calling this
        // twice is harmless.
        if (cancel != null && !cancel.isCanceled()) {
            cancel.cancel();
        }
    }
}
