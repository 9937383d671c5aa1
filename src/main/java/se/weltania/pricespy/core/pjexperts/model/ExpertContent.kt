package se.weltania.pricespy.core.pjexperts.model

/**
 * A when without else must be exhaustive, so a new subtype won't compile until mapped here.
 * ExpertProfile maps to "profile".
 */
val ExpertContent.contentType
  get() = when (this) {
    is ExpertContent.Test -> "test"
    is ExpertContent.Toplist -> "toplist"
    is ExpertContent.Guide -> "guide"
    is ExpertContent.Category -> "category"
    is ExpertContent.ExpertProfile -> "profile"
  }
