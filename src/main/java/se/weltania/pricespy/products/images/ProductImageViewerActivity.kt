/*
 * Shows a product's images inside a themed Scaffold whose top bar carries the product name and a
 * back action. The product comes lazily from the launch bundle, and its id seeds the view model
 * that the content reads, so both resolve on first composition. Analytics logs a screen view on
 * every resume, and tracking records the screen on every start.
 */
package se.weltania.pricespy.products.images

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ScreenViewData
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.util.navigationUri
import se.weltania.pricespy.util.viewModels
import se.weltania.pricespy.view.composables.PjTheme

class ProductImageViewerActivity : ActivityBase() {

    /**
     * A bundle item that is not a Product yields null, which leaves the title empty and the view
     * model's id null.
     */
    private val productLazy = lazy { getBundleItemBase(Product::class.java) as? Product }
    private val product by productLazy

    private val viewModelLazy = viewModels {
        ProductImagesViewModel(product?.id)
    }
    private val viewModel by viewModelLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PjTheme {
                Scaffold(
                    topBar = {
                        ProductImageTopBar(
                            title = product?.name.orEmpty(),
                            onNavigateBack = { onBackPressed() })
                    }) { contentPadding ->

                    ProductImagesContent(viewModel = viewModel, modifier = Modifier.padding(contentPadding))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.logEvent(ScreenViewData.productMediaPage("Product Images"))
    }

    override fun onStart() {
        super.onStart()
        Tracking.apply {
            // currentScreen is assigned first because the next call tracks that same value.
            currentScreen = startScreen("Image Viewer", navigationUri)
            trackScreenViewEvent(currentScreen)
        }
    }
}
