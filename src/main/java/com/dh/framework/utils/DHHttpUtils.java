/*
 * Posts a URL-encoded form on a new background thread for each call and hands the outcome to a
 * DHHttpCallBack through the main-looper handler. Callers therefore never block, and the callback
 * runs on the main thread. The params are encoded into the request body, and the response body is
 * read back as UTF-8 text before being posted. Network and parse errors become onFailure with -1.
 */
package com.dh.framework.utils;

import android.content.Context;

import com.dh.framework.DHFramework;
import com.dh.framework.callback.DHHttpCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form POSTs: sent off the main thread, answered on the main thread.
 */
public class DHHttpUtils {
    /**
     * Used for both connecting and reading, so a silent server fails the request after at most 15
     * seconds per phase. The timeout exception then reaches onFailure with -1.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Posts params as application/x-www-form-urlencoded (UTF-8). An HTTP 200 answers onSuccess
     * with the body; any other status answers onFailure with that status, and an I/O error with
     * -1 and its message.
     */
    public static void post(Context context, final String url, final Map<String, String> params,
                            final DHHttpCallBack<String> callBack) {
        // Each request gets its own thread, with no pool or queue, so concurrent posts run in
        // parallel and their answers can arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(encode(params).getBytes("UTF-8"));
                    out.close();
                    final int status = conn.getResponseCode();
                    // A status of 400 or above has its body on the error stream, and
                    // getInputStream would throw for it, turning the known status into -1. For
                    // example, a 404 reads the error body and answers onFailure(null, 404, body).
                    // A status below 400 other than 200, such as 204, reads the input stream but
                    // still ends in onFailure.
                    InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
                    // getErrorStream can return null when the server sent no body, which is
                    // treated as an empty string.
                    final String body = in == null ? "" : read(in);
                    conn.disconnect();
                    DHFramework.MAINLOOP_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            if (status == HttpURLConnection.HTTP_OK) {
                                callBack.onSuccess(body);
                            } else {
                                callBack.onFailure(null, status, body);
                            }
                        }
                    });
                } catch (final Exception e) {
                    DHFramework.MAINLOOP_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null exception message into the text "null"
                            // rather than passing null to the callback.
                            callBack.onFailure(e, -1, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }, "dh-http").start();
    }

    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Keys and values are encoded one by one in the map's iteration order, and a null
                // value is sent as the text "null". For example, {"a":"x y","b":"1&2"} gives
                // a=x+y&b=1%262 when iterated in that order.
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return form.toString();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
