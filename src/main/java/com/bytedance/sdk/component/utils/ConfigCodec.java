package com.bytedance.sdk.component.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** The config protocol's encoding (code 3): the JSON text in Base64. */
public class ConfigCodec {
    /**
     * The value of "code" that tells the server the content is Base64 text.
     */
    private static final int CODE = 3;

    /** The request body as sent: {"code": 3, "content": the encoded JSON}. */
    public static JSONObject encode(JSONObject json) {
        JSONObject body = new JSONObject();
        try {
            body.put("code", CODE);
            // NO_WRAP keeps the content on one line with no newlines. UTF-8 bytes, so non-ASCII
            // text survives the round trip through decode().
            body.put("content", Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        } catch (JSONException ignored) {
        }
        return body;
    }

    /** The content of an encoded message, or null when it is not encoded text. */
    public static String decode(String content) {
        try {
            // Bad Base64 throws IllegalArgumentException and null content throws
            // NullPointerException; both are RuntimeExceptions and give null. Bytes that are not
            // valid UTF-8 still give a string, with replacement characters in their place.
            return new String(Base64.decode(content, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
