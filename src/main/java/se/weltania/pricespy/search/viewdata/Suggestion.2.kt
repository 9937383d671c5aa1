/*
 * Maps generated GraphQL search-suggestion fragments into view suggestion objects. Each fragment
 * converts to its own suggestion type and keeps the GraphQL __typename as suggestionType. Nested
 * top categories and top brands are converted the same way, with null entries dropped. The
 * asSuggestion property picks whichever fragment is present.
 */
package se.weltania.pricespy.search.viewdata

import se.weltania.pricespy.api.graphql.SearchSuggestionsQuery

/**
 * A null topCategories list stays null rather than becoming empty; only null elements inside it
 * are removed.
 */
internal fun SearchSuggestionsQuery.AsSuggestedBrand.toSuggestion() = BrandSuggestion(
    text = text,
    id = id,
    topCategories = topCategories?.mapNotNull { it?.toSuggestion() },
    suggestionType = __typename
)

internal fun SearchSuggestionsQuery.TopBrand.toSuggestion() = BrandSuggestion(
    text = text,
    id = id,
    suggestionType = __typename
)

internal fun SearchSuggestionsQuery.AsSuggestedCategory.toSuggestion() = CategorySuggestion(
    text = text,
    id = id,
    logo = logo,
    suggestionType = __typename
)

internal fun SearchSuggestionsQuery.TopCategory.toSuggestion() = CategorySuggestion(
    text = text,
    id = id,
    path = path,
    suggestionType = __typename
)

internal fun SearchSuggestionsQuery.AsSuggestedProductCollection.toSuggestion() = ProductCollectionSuggestion(
    text = text,
    id = id,
    path = path,
    topBrands = topBrands?.mapNotNull { it?.toSuggestion() },
    suggestionType = __typename
)

internal fun SearchSuggestionsQuery.AsSuggestedProduct.toSuggestion() = ProductSuggestion(
    text = text,
    id = id,
    category = category,
    suggestionType = __typename
)

internal fun SearchSuggestionsQuery.AsSuggestedSearchPhrase.toSuggestion() = SearchPhraseSuggestion(
    text = text,
    suggestionType = __typename
)

internal fun SearchSuggestionsQuery.AsSuggestedShop.toSuggestion() = StoreSuggestion(
    text = text,
    id = id,
    suggestionType = __typename
)


/**
 * Tries the fragments in a fixed order and returns the first one present, so product beats
 * collection, brand, category, phrase and shop; yields null when none match.
 */
internal val SearchSuggestionsQuery.SearchSuggestion.asSuggestion: Suggestion?
    get() = this.asSuggestedProduct?.toSuggestion()
        ?: this.asSuggestedProductCollection?.toSuggestion()
        ?: this.asSuggestedBrand?.toSuggestion()
        ?: this.asSuggestedCategory?.toSuggestion()
        ?: this.asSuggestedSearchPhrase?.toSuggestion()
        ?: this.asSuggestedShop?.toSuggestion()
