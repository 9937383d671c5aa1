// Stand-in for the account service's web-flows library (com.oblera.account.webflows): a result that is either a failure or a success.
package com.oblera.account.webflows.util

/**
 * A result that holds either a [Left] (the failure) or a [Right] (the success) value.
 */
sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()
    data class Right<out R>(val value: R) : Either<Nothing, R>()

    /**
     * Runs [action] on the right value, if there is one; returns this either for chaining.
     */
    fun foreach(action: (R) -> Unit): Either<L, R> {
        if (this is Right) action(value)
        return this
    }

    fun left(): LeftProjection<L> = LeftProjection(this)

    class LeftProjection<out L>(private val either: Either<L, *>) {
        /**
         * Runs [action] on the left value, if there is one.
         */
        fun foreach(action: (L) -> Unit) {
            if (either is Left) action(either.value)
        }
    }
}
