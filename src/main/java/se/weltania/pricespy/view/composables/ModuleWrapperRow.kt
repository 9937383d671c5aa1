/*
 * Lets Compose-built modules sit as ordinary rows in a RecyclerView list made of RecycleRow items.
 * Each companion factory builds a composable lambda from a view model and caller callbacks, and
 * populateItem installs that lambda in the row's layout. Inside the lambda, the view model's state
 * flow is collected with lifecycle awareness and wrapped in PjTheme and a full-width Surface. It
 * is then laid out as ModuleWithHeader: a header with a title and, for campaigns and popular
 * products, a show-all text button, above a list of items. Click lambdas log to Tracking and
 * Analytics with the item's position, then look up the matching model item and hand it to the
 * caller's callback.
 */
package se.weltania.pricespy.view.composables

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.campaigns.Campaign
import se.weltania.pricespy.api.model.campaigns.CampaignItem
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.asProductDisplayable
import se.weltania.pricespy.campaigns.ModuleCampaignItems
import se.weltania.pricespy.campaigns.ModuleCampaignViewModel
import se.weltania.pricespy.categories.leaf.LeafCategoryViewModel
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ContentGroup
import se.weltania.pricespy.core.analytics.data.NavigationClickData
import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.databinding.ListRowModuleComposeBinding
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.products.ModuleRecentProducts
import se.weltania.pricespy.products.ModuleRecentProductsViewModel
import se.weltania.pricespy.start.ModuleOtherProducts
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.util.Navigation

/**
 * Shorter name for the campaign module type, used in the campaign helper signatures below.
 */
typealias Campaigns = ModuleType.Campaigns
/**
 * Row whose whole UI is the composable passed in at construction; it has no item model of its own,
 * so list diffing and typing rely only on the fixed id and type below.
 */
class ModuleWrapperRow : RecycleRow<ModuleWrapperRow.ViewHolderChild> {

    /**
     * Composable drawn on each bind; it is fixed for the row's lifetime, so a row must be rebuilt
     * to show a different module.
     */
    private val content: (@Composable () -> Unit)

    /**
     * Leaves content as a no-op, so binding such a row composes nothing.
     */
    constructor() : super() {
        content = {}
    }

    /**
     * Uses the list_row_module_compose layout, whose root is bound as the host for the composable
     * in populateItem.
     */
    constructor(context: Context, content: (@Composable () -> Unit)) : super(
        context,
        R.layout.list_row_module_compose,
        null
    ) {
        // Stored as is and only invoked later, when populateItem runs for this row.
        this.content = content
    }

    override fun initViewHolder(view: View) = ViewHolderChild(view)

    override fun getItem(): ItemBase? = null

    /**
     * Binds a fresh view binding on every call instead of caching one in the view holder.
     */
    override fun populateItem(viewHolder: ViewHolderChild) {
        val binding = ListRowModuleComposeBinding.bind(viewHolder.itemView)
        // setContent replaces any composition already in the recycled view, so a reused holder
        // shows this row's module and not the previous one.
        binding.root.setContent { content() }
    }

    /**
     * Every wrapper row reports id 0 and the PLACEHOLDER type, whichever module it wraps.
     */
    override fun getItemId() = 0L

    override fun getType() = Type.PLACEHOLDER

