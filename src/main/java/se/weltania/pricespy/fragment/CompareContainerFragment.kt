package se.weltania.pricespy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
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
 * The compare ball floating over an activity: a button with the number of collected items that
 * opens an overlay listing them, with compare, delete-all and close buttons. It lives in a
 * container view with a fixed id added over the activity's content.
 */
class CompareContainerFragment : Fragment(), OnRecycleRowActionListener {

    private var ball: TextView? = null
    private var overlay: ProductContainerDragOverlayBinding? = null
    private val adapter = RecyclerAdapter(null).apply { setStateNormal() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.product_popup_container, container, false) as ViewGroup
        ball = root.findViewById<TextView>(R.id.buttonBall).apply { setOnClickListener { openOverlay() } }
        overlay = ProductContainerDragOverlayBinding.inflate(inflater, root, false).also { binding ->
            binding.root.visibility = View.GONE
            binding.listView.layoutManager = LinearLayoutManager(inflater.context)
            binding.listView.adapter = adapter
            binding.buttonClose.setOnClickListener { deleteOverlay(true) }
            binding.buttonDelete.setOnClickListener {
                deleteOverlay(true)
                CompareContainer.clear(activity)
            }
            binding.buttonCompare.setOnClickListener {
                if (Navigation.Helper.compareProducts(requireContext(), CompareContainer.compareProducts)) deleteOverlay(false)
            }
            root.addView(binding.root)
        }
        update()
        return root
    }

    override fun onDestroyView() {
        ball = null
        overlay = null
        super.onDestroyView()
    }

    /** Shows the current number of items and the rows of the open overlay. */
    fun update() {
        val products = CompareContainer.compareProducts
        val categories = CompareContainer.categories
        ball?.text = (products.size + categories.size).toString()
        val context = context ?: return
        adapter.setData(
            products.map { ListRowProductBubble(context, it, this) as RecycleRow<*> } +
                categories.map { ListRowCategory(context, it) }
        )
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
        ball?.visibility = View.VISIBLE
        return true
    }

    /** The delete button of a product row takes the product out of the ball. */
    override fun onAction(row: RecycleRow<*>, clicked: Int) {
        val product = row.item as? Product ?: return
        if (clicked == R.string.button_delete) CompareContainer.removeProduct(activity, product.id)
    }

    companion object {
        /** Id of the container view the ball lives in; ActivityBase looks the fragment up by it. */
        const val CONTAINER_ID = 12234234

        /**
         * Adds the ball to the activity, or refreshes it; an empty ball is removed instead.
         */
        @JvmStatic
        fun show(activity: FragmentActivity) {
            if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
            if (CompareContainer.compareProducts.isEmpty() && CompareContainer.categories.isEmpty()) {
                remove(activity)
                return
            }
            val fragments = activity.supportFragmentManager
            val existing = fragments.findFragmentById(CONTAINER_ID) as? CompareContainerFragment
            if (existing != null) {
                existing.update()
                return
            }
            val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
            if (content.findViewById<View>(CONTAINER_ID) == null) {
                content.addView(FrameLayout(activity).apply { id = CONTAINER_ID })
            }
            fragments.beginTransaction().add(CONTAINER_ID, CompareContainerFragment()).commitNow()
        }

        @JvmStatic
        fun remove(activity: FragmentActivity) {
            val fragments = activity.supportFragmentManager
            fragments.findFragmentById(CONTAINER_ID)?.let { fragment ->
                if (!fragments.isStateSaved) fragments.beginTransaction().remove(fragment).commitNow()
            }
            activity.findViewById<ViewGroup>(android.R.id.content)?.let { content ->
                content.findViewById<View>(CONTAINER_ID)?.let { content.removeView(it) }
            }
        }
    }
}
