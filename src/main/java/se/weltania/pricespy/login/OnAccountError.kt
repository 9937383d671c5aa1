/*
 * Receives a failed account sign-in. The exception may be null.
 */
package se.weltania.pricespy.login

interface OnAccountError {
    fun onAccountError(exception: Exception?)
}
