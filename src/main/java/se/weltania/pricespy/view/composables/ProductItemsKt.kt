@file:JvmName("ProductItemsKt")

package se.weltania.pricespy.view.composables

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.math.BigDecimal
import java.util.Locale
import se.weltania.pricespy.R
import se.weltania.pricespy.user.LocaleInfo

@Composable
fun DealsTag(
    modifier: Modifier = Modifier,
    discount: Double,
) {
    // discount is printed as a Double, so 25.0 shows as "-25.0%".
    Text(
        modifier = modifier
            .background(
                color = MaterialTheme.customColorScheme.deal,
                shape = MaterialTheme.shapes.extraSmall.copy(
                    CornerSize(2.dp)
                ),
            )
            .padding(
                horizontal = MaterialTheme.dimen.spacing025
            ),
        text = "-$discount%",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.customColorScheme.onDeal,
    )
}

@Composable
fun HeartIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    isSelected: Boolean = false,
) {
    MaterialSolidIconOnlyButton(
        icon = {
            AnimatedContent(targetState = isSelected, label = "") {
                when (it) {
                    true -> Icon(
                        ImageVector.vectorResource(R.drawable.heart_stroke_rounded),
                        contentDescription = null,
                    )

                    else -> Icon(
                        ImageVector.vectorResource(R.drawable.heart_line),
                        contentDescription = null,
                    )
                }
            }
        },
        onClick = onClick,
        modifier = modifier,
    )
}

@Composable
fun PriceDiffText(
    modifier: Modifier = Modifier,
    priceChange: BigDecimal,
    withComma: Boolean = true,
) {
    // A positive change gets an explicit "+" so it reads as a rise. A negative change is shown
    // exactly as the currency formatter returns it. A zero change adds no amount at all.
    val priceChangeString = buildString {
        when (priceChange.signum()) {
            1 -> {
                append("+")
                append(LocaleInfo.currencyFormat(priceChange))
            }

            -1 -> {
                append(LocaleInfo.currencyFormat(priceChange))
            }

            else -> {}
        }
        if (withComma) append(',')
    }

    val priceDrop = priceChange.signum() == -1

    val color =
        if (priceDrop) MaterialTheme.customColorScheme.deal else LocalContentColor.current
    // withComma selects the small inline style; without it the diff is shown as a large headline.
    val style =
        if (withComma) MaterialTheme.typography.bodySmall else MaterialTheme.typography.titleLarge

    // With zero change and withComma false the string is empty, so nothing is drawn. With
    // withComma true the comma alone keeps it non-blank.
    if (priceChangeString.isNotBlank()) {
        Text(
            modifier = modifier,
            text = priceChangeString,
            style = style.copy(color = color),
        )
    }
}

@Composable
fun PriceText(
    modifier: Modifier = Modifier,
    priceText: String,
    hidePrefix: Boolean = false,
    showFromPrefix: Boolean = true,
) {
    val typography = MaterialTheme.typography
    val fromPrized = if (showFromPrefix) {
        // The placeholders are filled with empty strings so only the "from" wording remains. Its
        // first letter is lowercased with the default locale so it can run on before the price.
        stringResource(id = R.string.tab__price_from, "", "")
            .let { from ->
                if (from.isNotEmpty()) from.first().lowercase(Locale.getDefault())
                    .plus(from.substring(1)) else from
            }
    } else {
        ""
    }

    val price = buildAnnotatedString {
        // With an empty priceText the prefix is skipped and the no-prices text is shown instead.
        if (priceText.isNotEmpty()) {
            if (hidePrefix.not()) append(fromPrized)
            // Only the price gets the larger span style; the prefix keeps bodyMedium.
            withStyle(
                typography.titleMedium.copy(color = LocalContentColor.current)
                    .toSpanStyle()
            ) {
                append(priceText)
            }
        } else {
            append(stringResource(R.string.no_prices))
        }
    }

    Text(
        modifier = modifier,
        text = price,
        style = typography.bodyMedium,
        textAlign = TextAlign.Center,
    )
}
