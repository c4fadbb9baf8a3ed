package com.lc.longjianyunshang.entity;

/**
 * One step of a process record: its name and the time it was reached ("" when not yet).
 */
public class RecordEntityy {

    public String name;
    public String time;

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
