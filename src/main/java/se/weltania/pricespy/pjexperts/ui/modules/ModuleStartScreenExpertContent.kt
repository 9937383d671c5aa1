/*
 * Shows a row of expert avatars, a "+N" overflow badge and a set of expert content cards inside a
 * recycler list. The first populateItem call binds the layout, asks the view model to load, and
 * collects its startPageData flow while the fragment is started. Each Success result goes through
 * setStartPageData, which stores it and repopulates when a view holder exists. refreshContent
 * rebuilds both containers from the stored data, and every click navigates through Navigation and
 * sends a tracker event when the context is an ActivityBase.
 */
package se.weltania.pricespy.pjexperts.ui.modules

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import kotlinx.coroutines.flow.collect
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.databinding.ListItemContainerPjExpertsStartScreenContentBinding
import se.weltania.pricespy.databinding.ViewExpertProfileAvatarLargeBinding
import se.weltania.pricespy.databinding.ViewExpertProfilesOverflowBinding
import se.weltania.pricespy.listrows.ModuleBase
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.pjexperts.StartScreenExpertContentViewModel
import se.weltania.pricespy.pjexperts.ui.views.ExpertContentCompactView
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.DataState
import se.weltania.pricespy.util.Navigation

class ModuleStartScreenExpertContent : ModuleBase<ModuleStartScreenExpertContent.ViewHolderChild> {

    constructor() : super()

    constructor(fragment: FragmentListBaseRecycle<*>) :
        super(fragment, R.layout.list_item_container_pj_experts_start_screen_content, null)

    /**
     * Besides holding the bound views, a non-null value marks that loading and flow collection
     * have already started. It is never reset to null.
     */
    private var binding: ListItemContainerPjExpertsStartScreenContentBinding? = null
    private var startPageData: StartScreenExpertContentViewModel.StartPageData? = null

    /**
     * Lazy, so the provider is first asked when the view model is needed. Keyed to the fragment,
     * so later binds of this module get the same view model instance.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(fragment).get<StartScreenExpertContentViewModel>(StartScreenExpertContentViewModel::class.java)
    }

    /**
     * Runs with either constructor, so the viewed event is sent when the module is built, not when
     * it scrolls into view.
     */
    init {
        trackViewed()
    }

    override fun getType(): RecycleRow.Type {
        return RecycleRow.Type.PLACEHOLDER
    }

    private fun addExpertContentView(expertContent: ExpertContent, container: ViewGroup) {
        val expertContentView = ExpertContentCompactView(ctx)
        expertContentView.setup(expertContent, ExpertContentCompactView.ContentPresentationMode.REGULAR) {
            Navigation.Helper.expert(ctx, it)
            (context as? ActivityBase)?.screenTrackEvent(
                TrackerEvent("Expert Start Page Summary Content Clicked"))
        }
        container.addView(expertContentView)
        // Set after addView because the container assigns layout params when the view is added, so
        // they are not null at this point.
        expertContentView.layoutParams = expertContentView.layoutParams.apply {
            width = context.resources.getDimensionPixelSize(R.dimen.product_card_width)
        }
    }

