/*
 * Toggles a single-choice shop filter by sending onToggle either the clicked id or null.
 */
package se.weltania.pricespy.products

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class ToggleShopFilterAction(
    private val onToggle: Function1<Int?, Unit>,
    private val current: Int?,
    private val id: Int,
) : Function0<Unit> {
    /**
     * With current=5, id 7 sends 7 and id 5 sends null. With current=null, id is sent.
     */
    override fun invoke() {
        // Selecting the already selected id clears the selection
        onToggle(
            if (current == null || current != id) id else null
        )
    }
}
