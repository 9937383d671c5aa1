/*
 * Receives the Account built after a successful external sign-in.
 */
package se.weltania.pricespy.login

import se.weltania.pricespy.login.model.Account

interface OnAccountSuccess {
    fun onAccountSuccess(account: Account)
}
