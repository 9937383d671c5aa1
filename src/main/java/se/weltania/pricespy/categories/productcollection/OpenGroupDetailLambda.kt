/*
 * Turns a tap on an AggregationGroup into two steps: ask the view model to load that group's
 * detail, then navigate the given controller to the "SECTION_GROUP" route.
 */
package se.weltania.pricespy.categories.productcollection

import androidx.navigation.NavHostController
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.core.productcollections.model.AggregationGroup

class OpenGroupDetailLambda(
  private val model: ProductCollectionViewModel,
  private val controller: NavHostController,
) : Function1<AggregationGroup, Unit> {
  override operator fun invoke(p1: AggregationGroup) {
    // The load is requested first and the navigation follows, in that order, on every call.
    model.loadGroupDetail(p1)
    controller.navigate("SECTION_GROUP")
  }
}
