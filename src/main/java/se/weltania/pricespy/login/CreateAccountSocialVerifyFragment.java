/*
 * Runs the second step of signing up through an external service. The Account arrives in the
 * fragment's arguments, and the submit button asks the host CreateAccountActivity's
 * ExternalAccountHelper to fill it in. It then calls createAccount with the two listener fields.
 * The success listener turns the server's message into one of three outcomes (already registered,
 * error, or success), reached through onStateChange or the error box. On an "email in use" error,
 * the error listener populates the account again and calls connectWithExisting, so the flow
 * continues as already registered. The account field is shared, and each successful populate
 * replaces it.
 */
package se.weltania.pricespy.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.jetbrains.annotations.NotNull;

import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.api.Auth;
import se.weltania.pricespy.api.model.GsonBase;
import se.weltania.pricespy.interfaces.DebouncedOnClickListener;
import se.weltania.pricespy.login.model.Account;
import se.weltania.pricespy.login.model.CreateAccountResponse;
import se.weltania.pricespy.tracking.TrackerEvent;
import se.weltania.pricespy.tracking.Tracking;
import se.weltania.pricespy.util.FragmentBuilder;
import se.weltania.pricespy.util.debug.PjCrashLog;
import se.weltania.pricespy.view.MessageBar;

public class CreateAccountSocialVerifyFragment extends AccountFragmentBase {

    /**
     * Read from the arguments in onCreateView and replaced whenever populateAccount succeeds; both
     * listeners read it at the moment they run.
     */
    public Account account;

    /**
     * Kept in a field so the same listener object is passed to every createAccount call through
     * getSuccessListener.
     */
    public final Response.Listener<CreateAccountResponse> accountCreatedListener = new Response.Listener<CreateAccountResponse>() {
        @Override
        public void onResponse(CreateAccountResponse response) {
            if (isDev()) {
                String s = "response: "+response.toJson();

            }

            Bundle b = new Bundle();
            // Built before the branches, so both the already-registered state and the success
            // state receive the current account under "EXTRA_ACCOUNT".
            b.putSerializable("EXTRA_ACCOUNT",CreateAccountSocialVerifyFragment.getAccount(CreateAccountSocialVerifyFragment.this));

            // The external user is already registered.

            if ("external_user_already_registered".equals(response.message)) {
                onStateChange(AccountStateChangeListener.STATE_CREATE_ACCOUNT_SOCIAL_ALREADY_REGISTERED,b);
                return;
            }
            // Any other non-empty message counts as a failure, even though the request itself
            // succeeded.
            if (!TextUtils.isEmpty(response.message)) {

                // Tracking needs the helper's tag, so it runs only when the host is a
                // CreateAccountActivity; the error box is shown either way.
                if (requireActivity() instanceof CreateAccountActivity) {
                    CreateAccountActivity activity = (CreateAccountActivity) requireActivity();
                    activity.screenTrackEvent(new TrackerEvent("Account", "Sign Up Errors", activity.accountHelper.getTrackingTag() + ": " + response.message, CreateAccountSocialVerifyFragment.getAccount(CreateAccountSocialVerifyFragment.this).getEmailCRC32hash()));
                }

                showErrorBox(R.string.error_message, false);
                return;
            }
            onStateChange(AccountStateChangeListener.STATE_CREATE_ACCOUNT_SOCIAL_SUCCESS,b);
        }
    };

