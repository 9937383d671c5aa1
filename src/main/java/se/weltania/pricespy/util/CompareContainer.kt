package se.weltania.pricespy.util

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.ScaleAnimation
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.product.Product

/**
 * The compare "ball": the products picked for comparison and the categories and searches kept
 * with them, in the order added. Each change tells the open screen to show the ball (broadcast
 * [ActivityBase.MESSAGE_RECEIVER] with "update_ball").
 */
object CompareContainer {
    private val products = LinkedHashMap<Int, Product>()
    private val searches = LinkedHashMap<String, Category>()

    /** The products to compare, oldest first. */
    @JvmStatic
    val compareProducts: ArrayList<Product>
        @Synchronized get() = ArrayList(products.values)

    /** The categories and searches in the ball, oldest first. */
    @JvmStatic
    val categories: ArrayList<Category>
        @Synchronized get() = ArrayList(searches.values)

    /** Adds the product; false when there is none or it is there already. */
    @JvmStatic
    fun addProduct(context: Context?, product: Product?): Boolean {
        if (product == null) return false
        val added = synchronized(this) { products.put(product.id, product) == null }
        if (added) notifyChanged(context)
        return added
    }

    /** Adds the product, with a short pulse of the product image when one is given. */
    @JvmStatic
    fun addProductAnimation(activity: Context?, imageView: View?, product: Product?): Boolean {
        val added = addProduct(activity, product)
        if (added && imageView != null) pulse(imageView)
        return added
    }

    @JvmStatic
    fun addProductAnimation(activity: Context?, product: Product?): Boolean = addProductAnimation(activity, null, product)

    /** Adds a search (a category with a search id); false when it is there already. */
    @JvmStatic
    fun addSearchSimpleAnimation(context: Context?, search: Category?): Boolean = addCategory(context, search)

    @JvmStatic
    fun addCategory(context: Context?, category: Category?): Boolean {
        val id = category?.id ?: return false
        val added = synchronized(this) { searches.put(id, category) == null }
        if (added) notifyChanged(context)
        return added
    }

    @JvmStatic
    fun removeProduct(context: Context?, productId: Int) {
        if (synchronized(this) { products.remove(productId) } != null) notifyChanged(context)
    }

    @JvmStatic
    fun clear(context: Context?) {
        synchronized(this) {
            products.clear()
            searches.clear()
        }
        notifyChanged(context)
    }

    private fun notifyChanged(context: Context?) {
        context ?: return
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent(ActivityBase.MESSAGE_RECEIVER).putExtra("update_ball", true))
    }

    private fun pulse(view: View) {
        val animation = ScaleAnimation(1f, 1.15f, 1f, 1.15f, view.width / 2f, view.height / 2f)
        animation.duration = 150
        animation.repeatCount = 1
        animation.repeatMode = ScaleAnimation.REVERSE
        view.startAnimation(animation)
    }
}
