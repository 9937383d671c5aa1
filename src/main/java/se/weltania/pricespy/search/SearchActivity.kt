/*
 * Keeps the current search query as Compose state and hands it, with the results and suggestions
 * view models, to SearchCoordinatorScreen. Four sources assign the query: the q parameter of the
 * launching URI, the q of a later intent, a voice recognition result and a scanned code. The
 * content lambda reads query, so each assignment recomposes the screen with the new value as
 * initialQuery.
 */
package se.weltania.pricespy.search

import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import se.weltania.pricespy.activity.BaseActivity
import se.weltania.pricespy.core.search.SearchResultsViewModel
import se.weltania.pricespy.core.search.SearchSuggestionsViewModel
import se.weltania.pricespy.third_party.scan.IntentIntegrator
import se.weltania.pricespy.util.navigationUri
import se.weltania.pricespy.view.composables.PjTheme

/**
 * The search screen, reached as `pj://activity/search?q=...`: a given query is searched at once,
 * without one the suggestions show. A spoken query (the mic button) is searched the same way.
 */
class SearchActivity : BaseActivity() {

    /**
     * Compose state rather than a plain field, so assignments made in activity callbacks, outside
     * composition, still recompose the content.
     */
    private var query by mutableStateOf<String?>(null)

    /**
     * Registered in a property initializer, so registration happens at construction, before the
     * activity starts, as the Activity Result API requires. Only the first recognized string is
     * used; a cancelled result or a blank string leaves the query unchanged.
     */
    private val voiceSearchResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val spoken = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
        if (result.resultCode == RESULT_OK && !spoken.isNullOrBlank()) {
            query = spoken
        }
    }

    /**
     * Gets the voice launcher and a lambda returning this activity. Both view models below receive
     * this same instance as their Koin parameter when they are first created.
     */
    private val appNavigator = DefaultAppNavigator(voiceSearchResultLauncher) { this }

    private val suggestionsViewModel: SearchSuggestionsViewModel by viewModel { parametersOf(appNavigator) }
    private val resultsViewModel: SearchResultsViewModel by viewModel { parametersOf(appNavigator) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        query = navigationUri?.getQueryParameter(QUERY)
        setContent {
            PjTheme {
                SearchCoordinatorScreen(
                    initialQuery = query,
                    resultsViewModel = resultsViewModel,
                    suggestionsViewModel = suggestionsViewModel,
                    onNavBack = { onBackPressedDispatcher.onBackPressed() },
                )
            }
        }
    }

    /** The code read by an external scanner app (Navigation.Helper.scanBarcode) is searched for. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null parse result or null contents leaves the query unchanged.
        IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.contents?.let { query = it }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The stored intent is replaced before navigationUri is read again; an intent without q
        // keeps the current query.
        setIntent(intent)
        navigationUri?.getQueryParameter(QUERY)?.let { query = it }
    }

    companion object {
        const val QUERY = "q"
    }
}
