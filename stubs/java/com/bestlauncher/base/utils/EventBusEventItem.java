/*
 * Stand-in for the maker's base library (com.bestlauncher.base), which no registry serves.
 * This is NOT that library: a small replacement written from this project's callers only.
 */
package com.bestlauncher.base.utils;

/**
 * Payload posted on the EventBus between the overlay views and OverlayService: an action name
 * plus an optional boolean or int value (e.g. "action_show_touch_panel" with a boolean,
 * "action_hide_touch_button_delay" with milliseconds).
 */
public class EventBusEventItem {

    private String action;
    private boolean booleanValue;
    private int intValue;

    /** Event without a value. */
    public EventBusEventItem(String action) {
        this.action = action;
    }

    /** Event carrying a boolean (read with {@link #isBooleanValue()}). */
    public EventBusEventItem(String action, boolean booleanValue) {
        this.action = action;
        this.booleanValue = booleanValue;
    }

    /** Event carrying an int (read with {@link #getIntValue()}). */
    public EventBusEventItem(String action, int intValue) {
        this.action = action;
        this.intValue = intValue;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isBooleanValue() {
        return booleanValue;
    }

    public int getIntValue() {
        return intValue;
    }
}
