/*
 * Analytics hooks for the start screen: generic module clicks identified by module name and index,
 * plus dedicated events for the experts section.
 */
package se.weltania.pricespy.core.start

interface AppTracking {
    fun clickedShowAll(moduleName: String, moduleIndex: Int)
    fun clickedExpand(moduleName: String, isExpanded: Boolean)
    fun clickedItemInModule(moduleName: String, indexInModule: Int)

    fun expertsHubClicked()
    fun expertsGuaranteeClicked()
    fun expertSummaryViewed()
    fun expertsMoreProfilesClicked()
    fun expertsContentClicked()
    fun expertsProfileClicked()
}
