package com.dh.server;

import android.content.Context;

/**
 * Addresses of the DH server calls: the login check, the order request and the order (made from
 * the posted data, or queried by its dhorder).
 */
public class DHUrl {

    private static DHServer server(Context context) {
        DHServer server = DHServer.getInstance();
        if (server.orderUrl == null) {
            server.initCommonCfg(context);
        }
        return server;
    }

    public static String loginCheckUrl(Context context) {
        return server(context).loginCheckUrl;
    }

    public static String getRequestOrderUrl(Context context) {
        return server(context).requestOrderUrl;
    }

    public static String getOrderUrl(Context context) {
        return server(context).orderUrl;
    }
}
