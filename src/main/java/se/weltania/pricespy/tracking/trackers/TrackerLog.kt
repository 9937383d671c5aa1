package se.weltania.pricespy.tracking.trackers

import timber.log.Timber

/**
 * The trackers' verbose and debug logging, under their own tags.
 */
internal fun logV(tag: String, message: String) {
    Timber.tag(tag).v(message)
}

internal fun logD(tag: String, message: String) {
    Timber.tag(tag).d(message)
}
