/*
 * Content for one lazy-list item. It renders a TextButton that forwards clicks to onClick. The
 * button's inner content comes from `lambda-8` of `ComposableSingletons$PriceHistoryScreenKt`.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function3

class ShopFilterButtonContent(
    private val onClick: () -> Unit,
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        `$this$item`: LazyItemScope,
        `$composer`: Composer?,
        `$changed`: Int,
    ) {
        TextButton(
            onClick = onClick,
            content = `ComposableSingletons$PriceHistoryScreenKt`.`lambda-8`
        )
    }
}
