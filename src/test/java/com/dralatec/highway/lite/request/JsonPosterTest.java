package com.dralatec.highway.lite.request;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class JsonPosterTest {

    @Test
    public void postsJsonAndReturnsTheResponse() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            in.transferTo(body);
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-type")
                    + " " + body).getBytes("UTF-8");
            // The length sent must match the bytes written: answer.length counts the UTF-8 bytes,
            // not characters.
            exchange.sendResponseHeaders(201, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            JSONObject json = new JSONObject().put("fleet", 7);
            HttpResponse response = JsonPoster.postJson(json, "http://127.0.0.1:" + server.getAddress().getPort() + "/echo");
            assertEquals(201, response.getStatusLine().getStatusCode());
            // The expected string pins the method to POST, the header to application/json and the
            // body to the JSON text of the object, {"fleet":7}.
            assertEquals("POST application/json {\"fleet\":7}", EntityUtils.toString(response.getEntity()));
        } finally {
            server.stop(0);
        }
    }
}
