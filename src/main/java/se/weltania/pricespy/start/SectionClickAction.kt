/*
 * A click handler object that holds a section and its index and reports both to onSectionClick on
 * each invoke.
 */
package se.weltania.pricespy.start

import se.weltania.pricespy.core.start.model.StartPageSection

class SectionClickAction(
    private val onSectionClick: (StartPageSection, Int) -> Unit,
    private val section: StartPageSection,
    private val index: Int
) :
    () -> Unit {
    override fun invoke() {
        onSectionClick(section, index)
    }
}
