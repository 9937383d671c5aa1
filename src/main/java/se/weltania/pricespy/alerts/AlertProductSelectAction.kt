/*
 * Passes the product attached to the ready state's alert to the selection callback when the action
 * is invoked.
 */
package se.weltania.pricespy.alerts

import se.weltania.pricespy.core.products.model.Product

/**
 * Action for when a product is selected
 */
class AlertProductSelectAction(
    private val state: AlertEditViewModel.AlertEditScreenState,
    private val onProductSelect: (product: Product) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException unless state is Ready.
        val product = (state as AlertEditViewModel.AlertEditScreenState.Ready).alert?.product
        product?.let { onProductSelect(it) }
    }
}
