/*
 * Gives the people-management screens access to face-group and face-target operations, each with
 * its own LiveData result holder. Every operation method passes the session ID and request
 * parameters to PeopleMgRepository, subscribes to the returned observable, and stores each emitted
 * ResponseData in the matching holder with setValue. The UI observes the holders through the
 * getters. Because setValue is used, the repository's observables must emit on the main thread,
 * since LiveData rejects setValue from any other thread. Instances come from
 * PeopleMgViewModelFactory through the package-private constructor.
 */
package com.huawei.hilink.holosens.ui.mine.peoplemg;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hilink.holosens.business.BaseViewModel;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceAddResult;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroupListBean;
import com.huawei.hilink.holosens.data.model.peoplemg.TargetCount;
import com.huawei.hilink.holosens.data.model.peoplemg.Targets;
import com.huawei.hilink.holosens.data.network.request.BaseRequestParam;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.ui.mine.peoplemg.data.PeopleMgRepository;

import rx.functions.Action1;

public class PeopleMgViewModel extends BaseViewModel {
    /**
     * Set once by the constructor; every operation goes through this repository.
     */
    private PeopleMgRepository mPeopleMgRepository;

    /**
     * Holds the latest group-list response, and LiveData hands that value to each observer when it
     * becomes active.
     */
    private MutableLiveData<ResponseData<FaceGroupListBean>> mGroupsLiveData = new MutableLiveData<>();

    /**
     * Each group change has its own holder, so a rename result is never delivered to an observer
     * of adds or deletes.
     */
    private MutableLiveData<ResponseData<Object>> mAddGroupLiveData = new MutableLiveData<>();

    private MutableLiveData<ResponseData<Object>> mRenameGroupLiveData = new MutableLiveData<>();

    private MutableLiveData<ResponseData<Object>> mDelGroupLiveData = new MutableLiveData<>();

    private MutableLiveData<ResponseData<FaceAddResult>> mAddTargetLiveData = new MutableLiveData<>();

    private MutableLiveData<ResponseData<TargetCount>> mGetTargetCountLiveData = new MutableLiveData<>();

    /**
     * The list query and the single-target query both yield Targets but use separate holders, so
     * observers of one never receive the other.
     */
    private MutableLiveData<ResponseData<Targets>> mGetTargetsLiveData = new MutableLiveData<>();

    private MutableLiveData<ResponseData<Targets>> mGetTargetLiveData = new MutableLiveData<>();

    /**
     * Add, delete and edit all yield FaceAddResult, and the separate holders keep their results
     * apart.
     */
    private MutableLiveData<ResponseData<FaceAddResult>> mDelTargetsLiveData = new MutableLiveData<>();

    private MutableLiveData<ResponseData<FaceAddResult>> mEditTargetLiveData = new MutableLiveData<>();

    /**
     * Package-private, so outside this package instances are made through the factory.
     */
    PeopleMgViewModel(PeopleMgRepository peopleMgRepository) {
        mPeopleMgRepository = peopleMgRepository;
    }

    /**
     * This getter alone exposes a read-only LiveData; the others return the MutableLiveData
     * itself, so callers could also set those values.
     */
    public LiveData<ResponseData<FaceGroupListBean>> getGroupsLiveData() {
        return mGroupsLiveData;
    }

    public MutableLiveData<ResponseData<Object>> getAddGroupLiveData() {
        return mAddGroupLiveData;
    }

    public MutableLiveData<ResponseData<Object>> getRenameGroupLiveData() {
        return mRenameGroupLiveData;
    }

    public MutableLiveData<ResponseData<Object>> getDelGroupLiveData() {
        return mDelGroupLiveData;
    }

    public MutableLiveData<ResponseData<FaceAddResult>> getAddTargetLiveData() {
        return mAddTargetLiveData;
    }

    public MutableLiveData<ResponseData<TargetCount>> getGetTargetCountLiveData() {
        return mGetTargetCountLiveData;
    }

    public MutableLiveData<ResponseData<Targets>> getGetTargetsLiveData() {
        return mGetTargetsLiveData;
    }

    public MutableLiveData<ResponseData<Targets>> getGetTargetLiveData() {
        return mGetTargetLiveData;
    }

    public MutableLiveData<ResponseData<FaceAddResult>> getDelTargetsLiveData() {
        return mDelTargetsLiveData;
    }

    public MutableLiveData<ResponseData<FaceAddResult>> getEditTargetLiveData() {
        return mEditTargetLiveData;
    }

    /**
     * 获取分组列表
     *
     * @param sessionID 会话ID
     * @param requestParam 请求参数
     */
    public void getFaceGroupList(String sessionID, BaseRequestParam requestParam) {
        mPeopleMgRepository.getFaceGroupList(sessionID, requestParam).subscribe(new Action1<ResponseData<FaceGroupListBean>>() {
            @Override
            public void call(ResponseData<FaceGroupListBean> repositoryResponse) {
                // Each emission overwrites the previous list, so a late observer sees only the
                // newest response.
                mGroupsLiveData.setValue(repositoryResponse);
            }
        });
    }

