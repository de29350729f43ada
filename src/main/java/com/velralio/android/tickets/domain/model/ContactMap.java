/*
 * Holds one key/value string pair; it can be built empty and filled through setters, or built with
 * both values at once.
 */
package com.velralio.android.tickets.domain.model;

/**
 * 本地保存的联系人信息的一项（键值对）
 */
public class ContactMap {

    private String key;
    private String value;

    public ContactMap() {
    }

    public ContactMap(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
