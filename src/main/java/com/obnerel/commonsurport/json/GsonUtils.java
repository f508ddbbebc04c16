package com.obnerel.commonsurport.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson parsing that gives null instead of an exception for empty or malformed text.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
