/*
 * Turns search-screen selections into app navigation by handing ids, or small Category and
 * Product.Brand objects, to Navigation.Helper. Every method calls the context lambda at the moment
 * it runs, so the class never keeps a Context of its own. Suggestion types and full search-result
 * types mostly pass only an id. The two brand overloads build a category and brand pair from id
 * and text. Offers either open the store's external URL or show a message bar. Voice search runs
 * through the launcher given at construction, so its result goes back to whoever registered that
 * launcher.
 */
package se.weltania.pricespy.search

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.asProduct
import se.weltania.pricespy.core.search.AppNavigator
import se.weltania.pricespy.core.search.model.BrandSuggestion
import se.weltania.pricespy.core.search.model.CategorySuggestion
import se.weltania.pricespy.core.search.model.ProductCollectionSuggestion
import se.weltania.pricespy.core.search.model.ProductSuggestion
import se.weltania.pricespy.core.search.model.SearchBrand
import se.weltania.pricespy.core.search.model.SearchProduct
import se.weltania.pricespy.core.search.model.SearchProductOffer
import se.weltania.pricespy.core.search.model.SearchStore
import se.weltania.pricespy.core.search.model.StoreSuggestion
import se.weltania.pricespy.core.uimodel.CategoryDisplayable
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.MessageBar
import se.weltania.pricespy.view.shopNotFeatured

/**
 * The context lambda is called once per navigation, so it must return a usable Context whenever a
 * method runs, not only at construction.
 */
class DefaultAppNavigator(
    private val voiceSearchResultLauncher: ActivityResultLauncher<Intent>,
    private val context: () -> Context
) : AppNavigator {

    override fun showBrand(brand: SearchBrand) {}

    override fun showCategory(category: CategorySuggestion) {
        Navigation.Helper.categories(context(), category.id)
    }

    override fun showProduct(product: ProductSuggestion) {
        Navigation.Helper.products(context(), product.id)
    }

    override fun showStore(store: StoreSuggestion) {
        Navigation.Helper.store(context(), store.id)
    }

    /**
     * A brand suggestion picked inside a category opens the category screen with the brand passed
     * along. Only id and name are copied into the new Category and Product.Brand.
     */
    override fun showBrand(brand: BrandSuggestion, category: CategorySuggestion) {
        val pjCategory = Category().apply {
            id = category.id
            name = category.text
        }
        val pjBrand = Product.Brand().apply {
            id = brand.id
            name = brand.text
        }

        // The three false flags are passed unchanged, and the brand goes in the last position.
        Navigation.Helper.categories(context(), pjCategory, false, false, false, pjBrand)
    }

    override fun showCategory(category: CategoryDisplayable) {
        Navigation.Helper.categories(context(), category.id)
    }

    /**
     * Unlike the suggestion overload, this passes a whole Product converted by asProduct rather
     * than just an id.
     */
    override fun showProduct(product: SearchProduct) {
        Navigation.Helper.products(context(), product.asProduct())
    }

    override fun showStore(store: SearchStore) {
        Navigation.Helper.store(context(), store.id)
    }

    /**
     * The product collection is wrapped as a Category, so it reuses the same category screen and
     * call as the category overload above.
     */
    override fun showBrand(brand: BrandSuggestion, productCollection: ProductCollectionSuggestion) {
        val pjCategory = Category().apply {
            id = productCollection.id
            name = productCollection.text
        }
        val pjBrand = Product.Brand().apply {
            id = brand.id
            name = brand.text
        }
        Navigation.Helper.categories(context(), pjCategory, false, false, false, pjBrand)
    }

    override fun showOffer(offer: SearchProductOffer) {
        // The comparison with true makes a null store count as not featured, so the message bar is
        // shown.
        if (offer.store?.isFeatured == true) {
            Navigation.openWebUrl(context(), "price", offer.externalUrl)
        } else {
            MessageBar.shopNotFeatured(context())
        }
    }

    override fun showProductCollection(productCollection: ProductCollectionSuggestion) {
        Navigation.Helper.categories(context(), productCollection.id)
    }

    override fun startBarcodeScanner() {
        Navigation.Helper.scanBarcode(context())
    }

    /**
     * The result arrives through voiceSearchResultLauncher's callback, not through this method.
     */
    override fun startVoiceSearch() {
        Navigation.Helper.startGlobalVoiceSearch(context(), voiceSearchResultLauncher)
    }
}
