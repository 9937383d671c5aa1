// Stand-in for the Sourcepoint consent library (com.sourcepoint.cmplibrary): makes the consent
// platform for a configuration, showing its views in the activity.
@file:JvmName("FactoryKt")
package com.sourcepoint.cmplibrary.creation

import android.app.Activity
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.SpConsentLibImpl
import com.sourcepoint.cmplibrary.model.exposed.SpConfig

fun makeConsentLib(spConfig: SpConfig, activity: Activity, spClient: SpClient): SpConsentLib =
    SpConsentLibImpl(spConfig, activity, spClient)
