// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): its error.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
    public FirebaseRemoteConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
