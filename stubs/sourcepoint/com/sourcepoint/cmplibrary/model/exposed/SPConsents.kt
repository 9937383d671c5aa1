// Stand-in for the Sourcepoint consent library (com.sourcepoint.cmplibrary): the consents the user
// gave, per regulation; for GDPR the grants by vendor id, each with its purposes by purpose id.
package com.sourcepoint.cmplibrary.model.exposed

/** [gdpr] is null while the user has given no consents. */
data class SPConsents(val gdpr: SPGDPR? = null)

data class SPGDPR(val consent: SPGDPRConsent)

data class SPGDPRConsent(val grants: Map<String, GDPRPurposeGrants>, val acceptedCategories: List<String>)

/** [granted] when the vendor has all its purposes. */
data class GDPRPurposeGrants(val granted: Boolean, val purposeGrants: Map<String, Boolean>)
