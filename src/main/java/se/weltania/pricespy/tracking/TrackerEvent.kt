/*
 * Besides its fields, the event offers null-safe matching helpers for category, action and label,
 * and defers its completeness check to its screen.
 */
package se.weltania.pricespy.tracking

/**
 * Contains all the information for an event tracking action.
 */
data class TrackerEvent @JvmOverloads constructor(
    val category: String,
    val action: String? = null,
    val label: String? = null,
    val value: String? = null,
    val isNonInteractive: Boolean = false,
    // Override here if you want to use another than the current screen
    var screen: TrackerScreen = Tracking.getCurrentScreen()
) {

    val hasAllRequiredData: Boolean
        get() = screen.hasAllRequiredData

    /**
     * True when category equals any of the given names; with no names passed it is false.
     */
    fun isCategory(vararg categories: String): Boolean {
        return listOf(*categories).contains(category)
    }

    /**
     * A null argument never matches, even when the event's own action or category is also null.
     */
    fun isCategoryAction(category: String?, action: String?): Boolean {
        return if (action == null || category == null) {
            false
        } else action == this.action && category == this.category
    }

    fun isCategory(category: String?): Boolean {
        return category != null && category == this.category
    }

    fun isActionLabel(action: String?, label: String?): Boolean {
        return if (action == null || label == null) {
            false
        } else action == this.action && label == this.label
    }
}
