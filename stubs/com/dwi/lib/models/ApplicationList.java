/*
 * Stand-in for the more-apps library's outside client (com.dwi.lib), which no registry serves:
 * the ad server's answer, a status and the apps of one category, filled by Gson.
 */
package com.dwi.lib.models;

import java.util.List;

public class ApplicationList {
    String status;
    List<Application> result;

    public String getStatus() {
        return status;
    }

    public List<Application> getResult() {
        return result;
    }
}
