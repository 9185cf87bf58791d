/*
 * A view model for an attendance-record screen. It holds the query options (a device channel, face
 * groups, sign-in and sign-back times) in one LiveData bean, which pickers and activity results
 * edit in place and then repost. requestData sends the attendance query. On success, parseData
 * keeps the returned session id and resets paging, and getSignInList then fetches pages of sign-in
 * records for that session; onLoadMore and onTypeChange page or refilter within the same session.
 * The period type (5 day, 2 month, 4 week) decides how a calendar pick becomes mStartDate and
 * mEndDate, which requestData sends. Results, errors and the loading state are posted to LiveData
 * fields for the UI to observe.
 */
package com.huawei.hilink.holosens.ui.devices.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.peoplemg.AttendanceOptionBean;
import com.huawei.hilink.holosens.data.model.peoplemg.CMDFaceAttendanceRes;
import com.huawei.hilink.holosens.data.model.peoplemg.CMDSignInRecordRes;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroup;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.frequency.group.PeopleGroupSelectActivity;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.home.live.TimePickDialog;
import com.huawei.hilink.holosens.ui.widget.calendar.CalendarPickDialog2;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.huawei.hilink.holosens.utils.DateUtil;
import com.huawei.hilink.holosens.utils.DevErrorUtil;
import com.huawei.hilink.holosens.utils.ErrorUtil;
import com.huawei.hilink.holosens.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Triple;

import rx.functions.Action1;
import rx.functions.Action3;

import timber.log.Timber;

public class AttendanceRecordViewModel extends BaseViewModel {

    /**
     * Current query options. It starts as an empty bean, so getValue is non-null from construction
     * on. Handlers read it, change it in place and post the same object back.
     */
    public final MutableLiveData<AttendanceOptionBean> mOptionBean;
    public final MutableLiveData<String> mPeriodText;
    public final MutableLiveData<String> mFilterType;
    public final MutableLiveData<String> mAllAttendanceRecord;
    public final MutableLiveData<CMDFaceAttendanceRes> mFaceAttendanceData;
    public final MutableLiveData<String> mShowToast;
    public final MutableLiveData<Boolean> mShowLoading;
    public final MutableLiveData<Integer> mRequireCount;
    public final MutableLiveData<Integer> mActualCount;
    public final MutableLiveData<Boolean> mLoadMoreFail;
    /**
     * Each page of sign-in records is posted with the page number and page size used for the
     * request, so an observer can tell which page the data belongs to.
     */
    public final MutableLiveData<Triple<Integer, Integer, CMDSignInRecordRes>> mSignInRecordsChange;
    public final MutableLiveData<List<FaceGroup>> mFaceGroupList;
    /**
     * Rows asked for in each sign-in list request.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Range sent by requestData as yyyyMMdd strings. Both hold the same day in day mode. They stay
     * null until initData or setPeriodType runs.
     */
    public String mStartDate;
    public String mEndDate;
    /**
     * Period mode: 5 by day, 2 by month, 4 by week. It starts at 5 to match the "today" period
     * text set in the constructor.
     */
    public int mPeriodType = 5;
    private AttendanceRepository mRepo;
    /**
     * Filter sent with every sign-in list request. onTypeChange replaces it and restarts paging.
     */
    private String mSignType = "all";
    /**
     * Set by parseData from the attendance result. getSignInList sends it, so the listed pages
     * belong to the last successful attendance query.
     */
    private String mSessionId;
    /**
     * Groups passed to the group picker as the current selection. It is cleared when a different
     * device is chosen.
     */
    private List<FaceGroup> mGroupList;
    /**
     * One-based page number. onLoadMore raises it before requesting, and a failed later page
     * lowers it again.
     */
    private int mPage = 1;
    /**
     * Last picked day or month. It is created lazily by showCalendarDialog and reset by
     * setPeriodType.
     */
    private Calendar mCalendar;
    /**
     * Ends of the picked week. They are kept so the week dialog reopens on the same range.
     */
    private Calendar mWeekStartCalendar;
    private Calendar mWeekEndCalendar;

