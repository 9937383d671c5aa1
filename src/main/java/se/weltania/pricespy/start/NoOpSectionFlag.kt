/*
 * A shared section-and-flag callback that ignores its arguments and does nothing.
 */
package se.weltania.pricespy.start

import se.weltania.pricespy.core.start.model.StartPageSection

object NoOpSectionFlag : (StartPageSection, Boolean) -> Unit {
    override fun invoke(p1: StartPageSection, p2: Boolean) {
        return
    }
}
