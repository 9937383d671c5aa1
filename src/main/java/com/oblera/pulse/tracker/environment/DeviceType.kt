package com.oblera.pulse.tracker.environment

/**
 * type is the value sent as the device's deviceType.
 */
enum class DeviceType(val type: String) {
    MOBILE("mobile"),
    TABLET("tablet");
}
