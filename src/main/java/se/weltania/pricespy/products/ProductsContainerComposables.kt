/*
 * Holds nine composable lambda singletons, created once when the object is first accessed. Each
 * one wraps a content lambda from this package with composableLambdaInstance and is cast back to
 * that content's exact function type. The cast lets callers invoke each singleton with the
 * receiver or Boolean parameter the content expects. Because tracked is false, the runtime does
 * not record which scopes read these lambdas.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Untracked composable lambda singletons, each registered under a fixed group key.
internal object ProductsContainerComposables {
    /**
     * Each key identifies this lambda's group in the composition. Keys must stay distinct and
     * unchanged, because editing one changes the group identity the runtime matches against.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        key = 846574145,
        tracked = false,
        block = LazyItemContent
    ) as @Composable LazyItemScope.() -> Unit

    internal val lambda_2: @Composable (Boolean) -> Unit = composableLambdaInstance(
        key = 2019766284,
        tracked = false,
        block = BooleanSlotContent
    ) as @Composable (Boolean) -> Unit

    internal val lambda_3: @Composable (Boolean) -> Unit = composableLambdaInstance(
        key = 1614478507,
        tracked = false,
        block = BooleanSlotAltContent
    ) as @Composable (Boolean) -> Unit

    internal val lambda_4: @Composable () -> Unit = composableLambdaInstance(
        key = -1178608060,
        tracked = false,
        block = ComposerSlotContent
    ) as @Composable () -> Unit

    internal val lambda_5: @Composable () -> Unit = composableLambdaInstance(
        key = 1790700477,
        tracked = false,
        block = ComposerSlotAltContent
    ) as @Composable () -> Unit

    /**
     * lambda_6 and lambda_7 wrap the two ColumnScope slots defined in this package: the
     * placeholder list and the deals text.
     */
    internal val lambda_6: @Composable ColumnScope.() -> Unit = composableLambdaInstance(
        key = -1225707768,
        tracked = false,
        block = LazyColumnContent
    ) as @Composable ColumnScope.() -> Unit

    internal val lambda_7: @Composable ColumnScope.() -> Unit = composableLambdaInstance(
        key = 1341720826,
        tracked = false,
        block = DealsTransparencyContent
    ) as @Composable ColumnScope.() -> Unit

    internal val lambda_8: @Composable () -> Unit = composableLambdaInstance(
        key = -2081380068,
        tracked = false,
        block = RotatingLoaderContent
    ) as @Composable () -> Unit

    /**
     * Wraps the preview content, which calls ProductsContainer with no arguments.
     */
    internal val lambda_9: @Composable () -> Unit = composableLambdaInstance(
        key = -620856591,
        tracked = false,
        block = ProductsContainerPreviewContent
    ) as @Composable () -> Unit
}
