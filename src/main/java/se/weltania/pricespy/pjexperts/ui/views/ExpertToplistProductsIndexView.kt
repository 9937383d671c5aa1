/*
 * Lists a toplist's products as numbered rows, which showProducts rebuilds on setup and on each
 * expand/collapse tap. Until expanded, only the first COLLAPSED_COUNT show. The expanded flag
 * lives in the view rather than in Data, so it carries over to the next setup call on the same
 * view.
 */
package se.weltania.pricespy.pjexperts.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import coil.load
import se.weltania.pricespy.R
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.databinding.ViewExpertToplistProductsIndexBinding
import se.weltania.pricespy.databinding.ViewExpertToplistProductsIndexItemBinding

/**
 * The toplist's contents: its products in order (the first [COLLAPSED_COUNT] until expanded), a
 * tap jumping to a product, and a button comparing them all.
 */
class ExpertToplistProductsIndexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    data class Data(val products: List<ExpertContent.Toplist.Product>)

    private val binding = ViewExpertToplistProductsIndexBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Not reset by setup, so a view given new data stays expanded if it was.
     */
    private var expanded = false

    fun setup(
        data: Data,
        onCompare: (List<ExpertContent.Toplist.Product>) -> Unit,
        onProductClick: (ExpertContent.Toplist.Product, Int) -> Unit,
    ) {
        // Comparing needs at least two products; the toggle shows only when there are more than
        // COLLAPSED_COUNT.
        binding.buttonCompareAll.isVisible = data.products.size > 1
        binding.buttonCompareAll.setOnClickListener { onCompare(data.products) }
        binding.buttonToggleExpand.isVisible = data.products.size > COLLAPSED_COUNT
        // Flips the state and redraws with the data and callback captured by this setup call.
        binding.buttonToggleExpand.setOnClickListener {
            expanded = !expanded
            showProducts(data, onProductClick)
        }
        showProducts(data, onProductClick)
    }

    private fun showProducts(data: Data, onProductClick: (ExpertContent.Toplist.Product, Int) -> Unit) {
        binding.viewProductsContainer.removeAllViews()
        // With 5 products, collapsed shows rows 1 to 3 and expanded shows all 5.
        val shown = if (expanded) data.products else data.products.take(COLLAPSED_COUNT)
        // The label is index + 1, so numbering starts at 1, while onProductClick receives the
        // 0-based index.
        shown.forEachIndexed { index, product ->
            val item = ViewExpertToplistProductsIndexItemBinding.inflate(LayoutInflater.from(context), binding.viewProductsContainer, true)
            item.textProductTitle.text = "${index + 1}. ${product.name}"
            item.imageProduct.load(product.imageUrl)
            item.root.setOnClickListener { onProductClick(product, index) }
        }
        // The label names what the next tap does.
        binding.buttonToggleExpand.setText(
            if (expanded) R.string.pj_experts_product_other_toplists_collapse else R.string.pj_experts_product_other_toplists_expand
        )
    }

    companion object {
        const val COLLAPSED_COUNT = 3
    }
}
