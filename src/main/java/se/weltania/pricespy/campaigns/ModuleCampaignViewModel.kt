/*
 * Tracks the loading state of items for several campaigns at once, keyed by campaign id, and
 * exposes it as a read-only flow. loadCampaignItems first marks that campaign as loading. It then
 * asks the repository, in viewModelScope, for items sorted by popularity and optionally filtered
 * by category. Finally it replaces that campaign's entry with either the items or the error.
 * create obtains the instance through ViewModelProvider, scoped to the given fragment.
 */
package se.weltania.pricespy.campaigns

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.api.model.campaigns.Campaign
import se.weltania.pricespy.api.model.campaigns.CampaignItemList
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.campaigns.repo.CampaignsRepo
import se.weltania.pricespy.campaigns.repo.DefaultCampaignsRepo
import se.weltania.pricespy.core.platform.CoreViewModel

class ModuleCampaignViewModel(
    private val campaignsRepo: CampaignsRepo
) : CoreViewModel() {

    private val mutableCampaignsState = MutableStateFlow<Map<Int, CampaignItemsState>>(emptyMap())
    val campaignsState: StateFlow<Map<Int, CampaignItemsState>> = mutableCampaignsState.asStateFlow()

    fun loadCampaignItems(campaign: Campaign, category: Category? = null, limit: Int? = null) {
        mutableCampaignsState.update {
            // plus replaces any existing entry for this id, so a reload drops earlier items or
            // errors for that campaign while leaving other ids untouched.
            it.plus(Pair(campaign.id, CampaignItemsState(isLoading = true)))
        }

        viewModelScope.launch {
            // For example, a category with id 12 yields "category:eq(12)"; a null category or id
            // sends no filter.
            val filter = category?.id?.let {
                "category:eq($it)"
            }
            campaignsRepo.getCampaignItems(campaignId = campaign.id, sort = "popularity", limit = limit, filters = filter)
                .onSuccess { items ->
                    mutableCampaignsState.update {
                        // If two loads for the same campaign overlap, whichever finishes last
                        // decides the stored entry.
                        it.plus(Pair(campaign.id, CampaignItemsState(campaignItemList = items)))
                    }
                }
                .onFailure { throwable ->
                    mutableCampaignsState.update {
                        it.plus(Pair(campaign.id, CampaignItemsState(error = throwable)))
                    }
                }

        }

    }

    /**
     * Each state built here sets just one of loading, error or items.
     */
    data class CampaignItemsState(
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val campaignItemList: CampaignItemList? = null
    )

    companion object {
        @JvmStatic
        fun create(fragment: Fragment): ModuleCampaignViewModel {
            // Factory that builds the view model with the default repository
            val vmFactory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    ModuleCampaignViewModel(DefaultCampaignsRepo()) as T
            }
            // ViewModelProvider reuses an existing instance for this fragment, so the factory runs
            // only when none exists yet.
            return ViewModelProvider(fragment, vmFactory).get(ModuleCampaignViewModel::class.java)
        }
    }
}
