/*
 * A dialog that collects a report about a review and passes it to the activity-scoped
 * UserReviewsViewModel. The review and the login flag come from the arguments set by newInstance,
 * so they survive recreation. Send checks the trimmed message first and then, for a guest, the
 * e-mail. It marks the first empty field with an error and keeps the dialog open; otherwise it
 * sends the report and dismisses.
 */
package se.weltania.pricespy.userreviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.userReview.UserReview
import se.weltania.pricespy.databinding.FragmentReportUserReviewBinding
import se.weltania.pricespy.util.activityViewModels

/**
 * Reports a review as inappropriate: a message, and an e-mail address when the user is not logged
 * in. Nothing is sent while the message (or a guest's address) is empty.
 */
class ReportUserReviewFragment : DialogFragment() {

    /**
     * Scoping the view model to the activity lets the dialog share it with the screen that opened
     * it.
     */
    private val reviewsViewModel: UserReviewsViewModel by activityViewModels {
        UserReviewsViewModel(requireActivity().application)
    }

    private val review: UserReview? get() = arguments?.getSerializable(KEY_REVIEW) as? UserReview
    /**
     * Missing arguments count as a guest, which shows the e-mail field.
     */
    private val isLoggedIn: Boolean get() = arguments?.getBoolean(KEY_LOGGED_IN) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentReportUserReviewBinding.inflate(inflater, container, false)
        binding.viewUserReviewReportAnon.isVisible = !isLoggedIn
        binding.buttonUserReviewReportCancel.setOnClickListener { dismiss() }
        binding.buttonUserReviewReportSend.setOnClickListener {
            // Trimming makes whitespace-only input count as empty.
            val message = binding.editUserReviewReportMessage.text?.toString()?.trim().orEmpty()
            val email = binding.editUserReviewReportEmail.text?.toString()?.trim().orEmpty()
            when {
                message.isEmpty() -> binding.editUserReviewReportMessage.error = binding.textReportUserReviewTitle.context
                    .getString(R.string.user_review_report_message_info)
                // A guest's missing e-mail is flagged using the e-mail label's text as the error.
                !isLoggedIn && email.isEmpty() -> binding.editUserReviewReportEmail.error = binding.textReportUserReviewEmail.text
                else -> {
                    // A logged-in user's e-mail field is hidden, so an empty string goes along.
                    // With no review in the arguments nothing is sent, but the dialog still
                    // closes.
                    review?.let { reviewsViewModel.reportReview(it, message, email) }
                    dismiss()
                }
            }
        }
        return binding.root
    }

    companion object {
        private const val KEY_REVIEW = "userReview"
        private const val KEY_LOGGED_IN = "isLoggedInUser"

        fun newInstance(review: UserReview, isLoggedIn: Boolean) = ReportUserReviewFragment().apply {
            arguments = bundleOf(KEY_REVIEW to review, KEY_LOGGED_IN to isLoggedIn)
        }
    }
}
