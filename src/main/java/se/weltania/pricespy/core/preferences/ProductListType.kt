package se.weltania.pricespy.core.preferences

/**
 * How product lists are shown; [rawValue] is what the preferences store.
 */
enum class ProductListType(val rawValue: String) {
    GALLERY("gallery"),
    LIST("list");

    companion object {
        /** The type stored as [rawValue]; GALLERY for an unknown or missing value. */
        @JvmStatic
        fun from(rawValue: String?): ProductListType = entries.firstOrNull { it.rawValue == rawValue } ?: GALLERY
    }
}
