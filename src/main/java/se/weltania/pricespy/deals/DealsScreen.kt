package se.weltania.pricespy.deals

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import org.koin.core.qualifier.named
import se.weltania.pricespy.R
import se.weltania.pricespy.categories.productcollection.ProductCollectionScreen
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.util.ToolbarController
import se.weltania.pricespy.util.ToolbarUpdater

/** Koin qualifier of the product collection view model that shows the deals feed. */
val DEALS_FEED = named("deals")

/**
 * The deals page: the products with a current deal, with the product collection's sort and
 * filters. The title goes to the toolbar through [toolbarUpdater] when a toolbar hosts the page.
 */
@Composable
fun DealsScreen(model: ProductCollectionViewModel, toolbarUpdater: ToolbarUpdater? = null) {
    val title = stringResource(R.string.start_module_daily_deals_title)
    toolbarUpdater?.LaunchUpdate(getState = { ToolbarController.ToolbarState(title = title, hasBackButton = true, titleCentered = true) })
    LaunchedEffect(model) { model.showCollection(null) }
    ProductCollectionScreen(model)
}
