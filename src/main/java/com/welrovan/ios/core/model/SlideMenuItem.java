package com.welrovan.ios.core.model;

/**
 * One section of the slide menu (1 applications, 2 contacts, 3 weather) with its shown state and
 * order, as the database keeps it.
 * Status 1 means shown, 0 hidden (in the "more" list); position is the order among the shown ones.
 */
public class SlideMenuItem {
    private int id;
    private String name;
    private int status;
    private int position;

    public SlideMenuItem(int id, String name, int status, int position) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
