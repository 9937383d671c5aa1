package se.weltania.pricespy.activity

import android.app.Activity

/**
 * A screen part that handles activity results and shows their outcome on the activity it is attached to.
 */
interface ActivityResultHandler {

    /** The activity the result's outcome is shown on, or null when none is attached. */
    val currentActivity: Activity?
}
