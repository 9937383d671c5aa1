/*
 * Reports which kind of edit happened to an alert: created, deleted or updated.
 */
package se.weltania.pricespy.alerts

import se.weltania.pricespy.api.model.alerts.Alert

interface AlertEditResult {

    /**
     * Nullable in every outcome, so callers must handle a missing alert.
     */
    val alert: Alert?

    data class Created(override val alert: Alert?) : AlertEditResult

    data class Deleted(override val alert: Alert?) : AlertEditResult

    data class Updated(override val alert: Alert?) : AlertEditResult
}
