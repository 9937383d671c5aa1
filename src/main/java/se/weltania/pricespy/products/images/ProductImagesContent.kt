package se.weltania.pricespy.products.images

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import se.weltania.pricespy.view.composables.ErrorMessage
import se.weltania.pricespy.view.composables.LoadingScreen

/** The image viewer's app bar: the product name and a back arrow. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductImageTopBar(title: String, onNavigateBack: () -> Unit) {
    TopAppBar(
        title = { Text(text = title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        navigationIcon = { IconButton(onClick = onNavigateBack) { ArrowBackIconLambda() } },
    )
}

/**
 * The product's images, large in a pager with a row of thumbnails below. Loads the image list
 * when first shown; a failed load shows the error message with a retry.
 */
@Composable
fun ProductImagesContent(viewModel: ProductImagesViewModel, modifier: Modifier = Modifier) {
    val screenState = viewModel.productImagesScreenState.collectAsStateWithLifecycle()
    LaunchedEffect(Unit) { viewModel.getProductImagesList() }

    val state = screenState.imagesScreenState()
    val images = state.images?.items?.size800
    when {
        images.isNullOrEmpty() && state.error != null ->
            ErrorMessage(modifier = modifier.fillMaxSize(), onClick = { viewModel.getProductImagesList() })

        images.isNullOrEmpty() ->
            if (state.isLoading) LoadingScreen(modifier) else Box(modifier.fillMaxSize())

        else -> {
            val pagerState = rememberPagerState { images.size }
            val scope = rememberCoroutineScope()
            val configuration = LocalConfiguration.current
            Column(modifier = modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                HorizontalPager(state = pagerState, modifier = Modifier.weight(1f).fillMaxWidth()) { page ->
                    PagerPageContent(screenState).invoke(this, page)
                }
                LazyRow(content = ThumbnailRowContent(screenState, configuration, pagerState, scope))
            }
        }
    }
}

/** Reads the state's value, so a composable calling this recomposes when it changes. */
internal fun State<ProductImagesViewModel.ProductImagesScreenState>.imagesScreenState() = value
