/*
 * Emits an empty vertical gap whose height comes from the theme's spacing200 dimension.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import se.weltania.pricespy.view.composables.dimen

@Composable
fun LazyItemScope.ListSpacerPreview() {
    Spacer(modifier = Modifier.height(MaterialTheme.dimen.spacing200))
}
