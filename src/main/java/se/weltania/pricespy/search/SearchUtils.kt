/*
 * Extension helpers that turn search models into values the UI and older code use: string resource
 * IDs for section titles and sort labels, image URLs built from the current site's CDN base, and
 * the legacy Store and Raw models. Offer conversion reuses the store conversion, so an offer's
 * store is mapped the same way as a standalone search store. Each helper computes its result on
 * every access and keeps no state.
 */
package se.weltania.pricespy.search

import android.graphics.drawable.Drawable
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.raw.Raw
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.api.model.store.StoreLogo
import se.weltania.pricespy.core.api.graphql.bff.type.SearchProductSortingEnum
import se.weltania.pricespy.core.api.graphql.bff.type.SortDirection
import se.weltania.pricespy.core.search.model.BrandsResource
import se.weltania.pricespy.core.search.model.CategoriesResource
import se.weltania.pricespy.core.search.model.ProductSuggestion
import se.weltania.pricespy.core.search.model.ProductsResource
import se.weltania.pricespy.core.search.model.SearchFilterSection
import se.weltania.pricespy.core.search.model.SearchProductOffer
import se.weltania.pricespy.core.search.model.SearchResource
import se.weltania.pricespy.core.search.model.SearchStore
import se.weltania.pricespy.core.search.model.StoreSuggestion
import se.weltania.pricespy.core.search.model.StoresResource
import se.weltania.pricespy.user.LocaleInfo

/**
 * The when has no else branch, so the compiler needs a case for every SearchResource subtype, and
 * adding a subtype means adding its title here.
 */
@get:StringRes
val SearchResource<*>.titleResId: Int
    get() = when (this) {
        is ProductsResource -> R.string.search_results_section_title_products
        is CategoriesResource -> R.string.search_results_section_title_categories
        is StoresResource -> R.string.search_results_section_title_stores
        is BrandsResource -> R.string.search_results_section_title_brands
    }

/** Returns 0 when the section has no known title. */
@get:StringRes
val SearchFilterSection.titleResId: Int
    get() = when (id) {
        "no_results_filter_id" -> R.string.search_popular_searches
        "selected_filters_id" -> R.string.search_filter_selected_filters
        "brand_id" -> R.string.search_results_section_title_brands
        "category_id" -> R.string.search_results_section_title_categories
        "lowest_price" -> R.string.search_results_section_title_lowest_price
        "user_rating" -> R.string.search_results_section_title_rating
        else -> 0
    }

/**
 * Only id, name, featured and the 176-size logo are filled in, and every other Store field is left
 * at its default.
 */
val SearchStore.asPjStore: Store
    get() {
        val pjStore = Store()
        pjStore.id = id.toInt()
        pjStore.name = name
        pjStore.featured = isFeatured
        val logo = StoreLogo()
        logo.size176 = logoUrl
        pjStore.setLogo(logo)
        return pjStore
    }

val SearchProductOffer.asRaw: Raw
    get() {
        val raw = Raw()
        raw.name = name
        raw.externalUri = externalUrl
        // Stays null when the offer has no store, because the safe call skips the conversion.
        raw.store = store?.asPjStore
        return raw
    }

/**
 * Reads LocalContext.current, so it can only be called during composition.
 */
@Composable
fun getDrawable(resId: Int): Drawable? {
    val context = LocalContext.current
    return AppCompatResources.getDrawable(context, resId)
}

/**
 * The site is looked up on each access, so the URL follows the current site; for id 123 it ends in
 * /product/standard/140/123.jpg.
 */
val ProductSuggestion.imageUrl: String
    get() = "${LocaleInfo.getSite().imagesCdnBaseUrl}/product/standard/140/${id}.jpg"

val StoreSuggestion.logoUrl: String
    get() = "${LocaleInfo.getSite().imagesCdnBaseUrl}/g/ftg_logos/store_${id}.png"

/** Maps the sort name and direction to a label; unknown sorts fall back to relevance. */
@StringRes
fun ProductsResource.Companion.sortLocalized(sortInfo: SearchResource.PageInfo.SortInfo): Int {
    val sort = SearchProductSortingEnum.safeValueOf(sortInfo.name)
    val direction = SortDirection.safeValueOf(sortInfo.direction)
    // Branches are checked in order, and names that match none of the listed constants fall
    // through to else.
    return when {
        sort == SearchProductSortingEnum.score -> R.string.sort__relevance
        sort == SearchProductSortingEnum.product_name -> R.string.sort__name
        // Price sorts need a matching direction, so lowest_price with a direction other than asc
        // or desc falls back to relevance.
        sort == SearchProductSortingEnum.lowest_price && direction == SortDirection.asc -> R.string.sort__price_asc
        sort == SearchProductSortingEnum.lowest_price && direction == SortDirection.desc -> R.string.sort__price_desc
        sort == SearchProductSortingEnum.user_rating -> R.string.sort__user_review
        else -> R.string.sort__relevance
    }
}
