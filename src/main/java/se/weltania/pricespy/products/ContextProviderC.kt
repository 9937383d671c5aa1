/*
 * Returns the wrapped ProductActivity as a Context whenever it is invoked.
 */
package se.weltania.pricespy.products

import android.content.Context

class ContextProviderC(private val activity: ProductActivity) : () -> Context {
    override fun invoke(): Context = activity
}
