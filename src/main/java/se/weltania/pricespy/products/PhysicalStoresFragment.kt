/*
 * Hosts a Compose screen for one product's physical stores inside a fragment. newInstance stores
 * the product id in the arguments, productId reads it back, and the view model is built from that
 * id on first access and passed to PhysicalStoresScreen once the view is created.
 */
package se.weltania.pricespy.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.compose.ui.platform.ViewCompositionStrategy
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import se.weltania.pricespy.core.products.physicalstores.PhysicalStoresViewModel
import se.weltania.pricespy.core.products.physicalstores.Source
import se.weltania.pricespy.databinding.FragmentComposeContainerBinding
import se.weltania.pricespy.products.physicalstores.PhysicalStoresScreen
import se.weltania.pricespy.view.composables.PjTheme

class PhysicalStoresFragment : Fragment() {

    companion object {
        fun newInstance(productId: String): PhysicalStoresFragment = PhysicalStoresFragment().apply {
            arguments = bundleOf("productId" to productId)
        }
    }

    /**
     * With no arguments or no "productId" key this yields an empty string, which is still wrapped
     * in Source.ProductId.
     */
    val productId: String get() = arguments?.getString("productId") ?: ""

    // Shared with the hosting activity, keyed on this fragment's product id.
    val viewModel: PhysicalStoresViewModel by activityViewModel { parametersOf(Source.ProductId(productId)) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentComposeContainerBinding.inflate(inflater, container, false).also { binding ->
            binding.composeView.apply {
                // Ties disposal to the fragment's view lifecycle, so the composition is released
                // when the view is destroyed even if the fragment instance stays on the back
                // stack.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent { PjTheme { PhysicalStoresScreen(viewModel) } }
            }
        }.root
    }

}
