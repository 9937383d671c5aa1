package se.weltania.pricespy.view

import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable

/** Drag distance threshold to trigger dismiss. */
internal const val DismissDragThreshold = 0.25f

/** Resistance factor for dismiss drag. */
internal const val DismissDragResistanceFactor = 2.0f

/**
 * Rounds this Float to one decimal place (halves round up; negative values are truncated).
 */
internal fun Float.roundToTenth(): Float {
    val factor = 10f
    val scaled = this * factor
    // toInt truncates toward zero: 1.26 gives 12.6, then 13, then 1.3; -1.26 gives -12.6, then
    // -12, then -1.2.
    val truncated = scaled.toInt()
    return (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / factor
}

/** Returns the snap scale range of this config as a ClosedFloatingPointRange. */
internal val OverZoomConfig.range: ClosedFloatingPointRange<Float>
    get() = minSnapScale..maxSnapScale

/**
 * Remembers and creates an [ImageGestureState] instance for managing image gesture transformations.
 *
 * This composable function creates and remembers an [ImageGestureState] for an image. The state
 * persists across recompositions and is saved using [rememberSaveable].
 *
 * @param minScale Minimum zoom scale
 * @param maxScale Maximum zoom scale (4.0 = 4x zoom)
 * @param doubleTapScale Scale to zoom to when double-tapping (2.0 = 2x zoom)
 * @param overZoomConfig Optional over-zoom configuration
 * @param initialScale Initial scale when state is first created
 * @param initialOffsetX Initial horizontal offset
 * @param initialOffsetY Initial vertical offset
 * @return A remembered instance of [ImageGestureState] with the specified configuration
 */
@Composable
fun rememberImageGestureState(
    minScale: Float = ImageGestureDefaults.MinScale,
    maxScale: Float = ImageGestureDefaults.MaxScale,
    doubleTapScale: Float = ImageGestureDefaults.DoubleTapScale,
    overZoomConfig: OverZoomConfig? = null,
    initialScale: Float = minScale,
    initialOffsetX: Float = 0f,
    initialOffsetY: Float = 0f,
): ImageGestureState {
    val decay = rememberSplineBasedDecay<Float>()
    // The saver is rebuilt only when decay changes, since restored state needs the same decay.
    val saver = remember(decay) { ImageGestureState.saver(decay) }
    // The initial values apply only on first creation, not on restore or recomposition; a new
    // decay creates a fresh state.
    return rememberSaveable(decay, saver = saver) {
            ImageGestureState(
                decay = decay,
                initialScale = initialScale,
                initialOffsetX = initialOffsetX,
                initialOffsetY = initialOffsetY,
            )
        }
        .apply {
            // Runs on every recomposition, so limits follow the latest arguments without
            // recreating or saving the state.
            this.minScale = minScale
            this.maxScale = maxScale
            this.doubleTapScale = doubleTapScale
            this.overZoomConfig = overZoomConfig
        }
}