    class ViewHolderChild (itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {

        /**
         * JvmStatic lets Java callers use these factories as static methods on ModuleWrapperRow.
         * The callbacks are not called directly; they are wrapped so tracking runs before them.
         */
        @JvmStatic
        fun createModuleCampaignRow(
            context: Context,
            campaign: Campaign,
            viewModel: ModuleCampaignViewModel,
            onHeaderClick: (Campaign) -> Unit,
            onItemClick: (CampaignItem, Int) -> Unit,
            onLongClick: (CampaignItem) -> Unit

        ) = ModuleWrapperRow(
            context,
            campaignRowContent(
                viewModel,
                campaign,
                context,
                onHeaderClick,
                onItemClick,
                onLongClick,
            )
        )
        @JvmStatic
        fun createModulePopularProductsRow(
            context: Context,
            viewModel: LeafCategoryViewModel,
            onProductClick: (Product) -> Unit,
            onLongClick: (Product) -> Unit

        ) = ModuleWrapperRow(
            context,
            popularProductsRowContent(
                viewModel,
                context,
                onProductClick,
                onLongClick
            )
        )

        @JvmStatic
        fun createModuleRecentProductsRow(
            context: Context,
            viewModel: ModuleRecentProductsViewModel,
            onProductClick: (Product) -> Unit,
            onLongClick: (Product) -> Unit
        ) = ModuleWrapperRow(
            context,
            recentProductsRowContent(
                viewModel,
                context,
                onProductClick,
                onLongClick
            )
        )
    }
}

/**
 * Builds the campaign module's root composable. Each nested helper returns a composable lambda
 * that the caller invokes immediately with (), so the whole tree is composed inside this one
 * lambda.
 */
private fun campaignRowContent(
    viewModel: ModuleCampaignViewModel,
    campaign : Campaign,
    context: Context,
    onHeaderClick: (Campaign) -> Unit,
    onItemClick: (CampaignItem, Int) -> Unit,
    onLongClick: (CampaignItem) -> Unit
): (@Composable () -> Unit) {
    return {
        // campaignsState is a map keyed by campaign id. Reading it through the delegate recomposes
        // the module on each new emission, and lifecycle-aware collection pauses while the host
        // lifecycle is below its active state.
        val campaignsState by viewModel.campaignsState.collectAsStateWithLifecycle()
        // Rebuilt on every recomposition; only its moduleName is read, by the tracking calls.
        val campaigns = ModuleType.Campaigns(campaign)

        PjTheme {
            surfaceContent(
                campaign = campaign,
                context = context,
                campaigns = campaigns,
                onHeaderClick = onHeaderClick,
                onLongClick = onLongClick,
                campaignItemsState = campaignsState,
                onItemClick = onItemClick,
            )()
        }
    }
}
/**
 * Gives the campaign module a full-width Surface behind the header and item list.
 */
private fun surfaceContent(
    campaign : Campaign,
    context: Context,
    campaigns: Campaigns,
    onHeaderClick: (Campaign) -> Unit,
    onLongClick: (CampaignItem) -> Unit,
    campaignItemsState: Map<Int, ModuleCampaignViewModel.CampaignItemsState>,
    onItemClick: (CampaignItem, Int) -> Unit
): (@Composable () -> Unit) {
    return {
        Surface(modifier = Modifier.fillMaxWidth()) {
            moduleContent(
                campaign = campaign,
                context = context,
                campaigns = campaigns,
                onHeaderClick = onHeaderClick,
                onLongClick = onLongClick,
                campaignItemsState = campaignItemsState,
                onItemClick = onItemClick,
            )()
        }
    }
}
/**
 * Splits the campaign module into a header slot and a content slot of ModuleWithHeader, passing
 * each slot only the values it reads.
 */
private fun moduleContent(
    campaign : Campaign,
    context: Context,
    campaigns: Campaigns,
    onHeaderClick: (Campaign) -> Unit,
    onLongClick: (CampaignItem) -> Unit,
    campaignItemsState: Map<Int, ModuleCampaignViewModel.CampaignItemsState>,
    onItemClick: (CampaignItem, Int) -> Unit
): (@Composable () -> Unit) {
    return {
        ModuleWithHeader(
            headerContent = {
                headerContent(
                    campaign = campaign,
                    context = context,
                    campaigns = campaigns,
                    onHeaderClick = onHeaderClick,
                )()
            },
            content = {
                CampaignItemsContent(
                    campaign = campaign,
                    onLongClick = onLongClick,
                    campaignItemsState = campaignItemsState,
                    context = context,
                    campaigns = campaigns,
                    onItemClick = onItemClick,
                )
            }
        )
    }

}

/**
 * Header for a campaign: its title text is the campaign's short title, and its trailing slot holds
 * the show-all button.
 */
private fun headerContent(
    campaign : Campaign,
    context: Context,
    campaigns: Campaigns,
    onHeaderClick: (Campaign) -> Unit,
) : @Composable () -> Unit {
    return {
        ModuleHeader(
            modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100),
            title = campaign.title.shortStr,
            content = {
               showAllButtonContent(
                   context = context,
                   campaigns = campaigns,
                   onHeaderClick = onHeaderClick,
                   campaign = campaign

               )()
            },
        )
    }
}

