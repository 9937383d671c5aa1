// Stand-in for the account service's web-flows library (com.oblera.account.webflows): a login flow that ended without a user.
package com.oblera.account.webflows.activities

import com.oblera.account.webflows.client.LoginError

/**
 * Outcome of a login flow that ended without a logged-in user.
 */
sealed class NotAuthed {
    data class LoginFailed(val error: LoginError) : NotAuthed()
    object CancelledByUser : NotAuthed()
}
