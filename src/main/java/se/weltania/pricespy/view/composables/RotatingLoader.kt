/*
 * Shows a spinning logo as a loading indicator, either alone or centred in a full-size Box through
 * LoadingScreen. RotatingLoader takes its angle from an infinite transition and applies it as a
 * layer rotation, which turns the drawing without changing the image's measured size; the previews
 * wrap each composable in PjTheme.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import se.weltania.pricespy.R

/**
 * fillMaxSize is chained after the caller's modifier, so the Box always fills its available space
 * and centres the loader.
 */
@Composable
fun LoadingScreen(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        RotatingLoader()
    }
}

@Composable
fun RotatingLoader(
    modifier: Modifier = Modifier,
) {
    val icon: Painter = painterResource(id = R.drawable.weltania_logo_simple)
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // Linear easing over 2000 ms gives a steady 180 degrees per second, so at 500 ms the angle is
    // 90; Restart jumps 360 back to 0, which shows no seam.
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "",
    )
    // The rotation is chained onto the caller's modifier, so any size the caller sets applies to
    // the spinning image.
    Image(
        painter = icon,
        contentDescription = stringResource(R.string.loading),
        modifier = modifier
            .graphicsLayer(rotationZ = rotation),
        contentScale = ContentScale.Fit,
    )
}

@Preview
@Composable
fun LoadingScreenPreview() {
    PjTheme (
        content = { LoadingScreen() },
    )
}

@Preview
@Composable
fun RotatingLoaderPreview() {
    PjTheme (
        content = { RotatingLoader() },
    )
}
