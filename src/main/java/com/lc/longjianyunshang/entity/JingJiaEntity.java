package com.lc.longjianyunshang.entity;

/**
 * A bidding notice row (equipment, material or labour).
 */
public class JingJiaEntity {

    public String id;
    public String code;
    public String create_time;
    public String pro_name;
    public String service_name;
    public String type;
    public String device_name;
    public String num;
    public String model;
    public String nums;
}
