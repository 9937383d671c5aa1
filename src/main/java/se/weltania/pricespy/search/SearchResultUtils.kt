/*
 * Helpers for the search results UI: composable lookups of drawables and view width, plus mappings
 * from offers to absolute URLs, stock status to icons, sort info to labels and resource type to
 * section titles. The composable helpers read composition locals, so they can only be called
 * during composition.
 */
package se.weltania.pricespy.search

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import se.weltania.pricespy.R
import se.weltania.pricespy.api.graphql.type.SearchOrder
import se.weltania.pricespy.api.graphql.type.SearchProductSortingEnum
import se.weltania.pricespy.search.viewdata.BrandsResource
import se.weltania.pricespy.search.viewdata.CategoriesResource
import se.weltania.pricespy.search.viewdata.ProductsResource
import se.weltania.pricespy.search.viewdata.SearchProduct
import se.weltania.pricespy.search.viewdata.SearchProductOffer
import se.weltania.pricespy.search.viewdata.SearchResource
import se.weltania.pricespy.search.viewdata.StoresResource
import se.weltania.pricespy.user.LocaleInfo

@Composable
fun getDrawable(@DrawableRes drawableRes: Int) = AppCompatResources.getDrawable(LocalContext.current, drawableRes)

/**
 * Null when the offer has no external URL. Otherwise the path is appended without re-encoding to
 * the site URL of the current locale, so site root R with path "a/b" gives R followed by "/a/b".
 */
val SearchProductOffer.fullExternalUrl: String?
    get() = externalUrl?.let {
        val siteUrl = Uri.parse(LocaleInfo.getSite().siteUrl)
            .buildUpon()
            .appendEncodedPath(it)
            .toString()
        siteUrl
    }

@DrawableRes
fun SearchProduct.getStockStatusDrawableResId(): Int = when (stockStatus) {
    SearchProduct.StockStatus.IN_STOCK -> R.drawable.stock_in_stock
    SearchProduct.StockStatus.IN_STOCK_PREORDER -> R.drawable.stock_incoming
    SearchProduct.StockStatus.INCOMING -> R.drawable.stock_not_in_stock
    else -> R.drawable.stock_unknown
}

@Composable
@ReadOnlyComposable
fun localWidth(): Dp {
    val view = LocalView.current
    return with(LocalDensity.current) {
        view.width.toDp()
    }
}

@StringRes
fun ProductsResource.Companion.sortLocalized(sortInfo: SearchResource.PageInfo.SortInfo): Int {
    val sortEnum = SearchProductSortingEnum.safeValueOf(sortInfo.name)
    val orderByEnum = SearchOrder.safeValueOf(sortInfo.direction)

    return when {
        sortEnum == SearchProductSortingEnum.SCORE -> R.string.sort__relevance
        sortEnum == SearchProductSortingEnum.PRODUCT_NAME -> R.string.sort__name
        sortEnum == SearchProductSortingEnum.LOWEST_PRICE && orderByEnum == SearchOrder.ASC -> R.string.sort__price_asc
        sortEnum == SearchProductSortingEnum.LOWEST_PRICE && orderByEnum == SearchOrder.DESC -> R.string.sort__price_desc
        sortEnum == SearchProductSortingEnum.USER_RATING -> R.string.sort__user_review
        else -> R.string.sort__relevance
    }
}

@StringRes
fun SearchResource<*>.titleResId(): Int {
    // This when has no else branch, so a new SearchResource subtype stops compiling until it is
    // given a title here.
    return when (this) {
        is BrandsResource -> R.string.search_results_section_title_brands
        is CategoriesResource -> R.string.search_results_section_title_categories
        is ProductsResource -> R.string.search_results_section_title_products
        is StoresResource -> R.string.search_results_section_title_stores
    }
}
