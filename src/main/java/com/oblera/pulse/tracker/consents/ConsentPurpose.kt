package com.oblera.pulse.tracker.consents

/**
 * The user's choice for one purpose. optIn is the purpose's id in the consent platform, when it has
 * one.
 */
data class ConsentPurpose @JvmOverloads constructor(
    val status: ConsentStatus,
    val optIn: String? = null,
)
