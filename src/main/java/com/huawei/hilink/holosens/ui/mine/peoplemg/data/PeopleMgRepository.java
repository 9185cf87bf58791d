package com.huawei.hilink.holosens.ui.mine.peoplemg.data;

import com.huawei.hilink.holosens.data.model.peoplemg.FaceAddResult;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroupListBean;
import com.huawei.hilink.holosens.data.model.peoplemg.TargetCount;
import com.huawei.hilink.holosens.data.model.peoplemg.Targets;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;

import rx.Observable;

/**
 * Enum singleton. Java creates INSTANCE once, when the enum class is initialised, and guarantees
 * no second instance, even across serialization or reflection.
 */
public enum PeopleMgRepository {
    /**
     * The data source is fixed when the enum is initialised and kept for the life of the process.
     * Substituting another source, such as in tests, means changing this constant.
     */
    INSTANCE(PeopleMgDataSource.newInstance());

    /**
     * Final, so every caller of INSTANCE shares this one data source.
     */
    private final PeopleMgDataSource mDataSource;

    PeopleMgRepository(PeopleMgDataSource dataSource) {
        this.mDataSource = dataSource;
    }

    /**
     * 获取人脸组
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<FaceGroupListBean>> getFaceGroupList(String url, BaseRequestParam param) {
        // Each method forwards url and param unchanged and adds no caching, retry or threading of
        // its own.
        return mDataSource.getFaceGroupList(url, param);
    }

    /**
     * 添加人脸组
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<Object>> addFaceGroup(String url, BaseRequestParam param) {
        return mDataSource.addFaceGroup(url, param);
    }

    /**
     * 修改人脸组名称
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<Object>> renameFaceGroup(String url, BaseRequestParam param) {
        return mDataSource.renameFaceGroup(url, param);
    }

    /**
     * 删除人脸组
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<Object>> deleteFaceGroup(String url, BaseRequestParam param) {
        return mDataSource.deleteFaceGroup(url, param);
    }

    /**
     * 添加人脸
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<FaceAddResult>> addFace(String url, BaseRequestParam param) {
        return mDataSource.addFace(url, param);
    }

    /**
     * 获取目标数量
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<TargetCount>> getTargetCount(String url, BaseRequestParam param) {
        return mDataSource.getTargetCount(url, param);
    }

    /**
     * 获取人脸组内的人脸
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<Targets>> getTargets(String url, BaseRequestParam param) {
        return mDataSource.getTargets(url, param);
    }

    /**
     * 获取指定人脸信息
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<Targets>> getTarget(String url, BaseRequestParam param) {
        // Returns Targets, the same type as the group listing, not a single-face type.
        return mDataSource.getTarget(url, param);
    }

    /**
     * 删除人脸组内人脸
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<FaceAddResult>> delTargets(String url, BaseRequestParam param) {
        return mDataSource.delTargets(url, param);
    }

    /**
     * 编辑人脸组内人脸
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<FaceAddResult>> editTarget(String url, BaseRequestParam param) {
        return mDataSource.editTarget(url, param);
    }
}
