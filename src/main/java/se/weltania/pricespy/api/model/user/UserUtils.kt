package se.weltania.pricespy.api.model.user

import se.weltania.pricespy.user.UserData

/**
 * If the user is `null` or if the user id is equal to the user id of the current user, the property
 * returns `true` else `false`.
 */
val User?.isThisMe
    get() = this == null || this.id == UserData.getUserId()
