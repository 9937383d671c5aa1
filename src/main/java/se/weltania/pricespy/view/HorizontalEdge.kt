package se.weltania.pricespy.view

/**
 * A positive direction is outward at a left edge and a negative one at a right edge. Zero is never
 * outward.
 */
@JvmInline
value class HorizontalEdge(val value: Int) {

    // Bit 0b10 marks the left edge, bit 0b01 the right edge.
    fun isOutwards(direction: Float): Boolean =
        ((value and 0b10) != 0 && direction > 0.0f) || ((value and 0b01) != 0 && direction < 0.0f)

    companion object {
        val none = HorizontalEdge(0b00)
        val left = HorizontalEdge(0b10)
        val right = HorizontalEdge(0b01)
        val both = HorizontalEdge(0b11)
    }
}
