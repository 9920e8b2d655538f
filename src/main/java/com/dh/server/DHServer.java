package com.dh.server;

import android.content.Context;

import com.dh.framework.DHFramework;

/**
 * The DH server's address. It is read from the manifest meta-data "dh_server" (for example
 * http://127.0.0.1:8086); no code names it. initCommonCfg builds the addresses of the server calls
 * that DHUrl hands out.
 */
public class DHServer {
    private static final DHServer instance = new DHServer();
    private String address;
    String loginCheckUrl;
    String requestOrderUrl;
    String orderUrl;

    private DHServer() {
    }

    public static DHServer getInstance() {
        return instance;
    }

    public void initPortAddress(Context context) {
        address = DHFramework.getInstance().getConf(context).DATA.getString("dh_server");
    }

    public void initCommonCfg(Context context) {
        if (address == null) {
            initPortAddress(context);
        }
        loginCheckUrl = address + "/login/check";
        requestOrderUrl = address + "/order/request";
        orderUrl = address + "/order";
    }
}
