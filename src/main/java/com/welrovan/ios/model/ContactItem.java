/*
 * Holds one contact's display data: a name, a phone number, a URI for the person and a URI for a
 * thumbnail image, each with a plain getter and setter and no checks on the values.
 */
package com.welrovan.ios.model;

import android.net.Uri;

public class ContactItem {
    private String name = "";
    private String phoneNumber;
    private Uri uriThumbnail = null;
    private Uri uriPerson = null;
    /**
     * Takes the person URI before the thumbnail URI, the reverse of the field order, so callers
     * must pass them in this order.
     */
    public ContactItem(String name, String phoneNumber,Uri uriPerson, Uri uriThumbnail) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.uriThumbnail = uriThumbnail;
        this.uriPerson = uriPerson;
    }

    public Uri getUriPerson() {
        return uriPerson;
    }

    public void setUriPerson(Uri uriPerson) {
        this.uriPerson = uriPerson;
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

    public Uri getUriThumbnail() {
        return uriThumbnail;
    }

    public void setUriThumbnail(Uri uriThumbnail) {
        this.uriThumbnail = uriThumbnail;
    }
}
