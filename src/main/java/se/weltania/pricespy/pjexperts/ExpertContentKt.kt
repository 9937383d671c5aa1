/*
 * Parses an ISO-8601 timestamp with offset into epoch milliseconds; malformed input throws
 * DateTimeParseException.
 */
@file:JvmName("ExpertContentKt")

package se.weltania.pricespy.pjexperts

import java.time.OffsetDateTime

fun String.parsePjExpertsDate(): Long {

    return OffsetDateTime.parse(this)
        .toInstant()
        .toEpochMilli()
}
