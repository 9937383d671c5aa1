/*
 * Shows one price alert for editing, or an alert setup for a user who is not logged in, chosen by
 * the third path segment of the activity's uri. onCreate inflates the layout, starts collecting
 * the view model's alert list while the activity is started, then calls loadInitialState. That
 * method either uses an Alert or Product passed in the bundle or asks the view model to fetch the
 * alert, whose result arrives through alertsCollector. Both paths draw a Compose product header
 * and add one AlertCreateOrEditFragment to the placeholder, skipping the add when a fragment is
 * already there.
 */
package se.weltania.pricespy.alerts.edit

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collect
import se.weltania.pricespy.PjApplication
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.alerts.alertlist.AlertsViewModel
import se.weltania.pricespy.api.model.alerts.Alert
import se.weltania.pricespy.api.model.alerts.AlertList
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.databinding.ActivityAlertsBinding
import se.weltania.pricespy.search.composables.ProductCardData
import se.weltania.pricespy.search.composables.ProductCardRow
import se.weltania.pricespy.search.composables.RatingBar
import se.weltania.pricespy.user.UserData
import se.weltania.pricespy.util.DataState
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.UriModifier

class AlertEditActivity : ActivityBase() {

    companion object {
        const val EDIT_PRODUCT_ALERT = 3215
        const val NON_LOGGED_IN_PRODUCT_ALERT = 3216
    }

    /**
     * Created on the first getViewModel call, from this activity and the application instance.
     */
    private val viewModelLazy = lazy {
        AlertsViewModel.create(this, PjApplication.getInstance())
    }

    /**
     * Null until onCreate inflates the layout, so every access goes through ?.
     */
    private var binding: ActivityAlertsBinding? = null

    /**
     * The progress bar is visible only while the state is Loading. Any state other than Success
     * stops after that, and a Success passes on the first alert, or null for an empty list, which
     * showAlert ignores.
     */
    private val alertsCollector: suspend (DataState<AlertList>) -> Unit = alertsCollector@{
        //todo handle error
        binding?.progressBar?.visibility = if (it is DataState.Loading) View.VISIBLE else View.GONE
        val data = (it as? DataState.Success)?.result ?: return@alertsCollector
        binding?.progressBar?.visibility = View.GONE
        val alert = data.items.takeIf { it.isNotEmpty() }?.get(0)
        showAlert(alert)
    }

    private fun showAlert(alert: Alert?) {
        if (alert == null) return
        setupProductHeader(alert.product)
        // Stops a second fragment from being added when a later emission refreshes the header or
        // the fragment manager has already restored one.
        if (supportFragmentManager.findFragmentById(R.id.fragmentPlaceholder) != null) return
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragmentPlaceholder, createFragment(alert))
            .commit()
    }

    private fun loadInitialState() {
        val alert = getBundleItemBase(Alert::class.java) as? Alert
        // A Product from the bundle is used first, and the alert's product otherwise, so the
        // header can still be drawn when only an Alert was passed.
        val product = getBundleItemBase(Product::class.java) as? Product ?: alert?.product
        // Any other mode, including null when the path does not have exactly three segments, shows
        // nothing.
        when (getModeFromUri()) {
            "non_logged_in" -> {
                setupProductHeader(product)
                if (supportFragmentManager.findFragmentById(R.id.fragmentPlaceholder) != null) return
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragmentPlaceholder, createFragment(alert, product))
                    .commit()
            }

            "edit" -> {
                if (alert != null) {
                    showAlert(alert)
                } else {
                    // The id is parsed with toInt, which throws NumberFormatException for a
                    // non-numeric segment. The fetched alert comes back through alertsCollector.
                    getViewModel().getAlert(getAlertIdFromUri()?.toInt())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = activityStartedFromExternalSource()
        setUseHomeAsBack(!source)
        val viewBinding = ActivityAlertsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        binding = viewBinding
        // Collection starts before loadInitialState, so the result of a fetch it triggers is
        // received. launchWhenStarted suspends the collection while the activity is below STARTED.
        lifecycleScope.launchWhenStarted {
            getViewModel().alertsList.collect(alertsCollector)
        }
        loadInitialState()
    }

    override fun onStart() {
        super.onStart()
        screenStart("Alerts")
    }


    private fun setupProductHeader(product: Product?) {
        product ?: return
        binding?.productComposeView?.setContent {
            PjTheme {
                val context = LocalContext.current
                // A missing rating becomes 0f, so the card and the rating bar always get a number.
                val productRating = product.userReviews.rating?.toFloat() ?: 0f
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    ProductCardRow(
                        ProductCardData(
                            productId = product.id,
                            productName = product.name,
                            productImageUrl = product.imageUrl,
                            price = product.anyPrice?.toFloat(),
                            userReviewsSummaryRating = productRating,
                            userReviewsSummaryCount = product.userReviews.count,
                            categoryName = product.category?.name,
                            additionalInfoLayout = {
                                val count = product.userReviews.count
                                if (count > 0) {
                                    RatingBar(rating = productRating, ratingCount = count)
                                }
                            },
                            rightIconContent = {},
                            onClick = {
                                Navigation.Helper.products(context, product)
                            }
                        ),
                        showDivider = false,
                    )
                    Divider(
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .fillMaxWidth(),
                        color = MaterialTheme.colors.background,
                        thickness = 1.5.dp,
                    )
                }
            }
        }
    }


    override fun showShareProvider(): Boolean {
        return false
    }

    private fun createFragment(
        alert: Alert?, product: Product? = null
    ): Fragment {
        // The fragment gets the uri without its last path segment (the mode) and the edit title.
        // Its flag is true for every mode except non_logged_in.
        return AlertCreateOrEditFragment.newInstance(
            UriModifier.removeLastPathSegment(uri),
            Resource.String(this, R.string.alert__edit_title),
            getModeFromUri() != "non_logged_in",
            alert,
            product
        )
    }

    private fun getViewModel() = viewModelLazy.value

    /**
     * In edit mode the alert id is path index 1, so segments [a, 42, edit] give "42". Every other
     * mode gives null.
     */
    private fun getAlertIdFromUri() = when (getModeFromUri()) {
        "edit" -> uri.pathSegments?.let { segments ->
            if (1 <= segments.lastIndex) {
                segments[1]
            } else {
                (getBundleItemBase(Product::class.java) as? Product)?.let { product -> UserData.userProductAlert(product.id)?.toString() }
            }
        }

        else -> null
    }


    /**
     * Possible modes currently:
     * non_logged_in - before user logs in
     * edit - editing a specific alert setting
     */
    private fun getModeFromUri() = uri.pathSegments?.takeIf {
        // The mode is read only from a path of exactly three segments. For example, [a, 42, edit]
        // gives "edit", and a path of two or four segments gives null.
        it.size == 3
    }?.get(2)

}
