/*
 * Gathers device facts for tracking: the tablet flag and derived device type, a user agent string,
 * network state, display size, locale and Build fields. The constructor resolves the tablet flag,
 * type and user agent once. The other getters query the system on each call and return null or an
 * empty array instead of throwing when a service is missing or fails.
 */
package com.oblera.pulse.tracker.environment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.view.Display
import android.view.WindowManager

import com.oblera.pulse.tracker.api.R
import com.oblera.pulse.tracker.internal.utils.ContextUtils
import com.oblera.pulse.tracker.internal.utils.TextUtils

import java.util.Locale

/**
 * Provides access to the device's properties.
 *
 * @constructor Creates a new instance of DeviceProperties.
 * @param context A context.
 * @param trackerProperties The tracker's properties.
 * @param additionalUserAgentTokens Additional user agent tokens.
 * @param isDeviceATablet Whether this device is a tablet.
 */
class DeviceProperties(
        context: Context,
        trackerProperties: TrackerProperties,
        additionalUserAgentTokens: String?,
        isDeviceATablet: Boolean?
) {

    var context: Context = context

    var isDeviceATablet: Boolean = false

    var deviceType: String

    var deviceUserAgent: String

    init {

        // Null means the caller gave no answer, so the pulse_is_tablet_environment boolean
        // resource decides, with false as its fallback.
        if (isDeviceATablet == null) {
            this.isDeviceATablet = ContextUtils.getBoolean(context, R.bool.pulse_is_tablet_environment, false)
        } else {
            this.isDeviceATablet = isDeviceATablet
        }

        // Must run after isDeviceATablet is set, since isTablet reads it.
        deviceType = if (isTablet()) DeviceType.TABLET.type else DeviceType.MOBILE.type

        deviceUserAgent = createUserAgent(trackerProperties, additionalUserAgentTokens)
    }


    private fun createUserAgent(
            trackerProperties: TrackerProperties,
            additionalUserAgentTokens: String?
    ): String {
        // Spaces in the tracker name become hyphens, followed by "/" and the version code. For
        // example, name "Pulse Tracker", version 7 and tokens "Foo/1" give "Pulse-Tracker/7
        // Foo/1". Empty or null tokens add nothing.
        var userAgent = (trackerProperties.name.replace(' ', '-')
                + "/"
                + trackerProperties.versionCode)

        if (!TextUtils.isEmpty(additionalUserAgentTokens)) {
            userAgent += " " + additionalUserAgentTokens!!
        }

        return userAgent
    }

    private fun getDefaultDisplay(): Display? {
        val wm = ContextUtils.getSystemService(context, Context.WINDOW_SERVICE) as WindowManager?
                ?: return null

        var result: Display? = null

        try {
            result = wm.defaultDisplay
        } catch (ignored: Exception) {
        }

        return result
    }

    /**
     * Returns an empty array when the connectivity service is absent or the query throws.
     */
    @SuppressLint("MissingPermission")
    fun getAllNetworkInfo(): Array<NetworkInfo?> {
        val cm = ContextUtils.getSystemService(context, Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                ?: return arrayOf()

        var result: Array<NetworkInfo?>? = null

        try {
            result = cm.allNetworkInfo
        } catch (ignored: Exception) {
        }

        return result ?: arrayOf()
    }


    /**
     * Keeps only non-null entries whose state is CONNECTED. Collecting them through a HashSet
     * drops repeated entries and does not keep the original order. An empty input array is
     * returned unchanged.
     */
    fun getConnectedNetworkInfo(): Array<NetworkInfo?> {
        var results = getAllNetworkInfo()
        val uniques = HashSet<NetworkInfo?>()
        if (results.isEmpty()) {
            return results
        }

        for (nwi in results) {
            if (nwi != null) {
                if (nwi.getState() == NetworkInfo.State.CONNECTED) {
                    uniques.add(nwi)
                }
            }
        }

        results = uniques.toTypedArray()

        return results
    }

    fun getDefaultDisplaySizePixels(): String? {
        val display = getDefaultDisplay() ?: return null

        var result: String? = null

        try {
            val sizePixels = Point()
            display.getSize(sizePixels)
            // Formatted as width x height in pixels, e.g. 1080x1920; null when there is no display
            // or reading its size fails.
            result = sizePixels.x.toString() + "x" + sizePixels.y
        } catch (ignored: Exception) {
        }

        return result
    }

    fun getDeviceLanguage(): String {
        // A locale string such as en_US, read on each call.
        return Locale.getDefault().toString()
    }

    fun getHardware(): String {
        return Build.HARDWARE
    }

    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    fun getModel(): String {
        return Build.MODEL
    }

    fun getOsType(): String {
        return "Android"
    }

    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun getProduct(): String {
        return Build.PRODUCT
    }

    fun getRelease(): String {
        // Same value as getOsVersion.
        return Build.VERSION.RELEASE
    }

    fun getSdkVersion(): String {
        // Decimal SDK level, e.g. 33 becomes "33".
        return java.lang.Integer.toString(
            Build.VERSION.SDK_INT,
            10
        )
    }

    fun getType(): String {
        return deviceType
    }

    fun getUserAgent(): String {
        return deviceUserAgent
    }

    fun isTablet(): Boolean {
        return isDeviceATablet
    }
}
