package se.weltania.pricespy.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** The activity that hosts the composition, or null. */
@Composable
fun getLocalActivity(): Activity? {
    var context: Context? = LocalContext.current
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/** Index of the last item on screen, -1 when none is. */
fun LazyListState.getLastVisibleIndex(): Int = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1

/** The text of the string resource named like this key; the key itself when there is none. */
@Composable
fun String.translate(): String {
    val context = LocalContext.current
    val id = context.resources.getIdentifier(this, "string", context.packageName)
    return if (id == 0) this else context.getString(id)
}
