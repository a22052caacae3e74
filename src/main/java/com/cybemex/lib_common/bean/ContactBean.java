package com.cybemex.lib_common.bean;

/**
 * A phone contact as ContactLoader reads it: id, display name and the last phone number.
 */
public class ContactBean {

    private String id;
    private String name;
    private String phone;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
