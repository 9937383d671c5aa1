/*
 * Turns a tap on an AggregationSection into two steps: ask the view model to load that section's
 * detail, then navigate the given controller to the "SECTION" route.
 */
package se.weltania.pricespy.categories.productcollection

import androidx.navigation.NavHostController
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.core.productcollections.model.AggregationSection

class OpenSectionDetailLambda(
  private val model: ProductCollectionViewModel,
  private val controller: NavHostController,
) : Function1<AggregationSection, Unit> {
  override operator fun invoke(p1: AggregationSection) {
    // The load is requested first and the navigation follows, in that order, on every call.
    model.loadSectionDetail(p1)
    controller.navigate("SECTION")
  }
}
