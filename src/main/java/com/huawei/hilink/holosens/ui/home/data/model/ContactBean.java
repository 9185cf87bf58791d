/*
 * Represents a contact with a picture URL, name, phone number, category, remark and a selection
 * flag. A copy constructor duplicates every field, so the selection can be changed on the copy
 * without touching the original. equals and hashCode cover all six fields, the selection flag
 * included.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import java.io.Serializable;
import java.util.Objects;

public class ContactBean implements Serializable {

    private String thumbURL;

    private String contatctName;
    private String telNumber;
    private String category;
    private String remark;
    private boolean selected;

    /**
     * Copies all six fields, so a later setSelected on either object leaves the other unchanged.
     */
    public ContactBean(ContactBean contactBean) {
        this.thumbURL = contactBean.getThumbURL();
        this.contatctName = contactBean.getContatctName();
        this.telNumber = contactBean.getTelNumber();
        this.category = contactBean.getCategory();
        this.selected = contactBean.isSelected();
        this.remark = contactBean.getRemark();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws a
     * NullPointerException. remark stays null.
     */
    public ContactBean(String thumbURL, String contatctName, String telNumber, String category, Boolean selected) {
        this.thumbURL = thumbURL;
        this.contatctName = contatctName;
        this.telNumber = telNumber;
        this.category = category;
        this.selected = selected;
    }

    public ContactBean() {
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getThumbURL() {
        return thumbURL;
    }

    public void setThumbURL(String thumbURL) {
        this.thumbURL = thumbURL;
    }

    public String getContatctName() {
        return contatctName;
    }

    public void setContatctName(String contatctName) {
        this.contatctName = contatctName;
    }

    /**
     * Because selected takes part in the comparison, two beans for the same contact compare
     * unequal when only one of them is selected.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ContactBean that = (ContactBean) o;
        return selected == that.selected && Objects.equals(thumbURL, that.thumbURL) && Objects.equals(contatctName, that.contatctName) && Objects.equals(telNumber, that.telNumber) && Objects.equals(category, that.category) && Objects.equals(remark, that.remark);
    }

    /**
     * The selection flag is hashed too. Toggling it on a bean held in a HashSet, or used as a
     * HashMap key, leaves the bean under its old hash, and later lookups miss it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(thumbURL, contatctName, telNumber, category, remark, selected);
    }
}
