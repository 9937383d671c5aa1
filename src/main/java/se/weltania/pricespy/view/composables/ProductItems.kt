package se.weltania.pricespy.view.composables

import android.content.Intent
import android.content.res.Configuration
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import se.weltania.pricespy.R
import se.weltania.pricespy.alerts.AlertEditViewModel
import se.weltania.pricespy.core.dealspage.model.Deal
import se.weltania.pricespy.core.productcollections.model.ProductCollection
import se.weltania.pricespy.core.products.model.Product
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.util.Navigation

/**
 * Fixed sample data for previews. The prices and deal fields are arbitrary values.
 */
val sampleProduct: ProductCollection.Product = ProductCollection.Product(
    id = "4447494",
    name = "We Happy Few (PC)",
    imageUrl = "https://cdn.shop.example/product/standard/280/4447494.jpg",
    price = ProductCollection.Product.PriceSummary(
        lowestStore = 42.96,
        lowestMember = 639.0
    ),
    category = Product.Category(
        id = "1",
        name = "Games",
    ),
    deal = Deal(
        currentPrice = 80.0,
        fromPrice = 12.0,
        savingsPercentage = 100.0,
        status = 4,
        type = 8,
        level = "18",
        shopName = "SuperShop",
        kind = "Member price"
    )
)

/**
 * Renders the badge twice, once in night mode and once with default settings.
 */
@Preview(name = "Dark Mode", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview
@Composable
fun DealsBadgeTagPreview() {
    PjTheme {
        DealsBadgeTag(
            title = "Member price"
        )
    }
}

@Composable
fun DealsBadgeTag(
    modifier: Modifier = Modifier,
    title: String,
) {
    isSystemInDarkTheme()
    Row(
        modifier = modifier
            .background(
                color = MaterialTheme.customColorScheme.memberPriceBadgeBackground,
                shape = RoundedCornerShape(4.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier.padding(MaterialTheme.dimen.spacing025),
            text = title,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.customColorScheme.memberPriceBadgeForeground,
        )
    }
}

@Composable
@Deprecated("needs a better solution")
fun BellIconButton(
    modifier: Modifier = Modifier,
    product: se.weltania.pricespy.api.model.product.Product?,
    viewModel: AlertEditViewModel,
    launcher: ActivityResultLauncher<Intent>? = null
) {
    // Returns before any state is remembered, so a null product renders nothing.
    if (product == null) return
    val context = LocalContext.current
    val uiState by viewModel.alertEditScreenState.collectAsStateWithLifecycle()
    // Starts false, so the outline icon shows until the effect above has run once.
    val productHasAlert: MutableState<Boolean> = remember { mutableStateOf(false) }

    // Reruns whenever the view model state or the product id changes, recomputing the flag from
    // the alertId of the product passed in this composition. A non-null alertId counts as an
    // existing alert.
    LaunchedEffect(key1 = uiState, key2 = product.id) {
        val hasAlert = product.alertId != null
        productHasAlert.value = hasAlert
    }

    // Without the login experiment the composable emits nothing at all.
    if (ExperimentManager.isLoginEnabled()) {
        MaterialSolidIconOnlyButton(
            onClick = {
                val screenState = uiState
                if (screenState is AlertEditViewModel.AlertEditScreenState.Ready) {
                    // Clicks open the alert editor only when the state is Ready and holds a
                    // product. In any other state the click does nothing.
                    screenState.product?.let {
                        Navigation.Helper.alertEdit(context, it, launcher)
                    }
                }
            },
            modifier = modifier,
        ) {
            Icon(
                painter = painterResource(
                    if (productHasAlert.value) R.drawable.ic_material_alert_ring
                    else R.drawable.ic_material_alert_outline,
                ),
                contentDescription = null
            )
        }
    }
}
