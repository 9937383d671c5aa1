/*
 * Shows a modal bottom sheet for adding a product to favorite lists, and swaps the sheet's body
 * according to the AddToFavoriteState passed in. AddToFavoriteListBottomSheet owns the sheet state
 * and a coroutine scope. It gives BottomSheetContent a dismiss callback that animates the sheet
 * closed before calling the caller's onDismiss, and it also closes the sheet by itself once the
 * state becomes AddedToFavorite. BottomSheetContent animates between states and hands each state's
 * lambdas to FavoriteLists, NoFavoritesContent, OneClickAddedContent, CreateFavorite or a loading
 * screen, so user choices leave this code only through those lambdas and onDismiss. Apart from
 * that, the composables keep only local UI state such as the current selection, a submitting flag
 * and an auto-dismiss timer; the preview functions render the content for several states.
 */
package se.weltania.pricespy.favorites

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import se.weltania.pricespy.R
import se.weltania.pricespy.core.favorites.AddToFavoriteState
import se.weltania.pricespy.core.favorites.FavoriteList
import se.weltania.pricespy.core.favorites.FavoritesRepo
import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.view.composables.LoadingScreen
import se.weltania.pricespy.view.composables.MaterialButton
import se.weltania.pricespy.view.composables.MaterialIconOnlyButtonSecondary
import se.weltania.pricespy.view.composables.MaterialOutlinedButton
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

/**
 * Hosts the sheet and handles its closing: closing that starts inside the sheet, or comes from an
 * AddedToFavorite state, first animates the sheet out and only then reports onDismiss to the
 * caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddToFavoriteListBottomSheet(
    addToFavoriteState: AddToFavoriteState,
    onDismiss: () -> Unit,
    isDismissible: Boolean = true,
) {

    val scope = rememberCoroutineScope()
    // Skipping the partially expanded state makes the sheet open fully expanded, and lets hide()
    // go straight to hidden with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Keyed on the state, so the effect restarts whenever a state that is not equal to the last
    // one arrives; only AddedToFavorite starts the hide. The hide runs in the remembered scope
    // rather than the effect's own coroutine, so a later state change that restarts the effect
    // does not cancel a hide that is already running.
    LaunchedEffect(key1 = addToFavoriteState) {
        if(addToFavoriteState is AddToFavoriteState.AddedToFavorite) {
            scope.launch {
                sheetState.hide()
                // hide() suspends until the animation ends, so onDismiss is reported only once the
                // sheet has actually left the screen.
                if (!sheetState.isVisible) {
                    onDismiss()
                }
            }
        }
    }

    // Scrim taps, back presses and swipes reach the caller through onDismissRequest directly,
    // without the extra hide step that the in-sheet dismiss callback below adds.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = sheetState,
        tonalElevation = 0.dp,
    ) {
        BottomSheetContent(
            addToFavoriteState = addToFavoriteState,
            onDismiss = {
                scope.launch {
                    // The hide runs in the remembered scope because this lambda is called from
                    // click handlers and timers, which are not coroutines.
                    sheetState.hide()
                }.invokeOnCompletion {
                    // invokeOnCompletion runs whether hide() finished or was cancelled, so the
                    // visibility check stops onDismiss from firing while an interrupted hide has
                    // left the sheet on screen.
                    if (!sheetState.isVisible) {
                        onDismiss()
                    }
                }
            },
            isDismissible = isDismissible,
        )
    }
}


/**
 * Picks the sheet body from the state. A "create list" title appears only for CreateFavorite and
 * NoFavorites, and states without a branch render no content. The branches read animatedState
 * rather than addToFavoriteState, so content that is animating out keeps showing its old state
 * while the new one animates in.
 */
