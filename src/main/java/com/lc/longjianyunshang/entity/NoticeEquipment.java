/*
 * Holds one equipment bidding notice for the home page in five public strings; each has a setter,
 * and all but id have getters.
 */
package com.lc.longjianyunshang.entity;

/**
 * An equipment bidding notice on the home page.
 */
public class NoticeEquipment {

    /**
     * With a setter but no getter, id is read straight from the field.
     */
    public String id;
    public String time;
    public String number;
    public String name;
    public String address;

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
