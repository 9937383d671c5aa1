package se.weltania.pricespy.notification_center

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import java.text.DateFormat
import java.util.Date
import se.weltania.pricespy.R
import se.weltania.pricespy.core.notificationcenter.ContentCardsViewModel
import se.weltania.pricespy.core.notificationcenter.ContentCardsViewModel.ScreenState
import se.weltania.pricespy.core.notificationcenter.model.ContentCard
import se.weltania.pricespy.view.composables.LoadingScreen
import se.weltania.pricespy.view.composables.MaterialIconOnlyButton
import se.weltania.pricespy.view.composables.MaterialOutlinedButton
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

/**
 * The notification centre: the user's messages, each opening its link, pinnable and deletable.
 * With none, it says so, and offers the system settings when notifications are off.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationCenterScreen(viewModel: ContentCardsViewModel, navigateUp: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.notification_center_title)) },
                navigationIcon = {
                    IconButton(onClick = navigateUp) { Icon(Icons.Default.ArrowBack, contentDescription = null) }
                },
            )
        },
    ) { padding ->
        Box(modifier = Modifier.padding(padding).fillMaxSize()) {
            when (val state = viewModel.screenState.collectAsStateWithLifecycle().value) {
                is ScreenState.Loading -> LoadingScreen()
                is ScreenState.Ready ->
                    if (state.cards.isEmpty()) EmptyNotificationCenter(viewModel)
                    else ContentCardList(state.cards, viewModel)
            }
        }
    }
}

@Composable
private fun ContentCardList(cards: List<ContentCard>, viewModel: ContentCardsViewModel) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag("notificationCenter"),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
    ) {
        items(cards, key = { it.id }) { card ->
            ContentCardItem(
                card = card,
                onClick = { viewModel.onCardClicked(card) },
                onPin = { viewModel.onCardPinToggled(card) },
                onDelete = { viewModel.onCardDeleted(card) },
            )
        }
        item { with(NotificationDisclaimerLambda) { invoke() } }
    }
}

@Composable
private fun ContentCardItem(card: ContentCard, onClick: () -> Unit, onPin: () -> Unit, onDelete: () -> Unit) {
    val dimen = MaterialTheme.dimen
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimen.spacing100)
            .clickable(onClick = onClick),
    ) {
        Column(modifier = Modifier.padding(dimen.spacing075)) {
            card.imageUrl?.let {
                AsyncImage(model = it, contentDescription = null, modifier = Modifier.fillMaxWidth())
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (!card.viewed) {
                    Box(
                        modifier = Modifier
                            .padding(end = dimen.spacing050)
                            .size(dimen.spacing050)
                            .background(MaterialTheme.colorScheme.primary, CircleShape)
                    )
                }
                Text(
                    text = card.title,
                    style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.weight(1f),
                )
            }
            card.description?.let {
                Text(text = it, style = MaterialTheme.typography.bodyMedium)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                val date = remember(card.created) { DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(card.created)) }
                Text(
                    text = date,
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.customColorScheme.textColorTertiary,
                    modifier = Modifier.weight(1f),
                )
                MaterialIconOnlyButton(onClick = onPin) {
                    // A pinned card's pin is drawn solid, an unpinned one's faded.
                    Row(Modifier.alpha(if (card.pinned) 1f else 0.4f)) { with(PushPinIconLambda) { invoke() } }
                }
                MaterialIconOnlyButton(onClick = onDelete) { with(DeleteIconLambda) { invoke() } }
            }
        }
    }
}

@Composable
private fun EmptyNotificationCenter(viewModel: ContentCardsViewModel) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    var isNotificationsOn by remember { mutableStateOf(NotificationManagerCompat.from(context).areNotificationsEnabled()) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                isNotificationsOn = NotificationManagerCompat.from(context).areNotificationsEnabled()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    LaunchedEffect(isNotificationsOn) { viewModel.onEmptyStateViewed(isNotificationsOn) }
    Column(
        modifier = Modifier.fillMaxSize().padding(MaterialTheme.dimen.spacing150),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(if (isNotificationsOn) R.string.notification_empty else R.string.notification_empty_setup),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        if (!isNotificationsOn) {
            MaterialOutlinedButton(
                onClick = viewModel::openSystemSettings,
                modifier = Modifier.padding(top = MaterialTheme.dimen.spacing100),
            ) {
                Text(stringResource(R.string.notification_empty_enable))
            }
        }
    }
}
