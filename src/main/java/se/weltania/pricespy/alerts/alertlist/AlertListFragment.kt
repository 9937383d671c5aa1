/*
 * Shows the alert list as Compose content backed by a lazily built AlertsViewModel, with an
 * options menu that opens the subscription settings dialog. Every load goes through
 * viewModel.getAlertsList: once the view is created, after a new sort mode is saved, and when the
 * host activity calls onRefresh.
 */
package se.weltania.pricespy.alerts.alertlist

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import se.weltania.pricespy.PjApplication
import se.weltania.pricespy.R
import se.weltania.pricespy.alerts.AlertSubscriptionSettingsDialog
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.databinding.FragmentComposeContainerBinding
import se.weltania.pricespy.fragment.LoggedInAwareFragment
import se.weltania.pricespy.user.Preferences
import se.weltania.pricespy.view.composables.PjTheme

class AlertListFragment : LoggedInAwareFragment() {

    companion object {
        fun newInstance(uri: Uri?): AlertListFragment {
            val f = AlertListFragment()
            f.arguments = Bundle().apply {
                // Because toString is called on a nullable value, a null URI is stored as the text
                // "null".
                putString("uri", uri.toString())
            }

            return f
        }
    }

    val viewModel: AlertsViewModel by lazy {
        // Built on first access, during composition or in onViewCreated, both after the fragment
        // is attached.
        AlertsViewModel.create(this, PjApplication.getInstance())
    }

    lateinit var binding: FragmentComposeContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRequireLogin(true)
        // Without this the options menu callbacks below are not invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_alerts_list, menu)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentComposeContainerBinding.inflate(layoutInflater, container, false)

        binding.composeView.setContent {
            PjTheme {
                // Passing onSortSelected lets a sort chosen in the Compose UI save the preference
                // and reload.
                AlertEditViewContent(viewModel, this::onSortSelected)
            }
        }
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuItemSettings -> {
                AlertSubscriptionSettingsDialog.newInstance().show(
                    childFragmentManager,
                    "AlertSubscriptionSettingsDialog"
                )
            }
        }
        // The settings item also falls through, so the return value is always the base class's.
        return super.onOptionsItemSelected(item)
    }

    fun onSortSelected(newSortMode: String) {
        Preferences.setUserDefaultSortModeForEndpoint(requireContext(),
            ApiUri.ALERTS, newSortMode)
        // The reload runs only after the new mode is written for the alerts endpoint.
        viewModel.getAlertsList()
    }

    fun onRefresh(){
        viewModel.getAlertsList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First fetch each time the view is created, including after returning from the back
        // stack.
        viewModel.getAlertsList()
    }
}
