/*
 * Hosts ProductCollectionScreen in a ComposeView and starts the collection on the view model when
 * the fragment is created. newInstance puts the collection id, category and brand in the
 * arguments. A brand with an id becomes a preselected "brand" filter item, passed with the id to
 * showCollection.
 */
package se.weltania.pricespy.categories.productcollection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.core.productcollections.model.AggregationList
import se.weltania.pricespy.view.composables.PjTheme

/**
 * A category tab shown as a product collection: its products with sort, and the filter sheet.
 * A brand chosen before opening starts as a chosen filter.
 */
class ProductCollectionFragment : Fragment() {
    companion object {
        private const val COLLECTION_ID = "collectionId"
        private const val CATEGORY = "category"
        private const val BRAND = "brand"

        /**
         * JvmStatic lets Java callers call newInstance on the class itself.
         */
        @JvmStatic
        fun newInstance(collectionId: String?, category: Category?, brand: Product.Brand?) = ProductCollectionFragment().apply {
            // The arguments are written by bundleOf, and the brand is read back as a Serializable.
            arguments = bundleOf(COLLECTION_ID to collectionId, CATEGORY to category, BRAND to brand)
        }
    }

    /**
     * Koin supplies the view model lazily, tied to this fragment's ViewModel store.
     */
    internal val viewModel: ProductCollectionViewModel by viewModel()

    /**
     * A missing argument, or a value that is not a Brand, gives null.
     */
    @Suppress("DEPRECATION")
    private val brand: Product.Brand? get() = arguments?.getSerializable(BRAND) as? Product.Brand

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A brand without an id gives no filter. The label falls back to the id when the brand has
        // no name; for example, id 42 with no name shows "42".
        val brandFilter = brand?.takeIf { it.id != null }?.let {
            AggregationList.ListItem(
                property = "brand",
                groupTitle = getString(se.weltania.pricespy.R.string.brand),
                default = null,
                id = it.id.toString(),
                value = it.name ?: it.id.toString(),
                productCount = null,
                parentId = null,
                enabled = true,
            )
        }
        // setOfNotNull gives an empty set when there is no brand filter. The collection id may be
        // null if it was not passed.
        viewModel.showCollection(arguments?.getString(COLLECTION_ID), setOfNotNull(brandFilter))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed,
            // matching the fragment's view rather than window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PjTheme {
                    ProductCollectionScreen(viewModel)
                }
            }
        }
}
