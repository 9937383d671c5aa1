/*
 * Fixes a section to the toggle callback, so ModuleCategories reports only the new collapsed flag,
 * which is forwarded unchanged.
 */
package se.weltania.pricespy.start

import se.weltania.pricespy.core.start.model.StartPageSection

internal class CategoriesToggleHandler(
    private val onToggle: (section: StartPageSection, collapsed: Boolean) -> Unit,
    private val section: StartPageSection
) {
    operator fun invoke(collapsed: Boolean) {
        onToggle(
            section,
            collapsed
        )
    }
}
