/*
 * Implements AppNavigator by routing each request to one of two places. Alerts, Top 100, Deals and
 * alert editing go to the Compose NavController. The other requests go to Navigation helpers,
 * which need a Context. That context comes from the supplied lambda on every call instead of being
 * held, so each call sees whatever the lambda returns at that moment.
 */
package se.weltania.pricespy.start

import android.content.Context
import androidx.navigation.NavController
import se.weltania.pricespy.R
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.core.start.AppNavigator
import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.navigation.Screens
import se.weltania.pricespy.view.MessageBar
import se.weltania.pricespy.view.error
import se.weltania.pricespy.view.infoBox

class DefaultAppNavigator(
    private val navController: NavController,
    private val context: () -> Context
) : AppNavigator {

    /**
     * Together, saveState, launchSingleTop and restoreState keep at most one copy of a top-level
     * screen on top. Reopening it brings back its earlier state instead of stacking a fresh
     * instance.
     */
    private fun navigateToScreen(screen: Screens) {
        navController.navigate(screen.route) {
            // Pop up to the graph's start destination, saving the popped state
            popUpTo(navController.graph.id) {
                saveState = true
            }

            launchSingleTop = true

            // Restore previously saved state of the destination
            restoreState = true
        }
    }

    /**
     * Plain navigate pushes the edit screen onto the current back stack, so back returns to the
     * caller.
     */
    override fun editAlert(productId: String) {
        navController.navigate(Screens.AlertEdit.destinationWithArgs(productId))
    }

    override fun showAllAlerts() {
        navigateToScreen(Screens.AlertList)
    }

    override fun showAllExperts() {
        // Passes null where showExpertContent passes a specific ExpertContent.
        Navigation.Helper.expert(context.invoke(), null)
    }

    override fun showAllPopularProducts() {
        navController.navigate(Screens.Top100.route)
    }

    override fun showCampaign(campaign: StartPageNode.Campaign) {
        navController.navigate(Screens.Deals.route)
    }

    override fun showCategory(category: StartPageNode.Category) {
        Navigation.Helper.categories(context.invoke(), category.id)
    }

    override fun showExpertContent(expertContent: ExpertContent) {
        Navigation.Helper.expert(context.invoke(), expertContent)
    }

    override fun showExpertsGuarantee() {
        Navigation.openWebUrl(context.invoke(), "other", LocaleInfo.getSite().expertsInfoUrl)
    }

    override fun showMessageBar(isSuccess: Boolean) {
        // Success resolves the string before showing the info box, while failure hands the error
        // bar a resource id.
        if (isSuccess) {
            MessageBar.infoBox(context.invoke(), info = context.invoke().getString(R.string.newsletter_success))
        } else {
            MessageBar.error(context.invoke(), messageRes = R.string.newsletter_failure)
        }
    }

    override fun showPrivacyPolicy() {
        Navigation.Helper.privacyPolicy(context.invoke())
    }

    override fun showProduct(product: StartPageNode.Product) {
        Navigation.Helper.products(context.invoke(), product.id)
    }

    override fun showProductCollection(productCollection: StartPageNode.ProductCollection) {
        // A collection with no mapped category gives null, and then nothing happens at all.
        val category: String? = ProductCollectionViewModel.categoryForProductCollection(productCollection.id)
        category?.let {
            Navigation.Helper.categories(context.invoke(), it)
        }
    }

    override fun showPromotions() {
        Navigation.Helper.showPromotions(context.invoke())
    }

    override fun showShopPreferences() {
        Navigation.Helper.showShopPreferences(context.invoke())
    }
}
