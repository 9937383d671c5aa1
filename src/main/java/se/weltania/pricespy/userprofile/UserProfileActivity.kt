package se.weltania.pricespy.userprofile

import se.weltania.pricespy.activity.ActivityBase

/**
 * The activity of pj://activity/me, the user profile; its content comes with that screen's work.
 */
class UserProfileActivity : ActivityBase()
