package se.weltania.pricespy.util.navigation

import androidx.navigation.PopUpToBuilder

/**
 * Helper object for configuring popUpTo with inclusive behavior.
 */
object PopUpToInclusiveConfig {
    fun PopUpToBuilder.invoke() {
        // Inclusive also removes the popUpTo target itself, not only the entries above it.
        inclusive = true
    }
}
