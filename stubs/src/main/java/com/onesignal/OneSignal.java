// Stand-in for the OneSignal push SDK: no push service here, so nothing arrives by itself.
// startInit(...)...init() keeps the NotificationOpenedHandler it was given; openNotification()
// is this stand-in's way to hand that handler a tapped notification with the given additional
// data (as a test would). setEmail() only logs.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class OneSignal {

    private static final String TAG = "StubOneSignal";

    private static NotificationOpenedHandler notificationOpenedHandler;

    public enum OSInFocusDisplayOption {
        Notification
    }

    public interface NotificationOpenedHandler {

        void notificationOpened(OSNotificationOpenResult result);
    }

    public static class Builder {

        private NotificationOpenedHandler openedHandler;

        private Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public void init() {
            notificationOpenedHandler = openedHandler;
            Log.d(TAG, "init: no push service");
        }
    }

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void setEmail(String email) {
        Log.d(TAG, "setEmail " + email);
    }

    /**
     * Hands the kept handler a notification opened with the given additional data, on the
     * calling thread. Returns false when init() has kept no handler.
     */
    public static boolean openNotification(JSONObject additionalData) {
        NotificationOpenedHandler handler = notificationOpenedHandler;
        if (handler == null) {
            return false;
        }
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.additionalData = additionalData;
        OSNotification notification = new OSNotification();
        notification.payload = payload;
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification;
        handler.notificationOpened(result);
        return true;
    }
}
