package se.weltania.pricespy.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.math.BigDecimal
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * The date of a price change as the locale writes it ("May 1, 2024"); the text as given when it
 * is no ISO date or date-time.
 */
fun formatPriceChangeDate(date: String, locale: Locale = Locale.getDefault()): String {
    val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale)
    return runCatching { OffsetDateTime.parse(date).toLocalDate().format(formatter) }
        .recoverCatching { LocalDate.parse(date.take(10)).format(formatter) }
        .getOrDefault(date)
}

/** The latest price change of a product and its date, on one line. */
@Composable
fun AlertPriceChangeHorizontal(change: Float, date: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing025),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PriceDiffText(priceChange = BigDecimal(change.toString()), withComma = true)
        Text(
            text = formatPriceChangeDate(date),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.customColorScheme.textColorSecondary,
        )
    }
}

/** The latest price change of a product above its date. */
@Composable
fun AlertPriceChangeVertical(change: Float, date: String, modifier: Modifier = Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        PriceDiffText(priceChange = BigDecimal(change.toString()), withComma = false)
        Text(
            text = formatPriceChangeDate(date),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.customColorScheme.textColorSecondary,
        )
    }
}

/** The "starting at" line above a product's list price. */
@Composable
fun ProductStartingPrice(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.customColorScheme.textColorSecondary,
    )
}

/** A product's price in a list row. */
@Composable
fun ProductListPrice(price: String, modifier: Modifier = Modifier) {
    Text(text = price, modifier = modifier, style = MaterialTheme.typography.titleMedium)
}
