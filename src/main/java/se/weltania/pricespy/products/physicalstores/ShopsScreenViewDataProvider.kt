/*
 * Supplies analytics screen-view data for the physical shops page by calling
 * productPhysicalShopsPage with "Shops" on each invocation.
 */
package se.weltania.pricespy.products.physicalstores

import se.weltania.pricespy.core.analytics.data.EventData
import se.weltania.pricespy.core.analytics.data.ScreenViewData

private object ShopsScreenViewDataProvider : () -> EventData {
    override fun invoke(): EventData {
        return ScreenViewData.productPhysicalShopsPage("Shops")
    }
}
