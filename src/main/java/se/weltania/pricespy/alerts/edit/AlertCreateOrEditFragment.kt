/*
 * Hosts a Compose screen for creating or editing a price alert, and turns the view model's results
 * into the host activity's result. newInstance packs the title, uri, login flag and
 * Gson-serialized Alert and Product into the arguments. The lazy viewModel reads them back through
 * userIsLoggedIn and getBundleItemBase. After the view is created, three coroutines collect the
 * view model's update, delete and navigation flows while the fragment is started. They toggle the
 * progress bar, show errors, or finish the activity with a result code, so binding must already be
 * inflated in onCreateView.
 */
package se.weltania.pricespy.alerts.edit

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import kotlinx.coroutines.flow.collect
import se.weltania.pricespy.PjApplication
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.alerts.AlertSubscriptionSettingsDialog
import se.weltania.pricespy.api.model.alerts.Alert
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.databinding.FragmentAlertsBinding
import se.weltania.pricespy.fragment.LoggedInAwareFragment
import se.weltania.pricespy.util.DataState
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.view.MessageBar

class AlertCreateOrEditFragment : LoggedInAwareFragment() {

    lateinit var binding: FragmentAlertsBinding

    /**
     * Lazy, so the arguments are read on first access, which happens in onCreateView or
     * onViewCreated after newInstance has set them. A missing or unparsable alert or product
     * reaches create as null through the safe casts.
     */
    val viewModel: AlertsEditViewModel by lazy {
        AlertsEditViewModel.create(
            this,
            PjApplication.getInstance(),
            userIsLoggedIn(),
            getBundleItemBase(Alert::class.java) as? Alert,
            getBundleItemBase(Product::class.java) as? Product
        )
    }

