/*
 * Shows the popular-products list by reusing LeafCategoryScreen with a fixed category whose id is
 * "v100", after setting a centered toolbar title.
 */
package se.weltania.pricespy.categories.leaf

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.util.ToolbarController
import se.weltania.pricespy.util.ToolbarUpdater

/**
 * A single shared instance, passed to LeafCategoryScreen on every call.
 */
val top100Category = Category().apply {
    id = "v100"
}

@Composable
fun Top100Screen(
    viewModel: LeafCategoryViewModel,
    showLoginSheet: Boolean = false,
    onDismiss: (() -> Unit)? = null,
    toolbarUpdater: ToolbarUpdater
) {
    // Resolved during composition so the toolbar state lambda captures a plain string.
    val title = stringResource(R.string.index__tab_popular_products)
    toolbarUpdater.LaunchUpdate(
        keys = emptyArray(),
        getState = { ToolbarController.ToolbarState(title = title, titleCentered = true) }
    )

    LeafCategoryScreen(
        viewModel,
        top100Category,
        showLoginSheet,
        onDismiss,
    )
}
