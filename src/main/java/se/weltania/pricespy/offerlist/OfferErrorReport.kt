/*
 * Renders the offer error-report panel from the view model's errorReportState, collected in a
 * lifecycle-aware way. While the state is loading only a centered spinner is shown. Otherwise it
 * shows either a generic error message or a title with three buttons, each sending a different
 * OfferError kind for the state's productOffer through sendErrorReport. A cancel button calling
 * cancelErrorReport follows in both non-loading cases. The panel only reads state and forwards
 * taps; the view model owns every state change.
 */
package se.weltania.pricespy.offerlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import se.weltania.pricespy.R
import se.weltania.pricespy.core.offers.OfferListViewModel
import se.weltania.pricespy.core.offers.model.OfferError
import se.weltania.pricespy.view.composables.MaterialTextButton
import se.weltania.pricespy.view.composables.dimen

@Composable
internal fun OfferErrorReport(
    modifier: Modifier = Modifier,
    viewModel: OfferListViewModel,
) {
    // Collection runs only while the lifecycle is at least STARTED. The State holder itself is
    // kept, not just its value, so the click lambdas below can read it again when tapped.
    val reportState = viewModel.errorReportState.collectAsStateWithLifecycle()

    Surface(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
            horizontalAlignment = Alignment.Start,
        ) {
            // isLoading, error and productOffer in this block come from the value read during this
            // composition. Reading it here makes this scope recompose whenever the view model
            // emits a new report state.
            with(reportState.unwrapErrorReportState()) {
                // Loading takes the whole panel: the cancel button is not shown either, so the
                // user cannot dismiss the panel until loading ends.
                if (isLoading) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) { CircularProgressIndicator() }
                } else {
                    // A non-null error replaces the title and all three report buttons with one
                    // generic message. The cancel button below still appears, so the panel can be
                    // closed.
                    if (error != null) {
                        Text(text = stringResource(R.string.error_message))
                    } else {
                        Text(
                            text = stringResource(R.string.feedback__report_error),
                            style = MaterialTheme.typography.titleMedium,
                        )
                        // The lambda reads the state again at tap time instead of using the
                        // productOffer captured by the with block. The offer sent is therefore the
                        // one current when the button is pressed.
                        MaterialTextButton(
                            onClick = {
                                viewModel.sendErrorReport(
                                    OfferError.WrongPrice(
                                        reportState.unwrapErrorReportState().productOffer,
                                    ),
                                )
                            },
                            content = {
                                Text(
                                    text = stringResource(R.string.feedback__wrong_price),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            },
                        )
                        // Same pattern as the wrong-price button; only the OfferError variant and
                        // its label differ.
                        MaterialTextButton(
                            onClick = {
                                viewModel.sendErrorReport(
                                    OfferError.WrongStock(
                                        reportState.unwrapErrorReportState().productOffer,
                                    ),
                                )
                            },
                            content = {
                                Text(
                                    text = stringResource(R.string.feedback__wrong_stock),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            },
                        )
                        // The third report kind; all three wrap the same productOffer.
                        MaterialTextButton(
                            onClick = {
                                viewModel.sendErrorReport(
                                    OfferError.WrongProduct(
                                        reportState.unwrapErrorReportState().productOffer,
                                    ),
                                )
                            },
                            content = {
                                Text(
                                    text = stringResource(R.string.feedback__wrong_product),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            },
                        )
                    }

                    // This button sits outside the error check, so it shows both after an error
                    // and beside the report options. Modifier.align(Alignment.End) overrides the
                    // Column's Start alignment for this child only.
                    MaterialTextButton(
                        onClick = {
                            viewModel.cancelErrorReport()
                        },
                        modifier = Modifier.align(Alignment.End),
                        content = {
                            Text(
                                text = stringResource(android.R.string.cancel),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * Returns the State's current value. When called during composition, this read subscribes the
 * caller to changes. Inside a click lambda it simply yields the latest value.
 */
private fun State<OfferListViewModel.OfferErrorReportState>.unwrapErrorReportState() = value
