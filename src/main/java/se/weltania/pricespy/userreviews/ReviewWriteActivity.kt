package se.weltania.pricespy.userreviews

import se.weltania.pricespy.activity.ActivityBase

/**
 * The activity of pj://activity/products/{id}/user_my_review, the review editor; its content comes with that screen's work.
 */
class ReviewWriteActivity : ActivityBase()
