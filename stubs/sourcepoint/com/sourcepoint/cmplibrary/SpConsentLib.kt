// Stand-in for the Sourcepoint consent library (com.sourcepoint.cmplibrary): the consent platform
// as the app holds it (made by makeConsentLib). Its privacy manager is a view of the vendor list's
// purposes, each with a switch showing the stored choice; the choices the user makes in it are
// stored on the device and reported to the app's SpClient.
package com.sourcepoint.cmplibrary

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.SpConfig
import com.sourcepoint.cmplibrary.util.ConsentStore

interface SpConsentLib {
    /** Shows the privacy manager [pmId] of the campaign, opened on [pmTab]. */
    fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType)

    /** Shows a view the platform handed to [SpClient.onUIReady] over the activity. */
    fun showView(view: View)

    fun removeView(view: View)
}

internal class SpConsentLibImpl(
    private val config: SpConfig,
    private val activity: Activity,
    private val client: SpClient,
) : SpConsentLib {

    override fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType) {
        if (config.campaigns.none { it.type == campaignType }) {
            client.onError(IllegalStateException("No $campaignType campaign in the configuration of ${config.propertyName}"))
            return
        }
        val granted = ConsentStore.granted(activity).orEmpty()
        val switches = ConsentStore.vendorList.flatMap { vendor ->
            vendor.purposes.map { purpose ->
                ConsentStore.key(vendor, purpose) to Switch(activity).apply {
                    text = "${vendor.name}: ${purpose.name}"
                    isChecked = ConsentStore.key(vendor, purpose) in granted
                }
            }
        }
        val view = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(48, 48, 48, 48)
            isClickable = true
        }
        fun button(label: String, choice: () -> Set<String>) = Button(activity).apply {
            text = label
            setOnClickListener { save(view, choice()) }
        }
        view.addView(TextView(activity).apply { text = "Privacy settings"; textSize = 20f; setTextColor(Color.BLACK) })
        switches.forEach { view.addView(it.second) }
        view.addView(button("Accept all") { switches.map { it.first }.toSet() })
        view.addView(button("Reject all") { emptySet() })
        view.addView(button("Save and exit") { switches.filter { it.second.isChecked }.map { it.first }.toSet() })
        client.onUIReady(view)
    }

    private fun save(view: View, granted: Set<String>) {
        ConsentStore.save(activity, granted)
        client.onUIFinished(view)
        client.onConsentReady(ConsentStore.consents(activity))
    }

    override fun showView(view: View) {
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
