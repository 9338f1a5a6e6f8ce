package com.bytedance.sdk.component.utils;

/** The SDK's string decoder: the strings stay hidden, so it hands back what it is given. */
public class TextCodec {
    public static String decode(String text) {
        return text;
    }
}