/**
 * The button's click behavior comes from showAllClick; its content slot is left empty here.
 */
private fun showAllButtonContent(
    context: Context,
    campaigns: Campaigns,
    onHeaderClick: (Campaign) -> Unit,
    campaign : Campaign
): @Composable () -> Unit {
    return {
        MaterialTextButton(
            onClick = showAllClick(
                context = context,
                campaigns = campaigns,
                onHeaderClick = onHeaderClick,
                campaign = campaign
            ),
            content = {}
        )
    }
}

/**
 * Click handler for the campaign's show-all button. It records the click in Tracking under the
 * module name and in Analytics as a campaign show-all in the CATEGORY content group, then passes
 * the campaign to the caller. Because both logs come first, the event is recorded even if the
 * callback navigates away.
 */
private fun showAllClick(
    context: Context,
    campaigns: Campaigns,
    onHeaderClick: (Campaign) -> Unit,
    campaign:  Campaign
): () -> Unit {
    return {
        trackModuleEvent(Tracking, context, campaigns.moduleName, "Show All Header")
        Analytics.logEvent(NavigationClickData.campaignShowAll(ContentGroup.CATEGORY))
        onHeaderClick?.invoke(campaign)
    }
}

/**
 * Looks up this campaign's items in the state map by its id.
 */
@Composable
private fun CampaignItemsContent(
    campaign : Campaign,
    onLongClick: (CampaignItem) -> Unit,
    campaignItemsState: Map<Int, ModuleCampaignViewModel.CampaignItemsState>,
    context: Context,
    campaigns: Campaigns,
    onItemClick: (CampaignItem, Int) -> Unit
) {
    // Null until the map holds an entry for this campaign id, for example before its items load;
    // the list is then passed on as null.
    val campaignItems = campaignItemsState[campaign.id]
    ModuleCampaignItems(
        modifier = Modifier.fillMaxWidth(),
        list = campaignItems?.campaignItemList,
        onItemClick = onItemClick(
            context = context,
            campaigns = campaigns,
            onItemClick = onItemClick,
        ),
        onLongClick = onLongClick
    )
}

/**
 * Wraps the caller's item-click callback so each tap is logged with its zero-based list position
 * before the callback runs. For example, a tap on the third item logs position 2 to both Analytics
 * and Tracking, then calls back with that item and 2.
 */
private fun onItemClick(
    context: Context,
    campaigns: Campaigns,
    onItemClick: (CampaignItem, Int) -> Unit,
): (CampaignItem, Int) -> Unit {
    return { campaignItem, position ->
        Analytics.logEvent(NavigationClickData.campaign(ContentGroup.CATEGORY, position))
        trackModuleItemClickEvent(Tracking, context, campaigns.moduleName, position)

        onItemClick?.invoke(campaignItem, position)
    }
}

/**
 * Root composable for the popular-products module, following the same theme, surface and header
 * layering as the campaign module, but fed by the leaf category's product list state.
 */
private fun popularProductsRowContent(
    viewModel: LeafCategoryViewModel,
    context: Context,
    onProductClick: (Product) -> Unit,
    onLongClick: (Product) -> Unit

): (@Composable () -> Unit) {
    return {
        // Recomposes with each new product list state; the click handlers below capture the state
        // of that composition.
        val productListState by viewModel.productListState.collectAsStateWithLifecycle()

        PjTheme {
            popularProductsSurfaceContent(
                context = context,
                state = productListState,
                onProductClick = onProductClick,
                onLongClick = onLongClick

                )()
        }
    }
}
private fun popularProductsSurfaceContent(
    context: Context,
    state: LeafCategoryViewModel.ProductListState,
    onProductClick: (Product) -> Unit,
    onLongClick: (Product) -> Unit
): (@Composable () -> Unit) {
    return {

        Surface(modifier = Modifier.fillMaxWidth()) {
            popularProductsModuleContent(
                context = context,
                state = state,
                onProductClick = onProductClick,
                onLongClick = onLongClick,
            )
        }
    }
}
/**
 * Called directly as a composable, unlike the lambda-returning helpers above.
 */
