package com.obdara.app.rules;

import java.util.Map;

/**
 * Text replacements for loaded pages, read from the "replace" preference: each key is replaced
 * by its value.
 */
public class ReplaceRules {
    /**
     * Null until the preference is parsed. JsonUtils gives null for empty text.
     */
    public static Map<String, String> rules;
}