    /**
     * Creates every LiveData here, so none of the public fields is ever null. Only the option
     * bean, period text and loading flag get initial values.
     */
    AttendanceRecordViewModel(AttendanceRepository repo) {
        mRepo = repo;
        mOptionBean = new MutableLiveData<>(new AttendanceOptionBean());
        mPeriodText = new MutableLiveData<>(AppUtils.getString(R.string.today));
        mFilterType = new MutableLiveData<>();
        mAllAttendanceRecord = new MutableLiveData<>();
        mFaceAttendanceData = new MutableLiveData<>();
        mShowToast = new MutableLiveData<>();
        mShowLoading = new MutableLiveData<>(false);
        mRequireCount = new MutableLiveData<>();
        mActualCount = new MutableLiveData<>();
        mLoadMoreFail = new MutableLiveData<>();
        mSignInRecordsChange = new MutableLiveData<>();
        mFaceGroupList = new MutableLiveData<>();
        mGroupList = new ArrayList<>();
    }

    /**
     * <p>初始化，将存储的数据展示出来</p>
     *
     * @param options 存储的命令数据
     */
    public void initData(String options) {
        // Gson yields null for a null or empty string. In that case the saved options are skipped,
        // and only the period and dates are reset below.
        AttendanceOptionBean optionBean = new Gson().fromJson(options, AttendanceOptionBean.class);
        if (optionBean != null) {
            // Only fields that pass the checks below are copied into a fresh bean. A stored time
            // without ":" is dropped, so it never reaches the split in pickTime.
            AttendanceOptionBean tempBean = new AttendanceOptionBean();
            if (optionBean.getSelectedDevice() != null) {
                tempBean.setSelectedDevice(optionBean.getSelectedDevice());
            }
            if (optionBean.getGroups() != null) {
                List<FaceGroup> groups = optionBean.getGroups();
                // Joins the group names with "、" and trims the trailing separator. For groups A
                // and B, "A、B、" becomes "A、B". An empty list leaves the builder empty, so the bean
                // gets no groups.
                StringBuilder groupStr = new StringBuilder();
                for (int index = 0; index < groups.size(); index++) {
                    groupStr.append(groups.get(index).getName()).append("、");
                }
                mGroupList.addAll(groups);
                if (groupStr.length() > 0) {
                    tempBean.setGroups(groups);
                    tempBean.setAttendanceGroupStr(groupStr.substring(0, groupStr.length() - 1));
                    mFaceGroupList.postValue(groups);
                }
            }
            // A time is kept only if it is non-empty and contains ":", because pickTime splits it
            // on that character.
            if (!TextUtils.isEmpty(optionBean.getSignInTime()) && optionBean.getSignInTime().contains(":")) {
                tempBean.setSignTime(optionBean.getSignInTime());
            }
            if (!TextUtils.isEmpty(optionBean.getSignBackTime()) && optionBean.getSignBackTime().contains(":")) {
                tempBean.setSignBackTime(optionBean.getSignBackTime());
            }
            // postValue is asynchronous, so getValue returns this bean only after the main thread
            // has applied it.
            mOptionBean.postValue(tempBean);
        }
        mPeriodText.postValue(AppUtils.getString(R.string.today));
        // Both ends are set to today, matching the "today" text posted above.
        mStartDate = mEndDate = DateUtil.getCurrentDate("yyyyMMdd");
    }

    /**
     * Reads the picked groups from the result extras and makes them the new selection. An empty
     * list replaces mGroupList but leaves the option bean and its group text unchanged.
     */
    public void handleGroup(Intent data) {
        if (data == null) return;
        mGroupList = (List<FaceGroup>) data.getExtras().getSerializable("face_group_bean");
        StringBuilder groupStr = new StringBuilder();
        for (int index = 0; index < mGroupList.size(); index++) {
            groupStr.append(mGroupList.get(index).getName()).append("、");
        }
        if (groupStr.length() > 0) {
            AttendanceOptionBean optionBean = mOptionBean.getValue();
            optionBean.setGroups(mGroupList);
            optionBean.setAttendanceGroupStr(groupStr.substring(0, groupStr.length() - 1));
            mFaceGroupList.postValue(mGroupList);
            mOptionBean.postValue(optionBean);
        }
    }

