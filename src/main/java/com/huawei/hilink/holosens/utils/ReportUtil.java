/*
 * Assembles one play-delay report from three staged events and uploads it through
 * LiveBroadRepository when the last stage arrives. After registerPlayDelayListener, each
 * PlayDelayReportBean posted on the play_delay_report LiveEventBus key is merged into one static
 * bean.
 */
package com.huawei.hilink.holosens.utils;

import androidx.lifecycle.Observer;

import com.huawei.hilink.holosens.ui.home.data.LiveBroadRepository;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayDelayReportBean;
import com.jeremyliao.liveeventbus.LiveEventBus;

import timber.log.Timber;

/**
 * 上报相关工具类
 */
public class ReportUtil {

    /**
     * Shared by every report; values not overwritten by a later stage carry over from the previous
     * one.
     */
    private static PlayDelayReportBean reportBean = new PlayDelayReportBean();

    public static void reportP2pData(int direction, int operateType, String methodName) {
    }

    public static void reportPlayDelay(PlayDelayReportBean bean) {
        // The stage comes from which field is nonzero: a begin time starts a report with its ids,
        // otherwise a receive time is added, otherwise the play time is set and the merged report
        // is sent, so a bean with both times 0 always triggers the upload.
        if (bean.getBeginTime() != 0) {
            reportBean.setRequestId(bean.getRequestId())
                    .setBeginTime(bean.getBeginTime())
                    .setChannelId(bean.getChannelId())
                    .setDeviceId(bean.getDeviceId());

        } else if (bean.getReceiveDataTime() != 0) {
            reportBean.setReceiveDataTime(bean.getReceiveDataTime());
        } else {
            reportBean.setPlayTime(bean.getPlayTime());
            LiveBroadRepository.INSTANCE.reportPlayDelay(reportBean).subscribe();
        }
    }

    public static void registerPlayDelayListener() {
        // observeForever is never removed here, so each call adds another observer and every event
        // is then handled once per call.
        LiveEventBus.get("play_delay_report", PlayDelayReportBean.class).observeForever(new Observer<PlayDelayReportBean>() {
            @Override
            public void onChanged(PlayDelayReportBean bean) {
                Timber.d("reportPlayDelay is disable");
                reportPlayDelay(bean);
            }
        });
    }
}
