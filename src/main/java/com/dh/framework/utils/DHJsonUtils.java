/*
 * Wraps Gson and org.json parsing so that malformed text is logged through DHException and returns
 * null instead of throwing. Callers must therefore check for null.
 */
package com.dh.framework.utils;

import com.dh.framework.exception.DHException;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * JSON through Gson; text that does not parse gives null.
 */
public class DHJsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            new DHException(e).log();
            return null;
        }
    }

    public static JSONObject fromJson(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            new DHException(e).log();
            return null;
        }
    }

    /**
     * Unlike the parsers, this call is not guarded, so a Gson serialisation error propagates to
     * the caller.
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