@Composable
fun BottomSheetContent(
    addToFavoriteState: AddToFavoriteState,
    onDismiss: () -> Unit = {},
    isDismissible: Boolean = true,
) {

    // AnimatedContent compares target states by equality, so each new, unequal state runs a
    // transition between the old and new bodies.
    AnimatedContent(
        targetState = addToFavoriteState,
    ) {animatedState ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            when (animatedState) {
                is AddToFavoriteState.CreateFavorite,
                is AddToFavoriteState.NoFavorites -> {
                    //Header
                    Text(
                        modifier = Modifier.padding(MaterialTheme.dimen.spacing100,0.dp).padding(0.dp, MaterialTheme.dimen.spacing100,0.dp,0.dp),
                        text = stringResource(id = R.string.favorite_list_button_create),
                        style = MaterialTheme.typography.titleMedium,
                    )
                }

                else -> {}
            }
            // The spacer is drawn for every state, including those with no title above it.
            Spacer(modifier = Modifier.height(MaterialTheme.dimen.spacing050))

            // Content
            when (animatedState) {
                // A product added to a default favorite list.
                // Show saved product, alert button and add to list edit button
                is AddToFavoriteState.OneClickAddedToDefaultList -> {
                    // Shown right after a one-click add to the default list. This content can also
                    // dismiss itself through the timer it starts.
                    OneClickAddedContent(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 0.dp, vertical = MaterialTheme.dimen.spacing100),
                        addedProduct = animatedState.addedProduct,
                        favoriteList = animatedState.favoriteList,
                        openListEditor = animatedState.openListEditor,
                        setAlert = animatedState.setAlert,
                        onDismiss = onDismiss,
                    )
                }

                // Loading is matched by equality rather than by a type check, so the branch
                // applies only to that exact value; the fixed 200 dp height keeps the sheet from
                // collapsing while data loads.
                AddToFavoriteState.Loading -> {
                    LoadingScreen(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(200.dp).padding(MaterialTheme.dimen.spacing100),
                    )
                }

                is AddToFavoriteState.CreateFavorite -> {
                    // Hands over the state's save lambda, which in the previews takes four
                    // arguments.
                    CreateFavorite(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(MaterialTheme.dimen.spacing100),
                        onDismiss = onDismiss,
                        onSave = animatedState.save,
                    )
                }

                is AddToFavoriteState.Favorites -> {
                    // The lists' initial selection is computed inside FavoriteLists from
                    // favoriteLists and is remembered without a key, so a later Favorites state
                    // with different lists does not reset it while this branch stays shown.
                    FavoriteLists(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = MaterialTheme.dimen.spacing100),
                        favoriteLists = animatedState.favoriteLists,
                        onDismiss = onDismiss,
                        create = animatedState.create,
                        save = animatedState.save,
                    )
                }

                is AddToFavoriteState.NoFavorites -> {
                    // Shown when the user has no lists yet; create comes from the state, so the
                    // state holder decides what happens next.
                    NoFavoritesContent(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(MaterialTheme.dimen.spacing100),
                        onDismiss = onDismiss,
                        create = animatedState.create,
                    )
                }

                is AddToFavoriteState.AddedToFavorite -> {
                }

                else -> {}
            }
        }
    }
}


/**
 * Preview of the list picker with no lists, so it shows only the create card and the buttons.
 */
@Preview(showBackground = true)
@Composable
fun FavoritesPreview() {
    PjTheme {
        BottomSheetContent(
            addToFavoriteState = AddToFavoriteState.Favorites(
                productName = "product1",
                favoriteLists = emptyList(),
                create = {},
                save = {},
            ),
        )
    }
}

/**
 * favoriteList is null here, so the preview shows the fallback title branch of
 * OneClickAddedContent without a product image.
 */
@Preview(showBackground = true)
@Composable
fun OneClickAddedPreview() {
    PjTheme {
        BottomSheetContent(
            addToFavoriteState = AddToFavoriteState.OneClickAddedToDefaultList(
                addedProduct = object : ProductDisplayable {
                    override val id = "id1"
                    override val name = "product1"
                    override val imageUrl = "https://images.example/product1.jpg"
                },
                favoriteList = null,
                openListEditor = {},
                setAlert = {},
            ),
        )
    }
}

/**
 * Preview of the empty-lists prompt together with its "create list" title.
 */
@Preview(showBackground = true)
@Composable
fun NoFavoritePreview() {
    PjTheme {
        BottomSheetContent(
            addToFavoriteState = AddToFavoriteState.NoFavorites(create = {}),
        )
    }
}

