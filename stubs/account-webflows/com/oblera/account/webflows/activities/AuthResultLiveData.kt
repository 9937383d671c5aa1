// Stand-in for the account service's web-flows library (com.oblera.account.webflows): the latest login flow's result.
package com.oblera.account.webflows.activities

import androidx.lifecycle.MutableLiveData
import com.oblera.account.webflows.user.User
import com.oblera.account.webflows.util.Either

/**
 * Holds the result of the latest login flow, for the screen that started it to observe.
 */
class AuthResultLiveData private constructor() : MutableLiveData<Either<NotAuthed, User>>() {
    companion object {
        private val instance = AuthResultLiveData()

        @JvmStatic
        fun get(): AuthResultLiveData = instance
    }
}
