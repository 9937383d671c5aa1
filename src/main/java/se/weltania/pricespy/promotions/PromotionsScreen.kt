/*
 * Draws the promotions hub from the PromotionsViewModel's screenState and sends every user action
 * back to that view model. The state picks one of three bodies: a loading screen, an error message
 * whose retry calls loadPromotions, or a list of a description row followed by one card per
 * promotion. Tapping a card passes its promotion to selectPromotion, and a non-null
 * selectedPromotion then opens the bottom sheet. Closing the sheet, or dismissing it, passes null
 * back. The sheet's offer button calls openPromotion, and checkClickOutBounce runs on each resume.
 */
package se.weltania.pricespy.promotions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import se.weltania.pricespy.R
import se.weltania.pricespy.core.promotions.PromotionsViewModel
import se.weltania.pricespy.view.composables.ErrorMessage
import se.weltania.pricespy.view.composables.LoadingScreen
import se.weltania.pricespy.view.composables.dimen

/**
 * The promotions hub: the active promotions as cards; a card opens its promotion in a sheet, from
 * where the offer opens the promotion's page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PromotionsScreen(
    promotionsViewModel: PromotionsViewModel,
    onBackPressed: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes made meanwhile show
    // up as the latest value on return.
    val state by promotionsViewModel.screenState.collectAsStateWithLifecycle()

    // This runs on every ON_RESUME, which includes the first showing and each return to the screen
    // from elsewhere.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        promotionsViewModel.checkClickOutBounce()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.promotions_hub_title)) },
                navigationIcon = {
                    IconButton(onClick = onBackPressed) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { padding ->
        Box(modifier = Modifier.padding(padding).fillMaxSize()) {
            // The branch order matters: isLoading wins over error, so a state with both shows the
            // spinner. An empty promotions list still takes the else branch and shows only the
            // description row.
            when {
                state.isLoading -> LoadingScreen()
                state.error != null -> ErrorMessage(
                    modifier = Modifier.fillMaxSize().padding(MaterialTheme.dimen.spacing100),
                    onClick = promotionsViewModel::loadPromotions,
                )

                else -> LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = MaterialTheme.dimen.spacing100)) {
                    item {
                        Text(
                            text = stringResource(R.string.promotions_hub_description),
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier.padding(vertical = MaterialTheme.dimen.spacing100),
                        )
                    }
                    // The id key keeps each card's item state tied to its promotion when the list
                    // changes. Ids must be unique within the list, or LazyColumn throws.
                    items(state.promotions, key = { it.id }) { promotion ->
                        PromotionItem(
                            promotion = promotion,
                            onClick = promotionsViewModel::selectPromotion,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
            }
        }
    }

    // The sheet sits outside the Scaffold body, so it shows whenever a promotion is selected, in
    // any of the three branches. It closes only once the state's selection is cleared.
    state.selectedPromotion?.let { promotion ->
        ModalBottomSheet(onDismissRequest = { promotionsViewModel.selectPromotion(null) }) {
            PromotionBottomSheet(
                promotion = promotion,
                onOfferClick = { promotionsViewModel.openPromotion(promotion) },
                onCloseClick = { promotionsViewModel.selectPromotion(null) },
            )
        }
    }
}
