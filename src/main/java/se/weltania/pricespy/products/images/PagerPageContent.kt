/*
 * Renders one pager page. It builds a Coil request for that page's size800 URL at original size,
 * remembers a painter for it and draws the painter inside ImageGestureContainer. The nested
 * PagerImageContent shows the decoded image at its own aspect ratio only after the painter reaches
 * Success. In the Empty, Loading and Error states it shows a square placeholder drawable instead.
 */
package se.weltania.pricespy.products.images

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import se.weltania.pricespy.R
import se.weltania.pricespy.view.ImageGestureContainer

internal class PagerPageContent(private val screenState: State<ProductImagesViewModel.ProductImagesScreenState>) {

    @Composable
    fun invoke(scope: PagerScope, page: Int) {
        val context = LocalContext.current
        val painter = rememberAsyncImagePainter(
            ImageRequest
                .Builder(context)
                .data(screenState.imagesScreenState().images?.items?.size800?.getOrNull(page))
                .size(Size.ORIGINAL)
                .build()
        )

        ImageGestureContainer {
            PagerImageContent(painter).invoke()
        }
    }

    private class PagerImageContent(private val painter: AsyncImagePainter) {
        @Composable
        fun invoke() {
            if (painter.state is AsyncImagePainter.State.Success) {
                val painterSize = painter.intrinsicSize

                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.aspectRatio(painterSize.width / painterSize.height)
                        .fillMaxSize()
                )
            } else {
                Image(
                    painter = painterResource(id = R.drawable.placeholder_product),
                    contentDescription = null,
                    modifier = Modifier.aspectRatio(1f).fillMaxSize()
                )
            }
        }
    }
}