    val onUpdatedAlert: suspend (DataState<Alert>) -> Unit = onUpdated@{
        when (it) {
            is DataState.Success -> {
                // If finishing with the alert throws, the activity is still finished with
                // RESULT_OK, but without an alert.
                try {
                    finishWithResult(RESULT_OK, it.result, true)
                } catch (e: Exception) {
                    finishWithResult(RESULT_OK, null, true)
                }
            }
            is DataState.Failure -> {
                try {
                    binding.progressBar.visibility = View.GONE
                    // A null message becomes an empty string, which matches neither marker and
                    // falls through to the generic error text.
                    val error = it.error.message ?: ""
                    val message = when {
                        // Shows a login bar instead of a toast, and the labelled return skips both
                        // the toast and updateErrorMessage.
                        error.contains("email-associated-with-user") -> {
                            MessageBar.Helper.loginRequiredErrorWithLoginButton(lifecycleActivity, R.string.alert__error_email_connected_to_account)
                            return@onUpdated
                        }
                        error.contains("invalid-email") -> {
                            getString(R.string.alert__error_invalid_email)
                        }
                        else -> {
                            getString(R.string.error_message)
                        }
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    viewModel.updateErrorMessage(message)
                } catch (e: Exception) {
                    // no-op
                }
            }
            is DataState.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
            }
            is DataState.Idle -> {
                binding.progressBar.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * A successful delete finishes with RESULT_OK_DELETE so the caller can tell it apart from an
     * edit. A failure shows a toast and finishes with RESULT_OK and no alert.
     */
    val onDeletedAlert: suspend (DataState<Alert>) -> Unit = {
        when (it) {
            is DataState.Success -> {
                finishWithResult(ActivityBase.RESULT_OK_DELETE, it.result, true)
            }
            is DataState.Failure -> {
                showErrorAndFinish(R.string.error__could_not_delete_item)
            }
            is DataState.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
            }
            is DataState.Idle -> {
                binding.progressBar.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * Null or unknown ids match no branch and are ignored.
     */
    val onNavigate: suspend (String?) -> Unit = {
        when (it) {
            NAV_ID_LOGIN_REQUIRED -> MessageBar.Helper.loginRequired(context, R.string.login_required)
            NAV_ID_INFO_PAGE -> Navigation.Helper.infoPage(requireActivity(), 6)
            NAV_ID_CREATE_ACCOUNT -> Navigation.Helper.accountCreate(requireActivity())
        }
    }

    /**
     * When the dialog reports changed preferences, the view model is told through
     * onNotificationPrefsChanged.
     */
    val showSubscriptionSettings: () -> Unit = {
        val dialog = AlertSubscriptionSettingsDialog.newInstance { viewModel.onNotificationPrefsChanged() }
        dialog.show(childFragmentManager, "AlertSubscriptionSettingsDialog")
    }

    /**
     * Does nothing when no activity is attached. Otherwise it puts the alert, which may be null,
     * under "edited_item", sets the result and finishes. When slide is true, the transition is
     * overridden after finish.
     */
    fun finishWithResult(resultCode: Int, alert: Alert?, slide: Boolean) {
        if (null != lifecycleActivity) {
            val returnIntent = Intent()
            returnIntent.putExtra("edited_item", alert)
            requireActivity().setResult(resultCode, returnIntent)
            requireActivity().finish()
            if (slide) {
                requireActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        }
    }

    /**
     * The toast needs an attached activity, but finishWithResult is called either way and repeats
     * that check itself.
     */
    fun showErrorAndFinish(textRes: Int) {
        if (null != lifecycleActivity) {
            Toast.makeText(lifecycleActivity, Resource.String(lifecycleActivity, textRes).toString(), Toast.LENGTH_SHORT).show()
        }
        finishWithResult(RESULT_OK, null, true)
    }

    fun userIsLoggedIn(): Boolean {
        // Defaults to false when there are no arguments.
        return arguments?.getBoolean("isLoggedIn") ?: false
    }

    /**
     * Looks up "ItemBase_" plus the class's simple name, the same key newInstance writes. For
     * example, Alert is read from "ItemBase_Alert". Returns null when there are no arguments or no
     * such key.
     */
    fun getBundleItemBase(c: Class<*>): Any? {
        if (null != arguments) {
            requireArguments().getString("ItemBase_" + c.simpleName)?.let {
                return Gson().fromJson(it, c)
            }
        }
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAlertsBinding.inflate(layoutInflater, container, false)
        binding.composeView.setContent {
            PjTheme {
                AlertEditViewContent(
                    viewModel = viewModel,
                    onNotificationSettingsClicked = showSubscriptionSettings
                )
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launchWhenStarted pauses each collector while the fragment is below STARTED, so the
        // handlers touch the binding only while the view is visible.
        lifecycleScope.launchWhenStarted { viewModel.updatedAlert.collect { onUpdatedAlert(it) } }
        lifecycleScope.launchWhenStarted { viewModel.deletedAlert.collect { onDeletedAlert(it) } }
        lifecycleScope.launchWhenStarted { viewModel.navigate.collect { onNavigate(it) } }
        // The title is optional; when it is absent, the activity keeps its current title.
        arguments?.getCharSequence("title")?.let {
            requireActivity().setTitle(it)
        }
    }

    companion object {
        const val NAV_ID_LOGIN_REQUIRED = "navigation_id_login_required"
        const val NAV_ID_INFO_PAGE = "navigation_id_info_page"
        const val NAV_ID_CREATE_ACCOUNT = "navigation_id_create_account"

        @JvmStatic
        fun newInstance(
            uri: Uri?,
            title: CharSequence?,
            isLoggedIn: Boolean,
            currentAlert: Alert?,
            product: Product? = null
        ): AlertCreateOrEditFragment {
            val fragment = AlertCreateOrEditFragment()
            val bundle = Bundle()
            bundle.putCharSequence("title", title)
            // A null uri is stored as the text "null", because Kotlin's toString on a null
            // receiver returns that string.
            bundle.putString("uri", uri.toString())
            bundle.putBoolean("isLoggedIn", isLoggedIn)

            // The alert and product are optional and are stored only when present. This leaves
            // getBundleItemBase to return null for them otherwise.
            if (null != currentAlert) {
                bundle.putString(
                    "ItemBase_" + currentAlert.javaClass.simpleName,
                    Gson().toJson(currentAlert)
                )
            }

            if (null != product) {
                bundle.putString(
                    "ItemBase_" + product.javaClass.simpleName,
                    Gson().toJson(product)
                )
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
