/*
 * Draw callback that paints a marker: a filled circle of radius 14 px inside a 5 px stroked ring
 * of radius 24 px, both centred at the current x state and the fixed y.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

internal class MarkerDrawer(
    private val colors: Map<Int, Color>,
    private val key: Int?,
    private val defaultColor: ULong,
    private val y: Float,
    private val x: MutableFloatState
) : (DrawScope) -> Unit {
    override fun invoke(
        scope: DrawScope
    ) {
        // A key with no entry in colors falls back to defaultColor, decoded from its packed ULong
        // form by Color(ULong).
        val markerColor = colors[key] ?: Color(defaultColor)
        scope.drawCircle(
            color = markerColor,
            radius = 14f,
            center = Offset(x.floatValue, y)
        )
        scope.drawCircle(
            color = markerColor,
            radius = 24f,
            center = Offset(x.floatValue, y),
            style = Stroke(width = 5f)
        )
    }
}
