/*
 * Bundles the values, composable slots and click handlers for one product card; only the id, name,
 * image URL, price and onClick must be passed.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.runtime.Composable

data class ProductCardData(
    val productId: Int,
    val productName: String,
    val productImageUrl: String?,
    val price: Float?,
    val userReviewsSummaryRating: Float? = null,
    val userReviewsSummaryCount: Int? = null,
    val productMaxLines: Int = if ((userReviewsSummaryCount ?: 0) > 0) 1 else 2,
    val categoryName: String? = null,
    val isDeal: Boolean = false,
    val additionalInfoLayout: (@Composable () -> Unit)? = null,
    val leftIconContent: (@Composable () -> Unit)? = null,
    val rightIconContent: (@Composable () -> Unit)? = { HeartIconButton(productId) },
    val onClick: () -> Unit,
    val onLongClick: (() -> Unit)? = null
)
