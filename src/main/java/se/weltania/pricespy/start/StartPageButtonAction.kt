/*
 * Fixes a section and an index to a two-argument callback. Because it implements () -> Unit, an
 * instance can be passed wherever a no-argument lambda is expected.
 */
package se.weltania.pricespy.start

import se.weltania.pricespy.core.start.model.StartPageSection

internal class StartPageButtonAction(
    private val onAction: (
        section: StartPageSection,
        index: Int
    ) -> Unit,
    private val section: StartPageSection,
    private val index: Int
) : () -> Unit {
    override operator fun invoke() {
        onAction(
            section,
            index
        )
    }
}
