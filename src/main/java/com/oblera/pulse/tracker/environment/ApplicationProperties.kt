/*
 * Resolves the application id, version code and label, using the constructor values when given and
 * otherwise reading them from the Context's package data. It then combines them into a signature
 * string and an sdrn signature. Properties initialize in declaration order, so the signature sees
 * the already-resolved values. Lookup failures never throw but fall back to "noname" or -1.
 */
package com.oblera.pulse.tracker.environment

import android.content.Context
import android.content.pm.PackageInfo

import com.oblera.pulse.tracker.internal.utils.ContextUtils
import com.oblera.pulse.tracker.internal.utils.ObleraUtils
import com.oblera.pulse.tracker.internal.utils.TextUtils

import java.net.URLEncoder

/**
 * Provides access to the application's properties.
 *
 * @constructor Creates a new instance of ApplicationProperties.
 * @param context The application context.
 * @param organization The organization.
 * @param applicationId The application id (optional).
 * @param applicationVersionCode The application version code (optional).
 * @param applicationLabel The application label (optional).
 */
class ApplicationProperties(
        context: Context,
        organization: String,
        applicationId: String?,
        applicationVersionCode: Int?,
        applicationLabel: String?
) {

    /**
     * A null or empty argument falls back to the package name, and then to "noname".
     */
    var applicationId: String = if (TextUtils.isEmpty(applicationId)) getDefaultApplicationId(context) else applicationId!!

    /**
     * Only null triggers the lookup; an explicit 0 or negative value is kept as given.
     */
    var versionCode: Int = if (applicationVersionCode != null) applicationVersionCode else getDefaultApplicationVersionCode(context)

    val versionCodeText get() = versionCode.toString()

    var applicationLabel: String = if (TextUtils.isEmpty(applicationLabel)) getDefaultApplicationLabel(context) else applicationLabel!!

    /**
     * Built once from the resolved properties, so reassigning applicationId, versionCode or
     * applicationLabel later leaves it unchanged. For example, id com.example, version 42 and
     * label "My App" give com.example:42:My+App.
     */
    var applicationSignature: String = this.applicationId + ":" + versionCode + ":" + urlEncode(this.applicationLabel)

    /**
     * Derived from applicationSignature, so it must stay declared after it.
     */
    var sdrnSignatureString: String = ObleraUtils.formatApplicationSignature(organization, applicationSignature)

    fun getId(): String {
        return applicationId
    }

    fun getLabel(): String {
        return applicationLabel
    }

    fun getSignature(): String {
        return applicationSignature
    }

    fun getSdrnSignature(): String {
        return sdrnSignatureString
    }

    private fun getDefaultApplicationId(context: Context): String {
        val packageName = ContextUtils.getPackageName(context)
        return if (TextUtils.isEmpty(packageName)) NO_NAME else packageName!!
    }

    private fun getDefaultApplicationLabel(context: Context): String {
        var result = NO_NAME

        val pm = ContextUtils.getPackageManager(context)
        val ai = ContextUtils.getApplicationInfo(context)

        if (pm != null && ai != null) {
            try {
                val label = pm.getApplicationLabel(ai).toString()

                // Trim whitespace and control characters from both ends of the label
                var begin = 0
                var end = label.length - 1

                // Trims leading characters up to ' ' first, then trailing ones. For example, "
                // App \n" ends with begin 2 and end 4, giving "App". A label made only of such
                // characters leaves begin past end and yields an empty string.
                var trim = true
                while (begin <= end) {
                    if (trim) {
                        if (label[begin] <= ' ') {
                            begin++
                        } else {
                            trim = false
                        }
                    } else if (label[end] <= ' ') {
                        end--
                    } else {
                        break
                    }
                }

                result = label.subSequence(begin, end + 1).toString()
            } catch (ignored: Exception) {
            }

        }

        return result
    }

    private fun getDefaultApplicationVersionCode(context: Context): Int {
        val packageInfo = getPackageInfo(context)
        // Returns -1 when the package info cannot be read.
        return packageInfo?.versionCode
                ?: -1
    }

    private fun getPackageInfo(context: Context): PackageInfo? {
        var result: PackageInfo? = null
        val pm = ContextUtils.getPackageManager(context)
        val packageName = ContextUtils.getPackageName(context)

        if (pm != null && packageName != null) {
            try {
                result = pm.getPackageInfo(packageName, 0)
            } catch (ignored: Exception) {
            }

        }

        return result
    }

    private fun urlEncode(str: String): String {
        // Kept if encoding throws, so the signature still has three colon-separated parts.
        var result = NO_NAME
        try {
            result = URLEncoder.encode(str, "UTF-8")
        } catch (ignored: Exception) {
        }

        return result
    }

    companion object {

        private val NO_NAME = "noname"
    }
}
