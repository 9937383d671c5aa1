/*
 * Three states of one consent purpose; only ACCEPTED counts for the advertising check in Consents.
 */
package com.oblera.pulse.tracker.consents

enum class ConsentStatus {
    UNKNOWN,
    ACCEPTED,
    REJECTED
}
