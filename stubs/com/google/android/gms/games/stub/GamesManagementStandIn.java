/*
 * Stand-in for Google's Games management server (www.googleapis.com/games/v1management), that
 * GoogleResetterTask posts to (the real server cannot be had here). An HTTPS server on 127.0.0.1
 * port 443 (run as root) that answers the achievements reset and the leaderboard scores reset from
 * the posted access token: the token's account (GoogleAuthUtil made the token) has its achievements
 * or its score on that board reset in the Games stand-ins. An unknown token answers 401, a
 * leaderboard with no scores 404. It takes the JVM's default TLS settings: for test runs the build
 * makes a self-signed certificate for www.googleapis.com with the JDK's keytool and gives it to the
 * test JVM as its key store and as its only trusted certificate (javax.net.ssl.keyStore and
 * trustStore in pom.xml); the test JVM's hosts file maps www.googleapis.com to 127.0.0.1.
 */
package com.google.android.gms.games.stub;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.games.Games;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public class GamesManagementStandIn {
    private static final Pattern LEADERBOARD = Pattern.compile("/games/v1management/leaderboards/([^/]+)/scores/reset");

    private final HttpsServer server;

    public GamesManagementStandIn() throws IOException, NoSuchAlgorithmException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/games/v1management/", this::reset);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void reset(HttpExchange exchange) throws IOException {
        String account = GoogleAuthUtil.accountOf(query(exchange, "access_token"));
        String path = exchange.getRequestURI().getPath();
        Matcher leaderboard = LEADERBOARD.matcher(path);
        JsonObject answer = new JsonObject();
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, error(answer, 405, "Method not allowed"));
        } else if (account == null) {
            answer(exchange, 401, error(answer, 401, "Invalid Credentials"));
        } else if (path.equals("/games/v1management/achievements/reset")) {
            answer.addProperty("kind", "gamesManagement#achievementResetAllResponse");
            JsonArray results = new JsonArray();
            for (String id : Games.Achievements.reset(account)) {
                JsonObject result = new JsonObject();
                result.addProperty("kind", "gamesManagement#achievementResetResponse");
                result.addProperty("definitionId", id);
                result.addProperty("currentState", "REVEALED");
                results.add(result);
            }
            answer.add("results", results);
            answer(exchange, 200, answer);
        } else if (leaderboard.matches() && Games.Leaderboards.reset(account, leaderboard.group(1))) {
            answer.addProperty("kind", "gamesManagement#playerScoreResetResponse");
            answer.addProperty("definitionId", leaderboard.group(1));
            answer(exchange, 200, answer);
        } else {
            answer(exchange, 404, error(answer, 404, "Not found: " + path));
        }
    }

    private static JsonObject error(JsonObject answer, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        answer.add("error", error);
        return answer;
    }

    private static String query(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
