package se.weltania.pricespy.search

import se.weltania.pricespy.activity.ActivityBase

/**
 * The activity of pj://activity/search, the search screen; its content comes with that screen's work.
 */
class SearchActivity : ActivityBase()
