package se.weltania.pricespy.deals

import se.weltania.pricespy.activity.ActivityBase

/**
 * The activity of pj://activity/daily_deal, the deals screen; its content comes with that screen's work.
 */
class DealsActivity : ActivityBase()
