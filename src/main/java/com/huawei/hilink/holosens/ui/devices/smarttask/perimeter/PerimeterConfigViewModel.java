/*
 * Fetches perimeter detection settings and saves changes through PerimeterConfigRepository,
 * exposing each result as LiveData. Every request method branches on AppUtils.isPersonalVersion().
 * The personal build calls requestPerimeterConfigs and gets a PerimeterConfigBean, while the other
 * build calls requestPerimeterConfigs2 and gets a CmdResult<Object>. The six request methods share
 * this body and differ only in which LiveData receives the result; the PerimeterType argument
 * decides what is fetched. Callers fire a request and observe the matching getter, while
 * putPerimeterConfigs both posts its result and returns the stream.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask.perimeter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.PerimeterConfigRepository;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.PutConfigResponse;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterConfigBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.data.model.config.PerimeterType;
import com.huawei.hilink.holosens.ui.widget.ResponseErrorFilter;
import com.huawei.hilink.holosens.utils.AppUtils;

import rx.Observable;
import rx.functions.Action1;

/**
 * 区域入侵相关接口 ViewModel
 */
public class PerimeterConfigViewModel extends BaseViewModel {
    /**
     * Set once by the constructor; the factory passes the repository singleton.
     */
    private PerimeterConfigRepository mRepo;
    // Data
    private MutableLiveData<ResponseData<PerimeterConfigBean>> mIsItemLeftOpenPersonal = new MutableLiveData<>();
    private MutableLiveData<ResponseData<PerimeterConfigBean>> mIsItemRemoveOpenPersonal = new MutableLiveData<>();
    private MutableLiveData<ResponseData<PerimeterConfigBean>> mIsEleBicycleOpenPersonal = new MutableLiveData<>();
    private MutableLiveData<ResponseData<CmdResult<Object>>> mIsItemLeftOpen = new MutableLiveData<>();
    private MutableLiveData<ResponseData<CmdResult<Object>>> mIsItemRemoveOpen = new MutableLiveData<>();
    private MutableLiveData<ResponseData<CmdResult<Object>>> mIsEleBicycleOpen = new MutableLiveData<>();
    private MutableLiveData<ResponseData<PerimeterConfigBean>> mItemLeftConfigsPersonal = new MutableLiveData<>();
    private MutableLiveData<ResponseData<PerimeterConfigBean>> mItemRemoveConfigPersonal = new MutableLiveData<>();
    private MutableLiveData<ResponseData<PerimeterConfigBean>> mEleBicyclePersonal = new MutableLiveData<>();
    private MutableLiveData<ResponseData<CmdResult<Object>>> mItemLeftConfigs = new MutableLiveData<>();
    private MutableLiveData<ResponseData<CmdResult<Object>>> mItemRemoveConfig = new MutableLiveData<>();
    private MutableLiveData<ResponseData<CmdResult<Object>>> mEleBicycle = new MutableLiveData<>();
    /**
     * Latest save result, already passed through ResponseErrorFilter.
     */
    private MutableLiveData<ResponseData<PutConfigResponse>> putConfigs = new MutableLiveData<>();

    public PerimeterConfigViewModel(PerimeterConfigRepository repo) {
        mRepo = repo;
    }

    /**
     * These getters hand out the MutableLiveData itself, so holders can also set values. Only
     * putConfigs() narrows its return to LiveData.
     */
    public MutableLiveData<ResponseData<PerimeterConfigBean>> getIsItemLeftOpenPersonal() {
        return mIsItemLeftOpenPersonal;
    }

    public MutableLiveData<ResponseData<PerimeterConfigBean>> getIsItemRemoveOpenPersonal() {
        return mIsItemRemoveOpenPersonal;
    }

    public MutableLiveData<ResponseData<PerimeterConfigBean>> getIsEleBicycleOpenPersonal() {
        return mIsEleBicycleOpenPersonal;
    }

    public MutableLiveData<ResponseData<CmdResult<Object>>> getIsItemLeftOpen() {
        return mIsItemLeftOpen;
    }

    public MutableLiveData<ResponseData<CmdResult<Object>>> getIsItemRemoveOpen() {
        return mIsItemRemoveOpen;
    }

