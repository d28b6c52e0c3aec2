package com.valvabex.zhifu.wallet.activity.contacts.model;

import java.io.Serializable;

/**
 * One phone number of a device contact, as the contact picker lists and returns it.
 */
public class ContactEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String phone;
    private String contactId;
    private Long photoId;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneNumber() {
        return phone;
    }

    public String getMobile() {
        return phone;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }
}
