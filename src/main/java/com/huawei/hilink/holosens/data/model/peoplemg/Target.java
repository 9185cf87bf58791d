/*
 * Holds one face target as Gson parses it: identity and contact fields, a work number, ids, and
 * face images. It is Serializable, so it can be passed whole. Most fields are strings held as
 * given. Age is a boxed Integer, so a missing value stays null, and getNotNullAge turns that into
 * 0. There are two image strings, jpegBase64 and jpg, and getRightJpgBytes hands jpg to AppUtils
 * to get a byte array.
 */
package com.huawei.hilink.holosens.data.model.peoplemg;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.utils.AppUtils;

import java.io.Serializable;

public class Target implements Serializable {
    @SerializedName("domicile")
    private String mDomicile;

    @SerializedName("nation")
    private String mNation;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("occupation")
    private String mOccupation;

    @SerializedName("target_id")
    private String mTargetId;

    @SerializedName("name")
    private String mName;

    @SerializedName("gender")
    private String mGender;

    @SerializedName("country")
    private String mCountry;

    @SerializedName("native")
    private String mNative;

    /**
     * This is one of the two image strings; getRightJpgBytes reads mJpg, not this field.
     */
    @SerializedName("jpegBase64")
    private String mJpegBase64;

    @SerializedName("external_target_id")
    private String mExternalTargetId;

    /**
     * Boxed, so an absent age stays distinct from 0 until getNotNullAge merges the two.
     */
    @SerializedName("age")
    private Integer mAge;

    @SerializedName("jpg")
    private String mJpg;

    @SerializedName("phone")
    private String mPhone;

    @SerializedName("remark")
    private String mRemark;

    @SerializedName("work_no")
    private String mWorkNo;

    /**
     * Kept as a string here, while SignInRecordPerson parses its face_id as an int, so the two
     * beans do not share a type for this key.
     */
    @SerializedName("face_id")
    private String mFaceId;

    @SerializedName("frequency_id")
    private String mFrequencyId;

    /**
     * A UI selection flag that Gson reads and writes under checked like any other field. It is a
     * primitive, so it reads false when the key is missing.
     */
    @SerializedName("checked")
    private boolean mChecked;

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        this.mChecked = checked;
    }

    public String getJpg() {
        return mJpg;
    }

    /**
     * @return 处理后的jpg的byte数组
     */
    public byte[] getRightJpgBytes() {
        // Passes mJpg unchanged to AppUtils.getRightBytes and returns the array it produces.
        // Nothing is cached, so every call invokes the helper again.
        return AppUtils.getRightBytes(mJpg);
    }

    public void setJpg(String jpg) {
        this.mJpg = jpg;
    }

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

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        this.mGender = gender;
    }

    public String getJpegBase64() {
        return mJpegBase64;
    }

    public void setJpegBase64(String jpegBase64) {
        this.mJpegBase64 = jpegBase64;
    }

    public Integer getAge() {
        return mAge;
    }

    /**
     * Unboxes only when the value is non-null, which avoids a NullPointerException. For example, a
     * record with no age key returns 0, and one with age 34 returns 34.
     */
    public int getNotNullAge() {
        return mAge == null ? 0 : mAge;
    }

    public void setAge(Integer age) {
        this.mAge = age;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public String getNation() {
        return mNation;
    }

    public void setNation(String nation) {
        this.mNation = nation;
    }

    public String getNative() {
        return mNative;
    }

    /**
     * The parameter is named nativePlace because native is a Java keyword; the field still maps to
     * the native JSON key.
     */
    public void setNative(String nativePlace) {
        this.mNative = nativePlace;
    }

    public String getOccupation() {
        return mOccupation;
    }

    public void setOccupation(String occupation) {
        this.mOccupation = occupation;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        this.mRemark = remark;
    }

    public String getDomicile() {
        return mDomicile;
    }

    public void setDomicile(String domicile) {
        this.mDomicile = domicile;
    }

    public String getExternalTargetId() {
        return mExternalTargetId;
    }

    public void setExternalTargetId(String externalTargetId) {
        this.mExternalTargetId = externalTargetId;
    }

    public String getWorkNo() {
        return mWorkNo;
    }

    public void setWorkNo(String workNo) {
        this.mWorkNo = workNo;
    }

    public String getFaceId() {
        return mFaceId;
    }

    public void setFaceId(String faceId) {
        this.mFaceId = faceId;
    }

    public String getFrequencyId() {
        return mFrequencyId;
    }

    public void setFrequencyId(String frequencyId) {
        this.mFrequencyId = frequencyId;
    }
}
