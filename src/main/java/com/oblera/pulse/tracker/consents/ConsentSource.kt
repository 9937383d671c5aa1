package com.oblera.pulse.tracker.consents

/**
 * Where the consents come from; CMP is a consent management platform.
 */
enum class ConsentSource {
    CMP
}
