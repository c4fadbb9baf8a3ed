/*
 * Holds one equipment rental order row in public string fields that callers read and write
 * directly; only id has an accessor.
 */
package com.lc.longjianyunshang.entity;

/**
 * An equipment rental order row.
 */
public class DeviceListsEntity {

    public String id;
    public String nid;
    public String erm;
    public String state;
    public String select_id;
    public String status;
    public String code;
    public String device_code;
    public String device_model;
    public String device_name;

    public String getId() {
        return id;
    }
}