    public MutableLiveData<ResponseData<CmdResult<Object>>> getIsEleBicycleOpen() {
        return mIsEleBicycleOpen;
    }

    public MutableLiveData<ResponseData<PerimeterConfigBean>> getItemLeftConfigsPersonal() {
        return mItemLeftConfigsPersonal;
    }

    public MutableLiveData<ResponseData<PerimeterConfigBean>> getItemRemoveConfigPersonal() {
        return mItemRemoveConfigPersonal;
    }

    public MutableLiveData<ResponseData<PerimeterConfigBean>> getEleBicyclePersonal() {
        return mEleBicyclePersonal;
    }

    public MutableLiveData<ResponseData<CmdResult<Object>>> getItemLeftConfigs() {
        return mItemLeftConfigs;
    }

    public MutableLiveData<ResponseData<CmdResult<Object>>> getItemRemoveConfig() {
        return mItemRemoveConfig;
    }

    public MutableLiveData<ResponseData<CmdResult<Object>>> getEleBicycle() {
        return mEleBicycle;
    }

    /**
     * Read-only view of the save results.
     */
    public LiveData<ResponseData<PutConfigResponse>> putConfigs() {
        return putConfigs;
    }

    /**
     * 获取遗留物检测配置
     */
    public void requestItemLeftConfig(PerimeterType perimeterType, String enterpriseId, String extra, String ext) {
        // The build flag chooses both the repository method and the payload type. The result lands
        // in mItemLeftConfigsPersonal or in mItemLeftConfigs, never both, and the four strings
        // pass through unchanged.
        if (AppUtils.isPersonalVersion()) {
            mRepo.requestPerimeterConfigs(perimeterType, enterpriseId, extra, ext)
                    .subscribe(new Action1<ResponseData<PerimeterConfigBean>>() {
                        @Override
                        public void call(ResponseData<PerimeterConfigBean> responseData) {
                            // setValue must run on the main thread, so this relies on the
                            // repository observable emitting there. Each emission replaces the
                            // stored value, so observers see only the latest response.
                            mItemLeftConfigsPersonal.setValue(responseData);
                        }
                    });
        } else {
            mRepo.requestPerimeterConfigs2(perimeterType, enterpriseId, extra, ext)
                    .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                        @Override
                        public void call(ResponseData<CmdResult<Object>> responseData) {
                            mItemLeftConfigs.setValue(responseData);
                        }
                    });
        }
    }

    /**
     * 获取物品搬移检测配置
     */
    public void requestItemRemoveConfig(PerimeterType perimeterType, String enterpriseId, String extra, String ext) {
        // Same branching as requestItemLeftConfig, with the item-remove pair receiving the result.
        if (AppUtils.isPersonalVersion()) {
            mRepo.requestPerimeterConfigs(perimeterType, enterpriseId, extra, ext)
                    .subscribe(new Action1<ResponseData<PerimeterConfigBean>>() {
                        @Override
                        public void call(ResponseData<PerimeterConfigBean> responseData) {
                            mItemRemoveConfigPersonal.setValue(responseData);
                        }
                    });
        } else {
            mRepo.requestPerimeterConfigs2(perimeterType, enterpriseId, extra, ext)
                    .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                        @Override
                        public void call(ResponseData<CmdResult<Object>> responseData) {
                            mItemRemoveConfig.setValue(responseData);
                        }
                    });
        }
    }

    /**
     * 获取非机动车检测配置
     */
    public void requestEleBicycleConfig(PerimeterType perimeterType, String enterpriseId, String extra, String ext) {
        // Same branching, with the electric-bicycle pair receiving the result.
        if (AppUtils.isPersonalVersion()) {
            mRepo.requestPerimeterConfigs(perimeterType, enterpriseId, extra, ext)
                    .subscribe(new Action1<ResponseData<PerimeterConfigBean>>() {
                        @Override
                        public void call(ResponseData<PerimeterConfigBean> responseData) {
                            mEleBicyclePersonal.setValue(responseData);
                        }
                    });
        } else {
            mRepo.requestPerimeterConfigs2(perimeterType, enterpriseId, extra, ext)
                    .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                        @Override
                        public void call(ResponseData<CmdResult<Object>> responseData) {
                            mEleBicycle.setValue(responseData);
                        }
                    });
        }
    }

    /**
     * 获取遗留物检测开关状态
     */
    public void requestIsItemLeftOpen(PerimeterType perimeterType, String enterpriseId, String extra, String ext) {
        // Calls the same repository methods with the same arguments as the config requests. Only
        // the receiving LiveData differs, so callers tell the two results apart by which getter
        // they observe.
        if (AppUtils.isPersonalVersion()) {
            mRepo.requestPerimeterConfigs(perimeterType, enterpriseId, extra, ext)
                    .subscribe(new Action1<ResponseData<PerimeterConfigBean>>() {
                        @Override
                        public void call(ResponseData<PerimeterConfigBean> responseData) {
                            mIsItemLeftOpenPersonal.setValue(responseData);
                        }
                    });
        } else {
            mRepo.requestPerimeterConfigs2(perimeterType, enterpriseId, extra, ext)
                    .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                        @Override
                        public void call(ResponseData<CmdResult<Object>> responseData) {
                            mIsItemLeftOpen.setValue(responseData);
                        }
                    });
        }
    }

    /**
     * 获取物品搬移检测开关状态
     */
    public void requestIsItemRemoveOpen(PerimeterType perimeterType, String enterpriseId, String extra, String ext) {
        // Same as requestIsItemLeftOpen, with the item-remove open-state pair receiving the
        // result.
        if (AppUtils.isPersonalVersion()) {
            mRepo.requestPerimeterConfigs(perimeterType, enterpriseId, extra, ext)
                    .subscribe(new Action1<ResponseData<PerimeterConfigBean>>() {
                        @Override
                        public void call(ResponseData<PerimeterConfigBean> responseData) {
                            mIsItemRemoveOpenPersonal.setValue(responseData);
                        }
                    });
        } else {
            mRepo.requestPerimeterConfigs2(perimeterType, enterpriseId, extra, ext)
                    .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                        @Override
                        public void call(ResponseData<CmdResult<Object>> responseData) {
                            mIsItemRemoveOpen.setValue(responseData);
                        }
                    });
        }
    }

    /**
     * 获取非机动车检测开关状态
     */
    public void requestIsEleBicycleOpen(PerimeterType perimeterType, String enterpriseId, String extra, String ext) {
        // Same as requestIsItemLeftOpen, with the electric-bicycle open-state pair receiving the
        // result.
        if (AppUtils.isPersonalVersion()) {
            mRepo.requestPerimeterConfigs(perimeterType, enterpriseId, extra, ext)
                    .subscribe(new Action1<ResponseData<PerimeterConfigBean>>() {
                        @Override
                        public void call(ResponseData<PerimeterConfigBean> responseData) {
                            mIsEleBicycleOpenPersonal.setValue(responseData);
                        }
                    });
        } else {
            mRepo.requestPerimeterConfigs2(perimeterType, enterpriseId, extra, ext)
                    .subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
                        @Override
                        public void call(ResponseData<CmdResult<Object>> responseData) {
                            mIsEleBicycleOpen.setValue(responseData);
                        }
                    });
        }
    }

    /**
     * Saves settings for the given PerimeterType, handing isPutConfigToast to ResponseErrorFilter.
     * The filtered stream is subscribed here so that putConfigs is updated, and it is also
     * returned so the caller can attach its own handling.
     */
    public Observable<ResponseData<PutConfigResponse>> putPerimeterConfigs(PerimeterType perimeterType,
            BaseRequestParam data, String ext, boolean isPutConfigToast) {
        Observable<ResponseData<PutConfigResponse>> observable = mRepo.putPerimeterConfigs(perimeterType, data, ext)
                .compose(new ResponseErrorFilter<>(isPutConfigToast));
        // This subscription starts the save even when the caller ignores the returned observable.
        observable.subscribe(new Action1<ResponseData<PutConfigResponse>>() {
            @Override
            public void call(ResponseData<PutConfigResponse> data) {
                putConfigs.setValue(data);
            }
        });
        // The caller gets the filtered stream, the same one that feeds putConfigs.
        return observable;
    }
}
