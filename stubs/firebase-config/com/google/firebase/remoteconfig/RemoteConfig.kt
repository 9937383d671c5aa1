// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): the Kotlin accessor.
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
