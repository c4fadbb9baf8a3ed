/*
 * Holds one row of data for a list built on AppRecyclerAdapter: nine int fields f_a to f_i, the
 * string type_falg and five text strings, each public and also wrapped by a plain getter and
 * setter. Every field is an int or a String, so Java's default serialization writes the whole
 * object wherever it is passed as Serializable.
 */
package com.lc.longjianyunshang.entity;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

public class EvaluateEntity extends AppRecyclerAdapter.Item implements Serializable {

    /**
     * The nine ints are 0 until set; nothing here checks their range or ties one to another.
     */
    public int f_a;
    public int f_b;
    public int f_c;
    public int f_d;
    public int f_e;
    public int f_f;
    public int f_g;
    public int f_h;
    public int f_i;

    /**
     * Read and written as it stands; no value is validated or mapped here.
     */
    public String type_falg;

    /**
     * These strings stay null until set, so any reader must handle null.
     */
    public String content;
    public String create_time;
    public String name;
    public String avatar;
    public String remarks;


    /**
     * Getters and setters touch the same public fields, so direct access and accessor calls always
     * see one value.
     */
    public int getF_i() {
        return f_i;
    }

    public void setF_i(int f_i) {
        this.f_i = f_i;
    }

    public String getType_falg() {
        return type_falg;
    }

    public void setType_falg(String type_falg) {
        this.type_falg = type_falg;
    }

    public int getF_a() {
        return f_a;
    }

    public void setF_a(int f_a) {
        this.f_a = f_a;
    }

    public int getF_b() {
        return f_b;
    }

    public void setF_b(int f_b) {
        this.f_b = f_b;
    }

    public int getF_c() {
        return f_c;
    }

    public void setF_c(int f_c) {
        this.f_c = f_c;
    }

    public int getF_d() {
        return f_d;
    }

    public void setF_d(int f_d) {
        this.f_d = f_d;
    }

    public int getF_e() {
        return f_e;
    }

    public void setF_e(int f_e) {
        this.f_e = f_e;
    }

    public int getF_f() {
        return f_f;
    }

    public void setF_f(int f_f) {
        this.f_f = f_f;
    }

    public int getF_g() {
        return f_g;
    }

    public void setF_g(int f_g) {
        this.f_g = f_g;
    }

    public int getF_h() {
        return f_h;
    }

    public void setF_h(int f_h) {
        this.f_h = f_h;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
