// Stand-in for the Sourcepoint consent library (com.sourcepoint.cmplibrary): the consents stored on
// the device, and the vendor list they are given for.
@file:JvmName("SpUtils")
package com.sourcepoint.cmplibrary.util

import android.content.Context
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SPGDPR
import com.sourcepoint.cmplibrary.model.exposed.SPGDPRConsent

/** The consents the user gave earlier, without showing anything. */
fun userConsents(context: Context): SPConsents = ConsentStore.consents(context)

internal object ConsentStore {
    class Purpose(val id: String, val name: String)
    class Vendor(val id: String, val name: String, val purposes: List<Purpose>)

    /** The vendor list of the property: the vendors and the purposes they ask consent for. */
    val vendorList = listOf(
        Vendor(
            "oblera", "Oblera", listOf(
                Purpose("analytics", "Analytics and product development"),
                Purpose("marketing", "Marketing"),
                Purpose("advertising", "Advertising"),
                Purpose("personalisation", "Personalisation"),
            ),
        ),
    )

    private const val GRANTED = "gdpr_granted"

    fun key(vendor: Vendor, purpose: Purpose) = "${vendor.id}/${purpose.id}"

    private fun prefs(context: Context) = context.getSharedPreferences("sourcepoint_consents", Context.MODE_PRIVATE)

    /** The granted vendor/purpose keys; null before the user gave any consents. */
    fun granted(context: Context): Set<String>? = prefs(context).getStringSet(GRANTED, null)

    fun save(context: Context, granted: Set<String>) {
        prefs(context).edit().putStringSet(GRANTED, granted).apply()
    }

    fun consents(context: Context): SPConsents {
        val granted = granted(context) ?: return SPConsents()
        val grants = vendorList.associate { vendor ->
            val purposes = vendor.purposes.associate { it.id to (key(vendor, it) in granted) }
            vendor.id to GDPRPurposeGrants(purposes.values.all { it }, purposes)
        }
        val accepted = vendorList.flatMap { vendor -> vendor.purposes.filter { key(vendor, it) in granted }.map { it.id } }
        return SPConsents(SPGDPR(SPGDPRConsent(grants, accepted.distinct())))
    }
}
