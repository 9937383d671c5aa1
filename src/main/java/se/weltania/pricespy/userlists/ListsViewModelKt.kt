/*
 * Tells whether a possibly null user is the signed-in user, counting a null user as the current
 * one.
 */
@file:JvmName("ListsViewModelKt")

package se.weltania.pricespy.userlists

import se.weltania.pricespy.api.model.user.User
import se.weltania.pricespy.user.UserData

fun User?.isThisMe(): Boolean {
    // Compares against the id stored in UserData on each call, so it follows sign-in changes.
    return this == null || this.id == UserData.getUserId()
}
