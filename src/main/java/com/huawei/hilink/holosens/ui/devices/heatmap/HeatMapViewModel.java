/*
 * Requests time and space heat maps and snapshot pictures from HeatMapRepository, and hands each
 * result to observers through its own LiveData. Each request method subscribes to the repository
 * call and posts every emitted result to the matching field. The view reads results only through
 * the getters, so a request starts the work and the answer arrives later on that LiveData.
 */
package com.huawei.hilink.holosens.ui.devices.heatmap;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.devices.heatmap.data.HeatMapRepository;
import com.huawei.hilink.holosens.ui.devices.list.data.model.CmdResult;

import rx.functions.Action1;

public class HeatMapViewModel extends BaseViewModel {
    private HeatMapRepository mRepo;
    /**
     * Time, space and snapshot results are kept in separate fields, so a reply of one kind never
     * replaces another in its observers.
     */
    private final MutableLiveData<ResponseData<CmdResult<Object>>> mTimeHeatMap = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<CmdResult<Object>>> mSpaceHeatMap = new MutableLiveData<>();
    private final MutableLiveData<ResponseData<CmdResult<Object>>> mSnapPic = new MutableLiveData<>();

    /**
     * 构造函数
     *
     * @param repo heat map仓库
     */
    public HeatMapViewModel(HeatMapRepository repo) {
        this.mRepo = repo;
    }

    /**
     * 查询热度图信息（时间热度图）
     */
    public void requestTimeHeatMap(BaseRequestParam param, String clientId, String date) {
        mRepo.requestTimeHeatMap(param, clientId, date).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> result) {
                // postValue hands the value to the main thread, so the repository may emit on any
                // thread; if several results are posted before that thread runs, observers see
                // only the last.
                mTimeHeatMap.postValue(result);
            }
        });
    }

    public MutableLiveData<ResponseData<CmdResult<Object>>> getTimeHeatMap() {
        return mTimeHeatMap;
    }


    /**
     * 查询热度图信息（空间热度图）
     */
    public void requestSpaceHeatMap(BaseRequestParam param, String clientId, String date) {
        mRepo.requestSpaceHeatMap(param, clientId, date).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> result) {
                mSpaceHeatMap.postValue(result);
            }
        });
    }
    public MutableLiveData<ResponseData<CmdResult<Object>>> getSpaceHeatMap() {
        return mSpaceHeatMap;
    }

    /**
     * 获取抓拍图片
     */
    public void requestSnapPic(String clientId, String picId) {
        mRepo.requestSnapPic(clientId, picId).subscribe(new Action1<ResponseData<CmdResult<Object>>>() {
            @Override
            public void call(ResponseData<CmdResult<Object>> result) {
                mSnapPic.postValue(result);
            }
        });
    }

    public MutableLiveData<ResponseData<CmdResult<Object>>> getSnapPic() {
        return mSnapPic;
    }
}
