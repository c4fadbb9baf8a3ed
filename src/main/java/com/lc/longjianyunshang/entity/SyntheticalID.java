/*
 * Carries six id and name pairs picked on successive choice screens, each field starting as an
 * empty string. Being Serializable, the whole object travels between screens as an extra, so any
 * field added to it must be serializable too; the getters and setters only read and write the
 * pairs.
 */
package com.lc.longjianyunshang.entity;

import java.io.Serializable;

/**
 * The ids and names chosen along the synthetical choice screens; passed between them as an extra.
 */
public class SyntheticalID implements Serializable {

    /**
     * The empty defaults mean an unchosen level reads as "" rather than null, until a setter
     * stores null.
     */
    public String tid = "";
    public String tName = "";
    public String nid = "";
    public String nName = "";
    public String xid = "";
    public String xName = "";
    public String bid = "";
    public String biName = "";
    public String pid1 = "";
    public String pName1 = "";
    public String pid2 = "";
    public String pName2 = "";

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Accessor names follow their field letter for letter, so tName pairs with gettName and
     * settName; renaming a field means renaming both.
     */
    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getnName() {
        return nName;
    }

    public void setnName(String nName) {
        this.nName = nName;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getxName() {
        return xName;
    }

    public void setxName(String xName) {
        this.xName = xName;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBiName() {
        return biName;
    }

    public void setBiName(String biName) {
        this.biName = biName;
    }

    public String getPid1() {
        return pid1;
    }

    public void setPid1(String pid1) {
        this.pid1 = pid1;
    }

    public String getpName1() {
        return pName1;
    }

    public void setpName1(String pName1) {
        this.pName1 = pName1;
    }

    public String getPid2() {
        return pid2;
    }

    public void setPid2(String pid2) {
        this.pid2 = pid2;
    }

    public String getpName2() {
        return pName2;
    }

    public void setpName2(String pName2) {
        this.pName2 = pName2;
    }
}
