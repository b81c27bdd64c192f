/*
 * Read-only plan record from the server, except for the selection flag. Prices and duration are
 * kept as text.
 */
package com.dalmelor.xysport.bean;

/**
 * A membership plan; tag is the list's own selection flag, "1" for the chosen plan.
 */
public class Member {
    private String id;
    private String tag;
    private String content;
    private String openingDuration;
    private String originalPrice;
    private String discountPrice;

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    /**
     * This is the only setter, so the list can move the selection between plans. It sets this plan
     * alone, so the caller must clear the flag on the others.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public String getOpeningDuration() {
        return openingDuration;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }
}
