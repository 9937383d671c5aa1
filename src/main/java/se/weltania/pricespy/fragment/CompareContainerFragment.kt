package se.weltania.pricespy.fragment

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import se.weltania.pricespy.R
import se.weltania.pricespy.util.CompareContainer
import se.weltania.pricespy.util.Navigation

/**
 * The compare ball: a round badge over the screen's bottom corner with the number of products
 * picked for comparison. It hides while fewer than one is picked; a tap opens the comparison.
 */
class CompareContainerFragment : Fragment() {

    private var ball: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val size = resources.getDimensionPixelSize(R.dimen.compare_ball_size)
        val view = TextView(inflater.context).apply {
            layoutParams = FrameLayout.LayoutParams(size, size, Gravity.BOTTOM or Gravity.END)
            gravity = Gravity.CENTER
            background = ContextCompat.getDrawable(context, R.drawable.compare_ball_background)
            setTextColor(ContextCompat.getColor(context, android.R.color.white))
            contentDescription = getString(R.string.compare)
            setOnClickListener { Navigation.Helper.compareProducts(requireContext(), CompareContainer.compareProducts) }
        }
        ball = view
        update()
        return view
    }

    override fun onResume() {
        super.onResume()
        update()
    }

    override fun onDestroyView() {
        ball = null
        super.onDestroyView()
    }

    /** Shows the current count, or hides the ball when nothing is picked. */
    fun update() {
        val count = CompareContainer.compareProducts.size
        ball?.text = count.toString()
        ball?.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    companion object {
        /** The id of the frame the ball lives in, so activities can find it by id. */
        const val CONTAINER_ID = 12234234

        /**
         * Puts the ball on the activity's screen, or refreshes it when it is there already.
         */
        @JvmStatic
        fun show(activity: Activity?) {
            val host = activity as? FragmentActivity ?: return
            if (host.isFinishing || host.supportFragmentManager.isStateSaved) return
            val existing = host.supportFragmentManager.findFragmentById(CONTAINER_ID) as? CompareContainerFragment
            if (existing != null) {
                existing.update()
                return
            }
            val content = host.findViewById<ViewGroup>(android.R.id.content) ?: return
            if (content.findViewById<View>(CONTAINER_ID) == null) {
                val margin = host.resources.getDimensionPixelSize(R.dimen.padding_16dp)
                content.addView(FrameLayout(host).apply {
                    id = CONTAINER_ID
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM or Gravity.END,
                    ).apply { setMargins(margin, margin, margin, margin * 5) }
                })
            }
            host.supportFragmentManager.beginTransaction()
                .replace(CONTAINER_ID, CompareContainerFragment())
                .commitNow()
        }

        /** Takes the ball off the activity's screen. */
        @JvmStatic
        fun remove(activity: Activity?) {
            val host = activity as? FragmentActivity ?: return
            val fragment = host.supportFragmentManager.findFragmentById(CONTAINER_ID) ?: return
            if (host.supportFragmentManager.isStateSaved) return
            host.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
            host.findViewById<View>(CONTAINER_ID)?.let { (it.parent as? ViewGroup)?.removeView(it) }
        }
    }
}