    /**
     * A channel equal to the current one changes nothing. A different channel clears the groups
     * and the group text, because pickGroup chooses groups for one particular device.
     */
    public void handleSelectedDevice(Intent data) {
        if (data == null) return;
        Channel channel = (Channel) data.getSerializableExtra("SELECTED_CHANNEL");
        AttendanceOptionBean optionBean = mOptionBean.getValue();
        if (optionBean == null) return;
        if (optionBean.getSelectedDevice() != null && optionBean.getSelectedDevice().equals(channel)) return;//同一台设备不操作
        mGroupList.clear();
        optionBean.setSelectedDevice(channel);
        optionBean.setGroups(null);
        optionBean.setAttendanceGroupStr("");
        mFaceGroupList.postValue(null);
        mOptionBean.postValue(optionBean);
    }

    /**
     * The hours array holds 1 to 24, and a stored hour is reduced by one before it is sent. So
     * "09:30" sends hour 8 and minute 30, and hours[8] is 9. With no stored time, the defaults are
     * 8 for sign-in and 17 for sign-back, each with minute 0. A stored time must have a number on
     * both sides of ":", or parseInt throws.
     */
    public void pickTime(FragmentManager fragmentManager, boolean isStartTime) {
        Bundle bundle = new Bundle();
        int[] hours = new int[24];
        for (int i = 1; i <= hours.length; i++) {
            hours[i - 1] = i;
        }
        int[] minutes = new int[60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = i;
        }
        int hour;
        int minute = 0;
        AttendanceOptionBean optionBean = mOptionBean.getValue();
        if (isStartTime) {
            String workInTime = optionBean.getSignInTime();
            if (workInTime == null) {
                hour = 8;
            } else {
                hour = Integer.parseInt(workInTime.split(":")[0]) - 1;
                minute = Integer.parseInt(workInTime.split(":")[1]);
            }
        } else {
            String workOffTime = optionBean.getSignBackTime();
            if (workOffTime == null) {
                hour = 17;
            } else {
                hour = Integer.parseInt(workOffTime.split(":")[0]) - 1;
                minute = Integer.parseInt(workOffTime.split(":")[1]);
            }
        }
        bundle.putIntArray("hours", hours);
        bundle.putIntArray("minutes", minutes);
        bundle.putInt("hour", hour);
        bundle.putInt("minute", minute);
        bundle.putBoolean("only_hour_minute", true);
        TimePickDialog timePickDialog = TimePickDialog.newInstance(bundle);
        // The dialog is dismissed in every case, but the bean is only updated on confirm. The bean
        // is read again at that moment, so edits made while the dialog was open are kept.
        timePickDialog.setCallback((dialog, isConfirm, selectedTimeText) -> {
            dialog.dismiss();
            if (isConfirm) {
                AttendanceOptionBean option = mOptionBean.getValue();
                if (isStartTime) {
                    option.setSignTime(selectedTimeText);
                } else {
                    option.setSignBackTime(selectedTimeText);
                }
                mOptionBean.postValue(option);
            }
        });
        timePickDialog.show(fragmentManager, "");
    }

    /**
     * Groups can only be picked once a device is selected. The picker gets the channel's parent
     * device id and type, the current selection and request code 1002.
     */
    public void pickGroup(Activity activity) {
        if (mOptionBean != null && mOptionBean.getValue() != null && mOptionBean.getValue().getSelectedDevice() != null) {
            Channel channel = mOptionBean.getValue().getSelectedDevice();
            PeopleGroupSelectActivity.startActionForResult(activity, channel.getParentDeviceId(), 0,
                    channel.getParentDeviceType(), mGroupList, 1002);
        } else {
            ToastUtils.show(activity, R.string.select_dev_first);
        }
    }

