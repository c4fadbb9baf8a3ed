/*
 * Holds one labour bidding notice for the home page in three public strings; each has a setter,
 * and time and name have getters.
 */
package com.lc.longjianyunshang.entity;

/**
 * A labour bidding notice on the home page.
 */
public class NoticeLabourServices {

    public String id;
    public String time;
    public String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
