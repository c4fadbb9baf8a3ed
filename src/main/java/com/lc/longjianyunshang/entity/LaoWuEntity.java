/*
 * Holds one labour cooperation row in public string fields, read and written directly with no
 * accessors.
 */
package com.lc.longjianyunshang.entity;

/**
 * A labour cooperation row.
 */
public class LaoWuEntity {

    public String id;
    public String create_time;
    public String pro_name;
    public String service_name;
    public String service_name_id;
    public String service_type;
    public String status;
    public String uid;
}
