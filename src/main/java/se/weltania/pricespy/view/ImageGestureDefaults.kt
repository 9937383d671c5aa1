package se.weltania.pricespy.view

/** Default configuration values for image gesture behavior. */
object ImageGestureDefaults {
    /** Default minimum zoom scale. */
    const val MinScale = 1f

    /** Default maximum zoom scale (4.0 = 4x zoom). */
    const val MaxScale = 4f

    /** Default scale when double-tapping to zoom in (2.0 = 2x zoom). */
    const val DoubleTapScale = 2f
}
