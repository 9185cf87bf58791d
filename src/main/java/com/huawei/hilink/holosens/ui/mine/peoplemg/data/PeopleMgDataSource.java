package com.huawei.hilink.holosens.ui.mine.peoplemg.data;

import com.huawei.hilink.holosens.data.model.peoplemg.FaceAddResult;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroupListBean;
import com.huawei.hilink.holosens.data.model.peoplemg.TargetCount;
import com.huawei.hilink.holosens.data.model.peoplemg.Targets;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;

import rx.Observable;

/**
 * Stateless pass-through to Api.Imp: every method hands url and param on unchanged and returns the
 * Observable it gets back. With no fields here, any instance behaves the same as any other.
 */
public class PeopleMgDataSource {
    /**
     * 获取实例
     *
     * @return 实例
     */
    public static PeopleMgDataSource newInstance() {
        // A fresh object on every call, with no caching. The repository calls this only once, when
        // its INSTANCE is built.
        return new PeopleMgDataSource();
    }

    /**
     * 获取人脸组
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<FaceGroupListBean>> getFaceGroupList(String url, BaseRequestParam param) {
        return Api.Imp.getFaceGroupList(url, param);
    }

    /**
     * 添加人脸组
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<Object>> addFaceGroup(String url, BaseRequestParam param) {
        return Api.Imp.addFaceGroup(url, param);
    }

    /**
     * 修改人脸组名称
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<Object>> renameFaceGroup(String url, BaseRequestParam param) {
        return Api.Imp.renameFaceGroup(url, param);
    }

    /**
     * 删除人脸组
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<Object>> deleteFaceGroup(String url, BaseRequestParam param) {
        return Api.Imp.deleteFaceGroup(url, param);
    }

    /**
     * 添加人脸
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<FaceAddResult>> addFace(String url, BaseRequestParam param) {
        return Api.Imp.addFace(url, param);
    }

    /**
     * 获取目标数量
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<TargetCount>> getTargetCount(String url, BaseRequestParam param) {
        return Api.Imp.getTargetCount(url, param);
    }

    /**
     * 获取人脸组内的人脸
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<Targets>> getTargets(String url, BaseRequestParam param) {
        return Api.Imp.getTargets(url, param);
    }

    /**
     * 获取指定人脸信息
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<Targets>> getTarget(String url, BaseRequestParam param) {
        // The single-face lookup shares the Targets response type with getTargets, so callers read
        // one face out of that same structure.
        return Api.Imp.getTarget(url, param);
    }

    /**
     * 删除人脸组内人脸
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<FaceAddResult>> delTargets(String url, BaseRequestParam param) {
        // Delete and edit share the FaceAddResult response type with addFace, not a type of their
        // own.
        return Api.Imp.delTargets(url, param);
    }

    /**
     * 编辑人脸组内人脸
     *
     * @param url   URL
     * @param param 参数
     * @return Observable
     */
    public Observable<ResponseData<FaceAddResult>> editTarget(String url, BaseRequestParam param) {
        return Api.Imp.editTarget(url, param);
    }
}