    /**
     * Stored as given. It is not checked against the yyyyMMdd form that requestData sends.
     */
    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    /**
     * Returns silently when the options are incomplete or no group is chosen, before any loading
     * state is shown. Every failure branch below clears the loading flag. On success it stays set
     * while parseData starts the first sign-in page, whose response clears it.
     */
    public void requestData() {
        AttendanceOptionBean optionBean = mOptionBean.getValue();
        if (optionBean == null || !optionBean.isComplete()) return;
        Channel channel = optionBean.getSelectedDevice();
        String workInTime = optionBean.getSignInTime();
        String workOffTime = optionBean.getSignBackTime();
        List<FaceGroup> groups = optionBean.getGroups();
        Timber.d("channel %s, workInTime: %s, workOffTime: %s, groupList : %s", channel, workInTime, workOffTime, groups);
        if (groups == null || groups.size() <= 0) return;
        mShowLoading.postValue(true);
        mRepo.requestData(channel.getParentDeviceId()
                , channel.getChannelId(), groups, workInTime, workOffTime, mStartDate, mEndDate)
                .subscribe((ResponseData<CmdResult<Object>> result) -> {
                    // Checks three levels in turn: the transport code, then the command's error
                    // block, where 0 means success, then the result payload.
                    if (result.getCode() == ResponseCode.SUCCESS) {
                        if (result.getData() != null && result.getData().getError() != null) {
                            if (result.getData().getError().getErrorCode() == 0) {
                                // The result is typed only as Object, so it is written back to
                                // JSON and read again as CMDFaceAttendanceRes.
                                String ack = new Gson().toJson(result.getData().getResult());
                                CMDFaceAttendanceRes data = new Gson().fromJson(ack, CMDFaceAttendanceRes.class);
                                if (data != null) {
                                    parseData(data);
                                } else {
                                    mShowLoading.postValue(false);
                                }
                            } else {
                                // Device error codes that checkError recognises show their
                                // message. Other codes only stop the loading state.
                                if (DevErrorUtil.INSTANCE.checkError(result.getData().getError().getErrorCode())) {
                                    mShowLoading.postValue(false);
                                    mShowToast.postValue(DevErrorUtil.INSTANCE.getErrorValue(result.getData().getError().getErrorCode()));
                                } else {
                                    mShowLoading.postValue(false);
                                }
                            }
                        } else {
                            // When the response has no error block, the code carried on the data
                            // itself is checked instead.
                            if (result.getData() != null && DevErrorUtil.INSTANCE.checkError(result.getData().getCode())) {
                                mShowLoading.postValue(false);
                                mShowToast.postValue(DevErrorUtil.INSTANCE.getErrorValue(result.getData().getCode()));
                            } else {
                                mShowLoading.postValue(false);
                            }
                        }
                    } else {
                        if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                            mShowLoading.postValue(false);
                            mShowToast.postValue(ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                        } else {
                            mShowLoading.postValue(false);
                        }
                    }
                });
    }

    /**
     * Replaces the session id and resets to page 1, so the new query's records are listed from the
     * start, then fetches that page.
     */
    private void parseData(CMDFaceAttendanceRes data) {
        if (data == null) {
            mFaceAttendanceData.postValue(null);
            return;
        }
        mSessionId = data.getSessionId();
        mFaceAttendanceData.postValue(data);
        mPage = 1;
        getSignInList();
    }