    /**
     * Errors without a network response show a generic error. "registration.email-in-use" starts linking to
     * the existing account: populate, then connectWithExisting.
     */
    public final Response.ErrorListener accountErrorListener = new Response.ErrorListener() {

        // Reached when linking to the existing account fails. It shows the email-in-use message
        // and tracks a sign-in error with the email hash.
        private void onExistingConnectError(VolleyError e) {
            showErrorBox(R.string.error__email_already_in_use, false);
            if (getLifecycleActivity() instanceof ActivityBase) {
                getActivityBase().screenTrackEvent(new TrackerEvent("Account", "Sign In Errors", "External connect", CreateAccountSocialVerifyFragment.getAccount(CreateAccountSocialVerifyFragment.this).getEmailCRC32hash()));
            }
        }

        private void onExistingConnected(ExternalAccountHelper helper, GsonBase gsonBase) {
            if (getLifecycleActivity() instanceof ActivityBase) {
                getActivityBase().screenTrackEvent(new TrackerEvent("Account", "Sign In", helper.getTrackingTag() + ": External Connect", CreateAccountSocialVerifyFragment.getAccount(CreateAccountSocialVerifyFragment.this).getEmailCRC32hash()));
            }

            // Connected with an existing account, continue the login.
            Bundle b = new Bundle();
            // Passes the populated account under "auto_login", a different key from the
            // "EXTRA_ACCOUNT" key the success listener uses for the same state.
            b.putSerializable("auto_login", account);

            onStateChange(AccountStateChangeListener.STATE_CREATE_ACCOUNT_SOCIAL_ALREADY_REGISTERED, b);
        }

        private void onAccountPopulateError(ExternalAccountHelper helper, Exception e) {
            PjCrashLog.logException(e);
            MessageBar.Helper.showErrorWithSupport(requireActivity(), R.string.error_message, true);

            // The exception may be null, in which case the tracked message is null.
            String message = e != null ? e.getMessage() : null;
            Tracking.trackEvent(new TrackerEvent("Account", helper.getTrackingTag() + " Errors", message, null, false, getActivityBase().getCurrentScreen()));

        }

        private void onAccountPopulated(ExternalAccountHelper helper, Account a) {

            // Replacing the field makes onExistingConnected pass on the populated account instead
            // of the one from the arguments.
            account = a;

            account.connectWithExisting(g -> onExistingConnected(helper, g),e -> onExistingConnectError(e));
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (error == null) {
                return;
            }
            // Without a network response there is no body to parse, so only the generic error is
            // shown.
            if (error.networkResponse == null) {
                showErrorBox(R.string.error_message, true);
                return;
            }

            int errorCode = -1;
            se.weltania.pricespy.api.model.Error apiError = Auth.byteToError(error.networkResponse.data);


            if (getLifecycleActivity() instanceof ActivityBase) {
                getActivityBase().screenTrackEvent(new TrackerEvent("Account", "Sign Up Errors", apiError.code, CreateAccountSocialVerifyFragment.getAccount(CreateAccountSocialVerifyFragment.this).getEmailCRC32hash()));
            }

            // Uses the same mapping as the email sign-up screen. Only 0 and 1 are handled
            // separately; an unknown code stays -1 and falls to the default branch.
            switch (apiError.code) {
                case "registration.email-in-use":
                    errorCode = 0;
                    break;
                case "registration.invalid-email":
                    errorCode = 1;
                    break;
                case "registration.invalid-password":
                    errorCode = 2;
                    break;
                case "registration.email-address-banned":
                    errorCode = 3;
                    break;
                case "registration.ip-address-banned":
                    errorCode = 4;
                    break;
                case "registration.username-banned":
                    errorCode = 5;
                    break;
                case "registration.invalid-username":
                    errorCode = 6;
                    break;
                case "registration.username-taken":
                    errorCode = 7;
                    break;
                case "registration.error":
                    errorCode = 8;
                    break;
            }

            switch (errorCode) {
                // Email already in use
                case 0:
                    // The host must be a CreateAccountActivity here, since the helper is read from
                    // it through a cast.
                    ExternalAccountHelper helper = ((CreateAccountActivity) requireActivity()).accountHelper;
                    helper.populateAccount(account, a -> onAccountPopulated(helper, a), e -> onAccountPopulateError(helper, e));
                    break;

                // Invalid email
                case 1:
                    showErrorBox(R.string.error__invalid_email, false);
                    break;

                default:
                    String tag = apiError.code+" : " + apiError.message;
                    showErrorBox(R.string.error_message, true);
            }
        }


    };


    /**
     * Returns the account it stored, so the call can be used as an expression.
     */
    public static Account setAccount(CreateAccountSocialVerifyFragment fragment, Account account) {
        fragment.account = account;
        return account;
    }

    public static Account getAccount(CreateAccountSocialVerifyFragment fragment) {
        return fragment.account;
    }

    /**
     * Static accessors that let the nested click listener pass this fragment's own listener fields
     * to createAccount.
     */
    public static Response.Listener getSuccessListener(CreateAccountSocialVerifyFragment fragment) { return fragment.accountCreatedListener; }
    public static Response.ErrorListener getErrorListener(CreateAccountSocialVerifyFragment fragment) { return fragment.accountErrorListener; }


    public static CreateAccountSocialVerifyFragment newInstance(Account account) {

        // The account is put into the arguments through FragmentBuilder, and onCreateView reads it
        // back with getBundleItemBase.
        return (CreateAccountSocialVerifyFragment) new FragmentBuilder(new CreateAccountSocialVerifyFragment()).serializable(account).build();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup verifyConnectView = (ViewGroup) inflater.inflate(R.layout.fragment_account_create_social_verify, container, false);
        // Read from the arguments on every view creation, so a recreated view starts again from
        // the account given to newInstance.
        this.account = getBundleItemBase(Account.class);

        Button btnSubmit = verifyConnectView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new DebouncedOnClickListener(2000) {

            // Saves the populated account, records the newsletter checkbox in its opt-ins, then
            // starts account creation with the fragment's shared listeners.
            private void onAccountPopulated(Account account) {
                setAccount(CreateAccountSocialVerifyFragment.this, account);

                CreateAccountSocialVerifyFragment.getAccount(CreateAccountSocialVerifyFragment.this).optIns.put("newsletter",checkboxNewsletter.isChecked());
                CreateAccountSocialVerifyFragment.getAccount(CreateAccountSocialVerifyFragment.this).createAccount(CreateAccountSocialVerifyFragment.getSuccessListener(CreateAccountSocialVerifyFragment.this),CreateAccountSocialVerifyFragment.getErrorListener(CreateAccountSocialVerifyFragment.this));

            }

            // After a populate failure nothing is created. The exception is logged, an error bar
            // with a support option is shown, and the failure is tracked under the helper's tag.
            private void onAccountPopulateError(ExternalAccountHelper helper, Exception e) {
                PjCrashLog.logException(e);
                MessageBar.Helper.showErrorWithSupport(requireActivity(), R.string.error_message, true);
                String message = e != null ? e.getMessage() : null;
                Tracking.trackEvent(new TrackerEvent("Account", helper.getTrackingTag() + " Errors", message));
            }

            @Override
            public void onDebouncedClick(View v) {
                // Nothing is requested unless the base validation passes.
                if (validate()) {
                    ExternalAccountHelper helper = ((CreateAccountActivity) requireActivity()).accountHelper;
                    helper.populateAccount(CreateAccountSocialVerifyFragment.getAccount(CreateAccountSocialVerifyFragment.this), a -> onAccountPopulated(a), e -> onAccountPopulateError(helper, e));
                }

            }
        });

        // The inflated layout is passed to the base class, and its return value becomes this
        // fragment's view.
        return super.onCreateView(inflater, verifyConnectView, savedInstanceState);
    }

}
