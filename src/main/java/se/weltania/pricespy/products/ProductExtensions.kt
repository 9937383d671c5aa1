package se.weltania.pricespy.products

import android.content.Context
import se.weltania.pricespy.api.model.alerts.AlertList
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.util.Navigation

/** Whether the product carries its deal together with the deal's campaign. */
internal fun Product.hasFullCampaignData(): Boolean = productDeal?.fullCampaign != null

/**
 * Opens the alert editor for the product; its result comes back to the screen under request code
 * 3215. [onCreated] is for a flow that creates the alert in place; this one always opens the
 * editor and returns true.
 */
@Suppress("UNUSED_PARAMETER")
internal fun Product.createAlert(context: Context, onCreated: (AlertList?) -> Unit): Boolean {
    Navigation.Helper.alertEdit(context, this, null)
    return true
}
