package com.lc.longjianyunshang.entity;

/**
 * An internal bidding notice or announcement row.
 */
public class NeiBuJingJiaEntity {

    public String id;
    public String create_time;
    public String des;
    public String title;
    public String status;
    public String company;
    public String tid;
    public String item_id;
}
