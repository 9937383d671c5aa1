/*
 * Draws a top-aligned column header for search results. A query link with a spacer below it
 * appears only when a click callback is given. A result-count line appears only when a count is
 * given, so the column stays empty when both are null.
 */
package se.weltania.pricespy.products

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.view.composables.dimen

internal class SearchResultsHeader(
    private val onClick: ((String) -> Unit)?,
    private val query: String,
    private val title: String,
    private val count: Int?,
) {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            onClick?.let {
                HeaderSearchLink(
                    query,
                    it,
                    title,
                )
                Spacer(Modifier.height(MaterialTheme.dimen.spacing075))
            }
            count?.let { count ->
                Text(
                    text = pluralStringResource(
                        id = R.plurals.search__x_results,
                        count,
                        if (count in 0..<1000) {
                            count.toString()
                        } else {
                            "1000+"
                        },
                    ),
                    style = MaterialTheme.typography.titleLarge,
                )
            }
        }
    }
}
