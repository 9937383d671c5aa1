/*
 * Wraps an Android Context in a function that returns it on each call.
 */
package se.weltania.pricespy.stores.glue

import android.content.Context

class PreferencesContextSupplier(private val context: Context) : () -> Context {

    override fun invoke(): Context {
        return context
    }
}
