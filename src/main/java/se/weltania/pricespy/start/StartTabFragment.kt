/*
 * Hosts a Compose start screen whose content is driven by two Compose state fields, the ad count
 * and a requested module type. refreshAlertsModule, invalidateData and the ad-count collector
 * write these fields, and DynamicStartScreen reads them on recomposition. The ad count comes from
 * a lazily built flow of ad placement settings that is collected only while the view lifecycle is
 * started. A DisposableEffect keyed on the module type resets it to None when the key changes or
 * the composition ends, so each request acts as a one-off signal.
 */
package se.weltania.pricespy.start

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import se.weltania.pricespy.ad.AppNexusPlacements
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ScreenViewData
import se.weltania.pricespy.fragment.OnInvalidateDataListener
import se.weltania.pricespy.view.composables.ModuleType
import se.weltania.pricespy.view.composables.PjTheme

class StartTabFragment : Fragment(), OnInvalidateDataListener {

    companion object {
        const val TAG = "StartTabFragment"

        @JvmStatic
        fun newInstance(uri: Uri?): StartTabFragment {
            return StartTabFragment().also {
                it.arguments = bundleOf("uri" to uri.toString())
            }
        }
    }

    /**
     * Built on first access, in onCreateView, so requireContext has a context there; if init
     * returns null the flow is null and nothing is collected, and null items count as 0.
     */
    private val adPlacements: Flow<Int>? by lazy {
        AppNexusPlacements.init(
            requireContext(),
            lifecycleScope
        )?.subscribeToSettings()
            ?.map { it.items?.size ?: 0 }
    }

    private var moduleType by mutableStateOf<ModuleType>(ModuleType.None)
    private var adCount by mutableStateOf(0)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        lifecycleScope.launch {
            // Runs in the fragment's scope but only emits while the view lifecycle is started;
            // distinctUntilChanged stops an unchanged count from refreshing all modules again.
            adPlacements?.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                ?.distinctUntilChanged()?.collect(AdCountCollector(this@StartTabFragment))
        }

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                PjTheme {
                    // The old effect's onDispose runs when moduleType changes, setting it back to
                    // None after DynamicStartScreen has seen the new value.
                    DisposableEffect(moduleType) {
                        onDispose {
                            moduleType = ModuleType.None
                        }
                    }

                    DynamicStartScreen(adCount, moduleType)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on the first display.
        Analytics.logEvent(ScreenViewData.startPage("Home"))
    }

    fun refreshAlertsModule() {
        moduleType = ModuleType.Alerts
    }


    override fun invalidateData() {
        moduleType = ModuleType.All
    }

    /**
     * Stores each ad count from [adPlacements] in [adCount] and refreshes all modules.
     */
    private class AdCountCollector(private val fragment: StartTabFragment) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            fragment.adCount = value
            fragment.moduleType = ModuleType.All
        }
    }
}
