/*
 * Shows a product's offer list by hosting a Compose screen inside a fragment. newInstance stores
 * the product id in the arguments, and the productId getter reads it back. The view model's
 * factory lambda runs on the first access of viewModel, which happens during composition. Each
 * onAttach replaces the shared context reference, and the navigator reads that reference on every
 * call.
 */
package se.weltania.pricespy.offerlist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

import java.lang.ref.WeakReference

import kotlin.jvm.JvmStatic

import org.koin.android.ext.android.inject

import se.weltania.pricespy.core.clickloggerdata.ClickLoggerDataRepo
import se.weltania.pricespy.core.offers.OfferListViewModel
import se.weltania.pricespy.databinding.FragmentComposeContainerBinding
import se.weltania.pricespy.model.Feedback
import se.weltania.pricespy.util.activityViewModels
import se.weltania.pricespy.view.composables.PjTheme

class OfferListFragment : Fragment() {

    companion object {
        const val TAG = "OfferListFragment"

        /**
         * Shared by all instances, so the navigator sees the context of the most recently attached
         * fragment. It is weak so that context can still be garbage-collected, after which the
         * provider falls back to the application context.
         */
        private var currentContext = WeakReference<Context>(null)

        @JvmStatic
        fun newInstance(productId: String): OfferListFragment {
            return OfferListFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one the productId getter reads.
                    putString("productId", productId)
                }
            }
        }
    }

    private val clickLoggerDataRepo: ClickLoggerDataRepo by inject()
    val viewModel: OfferListViewModel by activityViewModels {
        // The navigator gets the context of the most recently attached fragment
        val context = requireContext()
        val appContext = context.applicationContext
        val productId = productId
        val feedbackRepo = DefaultFeedbackRepo(defaultAdditionalInfo = Feedback.getDefaultAdditionalInfo(context))
        val navigator = OfferListNavigator(contextProvider = { currentContext.get() ?: appContext })
        val tracking = OfferListTracking()
        OfferListViewModel(
            productId = productId,
            navigator = navigator,
            tracking = tracking,
            feedbackRepo = feedbackRepo,
            clickLoggerDataRepo = clickLoggerDataRepo,
        )
    }

    /**
     * Returns an empty string when the fragment has no arguments, for example when it was not
     * created through newInstance.
     */
    private val productId: String
        get() = arguments?.getString("productId") ?: ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        currentContext = WeakReference(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentComposeContainerBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // Disposes the composition together with the fragment's view rather than the fragment
            // itself, so setContent runs again on each onCreateView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PjTheme {
                    OfferListScreen(viewModel = viewModel)
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
