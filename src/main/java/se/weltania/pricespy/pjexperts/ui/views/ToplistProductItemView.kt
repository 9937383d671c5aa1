/*
 * Binds one toplist product to its card on each setup call, showing or hiding sections by what the
 * product carries and sending taps to the given callbacks. The test section appears only for a
 * test with a non-empty URL. When that test has a video id, an embedded YouTube player observes
 * the given lifecycle and cues the video.
 */
package se.weltania.pricespy.pjexperts.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import coil.load
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import se.weltania.pricespy.R
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.databinding.ViewExpertToplistProductItemBinding
import se.weltania.pricespy.user.LocaleInfo

/**
 * One product of a toplist: its place, image, name, price and user rating, the expert's pluses,
 * minuses and text, the expert's test of it when there is one, and buttons to save it to a list or
 * follow its price.
 */
class ToplistProductItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = ViewExpertToplistProductItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(
        lifecycleOwner: LifecycleOwner,
        product: ExpertContent.Toplist.Product,
        hasAlertForProduct: Boolean,
        onProductClick: (ExpertContent.Toplist.Product) -> Unit,
        onSaveToList: (ExpertContent.Toplist.Product) -> Unit,
        onSaveToAlerts: (ExpertContent.Toplist.Product) -> Unit,
        onTestClick: (ExpertContent.Test) -> Unit,
    ) = with(binding) {
        // Shows the rank from the order field, for example "#2".
        textProductTitle.text = "#${product.order}"
        textProductName.text = product.name
        imageProduct.load(product.imageUrl)
        // A null price leaves the text empty; otherwise LocaleInfo.currencyFormat formats it.
        textProductPrice.text = product.price?.let { LocaleInfo.currencyFormat(it) }
        product.userReviewsSummary?.let { ratingProduct.setRatingCount(it.count, it.rating) }
        // The plus and minus boxes hide for null or blank text.
        viewProductPlus.root.isVisible = !product.plus.isNullOrBlank()
        viewProductPlus.textPlus.text = product.plus
        viewProductMinus.root.isVisible = !product.minus.isNullOrBlank()
        viewProductMinus.textMinus.text = product.minus
        textProductDescription.text = product.description
        // A test with an empty URL counts as no test: the group hides and a tap on the link does
        // nothing.
        val test = product.test?.takeIf { it.fullUrl.isNotEmpty() }
        groupExpertTest.isVisible = test != null
        textExpertTestLink.setOnClickListener { test?.let(onTestClick) }
        videoTest.isVisible = test?.video?.id != null
        // The player observes the lifecycle owner, so it follows that owner's lifecycle events.
        test?.video?.id?.let { videoId ->
            lifecycleOwner.lifecycle.addObserver(videoTest)
            videoTest.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                // cueVideo loads the video at 0 seconds without starting it.
                override fun onReady(youTubePlayer: YouTubePlayer) = youTubePlayer.cueVideo(videoId, 0f)
            })
        }
        // The button reads as edit when the product already has an alert and as create otherwise;
        // either way it calls onSaveToAlerts.
        buttonSaveToAlerts.setText(if (hasAlertForProduct) R.string.start_module_alerts_edit else R.string.alert_create)
        cardProduct.setOnClickListener { onProductClick(product) }
        buttonSaveToList.setOnClickListener { onSaveToList(product) }
        buttonSaveToAlerts.setOnClickListener { onSaveToAlerts(product) }
    }
}
