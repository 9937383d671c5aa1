@file:JvmName("ScreenViewDataKt")

package se.weltania.pricespy.core.analytics.data

import se.weltania.pricespy.core.analytics.data.Screen.*

val Screen.contentGroup: ContentGroup
    get() = when (this) {
        is DealsPage, is CampaignPage -> ContentGroup.CAMPAIGN
        is CategoryPage -> ContentGroup.CATEGORY
        is CompareProductsPage -> ContentGroup.PRODUCT_COMPARE
        is ExpertsProfilePage, is ExpertToplistPage -> ContentGroup.EXPERTS
        is InfoPage -> ContentGroup.INFO
        is LoginPage -> ContentGroup.LOGIN
        is ProductDetailsPage,
        is ProductMediaPage,
        is ProductPhysicalShopsPage,
        is ProductPricesPage,
        is ProductReviewPage,
        is ProductReviewsPage,
        is RecommendedProductsPage,
        is ProductStatisticsPage -> ContentGroup.PRODUCT
        is ProfilePage, is UserPage -> ContentGroup.USER
        is Promotions -> ContentGroup.PROMOTIONS
        is ShopPreferences -> ContentGroup.SHOP_PREFERENCES
        is SearchPage -> ContentGroup.SEARCH
        is ShopAboutPage,
        is ShopPage,
        is PhysicalShopsMapPage,
        is StoreReviewPage,
        is StoreReviewsPage
            -> ContentGroup.SHOP
        is StartPage -> ContentGroup.HOME
        is AlertsList, is AlertEdit, is AlertsNotLoggedIn -> ContentGroup.ALERT
        is PriceOptimiserPage -> ContentGroup.PRICE_OPTIMISER
        is AccountSettingsPage,
        is ListsPage,
        is ListPage,
        is PopularProductsPage,
        is NotificationCenterPage -> ContentGroup.OTHER

    }
