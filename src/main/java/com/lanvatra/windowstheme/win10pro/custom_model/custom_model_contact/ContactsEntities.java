/*
 * Mutable bean for one contact. The id, name, phone number and icon path are all strings, filled
 * one by one through setters, and each stays null until its setter runs.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.custom_model_contact;

/**
 * A phone contact read by ContactsLoader.
 */
public class ContactsEntities {
    private String id;
    private String name;
    private String phoneNumber;
    private String iconPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
