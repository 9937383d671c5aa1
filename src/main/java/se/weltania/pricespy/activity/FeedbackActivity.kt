/*
 * Collects a feedback message, plus an email for logged-out users, and posts it to the feedback
 * endpoint. onCreate picks the subject (a fixed beta subject or the first subject string), hides
 * the email box for logged-in users, and when the site reports module 50 inactive disables the
 * form and shows an error icon with the support address instead. Sending goes through
 * sendFeedback, which may first detour through an email dialog whose confirm copies the address
 * into the form and calls sendFeedback again. Once a message passes validation the form is locked
 * and the thanks view shown; only an error response unlocks it.
 */
package se.weltania.pricespy.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.random.Random
import se.weltania.pricespy.Config
import se.weltania.pricespy.Icon
import se.weltania.pricespy.R
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.GsonBase
import se.weltania.pricespy.databinding.ActivityFeedbackSendBinding
import se.weltania.pricespy.model.Feedback
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserData
import se.weltania.pricespy.user.UserInfo
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.TextHelper
import se.weltania.pricespy.util.ViewHelper
import se.weltania.pricespy.volley.Request

class FeedbackActivity : ActivityBase() {
    companion object {
        /**
         * Appended to the API base to form the POST address.
         */
        const val API_FOLDER = "internals/feedback"
    }

    private lateinit var binding: ActivityFeedbackSendBinding

    private lateinit var feedbackType: String

    /**
     * One is picked by random(Random.Default) on each tap of the thanks smiley, so the same one
     * can come up twice in a row.
     */
    val smileys = arrayOf(
        ";-)",
        ":-o",
        ":-?",
        "B-)",
        ":-*",
        ":-D",
        ":-P"
    )

    fun randomizeSmiley(view: TextView, ignore: View?) {
        view.setText(smileys.random(Random.Default))
    }

    /**
     * Looked up on each access; disabled as a whole while sending and re-enabled by onSendError.
     */
    val innerContent: ViewGroup
        get() = findViewById(R.id.inner_content)


