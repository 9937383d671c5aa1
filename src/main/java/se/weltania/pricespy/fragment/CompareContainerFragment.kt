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
import androidx.recyclerview.widget.LinearLayoutManager
import se.weltania.pricespy.R
import se.weltania.pricespy.adapter.RecyclerAdapter
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.databinding.ProductContainerDragOverlayBinding
import se.weltania.pricespy.interfaces.OnRecycleRowActionListener
import se.weltania.pricespy.listrows.ListRowCategory
import se.weltania.pricespy.listrows.ListRowProductBubble
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.util.CompareContainer
import se.weltania.pricespy.util.Navigation

/**
 * The compare ball: a round badge over the screen's bottom corner with the number of items picked
 * for comparison. A tap opens an overlay listing them, with compare, delete-all and close buttons;
 * the ball hides while nothing is picked. It lives in a frame with a fixed id over the activity's
 * content.
 */
class CompareContainerFragment : Fragment(), OnRecycleRowActionListener {

    private var ball: TextView? = null
    private var overlay: ProductContainerDragOverlayBinding? = null
    private val adapter = RecyclerAdapter(null).apply { setStateNormal() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val size = resources.getDimensionPixelSize(R.dimen.compare_ball_size)
        val margin = resources.getDimensionPixelSize(R.dimen.padding_16dp)
        ball = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(size, size, Gravity.BOTTOM or Gravity.END)
                .apply { setMargins(margin, margin, margin, margin * 5) }
            gravity = Gravity.CENTER
            background = ContextCompat.getDrawable(context, R.drawable.compare_ball_background)
            setTextColor(ContextCompat.getColor(context, android.R.color.white))
            contentDescription = getString(R.string.compare)
            setOnClickListener { openOverlay() }
        }
        overlay = ProductContainerDragOverlayBinding.inflate(inflater, root, false).also { binding ->
            binding.root.visibility = View.GONE
            binding.listView.layoutManager = LinearLayoutManager(context)
            binding.listView.adapter = adapter
            binding.buttonClose.setOnClickListener { deleteOverlay(true) }
            binding.buttonDelete.setOnClickListener {
                deleteOverlay(true)
                CompareContainer.clear(activity)
                update()
            }
            binding.buttonCompare.setOnClickListener {
                if (Navigation.Helper.compareProducts(requireContext(), CompareContainer.compareProducts)) deleteOverlay(false)
            }
        }
        root.addView(overlay!!.root)
        root.addView(ball)
        update()
        return root
    }

    override fun onResume() {
        super.onResume()
        update()
    }

    override fun onDestroyView() {
        ball = null
        overlay = null
        super.onDestroyView()
    }

    /** Shows the current count and rows; the ball hides when nothing is picked. */
    fun update() {
        val products = CompareContainer.compareProducts
        val categories = CompareContainer.categories
        val count = products.size + categories.size
        ball?.text = count.toString()
        val overlayOpen = overlay?.root?.visibility == View.VISIBLE
        ball?.visibility = if (count > 0 && !overlayOpen) View.VISIBLE else View.GONE
        val context = context ?: return
        adapter.setData(
            products.map { ListRowProductBubble(context, it, this) as RecycleRow<*> } +
                categories.map { ListRowCategory(context, it) }
        )
        if (count == 0) deleteOverlay(false)
    }

    private fun openOverlay() {
        update()
        overlay?.root?.visibility = View.VISIBLE
        ball?.visibility = View.GONE
    }

    /**
     * Closes the overlay. Returns true when it was open, so a back press that closed it goes no
     * further.
     */
    fun deleteOverlay(animate: Boolean): Boolean {
        val view = overlay?.root ?: return false
        if (view.visibility != View.VISIBLE) return false
        if (animate) {
            view.animate().alpha(0f).setDuration(150).withEndAction {
                view.visibility = View.GONE
                view.alpha = 1f
            }.start()
        } else {
            view.visibility = View.GONE
        }
        ball?.visibility = if (CompareContainer.compareProducts.isNotEmpty() || CompareContainer.categories.isNotEmpty()) View.VISIBLE else View.GONE
        return true
    }

    /** The delete button of a product row takes the product out of the ball. */
    override fun onAction(row: RecycleRow<*>, clicked: Int) {
        val product = row.item as? Product ?: return
        if (clicked == R.string.button_delete) {
            CompareContainer.removeProduct(activity, product.id)
            update()
        }
    }

    companion object {
        /** The id of the frame the ball lives in; ActivityBase finds the fragment by it. */
        const val CONTAINER_ID = 12234234

        /** Puts the ball on the activity's screen, or refreshes it when it is there already. */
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
                content.addView(FrameLayout(host).apply {
                    id = CONTAINER_ID
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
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
