/*
 * Implements NavigationWrapper by forwarding each call, with the caller's Context, to static
 * helpers in Navigation and CompareContainer; the class holds no state of its own.
 */
package se.weltania.pricespy.products.ui.wrappers

import android.content.Context
import android.widget.ImageView
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.products.glue.wrappers.NavigationWrapper
import se.weltania.pricespy.util.CompareContainer
import se.weltania.pricespy.util.Navigation

class NavigationWrapperImpl: NavigationWrapper{
	override fun showProductImages(context: Context, imageView: ImageView, product: Product?, index: Int) =
			Navigation.Helper.productImage(context, product, imageView, index)

	/**
	 * Same category navigation as toCategory, with the same three false flags, plus the brand as
	 * an extra argument.
	 */
	override fun toCategoryBrand(context: Context, category: Category, brand: Product.Brand) =
			Navigation.Helper.categories(context, category, false, false, false, brand)


    override fun addToCompareBubble(context: Context, product: Product?) {
        CompareContainer.addProductAnimation(context, product)
    }

    override fun toProductHistory(context: Context, product: Product?) {
        Navigation.Helper.productHistory(context, product)
    }

    /**
     * Opens the external link through Navigation.openWebUrl, tagged with the fixed label "price";
     * title may be null.
     */
    override fun showProductInBrowser(context: Context, externalUri: String, title: String?) {
        Navigation.openWebUrl(context, "price", externalUri, title)
    }

    override fun toCategory(context: Context, category: Category) {
        Navigation.Helper.categories(context, category, false, false, false)

    }
}
