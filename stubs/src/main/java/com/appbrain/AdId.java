// Stand-in for the AppBrain AdId: names an ad placement. Only custom ids are used by the app.
package com.appbrain;

public class AdId {

    private final String id;

    private AdId(String id) {
        this.id = id;
    }

    public static AdId custom(String id) {
        return new AdId(id);
    }

    @Override
    public String toString() {
        return "AdId(" + id + ")";
    }
}
