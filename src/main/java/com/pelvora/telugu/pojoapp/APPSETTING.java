/*
 * Holds one parsed settings entry for Gson. Every field is a String, including the version and the
 * update switches, so each value reaches callers as text. Gson's string reader turns a JSON true
 * or a number into its text form, such as "true" or "1".
 */
package com.pelvora.telugu.pojoapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "APPSETTINGS" list of appsettings.json: the ticker text, the forced and
 * optional update notices and the full-screen image. A key missing from the JSON leaves its getter
 * returning null.
 */
public class APPSETTING {

    @SerializedName("appVersion")
    @Expose
    private String appVersion;
    @SerializedName("appWebsite")
    @Expose
    private String appWebsite;
    @SerializedName("scrollingText")
    @Expose
    private String scrollingText;
    /**
     * Kept as text, not boolean: a JSON true arrives as "true" and a quoted "1" stays "1", so
     * readers must compare strings.
     */
    @SerializedName("forceUpdate")
    @Expose
    private String forceUpdate;
    @SerializedName("forceUpdateMessage")
    @Expose
    private String forceUpdateMessage;
    @SerializedName("forceUpdateLink")
    @Expose
    private String forceUpdateLink;
    @SerializedName("optionalUpdate")
    @Expose
    private String optionalUpdate;
    @SerializedName("optionalUpdateMessage")
    @Expose
    private String optionalUpdateMessage;
    @SerializedName("optionalUpdateLink")
    @Expose
    private String optionalUpdateLink;
    @SerializedName("fullPrakatana")
    @Expose
    private String fullPrakatana;
    @SerializedName("fullPrakatanaImage")
    @Expose
    private String fullPrakatanaImage;
    @SerializedName("fullPrakatanaTarget")
    @Expose
    private String fullPrakatanaTarget;
    /**
     * Gson matches the exact key "fullPrakatanaPackge" from SerializedName, not the field name.
     * Renaming the field is harmless, but changing this key stops the value from being read.
     */
    @SerializedName("fullPrakatanaPackge")
    @Expose
    private String fullPrakatanaPackage;

    /**
     * Each getter returns the parsed value as it is, with no default and no trimming.
     */
    public String getAppVersion() {
        return appVersion;
    }

    public String getAppWebsite() {
        return appWebsite;
    }

    public String getScrollingText() {
        return scrollingText;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getForceUpdateMessage() {
        return forceUpdateMessage;
    }

    public String getForceUpdateLink() {
        return forceUpdateLink;
    }

    public String getOptionalUpdate() {
        return optionalUpdate;
    }

    public String getOptionalUpdateMessage() {
        return optionalUpdateMessage;
    }

    public String getOptionalUpdateLink() {
        return optionalUpdateLink;
    }

    public String getFullPrakatana() {
        return fullPrakatana;
    }

    public String getFullPrakatanaImage() {
        return fullPrakatanaImage;
    }

    public String getFullPrakatanaTarget() {
        return fullPrakatanaTarget;
    }

    public String getFullPrakatanaPackage() {
        return fullPrakatanaPackage;
    }
}
