/*
 * Suspending helper that hides the given Material 3 sheet state, so it must be called from a
 * coroutine.
 */
package se.weltania.pricespy.offerlist

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheetCoroutine(sheetState: SheetState) = sheetState.hide()
