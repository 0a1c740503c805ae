/*
 * Stand-in for the channel's game SDK (com.nzwyx.game), which no registry serves: only what
 * AdapterFactory calls. See README.md.
 */
package com.nzwyx.game.common.code.impl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonObjectCoder {
    /**
     * Decodes a JSON object into a map of its top-level keys. The stand-in does not use hint.
     *
     * @throws IllegalArgumentException when text is not a JSON object
     */
    public Map<String, Object> decode(String text, Object hint) {
        try {
            JSONObject json = new JSONObject(text);
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
            return map;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
