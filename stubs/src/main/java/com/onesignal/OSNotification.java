// Stand-in for OneSignal's OSNotification: holds the payload of a notification.
package com.onesignal;

public class OSNotification {

    public OSNotificationPayload payload;
}