    @SuppressLint("SetTextI18n")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityFeedbackSendBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.navigation__contact)

        setUseHomeAsBack(true)

        feedbackType = if (Config.isBeta()) {
            "Beta feedback"
        } else resources.getString(R.string.feedback__subjects_0)

        // Random smiley on click
        val smiley = binding.thanksSmiley
        smiley.setOnClickListener { view ->  randomizeSmiley(smiley,view) }
        binding.buttonSendFeedback.setOnClickListener { view -> onSendClick(view) }
        binding.mailBox.visibility = if (UserInfo.isLoggedIn()) View.GONE else View.VISIBLE

        // With module 50 inactive the inputs are disabled and the description is replaced by a
        // not-available message that names the site's support email.
        if (!LocaleInfo.getSite().isModuleActive(50)) {
            ViewHelper.setEnableViews(innerContent,false)
            binding.layoutThanks.visibility = View.VISIBLE
            binding.thanksSmiley.text = TextHelper.TextIcon(this,Icon.error)
            binding.thanksSmiley.isEnabled = false
            binding.textDescription.isEnabled = true
            binding.textDescription.text = Resource.String(binding.textDescription.context,R.string.feedback__form_not_available, LocaleInfo.getSite().supportEmail)
        }
    }

    override fun onStart() {
        super.onStart()
        screenStart("Feedback")
    }

    private fun onSendClick(view: View?) {
        sendFeedback()
    }

    fun sendFeedback() {

        val feedback = Feedback()
        // A null field text gives a null message.
        feedback.message = if (binding.editFeedbackText.editText?.text != null) binding.editFeedbackText.editText?.text.toString() else null
        feedback.subject = feedbackType
        // Logged-in users send their account email, others whatever the email field holds.
        feedback.email = if (UserInfo.isLoggedIn() && UserData.getUserData() != null) UserData.getUserData().email
            else if (binding.editEmail.editText?.text != null) binding.editEmail.editText?.text.toString() else null
        feedback.uri = activityRefererUri
        feedback.additionalInfo = Feedback.getDefaultAdditionalInfo(this)

        // A logged-out user whose message contains a question mark must give an email: with a null
        // or empty email the dialog is shown and sending stops here.
        if ((feedback.message.contains("?") &&
                    feedback.email?.isEmpty() != false) && !UserInfo.isLoggedIn()
        ) {
            binding.buttonSendFeedback.isEnabled = true
            showEmailDialog()
            return
        }
        // The event is tracked for every attempt that gets this far, even one that then fails
        // validation.
        Tracking.trackEvent("user", "feedback", "create")

        // Validate
        if (feedback.message.trim { it <= ' ' }.isEmpty()) {
            Toast.makeText(this, R.string.feedback__msg_missing, Toast.LENGTH_SHORT).show()
            binding.buttonSendFeedback.isEnabled = true
            return
        }
        // From here the form stays locked; only onSendError unlocks it again.
        binding.buttonSendFeedback.isEnabled = false
        ViewHelper.setEnableViews(innerContent,false)
        binding.layoutThanks.visibility = View.VISIBLE
        binding.thanksSmiley.isEnabled = true


        // In developer mode or on a test device nothing is posted, though the thanks view is still
        // shown.
        if (!Config.isDeveloperMode() && !DeviceInfo.isTestDevice(this)) {
            postFeedback(feedback,
                Response.Listener{ base -> onFeedbackPosted(base) },
                Response.ErrorListener { e -> onSendError(e) })
        }
    }





    private fun onEmailDialogConfirm(emailInput: EditText, dialogView: DialogInterface, changedChoice: Int) {
        // The button is disabled before sendFeedback runs again; if the typed address is empty,
        // the question-mark check fails again and the dialog reappears.
        binding.buttonSendFeedback.isEnabled = false
        binding.editEmail.editText?.setText(emailInput.text)
        sendFeedback()
        dialogView.cancel()
    }

    private fun onEmailDialogCancel(dialogView: DialogInterface, changedChoice: Int) {
        dialogView.cancel()
    }

    private fun onSendError(error: VolleyError?) {
        // Reverses the locking done in sendFeedback so the user can try again.
        Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show()
        binding.buttonSendFeedback.isEnabled = true
        binding.progressLoading.visibility = View.GONE
        ViewHelper.setEnableViews(innerContent,true)
        binding.layoutThanks.visibility = View.GONE
    }

    fun postFeedback(feedback: Feedback,listener: Response.Listener<GsonBase>, ErrorListener: Response.ErrorListener) {
        // Sends feedback.createValues to the API base plus API_FOLDER.
        Request(GsonBase::class.java).post(ApiUri.getApiBase() + API_FOLDER, listener, ErrorListener, feedback.createValues, true)
    }

    fun onFeedbackPosted(resp: GsonBase?) {
        // Nothing to do once the feedback has been sent.
    }

    fun showEmailDialog() {
        // The dialog layout is built in code: an explanatory text above an email field, padded by
        // padding_medium.
        val padding = Resource.DimensionPX(this, R.dimen.padding_medium)
        val globalDialog = LinearLayout(this)
        globalDialog.orientation = LinearLayout.VERTICAL
        globalDialog.setPadding(padding, padding, padding, padding)

        val infotext = TextView(this)
        infotext.setText(R.string.feedback__request_email_extra)
        infotext.setPadding(0, 0, 0, padding)

        globalDialog.addView(infotext)

        val emailInput = EditText(this)
        emailInput.setHint(R.string.email)

        globalDialog.addView(emailInput)
        val builder = AlertDialog.Builder(this).setView(globalDialog)

        builder.setPositiveButton(R.string.feedback__send) { dialog, which -> onEmailDialogConfirm(emailInput, dialog, which) }
            .setNegativeButton(R.string.button_cancel) { dialog, which -> onEmailDialogCancel(dialog, which) }
        builder.show()
    }
}
