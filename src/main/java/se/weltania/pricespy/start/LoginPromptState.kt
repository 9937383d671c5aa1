package se.weltania.pricespy.start

import androidx.compose.runtime.MutableState

/**
 * Shows or hides the start page's login sheet held in this state.
 */
fun MutableState<Boolean>.setLoginDialogVisible(visible: Boolean) {
    value = visible
}

fun MutableState<Boolean>.setLoginPromptVisible(visible: Boolean) = setLoginDialogVisible(visible)