@Composable
private fun popularProductsModuleContent(
    context: Context,
    state: LeafCategoryViewModel.ProductListState,
    onProductClick: (Product) -> Unit,
    onLongClick: (Product) -> Unit
): Unit {
    ModuleWithHeader(
        headerContent = {
            headerContent(
                context = context
            )()
        },
        content = {
            popularProductsContent(
                context = context,
                state = state,
                onProductClick = onProductClick,
                onLongClick = onLongClick,
            )
        }
    )
}

/**
 * Popular-products header; this overload takes only a context and uses a fixed string resource for
 * the title.
 */
private fun headerContent(
    context: Context,
): (@Composable () -> Unit) {
    return {
        ModuleHeader(
            modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100),
            title = stringResource(id = R.string.index__tab_popular_products),
            content = {
                popularProductsButtonContent(
                    context = context
                )()
            }
        )
    }
}

/**
 * Show-all button for popular products; its click action is built by popularProductsShowAllClick.
 */
private fun popularProductsButtonContent(
    context: Context,

    ): (@Composable () -> Unit) {
    return {
        MaterialTextButton(
            onClick = popularProductsShowAllClick(
                context = context,

                ),
            content = {}
        )
    }
}

/**
 * Logs the show-all tap under the popular-products module name and as a popular-product show-all
 * in Analytics, then navigates with the given context.
 */
private fun popularProductsShowAllClick(
    context: Context,
): () -> Unit {
    return {
        trackModuleEvent(
            Tracking,
            context,
            ModuleType.PopularProducts.moduleName,
            "Show All Header"
        )
        Analytics.logEvent(NavigationClickData.popularProductShowAll(ContentGroup.CATEGORY))

        // Open Top100 path
        Navigation.Helper.top100(context)
    }
}

/**
 * Feeds the product list to ModuleOtherProducts and wires both tap handlers to the same state.
 */
@Composable
private fun popularProductsContent(
    context: Context,
    state: LeafCategoryViewModel.ProductListState,
    onProductClick: (Product) -> Unit,
    onLongClick: (Product) -> Unit
) {
    ModuleOtherProducts(
        products = state.productList?.items?.map { it!!.asProductDisplayable() }
            ?: emptyList(),
        onProductClick = popularProductClick(
            context = context,
            state = state,
            onProductClick = onProductClick,

        ),
        onProductLongClick = popularProductLongClick(
            state = state,
            onLongClick = onLongClick
        )
    )
}

/**
 * The displayable argument is ignored; the Product is read back from state by position, which
 * works because the displayed list is built from the same items in the same order. Example:
 * tapping the first card gives position 0, logs 0 to Tracking and Analytics, then forwards
 * items[0].
 */
private fun popularProductClick(
    context: Context,
    state: LeafCategoryViewModel.ProductListState,
    onProductClick: (Product) -> Unit,
) : (ProductDisplayable, Int) -> Unit {
    return { displayable, position ->
        trackModuleItemClickEvent(Tracking, context, ModuleType.PopularProducts.moduleName, position)
        Analytics.logEvent(NavigationClickData.popularProduct(ContentGroup.CATEGORY, position))

        val product = state.productList?.items?.get(position)

        // The callback is skipped when the list, its items or the entry at that position is null.
        if (product != null) {
            onProductClick?.invoke(product)
        }
    }
}

/**
 * Long press only forwards the product found at the position; unlike a tap, it is not tracked or
 * logged.
 */
