/*
 * Renders a prompt saying login is required, with a full-width login button beneath it that calls
 * the caller's onLoginClick. A preview shows it inside the app theme.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import se.weltania.pricespy.R

@Composable
fun LoginRequiredMessage(
    onLoginClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier sizes this Box, so the column is centered only within whatever space
    // that modifier gives it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.login_required),
            )

            Spacer(modifier = Modifier.height(MaterialTheme.dimen.spacing100))

            // fillMaxWidth makes the button as wide as the column, and the column is as wide as
            // its widest child.
            MaterialButton(
                onClick = onLoginClick,
                modifier = Modifier.fillMaxWidth(),
                delayMillis = 300,
            ) {
                Text(text = stringResource(R.string.login))
            }
        }
    }
}

@Composable
@Preview(showBackground = true, heightDp = 200)
fun LoginRequiredMessagePreview() {
    PjTheme {
        // Uses a no-op callback and the default modifier, so the Box wraps its content rather than
        // filling the preview's height.
        LoginRequiredMessage(
            onLoginClick = {},
        )
    }
}