/**
 * Preview of the create form; its save lambda ignores all four arguments.
 */
@Preview(showBackground = true)
@Composable
fun CreateFavoritePreview() {
    PjTheme {
        BottomSheetContent(
            addToFavoriteState = AddToFavoriteState.CreateFavorite(save = { _, _, _, _ -> }),
        )
    }
}

/**
 * A horizontally scrolling picker where the user can select several lists, plus a create card and
 * cancel/save buttons. Save hands over the IDs of the selected lists; Cancel calls onDismiss.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class)
@Composable
fun FavoriteLists(
    modifier: Modifier = Modifier,
    favoriteLists: List<FavoritesRepo.FavoriteListContainingProduct>,
    onDismiss: () -> Unit,
    create: () -> Unit,
    save: (List<String>) -> Unit,
) {
    // The initial selection is every list that already holds the product. For example, lists A
    // (contains it), B (does not) and C (contains it) give [A.id, C.id]. remember has no key, so
    // this runs only when the composable enters composition.
    var selectedListIds by remember {
        mutableStateOf<List<String>>(favoriteLists.filter {
            it.containsProductWithId
        }.map { it.favoriteList.id })
    }

    // Set to true by Save and never reset here, so the Save button stays disabled with a spinner
    // until this composable leaves composition or the state changes.
    var isSubmitting by remember {
        mutableStateOf(false)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //Header
        Row(
            modifier = Modifier
                .padding(MaterialTheme.dimen.spacing100, 0.dp)
                .padding(
                    start = 0.dp,
                    top = MaterialTheme.dimen.spacing050,
                    end = 0.dp,
                    bottom = MaterialTheme.dimen.spacing100
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.favorite_list_list_editor),
                style = MaterialTheme.typography.titleMedium,
            )

            // The count appears only when something is selected; two selected lists show "(2)"
            // after the header.
            if (selectedListIds.isNotEmpty()) {
                Text(
                    text = "(${selectedListIds.size})",
                    modifier = Modifier.padding(start = MaterialTheme.dimen.spacing025),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.customColorScheme.textColorTertiary,
                )
            }

        }

        // The create card comes first, followed by one card per list in the order favoriteLists
        // gives them.
        LazyRow(
            contentPadding = PaddingValues(horizontal = MaterialTheme.dimen.spacing100),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
        ) {

            // Tapping the card only calls create; the current selection is not passed on and is
            // not saved.
            item { // Create list button
                Card(
                    modifier = Modifier
                        .height(IntrinsicSize.Max)
                        .widthIn(min = 250.dp, max = 400.dp)
                        .clickable { create() },
                ) {

                    Row(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(MaterialTheme.dimen.spacing100),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing200)
                    ) {
                        Image(
                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_add),
                            contentScale = ContentScale.FillBounds,
                            modifier = Modifier.size(24.dp),
                            contentDescription = null,
                        )

                        Text(
                            text = stringResource(R.string.favorite_list_button_create),
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }

            // Each card's tap toggles the membership of its list ID. Because an ID is appended
            // only when it is absent, the selection holds no duplicates unless the initial lists
            // repeated an ID.
            items(favoriteLists) { favoriteListContainingProduct -> // Favorite lists
                Card(
                    modifier = Modifier
                        .height(IntrinsicSize.Max)
                        .widthIn(min = 250.dp, max = 400.dp)
                        .combinedClickable(
                            onClick = {
                                if (selectedListIds.contains(favoriteListContainingProduct.favoriteList.id)) {
                                    // filter removes every copy of the ID and makes a new list, so
                                    // the state changes and the UI recomposes.
                                    selectedListIds =
                                        selectedListIds.filter { it != favoriteListContainingProduct.favoriteList.id }
                                } else {
                                    // The ID is appended at the end, so the selection keeps the
                                    // order in which lists were tapped after the initial ones.
                                    selectedListIds =
                                        selectedListIds + favoriteListContainingProduct.favoriteList.id
                                }
                            },
                        ),
                    border = BorderStroke(
                        width = if (selectedListIds.contains(favoriteListContainingProduct.favoriteList.id)) {
                            // A selected card gets the active border width and an unselected one
                            // the normal width; both widths come from dimension resources.
                            dimensionResource(id = R.dimen.favorites_bottom_sheet_add_list_active_border_width)
                        } else {
                            dimensionResource(id = R.dimen.favorites_bottom_sheet_add_list_border_width)
                        },
                        color = if (selectedListIds.contains(favoriteListContainingProduct.favoriteList.id)) {
                            // The primary colour marks a selected list and secondary900 an
                            // unselected one, so selection is shown only by the border.
                            MaterialTheme.customColorScheme.primary
                        } else {
                            MaterialTheme.customColorScheme.secondary900
                        },
                    )
                ) {
                    // fillMaxHeight together with the card's IntrinsicSize.Max height lets this
                    // column use the card's full intrinsic height, with content arranged toward
                    // the bottom.
                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.Bottom,
                    ) {

                        Column(
                            Modifier.padding(
                                start = MaterialTheme.dimen.spacing100,
                                top = MaterialTheme.dimen.spacing100,
                                end = MaterialTheme.dimen.spacing100,
                                bottom = MaterialTheme.dimen.spacing050,
                            ),
                            verticalArrangement = Arrangement.Bottom,
                        ) {
                            // Long list names are cut to two lines with an ellipsis, which keeps
                            // the cards' height bounded.
                            Text(
                                text = favoriteListContainingProduct.favoriteList.name,
                                style = MaterialTheme.typography.bodyLarge,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,

                                )
                            // The weighted spacer takes the leftover height of the inner column,
                            // placing the product count below the name.
                            Spacer(modifier = Modifier.weight(1f))
                            // The list's productCount is formatted into the label; this is the
                            // list's own count, not whether it contains the current product.
                            Text(
                                text = stringResource(
                                    id = R.string.favorites_product_count_label,
                                    favoriteListContainingProduct.favoriteList.productCount,
                                ),
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.customColorScheme.textColorTertiary,
                            )
                        }
                    }
                }
            }
        }


        // Cancel and Save share the row's width equally through weight 1f.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.dimen.spacing200)
                .padding(horizontal = MaterialTheme.dimen.spacing100),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing100),
            verticalAlignment = Alignment.Top
        ) {
            // Cancel calls onDismiss directly without saving, so any toggles made so far are
            // dropped.
            MaterialOutlinedButton(
                modifier = Modifier.weight(1f),
                onClick = onDismiss,
            ) {
                Text(text = stringResource(id = R.string.button_cancel))
            }

            // Disabling the button after the first tap keeps save from being called more than once
            // for the same sheet.
            MaterialButton(
                modifier = Modifier.weight(1f),
                enabled = !isSubmitting,
                onClick = {
                    isSubmitting = true
                    save(selectedListIds.toList())
                },
            ) {

                Row(
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
                    verticalAlignment = Alignment.Bottom,
                ) {

                    // The small spinner sits beside the label while the save is running.
                    if (isSubmitting) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            strokeWidth = 2.dp,
                            color = MaterialTheme.colorScheme.onPrimary,
                        )
                    }
                    Text(text = stringResource(id = R.string.button_save))
                }
            }
        }
    }
}


/**
 * Prompt shown when no lists exist: Cancel calls onDismiss and the other button calls create.
 */
