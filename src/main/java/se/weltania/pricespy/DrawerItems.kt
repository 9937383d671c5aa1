/*
 * Holds distinct integer constants in an interface's companion object, so callers read them as
 * compile-time values such as DrawerItems.SEARCH without any instance.
 */
package se.weltania.pricespy

interface DrawerItems {
    companion object {
        const val STARTPAGE = 100
        const val ME = 150
        const val SEARCH = 200

        const val LOG_IN = 400
        const val ALERTS = 500
        const val NEWS = 550

        const val MY_LISTS = 600
        const val MY_REVIEWS = 650

        const val SETTINGS = 900
        const val FEEDBACK = 1000
        const val ABOUT = 1100
        const val HOW_PJ_WORK = 1200
        const val TERMS_AND_CONDITIONS = 1210

        const val NOTIFICATION_CENTER = 1300
        const val SHOP_PREFERENCES = 1400

        /**
         * Sits far above the other values, which run from 100 to 1400.
         */
        const val DEBUG = 100000
    }
}
