/*
 * Renders a compact card for one piece of expert content, such as a test, toplist, guide or
 * category. The caller invokes setup, which stores the presentation mode, click callback and title
 * in fields, sets the shared visibility of headers, rating bar and avatar group, then dispatches
 * on the content subtype to a private method that fills the title, header image and expert
 * avatars. Those methods read the stored fields, so setup must assign them before dispatching.
 * Clicking the card reports the content itself, while clicking a single shown expert avatar
 * reports that expert.
 */
package se.weltania.pricespy.pjexperts.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import coil.load
import se.weltania.pricespy.R
import se.weltania.pricespy.databinding.ViewExpertContentCompactBinding
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.core.util.ratingTenToFive

/**
 * A view that displays a summary of an [ExpertContent] with small images.
 * */
internal class ExpertContentCompactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot set to true, so the layout becomes this view's child as soon as
     * the view is constructed.
     */
    val binding: ViewExpertContentCompactBinding = ViewExpertContentCompactBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Each type-specific method reads this, and only REGULAR loads header images and a test grade.
     */
    var presentationMode: ContentPresentationMode = ContentPresentationMode.REGULAR

    private var openDetailsAction: (ExpertContent) -> Unit = {}

    /**
     * Holds the content title so that the guide, test and toplist methods can combine it with
     * their content-type label.
     */
    private var title: String? = null

    fun setup(
        contentData: ExpertContent,
        presentationMode: ContentPresentationMode = ContentPresentationMode.REGULAR,
        openDetailsAction: (ExpertContent) -> Unit = {},
    ) = with(binding) {

        this@ExpertContentCompactView.openDetailsAction = openDetailsAction
        this@ExpertContentCompactView.presentationMode = presentationMode

        // This must run before the dispatch below, because the type-specific methods read title
        // rather than contentData.
        this@ExpertContentCompactView.title = contentData.title

        contentData.category?.let { category ->
            textExpertCategory.isVisible = true
            textExpertCategory.text = category.name
        }

        root.setOnClickListener { openDetailsAction(contentData) }

        // For example, REGULAR with a Toplist shows only the toplist header, while MINI hides both
        // headers and the rating bar for every type.
        imageOtherContentHeader.isVisible = presentationMode == ContentPresentationMode.REGULAR && contentData !is ExpertContent.Toplist
        imageToplistHeader.isVisible = presentationMode == ContentPresentationMode.REGULAR && contentData is ExpertContent.Toplist
        ratingTestGrade.isVisible =
            presentationMode == ContentPresentationMode.REGULAR && contentData is ExpertContent.Test
        // Hidden first so that only a type-specific method that has experts to show makes the
        // avatar group visible again.
        groupAvatarFields.isVisible = false
        textCategoryStats.isVisible = contentData is ExpertContent.Category

        // Subtypes other than these four keep only the shared settings above.
        when (contentData) {
            is ExpertContent.Test -> setupTestData(
                contentData
            )
            is ExpertContent.Toplist -> setupToplistData(
                contentData
            )
            is ExpertContent.Guide -> setupGuideData(
                contentData
            )
            is ExpertContent.Category -> setupCategoryData(
                contentData
            )
            else -> {
            }
        }
    }

    private fun setupCategoryData(category: ExpertContent.Category) = with(binding) {

        // Categories use their own name as the title, without a content-type label.
        textContentTitle.setText(category.name)

        if (presentationMode == ContentPresentationMode.REGULAR) {
            imageOtherContentHeader.load(category.imageUrl) {
                crossfade(true)
            }
        }

        // This overrides the category label that setup may have just made visible, so category
        // cards never show it.
        textExpertCategory.isGone = true

        val avatarViewModels = emptyList<ExpertContent.ExpertProfile>()
        if (avatarViewModels.isNotEmpty()) {
            groupAvatarFields.visibility = View.VISIBLE
            viewExpertProfileCompact.setup(avatarViewModels)
        }
    }

    private fun setupGuideData(
        guide: ExpertContent.Guide,
    ) = with(binding) {
        textContentTitle.setWithContentTypeTitle(
            R.string.pj_experts_content_type_guide,
            title
        )

        if (presentationMode == ContentPresentationMode.REGULAR) {
            imageOtherContentHeader.load(guide.imageUrl) {
                crossfade(true)
            }
        }

        // The expert is passed to the same callback as the content, so the callback receives an
        // expert profile when the avatar is clicked.
        guide.expert?.let { expert ->
            groupAvatarFields.visibility = View.VISIBLE
            viewExpertProfileCompact.setup(listOf(expert))
            viewExpertProfileCompact.setOnClickListener {
                openDetailsAction(expert)
            }
        }
    }

    private fun setupTestData(test: ExpertContent.Test) = with(binding) {

        textContentTitle.setWithContentTypeTitle(
            R.string.pj_experts_content_type_test,
            title
        )

        if (presentationMode == ContentPresentationMode.REGULAR) {
            // Fall back to the video thumbnail when the test has no image of its own
            val imageUrl =
                test.imageUrl ?: test.video?.thumbnailUrl
            imageOtherContentHeader.load(imageUrl) {
                crossfade(true)
            }
            // This runs only in REGULAR mode, the same condition under which setup shows the
            // rating bar, and a null grade leaves the bar's current rating unchanged.
            test.grade?.let { grade ->
                ratingTestGrade.rating = ratingTenToFive(grade.toFloat())
            }
        }

        test.expert?.let { expert ->
            groupAvatarFields.visibility = View.VISIBLE
            viewExpertProfileCompact.setup(listOf(expert))
            viewExpertProfileCompact.setOnClickListener {
                openDetailsAction(expert)
            }
        }

    }

    private fun setupToplistData(toplist: ExpertContent.Toplist) = with(binding) {
        textContentTitle.setWithContentTypeTitle(
            R.string.pj_experts_content_type_toplist,
            title
        )

        if (presentationMode == ContentPresentationMode.REGULAR) {
            imageToplistHeader.load(toplist.topProductsImageUrls)
        }
        // All experts of the toplist are shown together in one compact profile view.
        val avatarViewModels =
            toplist.getAllExperts()
        if (avatarViewModels.isNotEmpty()) {
            groupAvatarFields.visibility = View.VISIBLE
            viewExpertProfileCompact.setup(avatarViewModels)
            // The avatar gets its own click target only when there is exactly one expert, because
            // a click cannot tell which of several experts was meant.
            if (avatarViewModels.size == 1) {
                viewExpertProfileCompact.setOnClickListener {
                    openDetailsAction(avatarViewModels.first())
                }
            }
        }

    }

    /**
     * MINI drops the header images and the test grade, keeping the title, category label and
     * avatars.
     */
    enum class ContentPresentationMode { MINI, REGULAR }

}
