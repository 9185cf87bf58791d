/*
 * Acts as the text watcher on the device search box and keeps the activity's keyword, empty view
 * and search in step with what is typed. On each change, onTextChanged first passes through
 * TrackLoadAspect advice, which stamps a start time, and then runs the real handler. That handler
 * stores the trimmed text in the activity's mSearchKeyWords, hides the device empty view, and then
 * either reports no network or asks the view model to search. Android calls afterTextChanged after
 * onTextChanged, so the adapter gets the keyword that was just stored.
 */
package com.huawei.hilink.holosens.ui.devices.frequency.device;

class PersonalSelectDeviceActivity$3 implements android.text.TextWatcher
{
    /**
     * Describes the onTextChanged execution join point; ajc$preClinit sets it once in the static
     * initializer, before any watcher runs.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The owning activity; the watcher reads and writes its package-private fields
     * mSearchKeyWords, mAdapter, mRlEmptyView, mRecyclerView and mViewModel.
     */
    final com.huawei.hilink.holosens.ui.devices.frequency.device.PersonalSelectDeviceActivity activity;
    
    PersonalSelectDeviceActivity$3(com.huawei.hilink.holosens.ui.devices.frequency.device.PersonalSelectDeviceActivity activity)
    {
        this.activity = activity;
    }
    
    
    public void afterTextChanged(android.text.Editable editable)
    {
        // The adapter gets the keyword even on the offline path, where no search is started.
        this.activity.mAdapter.setKeyword(this.activity.mSearchKeyWords);
    }
    
    
    /**
     * Nothing is needed before a change; all the work is done in onTextChanged and
     * afterTextChanged.
     */
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {
    
    }
    
    
    public void onTextChanged(CharSequence str, int start, int before, int count)
    {
        // Boxes the three int arguments so the join point carries all four values to the advice.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, new Object[] {str, org.aspectj.runtime.internal.Conversions.intObject(start), org.aspectj.runtime.internal.Conversions.intObject(before), org.aspectj.runtime.internal.Conversions.intObject(count)});
        onTextChanged_aroundBody1$advice(this, str, start, before, count, joinPoint, com.huawei.hilink.holosens.track.TrackLoadAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint)joinPoint);
    }
    
    static {
        ajc$preClinit();
    }
    
    // Stamps the load-tracking start time before handling the text change.
    private static final void onTextChanged_aroundBody1$advice(com.huawei.hilink.holosens.ui.devices.frequency.device.PersonalSelectDeviceActivity$3 watcher, CharSequence str, int start, int before, int count, org.aspectj.lang.JoinPoint thisJoinPoint, com.huawei.hilink.holosens.track.TrackLoadAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
                com.huawei.hilink.holosens.track.TrackLoadAspect.ajc$inlineAccessFieldSet$com_huawei_hilink_holosens_track_TrackLoadAspect$com_huawei_hilink_holosens_track_TrackLoadAspect$currentTime(aspect, java.lang.System.currentTimeMillis());
                try {
                    // Any Throwable from the handler is rethrown unchanged.
                    onTextChanged_aroundBody0(watcher, str, start, before, count, joinPoint);
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
    
    private static final void onTextChanged_aroundBody0(com.huawei.hilink.holosens.ui.devices.frequency.device.PersonalSelectDeviceActivity$3 watcher, CharSequence str, int start, int before, int count, org.aspectj.lang.JoinPoint joinPoint)
    {
        // str is the whole current text of the box, not only the span that changed.
        watcher.activity.mSearchKeyWords = str.toString();
        // The trimmed text is kept as the keyword, and the search below receives the same
        // trimmed text.
        watcher.activity.mSearchKeyWords = watcher.activity.mSearchKeyWords.trim();
        
        //搜索的时候隐藏空设备列表视图
        watcher.activity.mRlEmptyView.setVisibility(android.view.View.GONE);
        // When offline, setEmptyView picks the view by mode: in people-group mode the people empty
        // view is shown while mRlEmptyView stays hidden from the step above.
        if (!com.huawei.hilink.holosens.utils.AppUtils.isNetworkConnected())
        {
            com.huawei.hilink.holosens.utils.ToastUtils.show(watcher.activity.mActivity, com.huawei.hilink.holosens.R.string.internet_connect);
            watcher.activity.setEmptyView(android.view.View.VISIBLE);
            watcher.activity.mRecyclerView.setVisibility(android.view.View.GONE);
        }
        else
        {
            // The recycler view's visibility is left unchanged on this path.
            watcher.activity.mViewModel.search(watcher.activity.mSearchKeyWords);
        }
    }
    
    private static void ajc$preClinit()
    {
        // The static signature built here is reused by every makeJP call in onTextChanged.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PersonalSelectDeviceActivity.java", PersonalSelectDeviceActivity$3.class);
        ajc$tjp_0 = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onTextChanged", "com.huawei.hilink.holosens.ui.devices.frequency.device.PersonalSelectDeviceActivity$3", "java.lang.CharSequence:int:int:int", "str:start:before:count", "", "void"), 168);
    }
}
