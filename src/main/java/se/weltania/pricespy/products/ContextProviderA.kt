/*
 * Supplies the wrapped ProductActivity as the Context each time it is invoked.
 */
package se.weltania.pricespy.products

import android.content.Context

class ContextProviderA(private val activity: ProductActivity) : () -> Context {
    override fun invoke(): Context = activity
}
