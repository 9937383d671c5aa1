package se.weltania.pricespy.search.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A full-width action button that shows a progress indicator instead of its text while [loading];
 * it takes no click while loading or when not [enabled].
 */
@Composable
fun LoadRowButton(
    modifier: Modifier = Modifier,
    text: String,
    loading: Boolean = false,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    Button(
        modifier = modifier,
        enabled = enabled && !loading,
        onClick = onClick,
    ) {
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = LocalContentColor.current, strokeWidth = 2.dp)
        } else {
            Text(text = text, maxLines = 1)
        }
    }
}
