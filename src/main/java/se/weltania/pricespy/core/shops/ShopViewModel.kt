/*
 * View model for one shop: its init block starts loading shopId through ShopRepo.
 */
package se.weltania.pricespy.core.shops

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.shops.model.Shop
import se.weltania.pricespy.core.shops.repo.ShopRepo

internal class ShopViewModel(
    val initialShop: Shop? = null,
    val shopId: String,
    private val shopRepo: ShopRepo,
) : ViewModel() {

    init {
        // Launched in viewModelScope, so clearing the view model cancels the load.
        viewModelScope.launch {
            shopRepo.loadShop(shopId)
        }
    }
}
