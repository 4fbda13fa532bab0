/*
 * Holds one store theme for listing, detail display and download, passed between screens as
 * Serializable. The setters return this, so an item can be built in one chain ending in build(),
 * which copies themeId into fileName. Paths.downloadTheme later uses that fileName for the zip
 * name and the install folder. For example, setThemeId("05") then build() gives fileName "05",
 * hence "05.zip" saved under THEMES_FOLDER + "05/". idTheme and themeId are separate fields, and
 * only themeId feeds fileName and getThemeId.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.theme;

import java.io.Serializable;

/**
 * A store theme as the lists and the detail screen show it, copied from the server's
 * model.store.ThemeItem. selected marks a theme that is already downloaded.
 */
public class ThemeItem implements Serializable {
    private String idTheme;
    private String urlDownload;
    /**
     * Boxed numbers stay null when their setter is never called; unboxing a null getPrice or
     * getPriceOld throws NullPointerException.
     */
    private Integer price;
    private String title;
    private String description;
    private Integer status;
    private Integer time;
    private Integer feature;
    private Integer priceOld;
    private String sellStatus;
    private boolean selected;
    private String themeId;
    private int count;
    private boolean suggest;
    private String banner;
    /**
     * Null until build() runs; no other method assigns it.
     */
    private String fileName;

    public ThemeItem setIdTheme(String idTheme) {
        this.idTheme = idTheme;
        return this;
    }

    public ThemeItem setUrlDownload(String urlDownload) {
        this.urlDownload = urlDownload;
        return this;
    }

    public ThemeItem setPrice(Integer price) {
        this.price = price;
        return this;
    }

    public ThemeItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public ThemeItem setDescription(String description) {
        this.description = description;
        return this;
    }

    public ThemeItem setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public ThemeItem setTime(Integer time) {
        this.time = time;
        return this;
    }

    public ThemeItem setFeature(Integer feature) {
        this.feature = feature;
        return this;
    }

    public ThemeItem setPriceOld(Integer priceOld) {
        this.priceOld = priceOld;
        return this;
    }

    public ThemeItem setSellStatus(String sellStatus) {
        this.sellStatus = sellStatus;
        return this;
    }

    /**
     * Takes a Boolean but stores a boolean, so passing null throws NullPointerException on
     * unboxing.
     */
    public ThemeItem setSelected(Boolean selected) {
        this.selected = selected;
        return this;
    }

    public ThemeItem setThemeId(String themeId) {
        this.themeId = themeId;
        return this;
    }

    public ThemeItem setCount(int count) {
        this.count = count;
        return this;
    }

    public ThemeItem setSuggest(boolean suggest) {
        this.suggest = suggest;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a chain.
     */
    public void setBanner(String banner) {
        this.banner = banner;
    }

    // Called once the setters are done. The theme is unzipped into a folder named by its id.
    public void build() {
        // Copies the id as it is now; a later setThemeId does not change fileName unless build()
        // runs again.
        this.fileName = themeId;
    }

    public String getUrlDownload() {
        return urlDownload;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getPriceOld() {
        return priceOld;
    }

    public String getThemeId() {
        return themeId;
    }

    public int getCount() {
        return count;
    }

    public String getBanner() {
        return banner;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isSelected() {
        return selected;
    }
}
