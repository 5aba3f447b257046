/*
 * Stand-in for the more-apps library's outside client (com.dwi.lib), which no registry serves:
 * one app as the ad server's JSON gives it, filled by Gson.
 */
package com.dwi.lib.models;

public class Application {
    String appName, appUrl, icon, banner, description;

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public String getDescription() {
        return description;
    }
}
