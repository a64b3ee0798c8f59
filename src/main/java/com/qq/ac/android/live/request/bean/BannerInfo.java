/*
 * Immutable Gson model of a banner: the banner_url image address plus a raw JsonObject action,
 * which is left unparsed for the caller to interpret.
 */
package com.qq.ac.android.live.request.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public final class BannerInfo {
    @SerializedName("banner_url")
    private final String bannerUrl;
    private final JsonObject action;

    public BannerInfo(String bannerUrl, JsonObject action) {
        this.bannerUrl = bannerUrl;
        this.action = action;
    }


    public final String getBannerUrl() {
        return bannerUrl;
    }
    public final JsonObject getBannerAction() {
        return action;
    }
    
}
