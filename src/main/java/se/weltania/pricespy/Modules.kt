/*
 * Integer identifiers for app features and review-screen options, declared as compile-time
 * constants on the interface's companion so callers read them as Modules.NAME without an instance.
 * Declaration order does not follow numeric order.
 */
package se.weltania.pricespy

interface Modules {
    companion object {
        const val VISIBLE = 1

        const val PHYSICAL_STORES = 10

        const val EXPERT_REVIEWS = 15

        const val BOOKS = 30
        const val USER_AUTH = 20

        const val INTERNATIONAL_PRICES = 40

        const val FEEDBACK_FORM = 50

        const val REVIEW_PURCHASE_DATE = 100

        const val REVIEW_HEADER_INFO_BTN = 101

        const val REVIEW_SHOW_EDIT_DATE = 102
        const val REVIEW_FOOTER_DISCLAIMER = 103

        const val ABOUT_TERMS_CONDITIONS = 95
        const val TOP_100_SPECIAL_FETCH = 105
    }
}