private fun popularProductLongClick(
    state: LeafCategoryViewModel.ProductListState,
    onLongClick: (Product) -> Unit
) : (ProductDisplayable, Int) -> Unit {
    return { displayable, position ->
        val product = state.productList?.items?.get(position)

        if (product != null) {
            onLongClick?.invoke(product)
        }
    }
}

/**
 * Root composable for the recently visited products module, using the same theme and surface
 * layering over ModuleRecentProductsViewModel's state.
 */
private fun recentProductsRowContent(
    viewModel: ModuleRecentProductsViewModel,
    context: Context,
    onProductClick: (Product) -> Unit,
    onLongClick: (Product) -> Unit
): (@Composable () -> Unit) {
    return {
        // Each emission recomposes the module and rebuilds the click handlers around the new
        // state.
        val productListState by viewModel.productListState.collectAsStateWithLifecycle()

        PjTheme {
            recentProductsSurfaceContent(
                state = productListState,
                onProductClick = onProductClick,
                context = context,
                onLongClick = onLongClick,
            )()
        }
    }
}
private fun recentProductsSurfaceContent(
    state: ModuleRecentProductsViewModel.ProductListState,
    onProductClick: (Product) -> Unit,
    context: Context,
    onLongClick: (Product) -> Unit ,
): (@Composable () -> Unit) {
    return {
        Surface(modifier = Modifier.fillMaxWidth()) {
            recentProductsModuleContent(
                state = state,
                onProductClick = onProductClick,
                context = context,
                onLongClick = onLongClick,
            )
        }
    }
}
/**
 * The header slot uses ModuleRecentProductsHeader, so this module gets no show-all button from
 * this file.
 */
@Composable
private fun recentProductsModuleContent(
    state: ModuleRecentProductsViewModel.ProductListState,
    onProductClick:  (Product) -> Unit,
    context: Context,
    onLongClick: (Product) -> Unit
): Unit{
    ModuleWithHeader(
        headerContent = {
            ModuleRecentProductsHeader()
        },
        content = {
            recentProductsListContent(
                state = state,
                onProductClick = onProductClick,
                context = context,
                onLongClick = onLongClick,
            )
        },
    )
}

/**
 * Same flow as the popular products list, but rendered by ModuleRecentProducts, whose long-click
 * parameter is named onLongClick.
 */
@Composable
private fun recentProductsListContent(
    state: ModuleRecentProductsViewModel.ProductListState,
    onProductClick:  (Product) -> Unit,
    context: Context,
    onLongClick: (Product) -> Unit
) {
    ModuleRecentProducts(
        products = state.productList?.items?.map { it!!.asProductDisplayable() }
            ?: emptyList(),
        onProductClick = recentProductClick(
            context = context,
            state = state,
            onProductClick = onProductClick,

        ),
        onLongClick = recentProductLongClick(
            state = state,
            onLongClick = onLongClick
        )
    )
}

/**
 * Tracks the tap under the recent-products module name and logs it as a recently visited product
 * at that position before forwarding the product. The product comes from state, not from the
 * displayable.
 */
private fun recentProductClick(
    context: Context,
    state: ModuleRecentProductsViewModel.ProductListState,
    onProductClick: (Product) -> Unit,
    ): (ProductDisplayable, Int) -> Unit {
    return { displayable, position ->
        trackModuleItemClickEvent(
            Tracking,
            context,
            ModuleType.RecentProducts.moduleName,
            position
        )
        Analytics.logEvent(NavigationClickData.recentlyVisitedProduct(ContentGroup.CATEGORY, position))

        val product = state.productList?.items?.get(position)

        if (product != null) {
            onProductClick?.invoke(product)
        }
    }
}

/**
 * Looks up the long-pressed product by position in the captured state and forwards it if present,
 * without logging.
 */
private fun recentProductLongClick(
    state: ModuleRecentProductsViewModel.ProductListState,
    onLongClick: (Product) -> Unit

): (ProductDisplayable, Int) -> Unit {
    return { displayable, position ->
         val product = state.productList?.items?.get(position)

        if (product != null) {
            onLongClick?.invoke(product)
        }
    }
}
