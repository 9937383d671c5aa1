/*
 * A factory that ignores the requested class and returns whatever the supplied function builds,
 * through an unchecked cast.
 */
package se.weltania.pricespy.products.ui.pricelist.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PriceListViewModelFactory(val function: () -> ViewModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = function() as T
}
