/*
 * Treats two optional points as equal when both are null or neither is, ignoring their
 * coordinates.
 */
package se.weltania.pricespy.view.composables

import android.graphics.PointF

object PointNullnessComparator : (PointF?, PointF?) -> Boolean {
  override fun invoke(p1: PointF?, p2: PointF?): Boolean = (p1 == null) == (p2 == null)
}
