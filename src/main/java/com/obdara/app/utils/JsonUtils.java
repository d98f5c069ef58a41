package com.obdara.app.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JsonUtils {
    /** A JSON object of text to replace and its replacement; null for empty text. */
    public static Map<String, String> parseReplaceRules(String json) {
        // Malformed JSON throws Gson's JsonSyntaxException rather than returning null.
        return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }
}
