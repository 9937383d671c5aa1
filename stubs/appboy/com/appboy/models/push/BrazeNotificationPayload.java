// Stand-in for the legacy Appboy packages (com.appboy.*, not in any served Braze SDK): hands on to the served com.braze classes.
package com.appboy.models.push;

import android.os.Bundle;

/** The payload of a Braze push, read from the notification intent's extras. */
public class BrazeNotificationPayload {
    private final com.braze.models.push.BrazeNotificationPayload payload;

    public BrazeNotificationPayload(Bundle notificationExtras) {
        this.payload = new com.braze.models.push.BrazeNotificationPayload(notificationExtras);
    }

    public com.braze.models.push.BrazeNotificationPayload getBrazePayload() {
        return payload;
    }
}
