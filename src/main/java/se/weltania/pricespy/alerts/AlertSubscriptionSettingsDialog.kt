/*
 * Shows one alert subscription (title, description and an e-mail and a push switch) and keeps it
 * in step with a view model. onCreateDialog inflates the binding, starts two collectors that run
 * while the fragment is at least started (one renders the subscription, one enables the switches
 * only when the state is not loading), then asks the view model to load. A toggled switch sends
 * its channel's id and new value to the view model, and the callback given to newInstance runs
 * once the dialog is dismissed.
 */
package se.weltania.pricespy.alerts

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.materialswitch.MaterialSwitch
import kotlinx.coroutines.launch
import se.weltania.pricespy.R
import se.weltania.pricespy.api.subscriptions.Subscription
import se.weltania.pricespy.api.subscriptions.SubscriptionChannel
import se.weltania.pricespy.databinding.FragmentAlertSubscriptionSettingsBinding
import se.weltania.pricespy.settings.subscriptions.SubscriptionSettingsViewModel

/**
 * How alerts reach the user: the price alert subscription (the first topic the server lists) with a
 * switch for e-mail and one for push. A switch sends its change at once and stays disabled until the
 * server has answered.
 */
class AlertSubscriptionSettingsDialog : DialogFragment() {

    /**
     * Set only by newInstance and not kept in the fragment's arguments, so a fragment the system
     * recreates starts with it null.
     */
    private var onDismissed: (() -> Unit)? = null
    /**
     * Created on first use, which is inside onCreateDialog, after the fragment is attached.
     */
    private val viewModel by lazy { SubscriptionSettingsViewModel.create(this) }
    private lateinit var binding: FragmentAlertSubscriptionSettingsBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = FragmentAlertSubscriptionSettingsBinding.inflate(layoutInflater)
        lifecycleScope.launch {
            // Both collectors are cancelled when the fragment drops below STARTED and are launched
            // again when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // If the list is null or no subscription has a mail or push channel, null is
                    // shown: the texts are cleared and both switches hidden.
                    viewModel.subscriptionsList.collect { list ->
                        showSubscription(list?.items?.firstOrNull { it.channels.mail != null || it.channels.push != null })
                    }
                }
                launch {
                    // Both switches stay disabled for as long as the state reports loading,
                    // whether that is the first load or a pending update.
                    viewModel.screenState.collect { state ->
                        binding.switchAlertSubscriptionEmail.isEnabled = !state.isLoading
                        binding.switchAlertSubscriptionPush.isEnabled = !state.isLoading
                    }
                }
            }
        }
        viewModel.loadSettingsFromServer()
        // The positive button has no listener and only closes the dialog, because each switch has
        // already sent its change.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.alert__notification_settings)
            .setView(binding.root)
            .setPositiveButton(R.string.alert__ok, null)
            .create()
    }

    private fun showSubscription(subscription: Subscription?) {
        binding.textAlertSubscriptionTitle.text = subscription?.title
        binding.textAlertSubscriptionSummary.text = subscription?.description
        showChannel(binding.switchAlertSubscriptionEmail, subscription?.channels?.mail)
        showChannel(binding.switchAlertSubscriptionPush, subscription?.channels?.push)
    }

    private fun showChannel(switch: MaterialSwitch, channel: SubscriptionChannel?) {
        // The listener is removed before isChecked is set, so showing the server's value does not
        // call updateSubscriptionSetting and send the same value back.
        switch.setOnCheckedChangeListener(null)
        switch.isVisible = channel != null
        if (channel == null) return
        switch.isChecked = channel.subscribed
        switch.setOnCheckedChangeListener { _, checked -> viewModel.updateSubscriptionSetting(channel.id, checked) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed?.invoke()
    }

    companion object {
        /** [onDismiss] runs when the dialog closes, e.g. to show the changed settings. */
        @JvmStatic
        @JvmOverloads
        fun newInstance(onDismiss: (() -> Unit)? = null): AlertSubscriptionSettingsDialog =
            AlertSubscriptionSettingsDialog().also { it.onDismissed = onDismiss }
    }
}