    /**
     * 添加分组
     *
     * @param sessionID 会话ID
     * @param requestParam 请求参数
     */
    public void addFaceGroup(String sessionID, BaseRequestParam requestParam) {
        mPeopleMgRepository.addFaceGroup(sessionID, requestParam).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> repositoryResponseData) {
                // One value is stored per emission; the observer decides success or failure from
                // the ResponseData contents.
                mAddGroupLiveData.setValue(repositoryResponseData);
            }
        });
    }

    /**
     * 重命名分组
     *
     * @param sessionID 会话ID
     * @param requestParam 请求参数
     */
    public void renameFaceGroup(String sessionID, BaseRequestParam requestParam) {
        mPeopleMgRepository.renameFaceGroup(sessionID, requestParam).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> repositoryResponseData) {
                // The result is stored unchanged; this class does not inspect it.
                mRenameGroupLiveData.setValue(repositoryResponseData);
            }
        });
    }

    /**
     * 删除分组
     *
     * @param sessionID 会话ID
     * @param requestParam 请求参数
     */
    public void deleteFaceGroup(String sessionID, BaseRequestParam requestParam) {
        mPeopleMgRepository.deleteFaceGroup(sessionID, requestParam).subscribe(new Action1<ResponseData<Object>>() {
            @Override
            public void call(ResponseData<Object> repositoryResponseData) {
                // Delete results go only to mDelGroupLiveData and leave the group-list holder
                // unchanged until getFaceGroupList is called again.
                mDelGroupLiveData.setValue(repositoryResponseData);
            }
        });
    }

    /**
     * 添加人脸目标
     *
     * @param sessionID 会话ID
     * @param requestParam 请求参数
     */
    public void addFace(String sessionID, BaseRequestParam requestParam) {
        mPeopleMgRepository.addFace(sessionID, requestParam).subscribe(new Action1<ResponseData<FaceAddResult>>() {
            @Override
            public void call(ResponseData<FaceAddResult> repositoryResponseData) {
                // Add results are stored in mAddTargetLiveData, apart from the delete and edit
                // results of the same type.
                mAddTargetLiveData.setValue(repositoryResponseData);
            }
        });
    }

    /**
     * 获取目标数量
     *
     * @param sessionID 会话ID
     * @param requestParam 请求参数
     */
    public void getTargetCount(String sessionID, BaseRequestParam requestParam) {
        mPeopleMgRepository.getTargetCount(sessionID, requestParam).subscribe(new Action1<ResponseData<TargetCount>>() {
            @Override
            public void call(ResponseData<TargetCount> repositoryResponseData) {
                // The count is kept apart from the target lists, so asking for a count does not
                // disturb a list already shown.
                mGetTargetCountLiveData.setValue(repositoryResponseData);
            }
        });
    }

    /**
     * 获取人脸目标列表
     *
     * @param sessionID 会话ID
     * @param requestParam 请求参数
     */
    public void getTargets(String sessionID, BaseRequestParam requestParam) {
        mPeopleMgRepository.getTargets(sessionID, requestParam).subscribe(new Action1<ResponseData<Targets>>() {
            @Override
            public void call(ResponseData<Targets> repositoryResponseData) {
                // The list result goes to mGetTargetsLiveData, not to the single-target holder
                // below.
                mGetTargetsLiveData.setValue(repositoryResponseData);
            }
        });
    }

    /**
     * 获取单个人脸目标
     *
     * @param sessionID 会话ID
     * @param requestParam 请求参数
     */
    public void getTarget(String sessionID, BaseRequestParam requestParam) {
        mPeopleMgRepository.getTarget(sessionID, requestParam).subscribe(new Action1<ResponseData<Targets>>() {
            @Override
            public void call(ResponseData<Targets> repositoryResponseData) {
                // The single-target result is stored in mGetTargetLiveData, even though the
                // response type is the same Targets class as the list.
                mGetTargetLiveData.setValue(repositoryResponseData);
            }
        });
    }

    /**
     * 删除单个人脸目标/多个人脸目标
     *
     * @param sessionID 会话ID
     * @param requestParam 请求参数
     */
    public void delTargets(String sessionID, BaseRequestParam requestParam) {
        mPeopleMgRepository.delTargets(sessionID, requestParam).subscribe(new Action1<ResponseData<FaceAddResult>>() {
            @Override
            public void call(ResponseData<FaceAddResult> repositoryResponseData) {
                // One holder serves both single and multiple deletion, whichever the request
                // parameters describe.
                mDelTargetsLiveData.setValue(repositoryResponseData);
            }
        });
    }

    /**
     * 编辑人脸目标
     *
     * @param sessionID 会话ID
     * @param requestParam 请求参数
     */
    public void editTarget(String sessionID, BaseRequestParam requestParam) {
        mPeopleMgRepository.editTarget(sessionID, requestParam).subscribe(new Action1<ResponseData<FaceAddResult>>() {
            @Override
            public void call(ResponseData<FaceAddResult> repositoryResponseData) {
                // Edit results land only here; refreshing the shown targets requires another
                // getTargets or getTarget call.
                mEditTargetLiveData.setValue(repositoryResponseData);
            }
        });
    }
}
