/*
 * Four stateless icons for the search bar: back, speech input, barcode scan and clear. Each only
 * draws a Material icon with a localized content description, and the click handling belongs to
 * whatever button wraps it.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R

/** The search bar's icons; each describes its action for screen readers. */
@Composable
fun NavigationIcon() {
    // The auto-mirrored arrow flips in right-to-left locales, so it still points back.
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.content_description_back))
}

@Composable
fun MicIcon() {
    Icon(imageVector = Icons.Default.Mic, contentDescription = stringResource(R.string.search__speech))
}

@Composable
fun BarcodeIcon() {
    // The scan string labels the QR-code scanner glyph used for barcode scanning.
    Icon(imageVector = Icons.Default.QrCodeScanner, contentDescription = stringResource(R.string.scan))
}

@Composable
fun ClearIcon() {
    Icon(imageVector = Icons.Default.Clear, contentDescription = stringResource(R.string.search_filter_clear))
}
