/*
 * Renders a full-width "show more" button for one products resource. Clicks are routed through
 * ShowMoreProductsAction, which passes the resource to the callback. The enabled flag is fixed
 * when the instance is created.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.core.search.model.ProductsResource
import se.weltania.pricespy.view.composables.dimen

internal class ShowMoreButtonContent(
    private val enabled: Boolean,
    private val onShowMore: (ProductsResource) -> Unit,
    private val resource: ProductsResource
) {
    @Composable
    operator fun invoke() {
        val text = stringResource(R.string.show_more)
        // Padding comes before fillMaxWidth, so the button fills the width left inside the
        // spacing100 inset.
        LoadRowButton(
            modifier = Modifier
                .padding(MaterialTheme.dimen.spacing100)
                .fillMaxWidth(),
            text = text,
            enabled = enabled,
            onClick = ShowMoreProductsAction(onShowMore, resource)
        )
    }
}
