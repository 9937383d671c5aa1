package se.weltania.pricespy.tracking.trackers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import se.weltania.pricespy.PjApplication

/**
 * A single lazy scope shared by every receiver; SupervisorJob keeps one failed child from
 * cancelling the others.
 */
private val PjApplication.applicationScope: CoroutineScope by lazy {
    CoroutineScope(SupervisorJob())
}