    /**
     * The loading state is shown only for page 1. The channel id must be numeric text, because it
     * is parsed to int here.
     */
    public void getSignInList() {
        AttendanceOptionBean optionBean = mOptionBean.getValue();
        if (optionBean == null || !optionBean.isComplete()) return;
        if (mPage == 1) mShowLoading.postValue(true);
        Channel channel = optionBean.getSelectedDevice();
        if (channel == null) return;
        mRepo.getSignInList(mSessionId, channel.getParentDeviceId(), Integer.parseInt(channel.getChannelId()),
                mPage, PAGE_SIZE, mSignType)
                .subscribe((ResponseData<CmdResult<Object>> result) -> {
                    // Cleared as soon as any response arrives, before the branches below decide
                    // what else to post.
                    mShowLoading.postValue(false);
                    if (result.getCode() == ResponseCode.SUCCESS) {
                        if (result.getData() != null && result.getData().getError() != null) {
                            if (result.getData().getError().getErrorCode() == 0) {
                                String ack = new Gson().toJson(result.getData().getResult());
                                CMDSignInRecordRes data = new Gson().fromJson(ack, CMDSignInRecordRes.class);
                                if (data != null) {
                                    mSignInRecordsChange.postValue(new Triple<>(mPage, PAGE_SIZE, data));
                                }
                            } else {
                                if (DevErrorUtil.INSTANCE.checkError(result.getData().getError().getErrorCode())) {
                                    mShowToast.postValue(DevErrorUtil.INSTANCE.getErrorValue(result.getData().getError().getErrorCode()));
                                    // A failed later page is undone so the next onLoadMore asks
                                    // for it again. For example, if page 3 fails, mPage goes back
                                    // to 2 and the retry requests 3. A failed first page leaves
                                    // mPage at 1.
                                    if (mPage > 1) {
                                        mLoadMoreFail.postValue(true);
                                        mPage -= 1;
                                    }
                                } else {
                                    // Unrecognised device error codes show a generic failure
                                    // message.
                                    mShowToast.postValue(AppUtils.getString(R.string.opration_fail));
                                }
                            }
                        } else {
                            if (result.getData() != null && DevErrorUtil.INSTANCE.checkError(result.getData().getCode())) {
                                mShowToast.postValue(DevErrorUtil.INSTANCE.getErrorValue(result.getData().getCode()));
                                if (mPage > 1) {
                                    mLoadMoreFail.postValue(true);
                                    mPage -= 1;
                                }
                            }
                        }
                    } else {
                        if (ErrorUtil.INSTANCE.checkError(result.getCode())) {
                            mShowToast.postValue(ErrorUtil.INSTANCE.getErrorMsg(result.getCode()));
                            if (mPage > 1) {
                                mLoadMoreFail.postValue(true);
                                mPage -= 1;
                            }
                        }
                    }
                });
    }

    /**
     * Raises the page before requesting. The error branches in getSignInList lower it again when
     * the request fails.
     */
    public void onLoadMore() {
        mPage += 1;
        getSignInList();
    }

    /**
     * Saves the whole option bean as JSON, the same form that initData parses, under one key. The
     * key goes to the personal or enterprise store depending on the app version.
     */
    public void saveSelection() {
        AttendanceOptionBean optionBean = mOptionBean.getValue();
        if (optionBean == null) return;
        if (AppUtils.isPersonalVersion()) {
            LocalStore.INSTANCE.putString("smart_cache_face_attendance", new Gson().toJson(optionBean));
        } else {
            LocalStore.INSTANCE.putEnterpriseString("smart_cache_face_attendance", new Gson().toJson(optionBean));
        }
    }

