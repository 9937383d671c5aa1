/*
 * A callback asking the view model to navigate with the login-required navigation id.
 */
package se.weltania.pricespy.alerts.edit

internal class NavigateToLogin(private val viewModel: AlertsEditViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onNavigate("navigation_id_login_required")
    }
}
