/*
 * Holds form input for adding a device by hand, split into two groups: GB fields (serial number,
 * user name, password and its confirmation) and Holo fields (serial number and verification code),
 * plus license and organization. Every field starts as an empty string, so the checks can run
 * before any setter is called. The NotEmpty methods report whether any field in a group has input.
 * The DataChanged and orgChanged methods compare the stored values with candidate values from the
 * form.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

public class ManualAddData {

    private String license = "";
    private String orgId = "";
    private String orgName = "";
    private String GBSerialNumber = "";
    private String userName = "";
    private String password = "";
    private String passwordConfirm = "";

    private String HoloSerialNumber = "";
    private String verificationCode = "";

    /**
     * True when at least one of the four GB fields is non-empty; returns false only if all four
     * are "".
     */
    public Boolean GBNotEmpty() {
        return !GBSerialNumber.equals("") || !userName.equals("") || !password.equals("") || !passwordConfirm.equals("");
    }

    /**
     * Any single mismatch returns true. A null argument never equals the stored string, so it also
     * counts as changed.
     */
    public Boolean GBDataChanged(String GBSerialNumber, String userName, String password, String passwordConfirm) {
        return !this.GBSerialNumber.equals(GBSerialNumber) || !this.userName.equals(userName) || !this.password.equals(password) || !this.passwordConfirm.equals(passwordConfirm);
    }

    /**
     * True when either Holo field is non-empty.
     */
    public Boolean HoloNotEmpty() {
        return !HoloSerialNumber.equals("") || !verificationCode.equals("");
    }

    /**
     * True when the serial number or the code differs from the stored value.
     */
    public Boolean HoloDataChanged(String HoloSerialNumber, String verificationCode) {
        return !this.HoloSerialNumber.equals(HoloSerialNumber) || !this.verificationCode.equals(verificationCode);
    }

    /**
     * The stored id starts as "", so any non-empty id counts as changed until setOrgId runs.
     */
    public Boolean orgChanged(String orgId) {
        return !this.orgId.equals(orgId);
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getLicense() {
        return license;
    }

    public String getHoloSerialNumber() {
        return HoloSerialNumber;
    }

    public String getGBSerialNumber() {
        return GBSerialNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordConfirm() {
        return passwordConfirm;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setHoloSerialNumber(String holoSerialNumber) {
        HoloSerialNumber = holoSerialNumber;
    }

    public void setGBSerialNumber(String GBSerialNumber) {
        this.GBSerialNumber = GBSerialNumber;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordConfirm(String passwordConfirm) {
        this.passwordConfirm = passwordConfirm;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
