// Stand-in for the Intercom messaging SDK (io.intercom.android:intercom-sdk-base): no messenger
// is shown; the client keeps who is logged in and whether the messenger was asked for.
package io.intercom.android.sdk;

import androidx.annotation.Nullable;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {
    private static final Intercom CLIENT = new Intercom();

    /** The identified user's registration; null while anonymous or logged out. */
    @Nullable
    private Registration registration;
    private boolean loggedIn;
    private int presentCount;

    public static Intercom client() {
        return CLIENT;
    }

    public synchronized void loginIdentifiedUser(Registration registration, IntercomStatusCallback callback) {
        this.registration = registration;
        loggedIn = true;
        callback.onSuccess();
    }

    public synchronized void loginUnidentifiedUser(IntercomStatusCallback callback) {
        registration = null;
        loggedIn = true;
        callback.onSuccess();
    }

    /** Opens the messenger: without the service nothing is shown; the request is counted. */
    public synchronized void present() {
        presentCount++;
    }

    /** No push of the service ever arrives here, so there is nothing to handle. */
    public void handlePushMessage() {
    }

    public synchronized void logout() {
        registration = null;
        loggedIn = false;
    }

    @Nullable
    public synchronized Registration getRegistration() {
        return registration;
    }

    public synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    public synchronized int getPresentCount() {
        return presentCount;
    }
}
