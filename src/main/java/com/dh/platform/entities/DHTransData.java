/*
 * Carries one order through its requests. The setters fill the request fields, getRequestOrderData
 * turns them into form parameters, and getServerData adds the order id and whether that id was
 * made locally. Every value in these maps is a non-null string, because unset fields are posted as
 * empty. The fields dhorder, isSDKOrder and retryCount are public and have no setters, so they are
 * changed in place.
 */
package com.dh.platform.entities;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One transaction with the DH server: what the order request posts, the dhorder it got (or the
 * SDK's own order id when the server could not be reached), and where it is posted.
 */
public class DHTransData {
    /**
     * id appears only in toString and is never put into either parameter map.
     */
    private long id;
    private String gameid;
    private String areaid;
    private String userid;
    private String username;
    private String roleid;
    private String proid;
    private String proname;
    private String pronum;
    private String price;
    private String channel;
    private String memo;
    private String sdkmemo;
    private String payurl;
    /**
     * Starts empty, so getServerData posts dhorder with an empty value until an order id is
     * assigned.
     */
    public String dhorder = "";
    public boolean isSDKOrder;
    public int retryCount;

    /** The parameters of an order request. */
    public ConcurrentHashMap<String, String> getRequestOrderData() {
        // A new map is built on each call, so a caller can add to it without changing this object,
        // and getServerData relies on that to extend it.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        put(params, "gameid", gameid);
        put(params, "areaid", areaid);
        put(params, "userid", userid);
        put(params, "username", username);
        put(params, "roleid", roleid);
        put(params, "proid", proid);
        put(params, "proname", proname);
        put(params, "pronum", pronum);
        put(params, "price", price);
        put(params, "channel", channel);
        put(params, "memo", memo);
        put(params, "sdkmemo", sdkmemo);
        return params;
    }

    /** The parameters of an order call on the server: the request and the order id it is under. */
    public ConcurrentHashMap<String, String> getServerData() {
        ConcurrentHashMap<String, String> params = getRequestOrderData();
        put(params, "dhorder", dhorder);
        // Posted as the text 1 or 0, not as true or false.
        put(params, "issdkorder", isSDKOrder ? "1" : "0");
        return params;
    }

    // ConcurrentHashMap takes no null value
    private static void put(ConcurrentHashMap<String, String> params, String key, String value) {
        // For example, a transaction whose memo was never set posts memo with an empty value
        // instead of failing with a NullPointerException.
        params.put(key, value == null ? "" : value);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public void setPronum(String pronum) {
        this.pronum = pronum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setSdkmemo(String sdkmemo) {
        this.sdkmemo = sdkmemo;
    }

    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    @Override
    public String toString() {
        // Builds the request map again for display. Unlike the map values, payurl prints as null
        // when it was never set.
        return "DHTransData{id=" + id + ", dhorder=" + dhorder + ", isSDKOrder=" + isSDKOrder
                + ", payurl=" + payurl + ", " + getRequestOrderData() + "}";
    }
}
