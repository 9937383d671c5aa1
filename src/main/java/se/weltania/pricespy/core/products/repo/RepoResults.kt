package se.weltania.pricespy.core.products.repo

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.CancellationException

/** Runs a request; any failure but cancellation becomes a failed Result. */
internal inline fun <T> resultOf(block: () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

/** A GraphQL Date scalar ("2024-01-31", an ISO instant or epoch milliseconds) as epoch milliseconds. */
internal fun Any.dateToMillis(): Long = when (this) {
    is Number -> toLong()
    else -> toString().let { text ->
        text.toLongOrNull()
            ?: runCatching { Instant.parse(text).toEpochMilli() }.getOrNull()
            ?: LocalDate.parse(text.take(10)).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    }
}
