/*
 * Shows a leaf category's product list as a Compose screen inside a fragment, reading the category
 * and an optional brand id from the arguments bundle. The view model is built with that category,
 * and the filter callbacks pass search ids, cleared filters and active-filter counts on to it. A
 * boolean held in Compose state sets the screen's isEnabled flag, and an emission from the ad
 * placement count flow sets it to true. The screen's action opens a bottom sheet of filters for
 * the category.
 */
package se.weltania.pricespy.categories.leaf

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import se.weltania.pricespy.ad.AppNexusPlacements
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.categories.FilterFragmentBottomSheet
import se.weltania.pricespy.view.composables.PjTheme

class LeafCategoryFragment : Fragment(), FilterFragment.OnFilterChangeListener {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(category: Category, brandId: String? = null) = LeafCategoryFragment().apply {
            // The keys "category" and "brandId" must match those read by the category and brandId
            // getters, and brandId may be stored as null.
            arguments = bundleOf("category" to category, "brandId" to brandId)
        }
    }

    /**
     * Null when AppNexusPlacements.init returns null. Otherwise it emits the item count, treating
     * missing items as 0. Each view collects it only while that view is at least RESUMED.
     */
    private val adPlacements: Flow<Int>? by lazy {
        // Being lazy, this first runs when onCreateView reads it, once the fragment is attached
        // and requireContext no longer throws; the same flow is then reused if the view is created
        // again.
        AppNexusPlacements.init(requireContext(), lifecycleScope)
            ?.subscribeToSettings()
            ?.map { it.items?.size ?: 0 }
    }

    /**
     * Compose state is used so that any change recomposes the screen that reads it.
     */
    private val filterOpenState = mutableStateOf(false)
    private var isFilterOpen: Boolean
        get() = filterOpenState.value
        set(value) {
            filterOpenState.value = value
        }

    /**
     * Koin receives the category from the arguments, which is null if it is missing or has the
     * wrong type.
     */
    internal val viewModel: LeafCategoryViewModel by viewModel {
        parametersOf(category)
    }

    private val category
        get(): Category? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("category", Category::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable("category") as? Category
        }

    fun getPresentedProductList(): ProductList? = viewModel.productListState.value.productList

    private val brandId
        get() = arguments?.getString("brandId")

    private fun showFilterSheet(): Fragment? = category?.id?.let { categoryId ->
        FilterFragmentBottomSheet.newInstance(
            Uri.parse("pj://activity/categories/$categoryId/filters"),
            category,
            brandId
        ).apply {
            show(this@LeafCategoryFragment.parentFragmentManager, "filter")
        }
    }

    override fun onClear() {
        // Clearing reloads with the bare category id, through the same method that onNewFilter
        // calls with a search id.
        category?.id?.let { viewModel.loadProducts(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // This ties disposal of the composition to the destruction of the fragment's view rather
        // than to window detachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        lifecycleScope.launch {
            // distinctUntilChanged skips a count equal to the last one, so only a changed count
            // sets the flag again.
            adPlacements?.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                ?.distinctUntilChanged()
                ?.collect {
                    isFilterOpen = true
                }
        }

        setContent {
            PjTheme {
                DisposableEffect(isFilterOpen) {
                    onDispose {
                        isFilterOpen = false
                    }
                }

                LeafCategoryScreen(
                    viewModel = viewModel,
                    category = category,
                    isEnabled = isFilterOpen,
                    onAction = { showFilterSheet() }
                )
            }
        }
    }

    override fun onNewFilter(searchId: String) {
        viewModel.loadProducts(searchId)
    }

    override fun onRefreshTabSelectedCount(count: Int) {
        viewModel.updateActiveFiltersCount(count)
    }

    /**
     * This does the same as onRefreshTabSelectedCount but can be called directly by holders of the
     * fragment.
     */
    fun updateActiveFiltersCount(count: Int) {
        viewModel.updateActiveFiltersCount(count)
    }
}
