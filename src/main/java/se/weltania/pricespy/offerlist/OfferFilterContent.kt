/*
 * Builds a vertically scrolling column of offer filter controls from the offer-list screen state
 * and passes user changes to the view model. Two sections always appear, and the other three
 * appear only when their list in the state is non-empty, so no empty filter rows are shown.
 * Reading state.value here makes the column recompose when the state changes.
 */
package se.weltania.pricespy.offerlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import se.weltania.pricespy.core.offers.OfferListViewModel
import se.weltania.pricespy.view.composables.getDimen

@Composable
fun OfferFilterContent(
	connection: NestedScrollConnection,
	state: State<OfferListViewModel.OfferListScreenState>,
	model: OfferListViewModel
) {

	// The connection lets an enclosing container react to this column's scrolling, and one spacing
	// value both pads the edges and separates the items.
	LazyColumn(modifier = Modifier
		.nestedScroll(connection)
		.padding(MaterialTheme.getDimen().spacing100),
		verticalArrangement = Arrangement.spacedBy(MaterialTheme.getDimen().spacing100)) {
			item {
				offerFilterSection1(state,model)
			}
			item {
				offerFilterSection2(state,model)
			}
			if (state.value.allAdditional.isNotEmpty()) {
				item {
					offerFilterSection3(state,model)
				}
			}
			if (state.value.allDeliveryMethods.isNotEmpty()) {
				item {
					DeliveryMethodFilter(
						selectedDeliveryMethod = state.value.filter.deliveryMethod,
						deliveryMethods = state.value.allDeliveryMethods,
						onToggle = deliveryMethodToggle(model),
					)
				}
			}

			if (state.value.allCarriers.isNotEmpty()) {
				item {
					// A tapped carrier goes straight to model.toggle, while the shown selection is
					// read back from the state's filter.
					CarrierFilter(
						carriers = state.value.allCarriers,
						selectedCarriers = state.value.filter.selectedCarriers,
						carrierToggle = {
							model.toggle(it)
						}
					)
				}
			}
		}
}
