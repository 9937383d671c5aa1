package se.weltania.pricespy.barcode

import se.weltania.pricespy.activity.ActivityBase

/**
 * The activity of pj://activity/scan/barcode, the barcode scanner; its content comes with that screen's work.
 */
class BarcodeCaptureActivity : ActivityBase()
