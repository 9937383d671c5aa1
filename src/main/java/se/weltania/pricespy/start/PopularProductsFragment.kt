/*
 * Shows a bottom-sheet dialog that hosts a Compose leaf-category screen for one fixed category,
 * with a close button in its top bar. The view model is built lazily from repositories created
 * here, plus a favorites repo resolved through Koin. The same category object goes to both the
 * view model and the screen. The dialog is forced expanded and made non-draggable when it is
 * created, and each resume reports a screen-view event.
 */
package se.weltania.pricespy.start

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.get
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.categories.leaf.LeafCategoryNavigator
import se.weltania.pricespy.categories.leaf.LeafCategoryScreen
import se.weltania.pricespy.categories.leaf.LeafCategoryViewModel
import se.weltania.pricespy.categories.repo.DefaultCategoriesRepo
import se.weltania.pricespy.tracking.TrackerScreen
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.user.DefaultPreferencesRepo
import se.weltania.pricespy.util.translate
import se.weltania.pricespy.util.viewModels
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.ThemeOverlayAppBar

/**
 * Fragment showing most popular products. Displayed as modal bottom sheet with category v100
 */
class PopularProductsFragment : BottomSheetDialogFragment() {
    /**
     * This single instance is shared by the view model and the screen, so both start from the same
     * category id.
     */
    private val category = Category().apply { id = "v100" }

    /**
     * The factory runs only on the first read of viewModel, which happens inside the composition,
     * so requireContext() is called while the fragment is attached. DefaultPreferencesRepo
     * receives a lambda that returns that captured context.
     */
    private val viewModel: LeafCategoryViewModel by viewModels {
        val context = requireContext()
        val repo = DefaultCategoriesRepo()
        val preferencesRepo = DefaultPreferencesRepo { context }
        LeafCategoryViewModel(
            initialCategory = category,
            categoriesRepo = repo,
            preferencesRepo = preferencesRepo,
            favoritesRepo = get(),
            appNavigator = LeafCategoryNavigator.create(context)
        )
    }

    /**
     * Both behavior settings use safe casts. If the dialog from the superclass is not a
     * BottomSheetDialog, they are skipped and the plain dialog is returned unchanged.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? BottomSheetDialog?)?.behavior?.state = STATE_EXPANDED
        (dialog as? BottomSheetDialog?)?.behavior?.isDraggable = false
        // With dragging disabled, the sheet cannot be swiped down, so closing depends on other
        // paths such as the top-bar button.
        return dialog
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view-tree lifecycle is destroyed, which ties it
            // to this fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PjTheme {
                    Scaffold(
                        topBar = {
                            ThemeOverlayAppBar {
                                TopAppBar(
                                    title = { Text(text = "leaf_title".translate()) },
                                    navigationIcon = {
                                        IconButton(onClick = parentFragmentManager::popBackStack) {
                                            Icon(
                                                painter = painterResource(id = R.drawable.toolbar_close),
                                                contentDescription = "modal_close".translate()
                                            )
                                        }
                                    }
                                )
                            }
                        }
                    ) { contentPadding ->
                        Surface(modifier = Modifier.padding(contentPadding)) {
                            LeafCategoryScreen(viewModel = viewModel, category = category, false, null)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the sheet records another screen view.
        Tracking.trackScreenViewEvent(TrackerScreen("Index - Popular Products"))
    }

    companion object {
        /**
         * Lets Java callers write PopularProductsFragment.newInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(): PopularProductsFragment = PopularProductsFragment()

        const val TAG = "PopularProductsFragment"
    }
}
