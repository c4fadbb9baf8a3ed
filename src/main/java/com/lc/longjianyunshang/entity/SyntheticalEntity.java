package com.lc.longjianyunshang.entity;

/**
 * One choice (id and name) of the synthetical choice lists.
 */
public class SyntheticalEntity {

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
