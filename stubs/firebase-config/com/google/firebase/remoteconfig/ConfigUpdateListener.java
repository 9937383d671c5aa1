// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): real-time updates.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
