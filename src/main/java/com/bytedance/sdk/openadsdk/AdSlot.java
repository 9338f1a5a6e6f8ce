package com.bytedance.sdk.openadsdk;

/** A place in the app for an ad: its code id, and the ad markup when the ad was won by a bid. */
public class AdSlot {
    private final String codeId;
    private final String bidAdm;

    /**
     * Both values are kept as given, including null.
     */
    public AdSlot(String codeId, String bidAdm) {
        this.codeId = codeId;
        this.bidAdm = bidAdm;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getBidAdm() {
        return bidAdm;
    }
}
