/*
 * Holds one material purchase order row in public string fields that callers read and write
 * directly, with no accessors.
 */
package com.lc.longjianyunshang.entity;

/**
 * A material purchase order row.
 */
public class WuZiCaiGouEntity {

    public String id;
    public String nid;
    public String status;
    public String state;
    public String create_time;
    public String code;
    public String pro_name;
    public String check;
}
