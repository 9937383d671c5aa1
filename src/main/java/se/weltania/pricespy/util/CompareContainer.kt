package se.weltania.pricespy.util

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.fragment.CompareContainerFragment

/**
 * The compare "ball": the products collected for comparison and the searches and categories put
 * aside with them, kept for the app's session. Every change refreshes the ball of the calling
 * activity.
 */
object CompareContainer {

    /** The most products the ball holds; compare tables wider than this are unreadable. */
    const val MAX_PRODUCTS = 10

    private val products = mutableListOf<Product>()
    private val categories = mutableListOf<Category>()

    @JvmStatic
    fun getProducts(): ArrayList<Product> = synchronized(this) { ArrayList(products) }

    @JvmStatic
    fun getCategories(): List<Category> = synchronized(this) { categories.toList() }

    @JvmStatic
    fun isEmpty(): Boolean = synchronized(this) { products.isEmpty() && categories.isEmpty() }

    /**
     * Adds the product unless it is already there. Returns false only when nothing could be added:
     * no product, or the ball is full.
     */
    @JvmStatic
    fun addProduct(context: Context?, product: Product?): Boolean {
        product ?: return false
        val added = synchronized(this) {
            when {
                products.any { it.id == product.id } -> true
                products.size >= MAX_PRODUCTS -> false
                else -> products.add(product)
            }
        }
        refresh(context)
        return added
    }

    @JvmStatic
    fun addProductAnimation(activity: Context?, product: Product?): Boolean = addProduct(activity, product)

    /** The image the product is added from flies toward the ball while the product is added. */
    @JvmStatic
    fun addProductAnimation(context: Context?, imageView: ImageView?, product: Product?): Boolean {
        imageView?.animate()?.scaleX(0.8f)?.scaleY(0.8f)?.setDuration(150)
            ?.withEndAction { imageView.animate().scaleX(1f).scaleY(1f).setDuration(150).start() }?.start()
        return addProduct(context, product)
    }

    /** Puts a saved search (or a category) aside in the ball. */
    @JvmStatic
    fun addSearchSimpleAnimation(context: Context?, search: Category?): Boolean {
        search ?: return false
        synchronized(this) {
            if (categories.none { it.id == search.id }) categories.add(search)
        }
        refresh(context)
        return true
    }

    @JvmStatic
    fun addCategory(context: Context?, category: Category?): Boolean = addSearchSimpleAnimation(context, category)

    @JvmStatic
    fun removeProduct(context: Context?, product: Product) {
        synchronized(this) { products.removeAll { it.id == product.id } }
        refresh(context)
    }

    @JvmStatic
    fun removeCategory(context: Context?, category: Category) {
        synchronized(this) { categories.removeAll { it.id == category.id } }
        refresh(context)
    }

    @JvmStatic
    fun clear(context: Context?) {
        synchronized(this) {
            products.clear()
            categories.clear()
        }
        refresh(context)
    }

    private fun refresh(context: Context?) {
        (context as? FragmentActivity)?.let { CompareContainerFragment.show(it) }
    }
}
