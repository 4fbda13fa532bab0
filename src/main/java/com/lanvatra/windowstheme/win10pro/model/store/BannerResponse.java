/*
 * Wraps the JSON array under the key banner as BannerItem objects. If the key is absent, the list
 * stays null, not empty.
 */
package com.lanvatra.windowstheme.win10pro.model.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerResponse {
    @Expose
    @SerializedName("banner")
    private List<BannerItem> banners = null;

    public List<BannerItem> getBanners() {
        return banners;
    }
}
