// Stand-in for the Sourcepoint consent library (com.sourcepoint.cmplibrary): the app's callbacks.
package com.sourcepoint.cmplibrary

import android.view.View
import com.sourcepoint.cmplibrary.model.exposed.SPConsents

interface SpClient {
    /** A message or privacy manager is ready: the app shows [view] ([SpConsentLib.showView]). */
    fun onUIReady(view: View)

    /** The user is done with [view]: the app removes it ([SpConsentLib.removeView]). */
    fun onUIFinished(view: View)

    /** The consents the user gave, once they are stored. */
    fun onConsentReady(consent: SPConsents)

    fun onError(error: Throwable)
}
