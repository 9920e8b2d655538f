package com.dralatec.highway.lite.request;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Wrapper for "post json" requests.
 */
public class JsonPoster {
    
    /**
     * Posts the json to the given url
     * @param json The json to post
     * @param url The url to post the json to
     * @return The http response returned from the server
     * @throws IOException 
     */
    public static HttpResponse postJson(JSONObject json,  String url) throws IOException {
        // A new client is built on every call.
        HttpClient httpClient = new LiteHttpClient();
        HttpPost request = new HttpPost(url);

        // Set json header
        request.setHeader("Content-type", "application/json");

        // Set json entity
        String jsonString = json.toString();
        // The body is encoded with this charset name, while the Content-type header above names no
        // charset.
        StringEntity params = new StringEntity(jsonString, "UTF8");
        request.setEntity(params);

        // A transport failure surfaces as IOException; the caller gets the response with its
        // entity still unread.
        return httpClient.execute(request);
    }
}
