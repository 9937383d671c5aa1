package se.weltania.pricespy.util

import android.app.Activity
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Clears the Compose focus when the soft keyboard closes, so a text field does not keep its focus
 * (and cursor) after the user has dismissed the keyboard.
 */
@Composable
fun AppKeyboardFocusManager() {
    val activity = LocalContext.current as? Activity ?: return
    val focusManager = LocalFocusManager.current
    DisposableEffect(activity) {
        val root = activity.window.decorView
        var keyboardOpen = false
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val open = ViewCompat.getRootWindowInsets(root)?.isVisible(WindowInsetsCompat.Type.ime()) == true
            if (keyboardOpen && !open) focusManager.clearFocus()
            keyboardOpen = open
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose { root.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }
}
