/*
 * Defines a closed set of analytics screen types, each pairing a fixed class label with a
 * description supplied by the caller. A caller picks the subtype for the screen being shown and
 * passes a free-form description. The subtype alone decides screenClass, which is set in the class
 * body rather than in the constructor. Because the interface is sealed, a when over Screen can be
 * exhaustive without an else branch, and adding a subtype makes such a when fail to compile until
 * it handles the new case.
 */
package se.weltania.pricespy.core.analytics.data

/**
 * Representation of all screen names used for analytics in the application.
 */
sealed interface Screen {
    /**
     * Each implementation assigns a string literal here, so every instance of one subtype reports
     * the same label whatever its description.
     */
    val screenClass: String
    /**
     * The caller supplies this at construction and nothing here checks it, so an empty or blank
     * string is passed on unchanged.
     */
    val screenDescription: String
    /**
     * Only screenDescription is a constructor parameter, so the generated equals, hashCode,
     * toString and copy use just that field. For example, StartPage("a") equals StartPage("a"),
     * while StartPage("a") and DealsPage("a") are not equal because their classes differ.
     */
    data class StartPage(override val screenDescription: String) : Screen {
        override val screenClass = "Start Page"
    }
    data class DealsPage(override val screenDescription: String) : Screen {
        override val screenClass = "Deals Page"
    }
    data class ListsPage(override val screenDescription: String) : Screen {
        override val screenClass = "Lists Page"
    }
    data class SearchPage(override val screenDescription: String) : Screen {
        override val screenClass = "Search Page"
    }
    data class ProfilePage(override val screenDescription: String) : Screen {
        override val screenClass = "Profile Page"
    }
    data class NotificationCenterPage(override val screenDescription: String) : Screen {
        override val screenClass = "Notification Center Page"
    }

    data class LoginPage(override val screenDescription: String) : Screen {
        override val screenClass = "Login Page"
    }
    data class InfoPage(override val screenDescription: String) : Screen {
        override val screenClass = "Info Page"
    }
    data class CompareProductsPage(override val screenDescription: String) : Screen {
        override val screenClass = "Compare Products Page"
    }
    data class CampaignPage(override val screenDescription: String) : Screen {
        override val screenClass = "Campaign Page"
    }
    data class PhysicalShopsMapPage(override val screenDescription: String) : Screen {
        override val screenClass = "Physical Shops Map Page"
    }
    data class AccountSettingsPage(override val screenDescription: String) : Screen {
        override val screenClass = "Account Settings Page"
    }
    /**
     * The labels are not uniform: this one has no Page suffix, and the alert labels below use a
     * lower-case page, so analytics queries must match each string exactly as written.
     */
    data class Promotions(override val screenDescription: String) : Screen {
        override val screenClass = "Promotions"
    }
    data class AlertsList(override val screenDescription: String) : Screen {
        override val screenClass = "Alerts page"
    }
    data class AlertEdit(override val screenDescription: String) : Screen {
        override val screenClass = "Alerts edit"
    }
    /**
     * This reuses the AlertsList text and adds a suffix, so the logged-out and logged-in alert
     * screens are reported under separate labels.
     */
    data class AlertsNotLoggedIn(override val screenDescription: String) : Screen {
        override val screenClass = "Alerts page - Not logged in"
    }
    data class ProductDetailsPage(override val screenDescription: String) : Screen {
        override val screenClass = "Product Details Page"
    }
    data class ProductReviewsPage(override val screenDescription: String) : Screen {
        override val screenClass = "Product Reviews Page"
    }
    /**
     * This label differs from the ProductReviewsPage label by a single letter, so queries that
     * tell the list screen from the single-review screen must match the whole string.
     */
    data class ProductReviewPage(override val screenDescription: String) : Screen {
        override val screenClass = "Product Review Page"
    }
    data class ProductPricesPage(override val screenDescription: String) : Screen {
        override val screenClass = "Product Prices Page"
    }
    data class ProductPhysicalShopsPage(override val screenDescription: String) : Screen {
        override val screenClass = "Product Physical Shops Page"
    }
    data class ProductStatisticsPage(override val screenDescription: String) : Screen {
        override val screenClass = "Product Statistics Page"
    }
    data class ProductMediaPage(override val screenDescription: String) : Screen {
        override val screenClass = "Product Media Page"
    }
    data class ShopPage(override val screenDescription: String) : Screen {
        override val screenClass = "Shop Page"
    }
    data class ShopAboutPage(override val screenDescription: String) : Screen {
        override val screenClass = "Shop About Page"
    }
    data class StoreReviewsPage(override val screenDescription: String) : Screen {
        override val screenClass = "Store Reviews Page"
    }
    data class StoreReviewPage(override val screenDescription: String) : Screen {
        override val screenClass = "Store Review Page"
    }
    data class ShopPreferences(override val screenDescription: String) : Screen {
        override val screenClass = "Shop Preferences"
    }
    data class CategoryPage(override val screenDescription: String) : Screen {
        override val screenClass = "Category Page"
    }
    data class UserPage(override val screenDescription: String) : Screen {
        override val screenClass = "User Page"
    }
    data class ListPage(override val screenDescription: String) : Screen {
        override val screenClass = "List Page"
    }
    data class PriceOptimiserPage(override val screenDescription: String) : Screen {
        override val screenClass = "Price Optimiser Page"
    }
    data class PopularProductsPage(override val screenDescription: String) : Screen {
        override val screenClass = "Popular Products Page"
    }
    data class ExpertsProfilePage(override val screenDescription: String) : Screen {
        override val screenClass = "Experts Profile Page"
    }
    data class ExpertToplistPage(override val screenDescription: String) : Screen {
        override val screenClass = "Expert Toplist Page"
    }
    /**
     * This label adds a Product prefix that the type name lacks, so searching reported data for
     * the type name's words will not find it verbatim.
     */
    data class RecommendedProductsPage(override val screenDescription: String) : Screen {
        override val screenClass = "Product Recommended Products Page"
    }
}
