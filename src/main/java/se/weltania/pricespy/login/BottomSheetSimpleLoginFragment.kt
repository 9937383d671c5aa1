/*
 * Shows a bottom-sheet login prompt whose sheet variant comes from the fragment arguments and
 * whose content is drawn by Compose. newInstance stores the variant in a Bundle and the continue
 * callback in a plain field. onCreateDialog opens the sheet fully expanded and fixed in place.
 * Each button click runs its action and then dismisses. onResume dismisses the sheet once the user
 * is logged in.
 */
package se.weltania.pricespy.login

import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.databinding.FragmentComposeContainerBinding
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.getDimen

class BottomSheetSimpleLoginFragment : BottomSheetDialogFragment() {
    /**
     * Read from the arguments on every access. API 33 and above use the typed getter; older
     * versions use the untyped one and keep the value only if it is a LoginSheetType. A missing or
     * wrongly typed value yields null, which is passed on as is.
     */
    private val loginSheetType: LoginSheetType? get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(KEY_LOGIN_SHEET, LoginSheetType::class.java)
        } else {
            @Suppress("DEPRECATION") val value = arguments?.getSerializable(
                KEY_LOGIN_SHEET
            )
            return if (value is LoginSheetType) value else null
        }
    }

    companion object {
        const val TAG = "BottomSheetSimpleLoginFragment"
        const val KEY_LOGIN_SHEET = "loginSheetType"

        fun newInstance(
            type: LoginSheetType,
            onContinueWithoutAccount: (() -> Unit)? = null,
        ): BottomSheetSimpleLoginFragment {
            val fragment = BottomSheetSimpleLoginFragment()
            val args = Bundle()
            args.putSerializable(KEY_LOGIN_SHEET, type)
            fragment.arguments = args
            // The callback is held only in this field, not in the arguments. A fragment rebuilt by
            // the system from its arguments has it null, so CONTINUE then only dismisses.
            fragment.onContinueCallback = onContinueWithoutAccount
            return fragment
        }
    }

    private var onContinueCallback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): android.app.Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = false
        return dialog
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): android.view.View {
        val binding = FragmentComposeContainerBinding.inflate(inflater, container, false)
        // Ties disposal of the composition to the view tree lifecycle, so it ends with the
        // fragment's view rather than on window detach.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        binding.composeView.setContent {
            val context = LocalContext.current
            PjTheme {
                BottomSimpleLogin(
                    modifier = Modifier.padding(
                        start = MaterialTheme.getDimen().spacing100,
                        end = MaterialTheme.getDimen().spacing100,
                        bottom = MaterialTheme.getDimen().spacing100,
                    ),
                    type = loginSheetType,
                    onClick = { loginType ->
                        when (loginType) {
                            // Every branch, including unknown types, falls through to dismiss()
                            // below.
                            LoginType.SIGN_IN -> {
                                // Opens the login screen; if the user comes back logged in,
                                // onResume also dismisses this sheet.
                                Navigation.Helper.startLoginUi(requireContext())
                            }

                            LoginType.CONTINUE -> {
                                onContinueCallback?.invoke()
                            }

                            else -> {}
                        }
                        dismiss()
                    },
                )
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Also closes a sheet shown to a user who is already logged in.
        if (AuthManager.isLoggedIn()) dismiss()
    }
}
