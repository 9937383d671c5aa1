package se.weltania.pricespy.view

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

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

/**
 * A scale range the zoom may stretch past while pinching and snaps back into on release.
 */
class OverZoomConfig(val minSnapScale: Float, val maxSnapScale: Float)

/**
 * The zoom, pan and dismiss-drag state of an image in an ImageGestureContainer. The image is
 * scaled around its centre; translations move its centre and are kept so the scaled image still
 * covers the layout where it can. A vertical drag while not zoomed pulls the image away to
 * dismiss it.
 */
@Stable
class ImageGestureState(
    private val decay: DecayAnimationSpec<Float>,
    initialScale: Float = ImageGestureDefaults.MinScale,
    initialOffsetX: Float = 0f,
    initialOffsetY: Float = 0f,
) {
    var minScale: Float = ImageGestureDefaults.MinScale
    var maxScale: Float = ImageGestureDefaults.MaxScale
    var doubleTapScale: Float = ImageGestureDefaults.DoubleTapScale
    var overZoomConfig: OverZoomConfig? = null

    var scale by mutableFloatStateOf(initialScale)
        private set
    var translationX by mutableFloatStateOf(initialOffsetX)
        private set
    var translationY by mutableFloatStateOf(initialOffsetY)
        private set
    var dismissDragOffsetY by mutableFloatStateOf(0f)
        private set
    var isGestureInProgress by mutableStateOf(false)
        private set

    /** The size of the container, set by the container when it is measured. */
    var layoutSize by mutableStateOf(IntSize.Zero)

    /** How far the image is placed from the container's top left corner when not moved. */
    var boundOffset by mutableStateOf(IntOffset.Zero)

    private val velocityTracker = VelocityTracker()
    private val mutex = MutatorMutex()

    val minSnapScale: Float get() = overZoomConfig?.minSnapScale ?: minScale
    val maxSnapScale: Float get() = overZoomConfig?.maxSnapScale ?: maxScale

    /** Whether the image is scaled up beyond its resting size. */
    @get:JvmName("getIsZoomingValue")
    val isZooming: Boolean
        get() = isZooming()

    fun isZooming(): Boolean = scale > minSnapScale + 0.01f

    val dismissDragAbsoluteOffsetY: Float get() = abs(dismissDragOffsetY)

    /** Whether the dismiss drag went far enough to dismiss the image. */
    val shouldDismiss: Boolean
        get() = layoutSize.height > 0 && dismissDragAbsoluteOffsetY > layoutSize.height * DismissDragThreshold

    fun onGestureStart() {
        isGestureInProgress = true
    }

    fun addPosition(timeMillis: Long, position: Offset) {
        velocityTracker.addPosition(timeMillis, position)
    }

    fun resetTracking() {
        velocityTracker.resetTracking()
        isGestureInProgress = false
    }

    /**
     * The largest translation in each direction that keeps the scaled image over the layout.
     */
    private fun maxTranslation(forScale: Float): Offset = Offset(
        max(0f, layoutSize.width * (forScale - 1f) / 2f),
        max(0f, layoutSize.height * (forScale - 1f) / 2f),
    )

    private fun bound(translation: Offset, forScale: Float): Offset {
        val limit = maxTranslation(forScale)
        return Offset(translation.x.coerceIn(-limit.x, limit.x), translation.y.coerceIn(-limit.y, limit.y))
    }

    /** Pans by the drag amount, within the bounds of the zoomed image. */
    suspend fun onDrag(dragAmount: Offset) = mutex.mutate {
        val moved = bound(Offset(translationX, translationY) + dragAmount, scale)
        translationX = moved.x
        translationY = moved.y
    }

    /** Lets the pan run on with the drag's speed and slow down. */
    suspend fun onDragEnd() {
        val velocity = velocityTracker.calculateVelocity()
        resetTracking()
        mutex.mutate {
            coroutineScope {
                launch {
                    AnimationState(translationX, velocity.x).animateDecay(decay) {
                        val limit = maxTranslation(scale).x
                        translationX = value.coerceIn(-limit, limit)
                    }
                }
                launch {
                    AnimationState(translationY, velocity.y).animateDecay(decay) {
                        val limit = maxTranslation(scale).y
                        translationY = value.coerceIn(-limit, limit)
                    }
                }
            }
        }
    }

    /** Pulls the image vertically, against some resistance. */
    fun onDismissDrag(dy: Float) {
        dismissDragOffsetY += dy / DismissDragResistanceFactor
    }

    /** Lets a dismiss drag that was not confirmed spring back. */
    suspend fun onDismissDragEnd() {
        resetTracking()
        mutex.mutate {
            animate(dismissDragOffsetY, 0f) { value, _ -> dismissDragOffsetY = value }
        }
    }

    /**
     * Zooms by the factor around the centroid and pans by pan; the scale may go past the snap
     * range only as far as minScale..maxScale allow.
     */
    suspend fun onTransform(centroid: Offset, pan: Offset, zoom: Float) = mutex.mutate {
        val newScale = (scale * zoom).coerceIn(min(minScale, minSnapScale), max(maxScale, maxSnapScale))
        val center = Offset(layoutSize.width / 2f, layoutSize.height / 2f)
        val factor = newScale / scale
        // The point under the centroid stays under it: its distance to the image centre grows by
        // the same factor as the image.
        val imageCenter = center + Offset(translationX, translationY)
        val newCenter = centroid + (imageCenter - centroid) * factor + pan
        scale = newScale
        val moved = bound(newCenter - center, newScale)
        translationX = moved.x
        translationY = moved.y
    }

    /** After a pinch, the scale snaps back into the snap range. */
    fun onTransformEnd() {
        isGestureInProgress = false
        val snapped = scale.coerceIn(minSnapScale, maxSnapScale)
        if (snapped != scale) {
            scale = snapped
            val moved = bound(Offset(translationX, translationY), snapped)
            translationX = moved.x
            translationY = moved.y
        }
    }

    /**
     * The translation (per unit of scale) that brings the tapped point to the middle.
     */
    fun calculateTargetTranslation(offset: Offset): Offset =
        Offset(layoutSize.width / 2f, layoutSize.height / 2f) - offset

    /** Animates to the scale and translation (bounded for that scale). */
    suspend fun animateScaleTo(targetScale: Float, targetTranslation: Offset) = mutex.mutate {
        val startScale = scale
        val start = Offset(translationX, translationY)
        val end = bound(targetTranslation, targetScale)
        animate(0f, 1f) { fraction, _ ->
            scale = startScale + (targetScale - startScale) * fraction
            translationX = start.x + (end.x - start.x) * fraction
            translationY = start.y + (end.y - start.y) * fraction
        }
    }

    companion object {
        /** Keeps the scale and translation across configuration changes. */
        fun saver(decay: DecayAnimationSpec<Float>): Saver<ImageGestureState, *> = listSaver(
            save = { listOf(it.scale, it.translationX, it.translationY) },
            restore = { ImageGestureState(decay, it[0], it[1], it[2]) },
        )
    }
}
