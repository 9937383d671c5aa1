/*
 * Holds one reusable composable lambda that draws the filled back-arrow icon.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ArrowBackIconLambda {
    /**
     * Passing null marks the icon as decorative for accessibility.
     */
    val content : @Composable() (() -> Unit) = {
        Icon(Icons.Default.ArrowBack, null)
    }
}
