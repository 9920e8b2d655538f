/*
 * Stand-in for the DH game server that TransactionManager posts to (the real server is not
 * rebuilt here). A small HTTP server on 127.0.0.1 that answers the login check, the order request
 * and the order call from the posted form parameters. An order stays unpaid unless a test's own
 * call (setPaid) marks it paid. The manifest's "dh_server" setting points the SDK at it.
 */
package com.dh.server.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DHServerStandIn {
    private final HttpServer server;
    private final AtomicInteger orderCount = new AtomicInteger();
    /** dhorder -> paid */
    private final Map<String, Boolean> orders = new ConcurrentHashMap<String, Boolean>();

    public DHServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/login/check", exchange -> answer(exchange, loginCheck(form(exchange))));
        server.createContext("/order/request", exchange -> answer(exchange, makeOrder(form(exchange))));
        server.createContext("/order", exchange -> answer(exchange, order(form(exchange))));
        server.start();
    }

    /** The address to put in the "dh_server" setting. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A test's own call: the order is paid from now on. */
    public void setPaid(String dhorder) {
        orders.put(dhorder, true);
    }

    public boolean hasOrder(String dhorder) {
        return orders.containsKey(dhorder);
    }

    /**
     * Accepts a channel token (cpdata.AccessToken) that is not empty, for a channel app id
     * (cpdata.AppID) above 0; the uid comes from them.
     */
    private JsonObject loginCheck(Map<String, String> params) {
        JsonObject answer = new JsonObject();
        JsonObject cpdata = JsonParser.parseString(params.getOrDefault("cpdata", "{}")).getAsJsonObject();
        String token = cpdata.has("AccessToken") ? cpdata.get("AccessToken").getAsString() : "";
        int appId = cpdata.has("AppID") ? cpdata.get("AppID").getAsInt() : 0;
        if (token.isEmpty() || appId <= 0) {
            answer.addProperty("result", 0);
            answer.addProperty("msg", "login refused");
            return answer;
        }
        String uid = appId + "_" + Integer.toHexString(token.hashCode());
        answer.addProperty("result", 1);
        answer.addProperty("uid", uid);
        answer.addProperty("uname", "player_" + uid);
        answer.addProperty("logintype", "LoginType_Common");
        answer.addProperty("token", "session_" + token);
        answer.addProperty("sign", Integer.toHexString((uid + token).hashCode()));
        answer.addProperty("memo", "channel " + params.get("channel"));
        return answer;
    }

    /** A new order for a user and a price above zero. */
    private JsonObject makeOrder(Map<String, String> params) {
        JsonObject answer = new JsonObject();
        int price = toInt(params.get("price"));
        if (params.getOrDefault("userid", "").isEmpty() || price <= 0) {
            answer.addProperty("result", 0);
            answer.addProperty("msg", "bad order");
            return answer;
        }
        String dhorder = "DH" + params.get("gameid") + "_" + orderCount.incrementAndGet();
        orders.put(dhorder, false);
        answer.addProperty("result", 1);
        answer.addProperty("dh_order", dhorder);
        answer.addProperty("proname", params.get("proname"));
        answer.addProperty("price", price);
        return answer;
    }

    /** Without a dhorder: a new order. With one: result 1 once it is paid, else 0 (unpaid). */
    private JsonObject order(Map<String, String> params) {
        String dhorder = params.getOrDefault("dhorder", "");
        if (dhorder.isEmpty()) {
            return makeOrder(params);
        }
        // an SDK order (made on the device while the server was unreachable) is known from now on
        boolean paid = orders.computeIfAbsent(dhorder, k -> false);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", paid ? 1 : 0);
        answer.addProperty("dh_order", dhorder);
        answer.addProperty("proname", params.get("proname"));
        answer.addProperty("price", toInt(params.get("price")));
        if (!paid) {
            answer.addProperty("msg", "unpaid");
        }
        return answer;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
