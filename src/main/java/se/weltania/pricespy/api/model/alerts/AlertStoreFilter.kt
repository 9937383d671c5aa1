/*
 * Enumerates the store filter options an alert can use.
 */
package se.weltania.pricespy.api.model.alerts

enum class AlertStoreFilter {
    NONE, EXCLUDE_DISLIKED, LIKED
}
