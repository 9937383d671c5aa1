/*
 * Renders ProfileScreen with a fixed Ready state and two empty lambdas, so it needs no live data
 * or callbacks.
 */
package se.weltania.pricespy.profile

import android.net.Uri
import androidx.compose.runtime.Composable
import se.weltania.pricespy.core.profile.ProfileViewModel

@Composable
internal fun ProfileScreenPreviewLambda() {
    ProfileScreen(
        ProfileViewModel.ScreenState.Ready(
            true,
            "I don't read messages",
            Uri.EMPTY,
            100,
            true,
            true,
        ),
        {},
        {},
    )
}
