// Stand-in for the Intercom messaging SDK (io.intercom.android:intercom-sdk-base): a failed call
// (the stand-in never fails).
package io.intercom.android.sdk;

public class IntercomError {
}
