/*
 * Serializable contact record with a string contact ID, a picture URL, a name, a phone number, a
 * category, a remark, a selection flag and an integer id. New blank contacts get a random UUID and
 * empty strings, and the copy constructor duplicates another contact. Equality covers the six
 * string fields but not id or selected.
 */
package com.huawei.hilink.holosens.data.local.db.dao;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

public class Contact implements Serializable {
    /**
     * Only the category is given; selected stays false and id stays 0, so two blank contacts of
     * the same category still differ under equals through their random contactId.
     */
    public Contact(String category) {
        contactId = UUID.randomUUID().toString();
        this.category = category;
        contatctName = "";
        telNumber = "";
        remark = "";
        thumbUrl = "";
    }

    public Contact(String contactId, String thumbUrl, String contatctName, String telNumber, String category,
        String remark, boolean selected) {
        this.contactId = contactId;
        this.thumbUrl = thumbUrl;
        this.contatctName = contatctName;
        this.telNumber = telNumber;
        this.category = category;
        this.remark = remark;
        this.selected = selected;
    }

    /**
     * Copies every field except id, which stays 0; the copy is still equal to the source because
     * equals does not compare id.
     */
    public Contact(Contact contact) {
        contactId = contact.getContactId();
        thumbUrl = contact.getThumbUrl();
        contatctName = contact.getContatctName();
        telNumber = contact.getTelNumber();
        category = contact.getCategory();
        selected = contact.isSelected();
        remark = contact.getRemark();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getContatctName() {
        return contatctName;
    }

    public void setContatctName(String contatctName) {
        this.contatctName = contatctName;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Contact contact = (Contact) o;
        // contactId is compared with equals directly, so it must not be null on this object; the
        // other fields are compared null-safely. Two contacts that differ only in selected or id
        // are equal.
        return contactId.equals(contact.contactId) && Objects.equals(thumbUrl, contact.thumbUrl) && Objects.equals(
            contatctName, contact.contatctName) && Objects.equals(telNumber, contact.telNumber) && Objects.equals(
            category, contact.category) && Objects.equals(remark, contact.remark);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal contacts get equal hashes and
        // toggling selected does not move a contact within a HashSet.
        return Objects.hash(contactId, thumbUrl, contatctName, telNumber, category, remark);
    }

    private int id;
    private String contactId;
    private String thumbUrl;
    private String contatctName;
    private String telNumber;
    private String category;
    private String remark;
    private boolean selected;
}
