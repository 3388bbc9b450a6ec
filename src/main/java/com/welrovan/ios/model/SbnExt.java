/*
 * Groups the status bar notifications of one package with a selection flag and a post time. Each
 * constructor sets at most one optional extra and leaves the others at their defaults, false for
 * selected and 0 for postTime.
 */
package com.welrovan.ios.model;

import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

public class SbnExt {
    private ArrayList<StatusBarNotification> list = new ArrayList<>();
    private String packageName = "";
    private boolean selected = false;
    private long postTime = 0;

    /**
     * Stores the given list itself, not a copy, so later changes through either reference are
     * shared.
     */
    public SbnExt(ArrayList<StatusBarNotification> list, String packageName) {
        this.list = list;
        this.packageName = packageName;
    }

    public SbnExt(ArrayList<StatusBarNotification> list, String packageName, long postTime) {
        this.list = list;
        this.packageName = packageName;
        this.postTime = postTime;
    }

    public SbnExt(ArrayList<StatusBarNotification> list, String packageName, boolean selected) {
        this.list = list;
        this.packageName = packageName;
        this.selected = selected;
    }

    /**
     * Returns the stored list, so a caller that modifies it changes this object's contents.
     */
    public ArrayList<StatusBarNotification> getList() {
        return list;
    }

    public void setList(ArrayList<StatusBarNotification> list) {
        this.list = list;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }
}
