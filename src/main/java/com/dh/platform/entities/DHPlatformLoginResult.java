package com.dh.platform.entities;

/**
 * The signed-in account, as the DH server's login check (or a bound account page) gives it.
 * Empty fields are "" so that each is present in the JSON made from it.
 */
public class DHPlatformLoginResult {
    public String account = "";
    public String accountid = "";
    public String guestid = "";
    public String mobileinfo = "";
    public String token = "";
    public String logintype = "";
    public String sign = "";
    public String memo = "";
    public String timestamp = "";
    public String accountview = "";

    /** Signed in once the server has given a token. */
    public boolean isLogin() {
        return token != null && token.length() > 0;
    }

    public void clear() {
        account = "";
        accountid = "";
        guestid = "";
        mobileinfo = "";
        token = "";
        logintype = "";
        sign = "";
        memo = "";
        timestamp = "";
        accountview = "";
    }
}
