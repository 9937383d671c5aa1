// Stand-in for the Intercom messaging SDK (io.intercom.android:intercom-sdk-base): the result of a login.
package io.intercom.android.sdk;

import androidx.annotation.NonNull;

public interface IntercomStatusCallback {
    void onSuccess();

    void onFailure(@NonNull IntercomError intercomError);
}
