/*
 * Parses the reply to a face add or edit request with Gson. The target_ids key fills the edit list
 * and targets fills the add list. Both lists hold the Target class defined inside this class, not
 * the top-level Target bean. Each entry carries an id, a name, an image string, an external id and
 * a Result with a code and a message.
 */
package com.huawei.hilink.holosens.data.model.peoplemg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FaceAddResult {
    /**
     * A list whose key is missing from the reply stays null, so check both lists before use.
     */
    @SerializedName("target_ids")
    private List<Target> mEditTargetResults;

    @SerializedName("targets")
    private List<Target> mAddTargetResults;

    public List<Target> getEditTargetResults() {
        return mEditTargetResults;
    }

    public void setEditTargetResults(List<Target> editTargetResults) {
        this.mEditTargetResults = editTargetResults;
    }

    public List<Target> getAddTargetResults() {
        return mAddTargetResults;
    }

    public void setAddTargetResults(List<Target> addTargetResults) {
        this.mAddTargetResults = addTargetResults;
    }

    /**
     * This is an inner non-static class, so each instance belongs to an enclosing FaceAddResult.
     * Inside this class the name Target means this type, not the package's top-level Target.
     */
    public class Target {
        @SerializedName("target_id")
        private String mTargetId;

        @SerializedName("name")
        private String mName;

        @SerializedName("jpegBase64")
        private String mJpegBase64;

        @SerializedName("external_target_id")
        private String externalTargetId;

        /**
         * Holds the outcome for this entry alone, so callers read each entry's result rather than
         * one result for the whole reply.
         */
        @SerializedName("result")
        private Result mResult;

        public String getTargetId() {
            return mTargetId;
        }

        public void setTargetId(String targetId) {
            this.mTargetId = targetId;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            this.mName = name;
        }

        public String getJpegBase64() {
            return mJpegBase64;
        }

        public void setJpegBase64(String jpegBase64) {
            this.mJpegBase64 = jpegBase64;
        }

        public String getExternalTargetId() {
            return externalTargetId;
        }

        public void setExternalTargetId(String externalTargetId) {
            this.externalTargetId = externalTargetId;
        }

        public Result getResult() {
            return mResult;
        }

        public void setResult(Result result) {
            this.mResult = result;
        }
    }

    /**
     * The code and the message are both strings; nothing here marks which code means success.
     */
    public class Result {
        @SerializedName("code")
        private String mCode;

        @SerializedName("msg")
        private String mMsg;

        public String getCode() {
            return mCode;
        }

        public void setCode(String code) {
            this.mCode = code;
        }

        public String getMsg() {
            return mMsg;
        }

        public void setMsg(String msg) {
            this.mMsg = msg;
        }
    }
}