    private fun addExpertProfileView(expertContent: ExpertContent.ExpertProfile, container: ViewGroup) {
        // Passing true attaches the inflated avatar to the container directly, so no addView call
        // is needed.
        val expertView = ViewExpertProfileAvatarLargeBinding.inflate(LayoutInflater.from(ctx), container, true)
        expertView.avatarView.setText(expertContent.name)

        with (expertView.avatarView) {
            // Loads the avatar asynchronously into the avatar view, with no fade-in.
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context)
                    .data(expertContent.avatarUrl)
                    .target(this)
                    .crossfade(false)
                    .build()
            )
        }

        with (expertView.textExpertName) {
            visibility = View.VISIBLE
            text = expertContent.firstName
        }
        expertView.root.setOnClickListener { onProfileClicked(expertContent, it) }
    }

    private fun addOverflowCountView(remainingCount: Int, container: ViewGroup) {
        // A badge appears only for a positive count. For example, a total of 12 with 5 shown gives
        // "+7", while 0 or a negative count adds nothing.
        if (remainingCount > 0) {
            val expertView = ViewExpertProfilesOverflowBinding.inflate(LayoutInflater.from(ctx), container, true)
            expertView.textExpertsCount.text = String.format("+%d", remainingCount)
            expertView.root.setOnClickListener { onMoreProfilesClicked(it) }
        }
    }

    fun getViewModel(): StartScreenExpertContentViewModel {
        return viewModelLazy.value
    }

    /**
     * Data that arrives before a view holder exists is kept and drawn on the next populateItem.
     */
    fun setStartPageData(startPageData: StartScreenExpertContentViewModel.StartPageData) {
        this.startPageData = startPageData
        viewHolder?.let { populateItem(it) }
    }

    /**
     * Does nothing until populateItem has bound the layout. Both containers are cleared first, so
     * repeated calls replace views instead of stacking them.
     */
    private fun refreshContent() {
        binding?.let {
            with(it.viewExpertAvatarItemsContainer) {
                removeAllViews()
                startPageData?.expertsToShow?.forEach { addExpertProfileView(it, this) }
                // A missing total counts as 0 and a missing list as empty, so null data leaves the
                // count at 0 and no badge is added.
                val remainingCount = (startPageData?.expertTotalCount ?: 0) - (startPageData?.expertsToShow ?: emptyList()).size
                addOverflowCountView(remainingCount, this)
                it.textAboutExpertIndependence.setOnClickListener { onGuaranteeClicked(it) }
            }
            it.buttonExpertHub.setOnClickListener { onHubClicked(it) }

            with(it.viewExpertContentItemsContainer) {
                removeAllViews()
                startPageData?.expertContent?.forEach { addExpertContentView(it, this) }
            }
        }
    }

   private  fun trackViewed() {
        (context as? ActivityBase)?.screenTrackEvent(TrackerEvent("Expert Start Page Summary Viewed"))
   }

    class ViewHolderChild(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun initViewHolder(itemView: View): ViewHolderChild {
        return ViewHolderChild(itemView)
    }

    override fun populateItem(viewHolder: ViewHolderChild) {
        // Only the first bind starts the load and the collection; later binds only rebuild the
        // content.
        if (binding == null) {
            binding = ListItemContainerPjExpertsStartScreenContentBinding.bind(viewHolder.itemView)

            getViewModel().loadLandingPageContent()
            // The block runs only while the fragment is at least STARTED and is cancelled with the
            // fragment's lifecycle scope.
            fragment.lifecycleScope.launchWhenStarted {
                getViewModel().startPageData.collect {
                    // States other than Success are ignored, so the last loaded content stays on
                    // screen.
                    when (it) {
                        is DataState.Success -> {
                            setStartPageData(it.result)
                        }
                        else -> {}
                    }
                }
            }
        }

        refreshContent()
    }

    override fun getItem(): Nothing? = null
    /**
     * A fixed id, the same for every instance of this module.
     */
    override fun getItemId(): Long = 123456L

    override fun getModuleName(): String {
        return "Expert Content"
    }

    private fun onProfileClicked(profile: ExpertContent.ExpertProfile, v: View) {
        Navigation.Helper.expert(ctx, profile)
        (context as? ActivityBase)?.screenTrackEvent(TrackerEvent("Expert Start Page Summary Profile Clicked"))
    }

    private fun onMoreProfilesClicked(v: View) {
        // Passes null instead of a profile, the same as the hub button does.
        Navigation.Helper.expert(context, null)
        (context as? ActivityBase)?.screenTrackEvent(TrackerEvent("Expert Start Page Summary More Profiles Clicked "))
    }

    private fun onGuaranteeClicked(v: View) {
        Navigation.openWebUrl(context, "other", LocaleInfo.getSite().expertsInfoUrl)
        (context as? ActivityBase)?.screenTrackEvent(TrackerEvent("Expert Start Page Summary Guarantee Clicked"))
    }

    private fun onHubClicked(v: View) {
        Navigation.Helper.expert(context, null)
        (context as? ActivityBase)?.screenTrackEvent(TrackerEvent("Expert Start Page Summary Hub Clicked"))
    }

}
