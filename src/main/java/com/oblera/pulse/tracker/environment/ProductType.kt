package com.oblera.pulse.tracker.environment

/**
 * type is the value sent as the provider's productType.
 */
enum class ProductType(val type: String) {
    ANDROID_APP("AndroidApp"),
    ANDROID_TABLET_APP("AndroidTabletApp");
}
