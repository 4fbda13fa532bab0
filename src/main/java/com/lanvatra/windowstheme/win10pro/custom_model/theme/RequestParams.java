/*
 * Collects the store request's paging and filter values through write-only setters. The package,
 * version, country and language getters derive their values fresh on every call instead of storing
 * them. The int fields stay 0 until set.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.theme;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;

import java.util.Locale;

/**
 * Parameters of a theme store request. The app's package, version, country and language are read
 * when the request is sent.
 */
public class RequestParams {
    private String type;
    private String method;
    private String action;
    private int page;
    private int limit;
    private int status;

    public void setType(String type) {
        this.type = type;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPackageName() {
        return AppLauncher.getAppContext().getPackageName();
    }

    public String getVersion() {
        Context context = AppLauncher.getAppContext();
        try {
            // Looks up the app's own package with no extra flags; if the lookup fails, the empty
            // string is sent as the version.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getCountry() {
        // Both come from the device's default locale at call time, e.g. "US" and "en"; the country
        // is empty when that locale has no region.
        return Locale.getDefault().getCountry();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
