/*
 * Passes text to TextCodec.decode, which returns it unchanged.
 */
package com.bytedance.sdk.component.utils;

public class t {
    public static String s(String text) {
        return TextCodec.decode(text);
    }
}
