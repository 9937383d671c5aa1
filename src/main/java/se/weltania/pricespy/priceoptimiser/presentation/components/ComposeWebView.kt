package se.weltania.pricespy.priceoptimiser.presentation.components

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.layout.size
import se.weltania.pricespy.view.composables.dimen

/**
 * A web view showing [url]; [onPageLoadFinished] hears false when a page starts loading and true
 * once it has loaded.
 */
@Composable
fun ComposeWebView(
    url: String,
    onPageLoadFinished: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val onLoaded by rememberUpdatedState(onPageLoadFinished)
    AndroidView(
        modifier = modifier,
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) = onLoaded(false)
                    override fun onPageFinished(view: WebView?, url: String?) = onLoaded(true)
                }
            }
        },
        update = { webView ->
            // The tag holds the url last asked for, so redirects within the page don't reload it.
            if (webView.tag != url) {
                webView.tag = url
                webView.loadUrl(url)
            }
        },
    )
}

/** An icon at the small size of the shops flow's buttons. */
@Composable
fun CompactIcon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier) {
    Icon(imageVector = imageVector, contentDescription = contentDescription, modifier = modifier.size(MaterialTheme.dimen.icon066))
}
