package se.weltania.pricespy.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.weltania.pricespy.api.model.properties.Property
import se.weltania.pricespy.api.model.properties.PropertyDefinitionChild
import se.weltania.pricespy.core.products.PropertiesViewModel
import se.weltania.pricespy.databinding.FragmentComposeContainerBinding
import se.weltania.pricespy.products.properties.ProductPropertiesScreen

/**
 * The product page's specifications tab: the properties screen of the product named in the
 * fragment's link (pj://activity/products/{id}/properties).
 */
class ProductPropertiesFragment : Fragment() {

    private val viewModel: PropertiesViewModel by viewModel()

    /** The path segment after "products"; empty when the link has none. */
    private val productId: String
        get() = arguments?.getString(ARG_URI)?.let(Uri::parse)?.pathSegments
            ?.let { segments -> segments.getOrNull(segments.indexOf("products") + 1) }
            .orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentComposeContainerBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ProductPropertiesScreen(viewModel = viewModel, productId = productId)
            }
        }
        return binding.root
    }

    companion object {
        private const val ARG_URI = "uri"

        @JvmStatic
        fun newInstance(uri: Uri): ProductPropertiesFragment =
            ProductPropertiesFragment().apply { arguments = bundleOf(ARG_URI to uri.toString()) }

        /**
         * Adds the property row of [child] and, depth first, the rows of all its descendants. Each
         * row points at its parent row through parentHash; depth grows by one per level.
         */
        @JvmStatic
        fun loopChildren(properties: MutableList<Property>, child: PropertyDefinitionChild, parentHash: Int, depth: Int) {
            val property = Property(parentHash, child, depth)
            properties.add(property)
            child.children?.forEach { grandChild -> loopChildren(properties, grandChild, property.hash, depth + 1) }
        }
    }
}
