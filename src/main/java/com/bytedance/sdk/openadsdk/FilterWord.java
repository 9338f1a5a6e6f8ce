package com.bytedance.sdk.openadsdk;

/** A reason that a user can give for disliking an ad. */
public class FilterWord {
    /**
     * Fixed when the object is made.
     */
    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }
}