    /**
     * Week mode opens a range dialog, seeded with the current week the first time. The other modes
     * open a single-date dialog on the last pick or on now. The listener turns the choice into
     * dates and the period text.
     */
    public void showCalendarDialog(FragmentManager fragmentManager) {
        CalendarPickDialog2 calendarPickDialog;
        if (mPeriodType == 4) {// 按周
            if (mWeekStartCalendar == null) {
                Calendar[] calendars = DateUtil.getCurrentWeek();
                mWeekStartCalendar = calendars[0];
                mWeekEndCalendar = calendars[1];
            }
            calendarPickDialog = new CalendarPickDialog2(mWeekStartCalendar, mWeekEndCalendar);
        } else {
            if (mCalendar == null) mCalendar = Calendar.getInstance();
            calendarPickDialog = new CalendarPickDialog2(mPeriodType, mCalendar);
        }
        calendarPickDialog.setOnCalendarSelectListener(new CalendarPickDialog2.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, int dimension) {
                mCalendar = calendar;
                Timber.d("dimension : %s", dimension);
                String periodText;
                // Day mode uses the picked day as both ends. Any other mode reaches this listener
                // as month mode, and the range covers the whole month of the picked date.
                if (mPeriodType == 5) {// 按日
                    mStartDate = mEndDate = DateUtil.millis2String(mCalendar.getTimeInMillis(), "yyyyMMdd");
                    Timber.d("statDate : %s, endDate : %s", mStartDate, mEndDate);
                    periodText = DateUtil.millis2String(mCalendar.getTimeInMillis(), AppUtils.getString(R.string.month_day));
                } else {
                    int year = mCalendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, and the value is passed to DateUtil unchanged.
                    int month = mCalendar.get(Calendar.MONTH);
                    String[] startEnd = DateUtil.getMonthStartEnd(new SimpleDateFormat("yyyyMMdd"), year, month);
                    mStartDate = startEnd[0];
                    mEndDate = startEnd[1];
                    Timber.d("statDate : %s, endDate : %s", mStartDate, mEndDate);
                    periodText = DateUtil.millis2String(mCalendar.getTimeInMillis(), AppUtils.getString(R.string.year_month));
                }
                mPeriodText.postValue(periodText);
            }

            @Override
            public void onCalendarRangeSelect(Calendar startCalendar, Calendar endCalendar) {
                // Both ends are kept so the dialog reopens on this week. The text joins the two
                // dates, each formatted with the month-day pattern, with "-".
                mWeekStartCalendar = startCalendar;
                mWeekEndCalendar = endCalendar;
                mStartDate = DateUtil.millis2String(mWeekStartCalendar.getTimeInMillis(), "yyyyMMdd");
                mEndDate = DateUtil.millis2String(mWeekEndCalendar.getTimeInMillis(), "yyyyMMdd");
                Timber.d("statDate : %s, endDate : %s", mStartDate, mEndDate);
                String periodText = DateUtil.millis2String(mWeekStartCalendar.getTimeInMillis(), AppUtils.getString(R.string.month_day))
                        + "-" + DateUtil.millis2String(mWeekEndCalendar.getTimeInMillis(), AppUtils.getString(R.string.month_day));
                mPeriodText.postValue(periodText);
            }
        });
        calendarPickDialog.show(fragmentManager, "");
    }

    public void setPeriodText(String periodText) {
        this.mPeriodText.postValue(periodText);
    }

    /**
     * Resets the dates, the text and the stored calendars to the current day, month or week for
     * the new mode. An unknown type only logs, yet is still stored as mPeriodType.
     */
    public void setPeriodType(int periodType) {
        switch (periodType) {
            case 5:// 按日
                // Resetting to now makes the next calendar dialog open on today rather than on the
                // previous pick.
                mCalendar = Calendar.getInstance();
                setStartDate(DateUtil.getCurrentDate("yyyyMMdd"));
                setEndDate(DateUtil.getCurrentDate("yyyyMMdd"));
                setPeriodText(AppUtils.getString(R.string.today));
                break;
            case 2:// 按月
                mCalendar = Calendar.getInstance();
                int year = mCalendar.get(Calendar.YEAR);
                int month = mCalendar.get(Calendar.MONTH);
                String[] startEnd = DateUtil.getMonthStartEnd(new SimpleDateFormat("yyyyMMdd"), year, month);
                setStartDate(startEnd[0]);
                setEndDate(startEnd[1]);
                setPeriodText(AppUtils.getString(R.string.this_month));
                break;
            case 4:// 按周
                Calendar calendar = Calendar.getInstance();
                // The week is worked out from the current time here. showCalendarDialog seeds its
                // first week from DateUtil.getCurrentWeek instead.
                Calendar[] calendars = DateUtil.getWeek(calendar);
                mWeekStartCalendar = calendars[0];
                mWeekEndCalendar = calendars[1];
                setStartDate(DateUtil.millis2String(calendars[0].getTimeInMillis(), "yyyyMMdd"));
                setEndDate(DateUtil.millis2String(calendars[1].getTimeInMillis(), "yyyyMMdd"));
                setPeriodText(AppUtils.getString(R.string.this_week));
                break;
            default:
                Timber.d("unknown condition");
        }
        // Stored after the switch, so showCalendarDialog then uses the new mode.
        this.mPeriodType = periodType;
    }

    /**
     * Picking the current type again does nothing. A new type restarts at page 1 within the
     * existing session, without rerunning the attendance query.
     */
    public void onTypeChange(String selectedType) {
        if (TextUtils.equals(mSignType, selectedType)) return;
        mSignType = selectedType;
        mPage = 1;
        getSignInList();
    }
}