@Composable
fun NoFavoritesContent(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    create: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Text(
            text = stringResource(R.string.favorite_list_no_favorite_title),
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.dimen.spacing200),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing100),
            verticalAlignment = Alignment.Top
        ) {
            MaterialOutlinedButton(
                modifier = Modifier.weight(1f),
                onClick = onDismiss,
            ) { Text(text = stringResource(id = R.string.button_cancel)) }

            // create is passed straight through, so this button adds no behaviour of its own.
            MaterialButton(
                modifier = Modifier.weight(1f),
                onClick = create
            ) { Text(text = stringResource(id = R.string.favorite_list_submit_button_create)) }
        }
    }
}

/**
 * Confirms a one-click add and offers list-editor and alert buttons. After 5000 ms it calls
 * onDismiss unless the user touches the content first; a touch also reveals a close button.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun OneClickAddedContent(
    modifier: Modifier = Modifier,
    addedProduct: ProductDisplayable,
    favoriteList: FavoriteList?,
    openListEditor: () -> Unit,
    setAlert: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Jobs started in this remembered scope are cancelled when this content leaves composition,
    // which also stops a pending auto dismissal.
    val coroutineScope = rememberCoroutineScope()
    // A plain local variable, not remembered state: the effect below assigns it and the pointer
    // handler reads it.
    var delayDismissJob: Job? = null
    // Starts hidden; the first touch on the content sets it to true and shows the close button.
    var isDetailsVisible by remember {
        mutableStateOf(false)
    }

    // Dismiss automatically after a while unless the user interacts with the content
    LaunchedEffect(key1 = Unit) {
        // The effect is keyed on Unit, so the timer starts once each time this content enters
        // composition.
        delayDismissJob = coroutineScope.launch {
            // 5000 ms is five seconds before the sheet dismisses itself.
            delay(5000L)
            // onDismiss here is the sheet's callback, which animates the sheet out before telling
            // the caller.
            onDismiss()
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier.pointerInput(Unit) {
            // If this part of the view is touched cancel the auto dismissal
            delayDismissJob?.cancel()
            // The pointerInput block starts on the first pointer event that reaches this column;
            // since it waits for nothing further and its key is Unit, it runs only once.
            isDetailsVisible = true
        },
        content = {

            Row(
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing100),
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Row(
                    modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100),
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing100),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // When a named list is known, the product image and that list's name are
                    // shown; otherwise only a title with a generic list-name string.
                    if (favoriteList != null) {
                        // The same placeholder drawable is used while loading, when imageUrl is
                        // null and when loading fails.
                        AsyncImage(
                            modifier = Modifier
                                .size(MaterialTheme.dimen.productImageGridItemCompact)
                                .background(
                                    color = MaterialTheme.customColorScheme.backgroundImage,
                                    shape = MaterialTheme.shapes.extraSmall,
                                )
                                .padding(MaterialTheme.dimen.spacing025),
                            model = addedProduct.imageUrl,
                            contentDescription = null,
                            placeholder = painterResource(R.drawable.placeholder_product),
                            fallback = painterResource(R.drawable.placeholder_product),
                            error = painterResource(R.drawable.placeholder_product),
                        )

                        Text(
                            text = stringResource(
                                R.string.favorite_list_saved_in,
                                favoriteList.name,
                            ),
                            style = MaterialTheme.typography.titleLarge,
                        )

                    } else {
                        // The fallback fills the same "saved in" text with a fixed resource string
                        // in place of a list name.
                        Text(
                            text = stringResource(
                                R.string.favorite_list_saved_in,
                                stringResource(R.string.lists__inventory),
                            ),
                            style = MaterialTheme.typography.titleLarge,
                        )
                    }

                }

                // The close button animates in only after the content has been touched.
                AnimatedVisibility(
                    visible = isDetailsVisible,
                ) {
                    Spacer(modifier = Modifier.weight(1f))

                    // Close calls onDismiss straight away rather than waiting for the timer.
                    MaterialIconOnlyButtonSecondary(
                        onClick = onDismiss
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            }

            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MaterialTheme.dimen.spacing050)
                    .padding(top = MaterialTheme.dimen.spacing200),
                horizontalArrangement = Arrangement.Center,
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
            ) {
                // Both buttons have weight 1f, so they split a line's width equally when they fit
                // on it; FlowRow moves the second button to a new line when they do not.
                MaterialButton(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = MaterialTheme.dimen.spacing025),
                    onClick =openListEditor
                ) {
                    Text(text = stringResource(id = R.string.favorite_list_favorites_open_list_editor))
                }

                MaterialButton(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = MaterialTheme.dimen.spacing025),
                    onClick = setAlert
                ) {
                    // setAlert is passed straight through from the state, just like
                    // openListEditor.
                    Text(text = stringResource(id = R.string.price_alerts_set_an_alert))
                }

            }
        }
    )
}
