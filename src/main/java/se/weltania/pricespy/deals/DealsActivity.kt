/*
 * Hosts the deals page in a Compose Scaffold: a top app bar with the daily deals title and a back
 * icon, and below it DealsScreen, fed by the view model that Koin registers under DEALS_FEED.
 */
package se.weltania.pricespy.deals

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.koin.androidx.compose.koinViewModel
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.BaseActivity
import se.weltania.pricespy.view.composables.PjTheme

/**
 * The activity of pj://activity/daily_deal: the deals page under a bar with the way back.
 */
class DealsActivity : BaseActivity() {
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PjTheme {
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = { Text(stringResource(R.string.start_module_daily_deals_title)) },
                            navigationIcon = {
                                IconButton(onClick = { onBackPressedDispatcher.onBackPressed() }) {
                                    // The back press goes through onBackPressedDispatcher, so
                                    // registered back callbacks handle it before the activity's
                                    // default behaviour.
                                    DealsScreenBackIconLambda.instance()
                                }
                            },
                        )
                    },
                ) { padding ->
                    Box(modifier = Modifier.padding(padding)) {
                        // The Scaffold padding keeps the page below the bar. No toolbarUpdater is
                        // passed because the TopAppBar already shows the title.
                        DealsScreen(koinViewModel(qualifier = DEALS_FEED))
                    }
                }
            }
        }
    }
}
