/*
 * Gson fills appSettings from the "APPSETTINGS" array; with that key absent the field stays null,
 * so getAPPSETTINGS may return null.
 */
package com.pelvora.telugu.pojoapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of appsettings.json: {"APPSETTINGS": [ ... ]}.
 */
public class PojoApp {

    @SerializedName("APPSETTINGS")
    @Expose
    private List<APPSETTING> appSettings = null;

    public List<APPSETTING> getAPPSETTINGS() {
        return appSettings;
    }
}
