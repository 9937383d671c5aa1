/*
 * A callback asking the view model to navigate with the info-page navigation id.
 */
package se.weltania.pricespy.alerts.edit

internal class NavigateToInfoPage(private val viewModel: AlertsEditViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onNavigate("navigation_id_info_page")
    }
}
