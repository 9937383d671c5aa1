/*
 * Wraps a Koin scope as a function returning its Android context.
 */
package se.weltania.pricespy

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

class ContextProviderOne(private val scope: Scope) : () -> Context {
    /**
     * Looked up from the scope on every call.
     */
    override fun invoke(): Context = scope.androidContext()
}
