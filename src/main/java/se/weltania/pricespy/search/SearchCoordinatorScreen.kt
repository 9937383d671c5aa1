/*
 * Hosts a search screen that switches between a suggestions view and a results view, both driven
 * by one query field in the top bar. The field's text state lives here and is passed down to both
 * destinations. Typing clears result state and returns to SUGGESTIONS. Submitting a query of two
 * or more characters saves it to history and opens RESULTS. Both child screens get the same
 * onSearch callback, so a search started from either one goes through the same history and
 * navigation steps.
 */
package se.weltania.pricespy.search

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import se.weltania.pricespy.core.search.SearchResultsViewModel
import se.weltania.pricespy.core.search.SearchSuggestionsViewModel
import se.weltania.pricespy.search.composables.SearchTopBar

@Composable
fun SearchCoordinatorScreen(
    initialQuery: String? = null,
    resultsViewModel: SearchResultsViewModel,
    suggestionsViewModel: SearchSuggestionsViewModel,
    onNavBack: () -> Unit
) {
    val navController = rememberNavController()
    val requester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Keyed on initialQuery, so a new initial query rebuilds the field. The cursor is placed at
    // the end, so "tv" gets a collapsed selection at offset 2.
    var searchField by remember(initialQuery) {
        mutableStateOf(
            TextFieldValue(
                initialQuery ?: "",
                TextRange((initialQuery ?: "").length)
            )
        )
    }
    // Focus is cleared on every submit. A one-character query such as "a" is neither saved nor
    // navigated, but its text is still written back to the field with the cursor at the end.
    val onSearch: (String) -> Unit = { queryString ->
        focusManager.clearFocus()
        if (queryString.length >= 2) {
            suggestionsViewModel.saveToLocalSearchHistory(queryString)
            // launchSingleTop keeps a repeat search made from RESULTS from pushing a second
            // RESULTS entry.
            navController.navigate("RESULTS") {
                launchSingleTop = true
            }
        }
        searchField = TextFieldValue(queryString, TextRange(queryString.length))
    }

    // Any edit wipes the previous results before the suggestions are shown again.
    val onShowSuggestions: () -> Unit = {
        resultsViewModel.resetResultState()
        val navigateToSuggestion = navController.currentDestination?.route != "SUGGESTIONS"
        if (navigateToSuggestion) {
            navController.navigate("SUGGESTIONS") {
                launchSingleTop = true
                // popUpTo removes RESULTS from above the existing SUGGESTIONS entry, so going back
                // leaves the search rather than reopening stale results.
                popUpTo("SUGGESTIONS")
            }
        }
    }

    // A null or blank initial query runs no search and leaves the start destination, SUGGESTIONS,
    // showing. A search waits until the NavHost (composed later, inside the Scaffold) has its graph.
    LaunchedEffect(initialQuery) {
        if (initialQuery?.isNotBlank() == true) {
            navController.currentBackStackEntryFlow.first()
            onSearch(initialQuery)
        }
    }

    Scaffold(
        topBar = {
            SearchTopBar(
                value = searchField,
                focusRequester = requester,
                onFocusChange = { focused ->
                    if (focused) suggestionsViewModel.onSearchFocus()
                },
                onValueChange = { newSearch ->
                    if (newSearch.text.isEmpty()) {
                        // Only a fully emptied field reports a clear. The edit is still stored,
                        // and suggestions are still shown.
                        suggestionsViewModel.onSearchCleared()
                    }
                    searchField = newSearch
                    onShowSuggestions()
                },
                onSearch = {
                    suggestionsViewModel.onSearchBlur()
                    onSearch(it.text)
                },
                onStartBarcodeScanner = suggestionsViewModel::startBarcodeScanner,
                onStartRecognition = suggestionsViewModel::startVoiceSearch,
                onNavigateBack = onNavBack,
            )
        }
    ) { paddingValues ->
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            NavHost(
                navController = navController,
                startDestination = "SUGGESTIONS",
                modifier = Modifier.focusTarget()
            ) {
                composable(route = "SUGGESTIONS") {
                    // Focus the search field shortly after showing suggestions for an empty query
                    LaunchedEffect(searchField) {
                        if (searchField.text.isBlank()) {
                            delay(200)
                            requester.requestFocus()
                        }
                    }

                    // Both destinations read searchField.text directly, so they recompose on every
                    // keystroke.
                    SearchSuggestionsScreen(
                        searchText = searchField.text,
                        suggestionsViewModel = suggestionsViewModel,
                        onSearch = onSearch,
                    )
                }
                composable(route = "RESULTS") {
                    SearchResultsScreen(
                        searchText = searchField.text,
                        resultsViewModel = resultsViewModel,
                        onSearch = onSearch,
                    )
                }
            }
        }
    }
}
