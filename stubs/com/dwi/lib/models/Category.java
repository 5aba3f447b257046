/*
 * Stand-in for the more-apps library's outside client (com.dwi.lib), which no registry serves:
 * one category of apps on the ad server.
 */
package com.dwi.lib.models;

public class Category {
    String appCatId, categoryName;

    public Category(String appCatId, String categoryName) {
        this.appCatId = appCatId;
        this.categoryName = categoryName;
    }

    public String getAppCatId() {
        return appCatId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
