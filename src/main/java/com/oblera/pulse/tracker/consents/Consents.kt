package com.oblera.pulse.tracker.consents

/**
 * The user's consents and where they were given. They are sent with every event and decide whether
 * the advertising id goes to CIS.
 */
data class Consents(
    val purposes: ConsentPurposes,
    val source: ConsentSource,
) {
    fun isAdvertisingConsentAccepted(): Boolean = purposes.advertising.status == ConsentStatus.ACCEPTED
}
