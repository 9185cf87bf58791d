/*
 * Carries the server's record of which agreement and statement versions a user accepted. Gson
 * fills it through the snake_case keys in the SerializedName annotations, and
 * LoginRepository.getAgreedAgreementVersion returns it inside ResponseData.
 */
package com.huawei.hilink.holosens.ui.login.data.model;

import com.google.gson.annotations.SerializedName;

public class AgreedAgreementVersion {
    @SerializedName("user_id")
    private String userId;
    /**
     * Boxed Integer, so a version key missing from the JSON leaves this null instead of zero.
     */
    @SerializedName("statement_version")
    private Integer statementVersion;
    @SerializedName("agreement_version")
    private Integer agreementVersion;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getStatementVersion() {
        return statementVersion;
    }

    public void setStatementVersion(Integer statementVersion) {
        this.statementVersion = statementVersion;
    }

    public Integer getAgreementVersion() {
        return agreementVersion;
    }

    public void setAgreementVersion(Integer agreementVersion) {
        this.agreementVersion = agreementVersion;
    }
}
