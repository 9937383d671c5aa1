/*
 * Confirmation dialog shown after a user review is published. onCreate reads a logged-in flag and
 * an optional review from the arguments that newInstance writes. onCreateView then uses them to
 * pick the title and to show or hide the email-confirmation, email-address and user sections. A
 * promo section appears only when ExperimentManager enables it. Every link and the close button
 * pass their view id to the optional listener and then dismiss the dialog.
 */
package se.weltania.pricespy.userreviews

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import coil.load
import kotlin.jvm.JvmStatic
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.userReview.UserReview
import se.weltania.pricespy.databinding.FragmentPublishUserReviewSuccessBinding
import se.weltania.pricespy.experiments.ExperimentManager

class PublishSuccessFragment : DialogFragment() {

    private var loggedInUser: Boolean = false
    private var review: UserReview? = null

    var listener: DialogInterface.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to false, which selects the guest layout: the verify title
        // and the email-confirmation view.
        loggedInUser = arguments?.getBoolean("isLoggedInUser", false) ?: false
        // The safe cast yields null when the entry is absent or of another type, and the
        // email-address views then stay at their layout defaults.
        review = arguments?.getSerializable("userReview") as? UserReview
        // Back press and outside taps cannot close the dialog, so it ends only through the click
        // handlers below.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPublishUserReviewSuccessBinding.inflate(inflater, container, false)

        // Guests get a verification email, so the confirmation view is shown exactly when the user
        // is not logged in.
        val emailSent = !loggedInUser
        binding.textReviewSuccessTitle.text = if (loggedInUser) getText(R.string.user_review_store_thanks_title) else getText(R.string.user_review_store_thanks_title_verify)
        binding.viewReviewSuccessEmailConfirm.visibility = if (emailSent) View.VISIBLE else View.GONE


        // The email views are shown only when the review carries an address; they are never hidden
        // here.
        review?.emailAddress?.let { emailAddress ->
            binding.textReviewSuccessEmailSent.visibility = View.VISIBLE
            binding.textReviewSuccessEmailAddress.visibility = View.VISIBLE
            binding.textReviewSuccessEmailAddress.text = emailAddress
        }

        binding.textReviewSuccessContactSupport.setOnClickListener {
            // The view id is passed as the "which" argument, so one listener can tell which
            // control was tapped. The dialog is dismissed even when no listener is set.
            listener?.onClick(dialog, it.id)
            dismiss()
        }

        if (ExperimentManager.isSotyPromoEnabled()) {
            binding.viewReviewSuccessAboutSoty.visibility = View.VISIBLE


            val imageUri = ExperimentManager.sotyMainAwardImageUri
            // The same placeholder drawable is used while loading and on failure, so a broken URI
            // never leaves the image empty.
            binding.imageReviewSuccessSoty.load(imageUri) {
                placeholder(R.drawable.placeholder_product)
                error(R.drawable.placeholder_product)
                crossfade(false)
            }
        }

        binding.viewReviewSuccessContentUser.visibility = if (loggedInUser) View.VISIBLE else View.GONE
        binding.textReviewSuccessAboutSotyInfo.text = getString(
            R.string.user_review_store_opinion_use_info
        )
        binding.textReviewSuccessAboutSotyLink.setOnClickListener {
            listener?.onClick(dialog, it.id)
            dismiss()
        }

        binding.textReviewSuccessProfileLink.setOnClickListener {
            listener?.onClick(dialog, it.id)
            dismiss()
        }

        binding.buttonReviewSuccessClose.setOnClickListener {
            listener?.onClick(dialog, it.id)
            dismiss()
        }

        return binding.root
    }

    //This makes the dialog take up the full screen width
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    companion object {
        const val TAG = "PublishSuccessFragment"

        @JvmStatic
        fun newInstance(isLoggedInUser: Boolean, review: UserReview? = null) = PublishSuccessFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isLoggedInUser", isLoggedInUser)
                putSerializable("userReview", review)
            }
        }
    }
}
