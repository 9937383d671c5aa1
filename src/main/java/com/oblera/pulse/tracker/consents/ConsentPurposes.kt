package com.oblera.pulse.tracker.consents

/**
 * The choices for the four purposes events are sent for.
 */
data class ConsentPurposes(
    val analytics: ConsentPurpose,
    val marketing: ConsentPurpose,
    val advertising: ConsentPurpose,
    val personalisation: ConsentPurpose,
)
