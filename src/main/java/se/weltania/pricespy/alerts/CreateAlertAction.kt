/*
 * Creates an alert for the ready state's product, then notifies the caller; skips both when no
 * product is known.
 */
package se.weltania.pricespy.alerts

import se.weltania.pricespy.api.model.product.asProduct

/**
 * Action for creating an alert
 */
class CreateAlertAction(
    private val state: AlertEditViewModel.AlertEditScreenState,
    private val model: AlertEditViewModel,
    private val onCreated: () -> Unit
) : () -> Unit {
    override fun invoke() {
        (state as AlertEditViewModel.AlertEditScreenState.Ready).apply {
            // The alert's converted product wins over the state's own product field.
            val product = alert?.product?.asProduct() ?: product
            if (product != null) {
                model.createAlert(product)
                onCreated()
            }
        }
    }
}
