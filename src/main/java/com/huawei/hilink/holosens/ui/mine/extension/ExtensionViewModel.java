/*
 * Connects ExtensionRepository to the screen. Each call to getShopUrls subscribes to the
 * repository's request and posts every response it emits into a LiveData. The activity reads that
 * LiveData through shopUrls, which exposes it read-only.
 */
package com.huawei.hilink.holosens.ui.mine.extension;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.extension.data.ExtensionRepository;
import com.huawei.hilink.holosens.ui.mine.extension.data.model.ShopDataBean;

import rx.functions.Action1;

/**
 * ViewModel
 */
public class ExtensionViewModel extends BaseViewModel {
    private ExtensionRepository mExtensionRepository;

    /**
     * Holds only the most recent response; if several are posted before the main thread runs,
     * observers see only the last one.
     */
    private MutableLiveData<ResponseData<ShopDataBean>> data = new MutableLiveData<>();

    ExtensionViewModel(ExtensionRepository mExtensionRepository) {
        this.mExtensionRepository = mExtensionRepository;
    }

    public LiveData<ResponseData<ShopDataBean>> shopUrls() {
        return data;
    }

    /**
     * postValue is used because the emission may arrive off the main thread, and each call opens a
     * new subscription.
     */
    public void getShopUrls(String token) {
        mExtensionRepository.getShopUrls(token).subscribe(new Action1<ResponseData<ShopDataBean>>() {
            @Override
            public void call(ResponseData<ShopDataBean> shopDataBeanResponseData) {
                data.postValue(shopDataBeanResponseData);
            }
        });
    }
}
