package se.weltania.pricespy.core.products.model

import androidx.annotation.StringRes
import se.weltania.pricespy.R

/**
 * The periods the price history can show, in the order of the range chips.
 */
enum class PriceHistoryTimeRange(@StringRes val stringRes: Int) {
    THREE_MONTHS(R.string.graph_three_months),
    SIX_MONTHS(R.string.graph_six_months),
    ONE_YEAR(R.string.graph_one_year),
    ALL(R.string.graph_all_time),
}
