package se.weltania.pricespy.search.viewdata

import se.weltania.pricespy.user.LocaleInfo

data class StoreSuggestion(
        override val text: String,
        val id: String,
        override val trackingName: String
) : Suggestion {
    /**
     * Built once per instance from the current site, e.g. id "42" gives
     * ".../g/ftg_logos/store_42.png". It is not part of equals.
     */
    val logoUrl = "${LocaleInfo.getSite().imagesCdnBaseUrl}/g/ftg_logos/store_$id.png"
}
