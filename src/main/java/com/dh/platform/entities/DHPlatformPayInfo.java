/*
 * Holds one purchase with no setters for its purchase fields, so those fields get their values
 * from JSON parsing such as Gson, which writes private fields directly. A key missing from the
 * JSON leaves its string null and its int zero.
 */
package com.dh.platform.entities;

/**
 * One purchase, parsed from the game's pay JSON, for example
 * {"uid":"u1","uname":"n","areaId":1,"roleId":"r1","proId":"p1","proName":"gems","proNum":1,
 * "price":600,"rate":10,"memo":"","sdk_memo":""}. The price is in cents.
 */
public class DHPlatformPayInfo {
    private String uid;
    private String uname;
    private int areaId;
    private String roleId;
    private String proId;
    private String proName;
    private int proNum;
    private int price;
    private int rate;
    private String memo;
    private String sdk_memo;
    /**
     * Not part of the pay JSON. It is attached afterwards through setGameUserInfo and has no
     * getter in this class.
     */
    private DHPlatformGameUserInfo gameUserInfo;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getProId() {
        return proId;
    }

    public String getProName() {
        return proName;
    }

    public int getProNum() {
        return proNum;
    }

    public int getPrice() {
        return price;
    }

    public int getRate() {
        return rate;
    }

    public String getMemo() {
        return memo;
    }

    public String getSdk_memo() {
        return sdk_memo;
    }

    public void setGameUserInfo(DHPlatformGameUserInfo gameUserInfo) {
        this.gameUserInfo = gameUserInfo;
    }
}
