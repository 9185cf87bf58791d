/*
 * Gson-mapped wrapper for the verification_codes JSON array, each element becoming a
 * VerificationCodeBean; the list stays null when the key is absent.
 */
package com.huawei.hilink.holosens.ui.home.add.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VerificationCodeListBean implements Serializable {
    @SerializedName("verification_codes")
    private List<VerificationCodeBean> mVerificationCodes;

    public List<VerificationCodeBean> getVerificationCodes() {
        return mVerificationCodes;
    }

    public void setVerificationCodes(List<VerificationCodeBean> verificationCodes) {
        this.mVerificationCodes = verificationCodes;
    }
}
