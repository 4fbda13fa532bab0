/*
 * Read-only Gson model for one theme in a store listing, filled by reflection from keys such as
 * url_download, des and price_old. Most fields are boxed, so any key missing from a reply leaves
 * its getter returning null.
 */
package com.lanvatra.windowstheme.win10pro.model.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThemeItem {
    @Expose
    @SerializedName("url_download")
    private String urlDownload;
    @Expose
    @SerializedName("price")
    private Integer price;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("des")
    private String description;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("time")
    private Integer time;
    @Expose
    @SerializedName("banner")
    private String banner;
    @Expose
    @SerializedName("feature")
    private Integer feature;
    @Expose
    @SerializedName("theme_id")
    private String themeId;
    @Expose
    @SerializedName("price_old")
    private Integer priceOld;
    @Expose
    @SerializedName("sell_status")
    private String sellStatus;
    /**
     * Boxed Boolean, so getActive() returns null when the key is absent, and unboxing it directly
     * would throw NullPointerException.
     */
    @Expose
    @SerializedName("active")
    private Boolean active;
    /**
     * Maps id_theme, a key separate from theme_id above. Gson fills the two fields independently,
     * so one can be set while the other is null.
     */
    @Expose
    @SerializedName("id_theme")
    private String idTheme;
    /**
     * Primitive int, so a reply without count gives 0 rather than null, unlike the boxed Integer
     * fields above.
     */
    @Expose
    @SerializedName("count")
    private int count;

    /**
     * Also primitive, so a missing suggest key reads as false.
     */
    @Expose
    @SerializedName("suggest")
    private boolean suggest;

    public String getUrlDownload() {
        return urlDownload;
    }

    public Integer getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTime() {
        return time;
    }

    public String getBanner() {
        return banner;
    }

    public Integer getFeature() {
        return feature;
    }

    public String getThemeId() {
        return themeId;
    }

    public Integer getPriceOld() {
        return priceOld;
    }

    public String getSellStatus() {
        return sellStatus;
    }

    public Boolean getActive() {
        return active;
    }

    public String getIdTheme() {
        return idTheme;
    }

    public int getCount() {
        return count;
    }

    public boolean isSuggest() {
        return suggest;
    }
}
