/*
 * Holds one material bidding notice for the home page in public strings; each has a setter, and
 * all but id and types have getters.
 */
package com.lc.longjianyunshang.entity;

/**
 * A material bidding notice on the home page; types tells ordinary ("1", "a") from main ("") materials.
 */
public class NoticeMaterial {

    public String id;
    public String time;
    public String number;
    public String name;
    public String model;
    /**
     * Has no default, so it stays null until setTypes runs, which is not the same as the empty
     * string that marks main materials.
     */
    public String types;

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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
