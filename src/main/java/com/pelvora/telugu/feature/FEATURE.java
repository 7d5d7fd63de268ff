package com.pelvora.telugu.feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "FEATURES" list of features.json: a promoted app or link. A key missing from
 * the JSON leaves its getter returning null.
 */
public class FEATURE {

    @SerializedName("featureName")
    @Expose
    private String featureName;
    @SerializedName("featurePackage")
    @Expose
    private String featurePackage;
    @SerializedName("featureStatus")
    @Expose
    private String featureStatus;
    @SerializedName("featureImage")
    @Expose
    private String featureImage;
    @SerializedName("featureLink")
    @Expose
    private String featureLink;
    @SerializedName("featureExtLink")
    @Expose
    private String featureExtLink;

    public String getFeatureName() {
        return featureName;
    }

    public String getFeaturePackage() {
        return featurePackage;
    }

    public String getFeatureStatus() {
        return featureStatus;
    }

    public String getFeatureImage() {
        return featureImage;
    }

    public String getFeatureLink() {
        return featureLink;
    }

    public String getFeatureExtLink() {
        return featureExtLink;
    }
}
