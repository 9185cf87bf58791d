/*
 * One error-code record from a network response, read by Gson: a numeric id, status and type, a
 * string code, three message variants and a scenario string. The id field has no SerializedName,
 * so Gson fills it from a JSON key literally named "id". The other fields use the keys they
 * declare.
 */
package com.huawei.hilink.holosens.data.model.other;

import com.google.gson.annotations.SerializedName;

/**
 * network response error class
 *
 */
public class Error {
    /**
     * Matched by field name, so renaming this field changes which JSON key fills it.
     */
    private int id;

    /**
     * The numeric error_code_id and the string error_code are separate keys, and neither is
     * derived from the other here.
     */
    @SerializedName("error_code_id")
    private int mErrorCodeId;

    @SerializedName("status")
    private int status;

    @SerializedName("error_code")
    private String mErrorCode;

    @SerializedName("error_code_type")
    private int mErrorCodeType;

    @SerializedName("error_msg")
    private String mErrorMsg;

    /**
     * No method in this class chooses among the three message fields. Each getter returns its own
     * value, which is null when its key is missing.
     */
    @SerializedName("error_msg_es")
    private String mErrorMsgEs;

    @SerializedName("error_msg_dev")
    private String mErrorMsgDev;

    @SerializedName("error_code_scenario")
    private String mErrorCodeScenario;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getErrorCodeId() {
        return mErrorCodeId;
    }

    public void setErrorCodeId(int mErrorCodeId) {
        this.mErrorCodeId = mErrorCodeId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(String mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public int getErrorCodeType() {
        return mErrorCodeType;
    }

    public void setErrorCodeType(int mErrorCodeType) {
        this.mErrorCodeType = mErrorCodeType;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(String mErrorMsg) {
        this.mErrorMsg = mErrorMsg;
    }

    public String getErrorMsgEs() {
        return mErrorMsgEs;
    }

    public void setErrorMsgEs(String mErrorMsgEs) {
        this.mErrorMsgEs = mErrorMsgEs;
    }

    public String getErrorMsgDev() {
        return mErrorMsgDev;
    }

    public void setErrorMsgDev(String mErrorMsgDev) {
        this.mErrorMsgDev = mErrorMsgDev;
    }

    public String getErrorCodeScenario() {
        return mErrorCodeScenario;
    }

    public void setErrorCodeScenario(String mErrorCodeScenario) {
        this.mErrorCodeScenario = mErrorCodeScenario;
    }
}
