/*
 * Carries out product-screen navigation requests by turning core Product models into API models
 * and starting the matching screens through Navigation.Helper or a share chooser. The context
 * comes from a lambda that is evaluated on each call, so the navigator holds a function rather
 * than a Context.
 */
package se.weltania.pricespy.products

import android.content.Context
import se.weltania.pricespy.api.model.product.asBrand
import se.weltania.pricespy.api.model.product.asCategory
import se.weltania.pricespy.api.model.product.asProduct
import se.weltania.pricespy.core.products.model.Product
import se.weltania.pricespy.share.ShareIntentBuilder
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.UriConverter

class ProductNavigator(private val context: () -> Context) : AppNavigator {
    override fun share(product: Product?) {
        // Nothing happens when the product is null or asProduct yields null. The share link is the
        // product's webUri, falling back to its internal product URI converted by UriConverter,
        // and the name fills both text arguments.
        product?.asProduct()?.also {
            val defaultUri = UriConverter.internToExtern("pj://activity/products/${it.id}")
            context().apply {
                startActivity(
                    ShareIntentBuilder.getIntentChooser(
                        context(),
                        it.name,
                        it.name,
                        it.webUri ?: defaultUri
                    )
                )
            }
        }
    }

    override fun showCategory(category: Product.Category) {
        Navigation.Helper.categories(
            context(),
            category.asCategory(),
            false,
            false,
            false,
        )
    }
    override fun showCategoryBrand(category: Product.Category, brand: Product.Brand) {
        Navigation.Helper.categories(
            context(),
            category.asCategory(),
            false,
            false,
            false,
            brand.asBrand(),
        )
    }

    override fun showProductImages(product: Product?, index: Int) {
        // A null product is passed through as null.
        Navigation.Helper.productImage(context(), product?.asProduct(), null, index)
    }

    override fun showSearch() {
        Navigation.Helper.search(context(), null)
    }
}
