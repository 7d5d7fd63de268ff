// Stand-in for the AppBrain AdId: names an ad placement. Only custom ids are used by the app.
package com.appbrain;

public class AdId {

    private AdId() {
    }

    public static AdId custom(String id) {
        return new AdId();
    }
}
