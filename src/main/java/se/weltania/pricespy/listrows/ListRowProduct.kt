/*
 * Shows one product as a recycler row whose view is a ComposeView holding either a grid card or a
 * list item, chosen by the stored product list type. The base RecycleRow inflates the layout, then
 * initViewHolder wraps the ComposeView, and populateItem sets its Compose content each time the
 * row is bound. The list type is read from preferences once at construction, and setViewType can
 * replace it before the next bind. The enable and disable callbacks dim the same ComposeView, and
 * long presses on the row or on either composable hand the product to CompareContainer.
 */
package se.weltania.pricespy.listrows

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.asProductDisplayable
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ContentGroup
import se.weltania.pricespy.core.analytics.data.NavigationClickData
import se.weltania.pricespy.core.favorites.AddToFavoriteState
import se.weltania.pricespy.core.preferences.ProductListType
import se.weltania.pricespy.favorites.AddToFavoriteListBottomSheet
import se.weltania.pricespy.user.Preferences
import se.weltania.pricespy.util.CompareContainer
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.ProductGridItem
import se.weltania.pricespy.view.composables.ProductListItem
import se.weltania.pricespy.view.composables.ProductPopularityRankBadge
import se.weltania.pricespy.view.composables.getDimen

class ListRowProduct @JvmOverloads constructor(
    ctx: Context,
    item: Product? = null,
    categoryStyle: Int = CATEGORY_GRAY,
    popularityByTotal: Boolean = false,
    showAddToFavoriteSheet: () -> Unit = {},
    resource: Int = R.layout.view_compose,
) : RecycleRow<ComposeViewHolder?>(ctx, resource, item),
    ListRow.EnableStateListener,
    View.OnLongClickListener {
    private var onRowActionClickListener: OnItemClickListener? = null
    private var categoryStyle: Int = 0
    private var popularityHidden: Boolean = false
    private var popularityByTotal: Boolean = false
    private var listType: ProductListType? = null
    private var showAddToFavoriteSheet: () -> Unit = {}

    init {
        this.popularityByTotal = popularityByTotal
        // The favorite-sheet callback is only kept when a product is supplied; otherwise the field
        // keeps its no-op lambda.
        if (item != null) {
            this.showAddToFavoriteSheet = showAddToFavoriteSheet
        }

        setCategoryStyle(categoryStyle)

        // If the preference is missing, the GALLERY raw value is used. If ProductListType.from
        // gives anything other than GALLERY or LIST, populateItem's else branch draws nothing.
        listType = ProductListType.from(
            Preferences.getString(
                ctx, "product_list_type", ProductListType.GALLERY.rawValue,
            ),
        )
    }

    // The cast throws when the row was built without a product, so getItemId, populateItem and
    // onRowLongClick all require one.
    override fun getItem(): Product {
        return super.item as Product
    }

    override fun initViewHolder(view: View): ComposeViewHolder {
        val viewHolder = ComposeViewHolder(view)
        // Throws ClassCastException if the inflated root is not a ComposeView.
        viewHolder.composeView = view as ComposeView
        return viewHolder
    }

    override fun populateItem(viewHolder: ComposeViewHolder?) {
        if (viewHolder == null) {
            return
        }

        val product = getItem()

        // The badge only renders if at least one popularity value exists. It then shows inCategory
        // when popularityByTotal is true, and total otherwise. For example, with popularityByTotal
        // false and total 12 the badge reads "12"; with total null and inCategory 3 the outer
        // check passes but the chosen value is null, so nothing is drawn.
        val renderPopularityBadge: @Composable (Product) -> Unit = {
            if (it.popularity?.total != null || it.popularity?.inCategory != null) {
                val popularity =
                    if (popularityByTotal) it.popularity?.inCategory else it.popularity?.total

                if (popularity != null) {
                    ProductPopularityRankBadge(
                        popularity.toString(),
                    )
                }
            }
        }

        // setContent replaces any earlier composition on rebinding, so a changed listType shows up
        // at the next populateItem.
        viewHolder.composeView.setContent {
            PjTheme {
                val addToFavoriteState: AddToFavoriteState? = null

                when (listType) {
                    ProductListType.GALLERY -> {
                        // The grid card has a fixed width of 200dp. A click logs a grid navigation
                        // event with the row's adapter index, which is null when the row has no
                        // adapter, and then opens the product.
                        ProductGridItem(
                            product.asProductDisplayable(),
                            modifier = Modifier
                                .padding(MaterialTheme.getDimen().spacing025)
                                .width(
                                    200.dp,
                                ),
                            footerSlot = { renderPopularityBadge(product) },
                            onClick = {
                                Analytics.logEvent(
                                    NavigationClickData.productGrid(
                                        ContentGroup.OTHER,
                                        adapter?.getRowIndex(this),
                                    ),
                                )
                                Navigation.Helper.products(context, product)
                            },
                            onLongClick = {
                                CompareContainer.addProductAnimation(
                                    context as? Activity,
                                    product,
                                )
                            },
                            saveToList = {},
                        )
                    }

                    // This works like the grid branch, but it logs a list navigation event and
                    // puts the badge in the bottom slot.
                    ProductListType.LIST -> {
                        ProductListItem(
                            product.asProductDisplayable(),
                            bottomBoxSlot = { renderPopularityBadge(product) },
                            onClick = {
                                Analytics.logEvent(
                                    NavigationClickData.productList(
                                        ContentGroup.OTHER,
                                        adapter?.getRowIndex(this),
                                    ),
                                )
                                Navigation.Helper.products(context, product)
                            },
                            onLongClick = {
                                CompareContainer.addProductAnimation(
                                    context as? Activity,
                                    product,
                                )
                            },
                            saveToList = {},
                        )
                    }

                    else -> {}
                }

                if (addToFavoriteState != null) {
                    AddToFavoriteListBottomSheet(
                        addToFavoriteState = addToFavoriteState,
                        onDismiss = {},
                    )
                }
            }
        }
    }

    // The row id comes from the product id, widened to Long.
    override fun getItemId(): Long {
        return getItem().id.toLong()
    }

    override fun getType(): Type {
        return Type.CONTENT
    }

    fun hidePopularity() {
        this.popularityHidden = true
    }

    fun setCategoryStyle(categoryStyle: Int) {
        this.categoryStyle = categoryStyle
    }

    // User-triggered changes fade the view, and other changes set the alpha at once. The catch
    // swallows any exception, including the one from !! when no view holder exists yet, so calling
    // this before binding has no effect.
    override fun onDisable(userInteraction: Boolean) {
        try {
            if (userInteraction) {
                viewHolder!!.composeView.animate().alpha(0.5f)
            } else {
                viewHolder!!.composeView.alpha = 0.5f
            }
        } catch (ignore: Exception) {
        }
    }

    // Mirrors onDisable, returning the view to full opacity.
    override fun onEnable(userInteraction: Boolean) {
        try {
            if (userInteraction) {
                viewHolder!!.composeView.animate().alpha(1.0f)
            } else {
                viewHolder!!.composeView.alpha = 1.0f
            }
        } catch (ignore: Exception) {
        }
    }

    // CompareContainer's result is returned as the long-click handled flag.
    override fun onRowLongClick(view: View): Boolean {
        return CompareContainer.addProduct(context, getItem())
    }

    fun setOnRowActionClick(onRowActionClickListener: OnItemClickListener?) {
        this.onRowActionClickListener = onRowActionClickListener
    }

    // Only the field changes here; the view is redrawn the next time populateItem runs.
    fun setViewType(type: ProductListType) {
        this.listType = type
    }

    interface DefaultSelectedListener {
        fun isSelected(row: ListRowProduct?)
    }

    // These are the style values accepted by setCategoryStyle; the constructor defaults to
    // CATEGORY_GRAY.
    companion object {
        const val CATEGORY_NONE: Int = 0
        const val CATEGORY_GRAY: Int = 1
        const val CATEGORY_GRAY_BG_WHITE: Int = 2
        const val CATEGORY_OWN_ELEMENT: Int = 3
    }
}
