/*
 * Shows a centred error screen: a generic error illustration, a title, a description and, when a
 * handler is given, a full-width retry button. The illustration's box takes all leftover height
 * and sits the image at its bottom, so the text and button stack just below it.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.Image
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import se.weltania.pricespy.R

/**
 * Title and description default to string resources. A null description still renders an empty
 * Text rather than removing it.
 */
@Composable
fun ErrorMessage(
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.no_content__error_title),
    description: String? = stringResource(R.string.no_content__error_description),
    onClick: (() -> Unit)? = null,
) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // weight(1f) fills whatever height the Column has left after the other children, so the
        // parent must give the Column a bounded height.
        Box(
            Modifier.weight(1f),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // A null content description marks the illustration as decorative for accessibility
            // services.
            Image(painterResource(R.drawable.illo_generic_error), null)
        }

        Spacer(Modifier.height(MaterialTheme.dimen.spacing150))
        Text(
            title,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(MaterialTheme.dimen.spacing050))
        Text(
            text = description.orEmpty(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )

        // The retry button is only shown when a click handler is given
        if (onClick != null) {
            Spacer(Modifier.height(MaterialTheme.dimen.spacing150))
            MaterialButton(
                onClick = onClick,
                Modifier.fillMaxWidth(),
            ) {
                Text("Try again")
            }
        }
    }
}

@Preview
@Composable
fun ErrorMessagePreview() {
    PjTheme {
        // With every default applied, onClick is null, so this preview never shows the retry
        // button.
        ErrorMessage()
    }
}
