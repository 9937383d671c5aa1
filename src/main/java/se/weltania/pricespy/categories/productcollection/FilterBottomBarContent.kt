/*
 * Fills a bottom-bar row with two buttons of equal width, separated by a fixed gap. The left
 * button is a MaterialSolidButton wired to ClearFilterAction. The right button is a MaterialButton
 * wired to DismissFilterSheetAction, and its label comes from FilterButtonLabel built on the
 * screen state. The caller must pass its RowScope, because weight exists only inside a row.
 */
package se.weltania.pricespy.categories.productcollection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.view.composables.MaterialButton
import se.weltania.pricespy.view.composables.MaterialSolidButton
import se.weltania.pricespy.view.composables.getDimen

class FilterBottomBarContent(
  private val model: ProductCollectionViewModel,
  private val state: State<ProductCollectionViewModel.ProductCollectionScreenState>,
) {
  @Composable
  operator fun invoke(rowScope: RowScope) {
    // Entering the row's scope makes Modifier.weight available; without it the weight calls below
    // would not compile.
    with(rowScope) {
      // Both buttons use weight 1f, so they split the width left after the spacer evenly: in a
      // 300-unit row with a 10-unit gap, each gets 145.
      MaterialSolidButton(
        onClick = ClearFilterAction(model),
        modifier = Modifier.weight(1f),
        content = {
          ClearFilterLabel()
        }
      )
      Spacer(modifier = Modifier.width(MaterialTheme.getDimen().spacing050))
      MaterialButton(
        onClick = DismissFilterSheetAction(model),
        modifier = Modifier.weight(1f),
        content = {
          FilterButtonLabel(state)(this)
        }
      )
    }
  }
}
