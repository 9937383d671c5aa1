package se.weltania.pricespy.pjexperts.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import se.weltania.pricespy.databinding.ViewExpertsInfoBinding

/** Why the experts are independent, with a button to read more. */
class ExpertsInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The row's data: the view shows fixed text. */
    object Data

    private val binding = ViewExpertsInfoBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(onReadMore: () -> Unit) {
        binding.buttonReadMore.setOnClickListener { onReadMore() }
    }
}
