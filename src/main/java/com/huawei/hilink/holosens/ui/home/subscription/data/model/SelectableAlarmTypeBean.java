package com.huawei.hilink.holosens.ui.home.subscription.data.model;

import android.os.Parcel;

import com.huawei.hilink.holosens.ui.home.live.bean.AlarmTypeBean;

/**
 * 可选择的警告类型
 */
public class SelectableAlarmTypeBean extends AlarmTypeBean {
    /**
     * True when the reported state was PORTION. It selects the three-state cycle in switchState
     * and stays fixed unless set again.
     */
    private boolean mPortion = false;
    /**
     * Null after the first three constructors until setmState is called.
     */
    private AlarmSubscriptionState mState;

    /**
     * Instantiates a new Selectable alarm type bean.
     *
     * @param alarmImgRes 警告图片的资源
     * @param alarmType 警告的类型
     * @param alarmTypeChinese 警告类型的中文
     */
    public SelectableAlarmTypeBean(int alarmImgRes, String alarmType, String alarmTypeChinese) {
        super(alarmImgRes, alarmType, alarmTypeChinese);
    }

    /**
     * Instantiates a new Selectable alarm type bean.
     *
     * @param alarmImgRes 警告图片的资源
     * @param alarmType 警告类型
     * @param alarmTypeChinese 警告类型的中文
     * @param alarmClassification 警告分类
     * @param alarmClassificationPersonal 个人警告分类
     * @param tag 分类标签
     */
    public SelectableAlarmTypeBean(int alarmImgRes, String alarmType, String alarmTypeChinese,
                                   String alarmClassification, String alarmClassificationPersonal, String tag) {
        super(alarmImgRes, alarmType, alarmTypeChinese, alarmClassification, alarmClassificationPersonal, tag);
    }

    /**
     * Instantiates a new Selectable alarm type bean.
     *
     * @param in parcel
     */
    protected SelectableAlarmTypeBean(Parcel in) {
        super(in);
    }

    /**
     * Instantiates a new Selectable alarm type bean.
     *
     * @param selectableAlarmTypeBean alarm type bean
     * @param callbackState 回调状态
     */
    public SelectableAlarmTypeBean(AlarmTypeBean selectableAlarmTypeBean, String callbackState) {
        super(selectableAlarmTypeBean.getAlarmImgRes(), selectableAlarmTypeBean.getAlarmType(),
            selectableAlarmTypeBean.getAlarmTypeChinese(), selectableAlarmTypeBean.getAlarmClassification(),
            selectableAlarmTypeBean.getAlarmClassificationPersonal(), selectableAlarmTypeBean.getTag());
        // Unrecognised strings become UNSUBSCRIBED; callbackState must not be null.
        mState = AlarmSubscriptionState.getState(callbackState);
        mPortion = (mState == AlarmSubscriptionState.PORTION);
    }

    public boolean ismPortion() {
        return mPortion;
    }

    public void setmPortion(boolean mPortion) {
        this.mPortion = mPortion;
    }

    public AlarmSubscriptionState getmState() {
        return mState;
    }

    public void setmState(AlarmSubscriptionState state) {
        mState = state;
    }

    /**
     * Switch state.
     */
    public void switchState() {
        // Requires mState to be set. With mPortion, repeated calls go PORTION, SUBSCRIBED,
        // UNSUBSCRIBED, then PORTION again. Without it they only toggle UNSUBSCRIBED and
        // SUBSCRIBED, so PORTION is never reached.
        if (mPortion) {
            mState = mState.nextState();
        } else {
            mState = mState.otherState();
        }
    }
}
