/*
 * Drives the email-and-password sign-up screen. onCreateView inflates the layout, keeps the two
 * TextInputLayouts in fields, and wires the social buttons, the login link, the email checks and
 * the submit button. The email is checked when the user leaves the field: first a local "@" test,
 * then a remote EmailStatus lookup. The password helper text follows the trimmed length on every
 * keystroke. Submitting runs validate, builds an Account from the fields and the newsletter
 * checkbox, and calls createAccount. Its handlers then either move the host to the mail-sent state
 * through onStateChange or map the server's error code onto a field error or the generic error
 * box.
 */
package se.weltania.pricespy.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.StringRes;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import org.jetbrains.annotations.NotNull;

import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.api.Auth;
import se.weltania.pricespy.api.model.users.EmailStatus;
import se.weltania.pricespy.interfaces.DebouncedOnClickListener;
import se.weltania.pricespy.login.model.Account;
import se.weltania.pricespy.login.model.CreateAccountResponse;
import se.weltania.pricespy.tracking.TrackerEvent;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.user.Preferences;
import se.weltania.pricespy.util.Navigation;

public class CreateAccountFragment extends AccountFragmentBase {

    /**
     * Compared against the trimmed password length in validate, and shown as the target count in
     * getPasswordLengthText.
     */
    public static int MIN_PASSWORD_LENGTH = 8;
    /**
     * Both layouts are assigned in onCreateView, and getEmail, validate and the text watchers
     * assume that has already run; setEmailError returns early if emailLayout is still null.
     */
    public TextInputLayout emailLayout;
    public TextInputLayout passwordLayout;
    /**
     * Set to true by each submit tap and back to false by each password edit, so it is true only
     * while the password is unchanged since the last submit attempt.
     */
    public boolean submitted;

    /**
     * Appends the current count and the minimum to the localized rule text. With 5 characters
     * typed, this yields the rule text followed by " (5 / 8)". The same text serves as the live
     * helper text and as the error text in validate.
     */
    public String getPasswordLengthText(int currentLength) {
        return this.getString(R.string.create_account__passwords_min_length) + " (" + currentLength +" / "+MIN_PASSWORD_LENGTH+")";
    }

    /**
     * Attaches an empty arguments bundle so the fragment has one from the start.
     */
    public static CreateAccountFragment newInstance() {
        CreateAccountFragment p = new CreateAccountFragment();
        p.setArguments(new Bundle());
        return p;
    }

    /**
     * Returns the raw field text without trimming, so surrounding spaces count toward the "@" and
     * empty checks.
     */
    public final String getEmail() {
        return emailLayout.getEditText().getText().toString();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_account_create, container, false);
        this.emailLayout = view.findViewById(R.id.txtEmail);
        this.passwordLayout = view.findViewById(R.id.txtPassword);

        // Each social button only records the external service name under "EXTRA_EXTERNAL_SERVICE"
        // and asks the host, through onStateChange, to move to STATE_CREATE_ACCOUNT_SOCIAL; the
        // host builds the next screen.
        Button obleraButton = view.findViewById(R.id.btnCreateOblera);
        obleraButton.setOnClickListener(new DebouncedOnClickListener(2000) {
            @Override
            public void onDebouncedClick(View v) {
                Bundle b = new Bundle();
                b.putString("EXTRA_EXTERNAL_SERVICE", "oblera");
                onStateChange(AccountStateChangeListener.STATE_CREATE_ACCOUNT_SOCIAL, b);
            }
        });
        // The oblera button becomes visible only for sites that have such accounts; otherwise it
        // keeps the visibility set in the layout.
        if (LocaleInfo.getSite().hasObleraAccount()) {
            obleraButton.setVisibility(View.VISIBLE);
        }

        MaterialButton facebookButton = view.findViewById(R.id.btnCreateFacebook);
        facebookButton.setOnClickListener(new DebouncedOnClickListener(2000) {
            @Override
            public void onDebouncedClick(View v) {
                Bundle b = new Bundle();
                b.putString("EXTRA_EXTERNAL_SERVICE", "facebook");
                onStateChange(AccountStateChangeListener.STATE_CREATE_ACCOUNT_SOCIAL, b);
            }
        });

        // Opens the login activity from its navigation URI instead of changing state within this
        // flow.
        view.findViewById(R.id.btnRegister).setOnClickListener(v -> Navigation.startActivity(getLifecycleActivity(), Navigation.buildActivityUri("account", "login")));

        CreateAccountFragment fragment = this;
        /*
        Email field focus listener.
         */
        this.emailLayout.getEditText().setOnFocusChangeListener((v, hasFocus) -> fragment.onEmailFocusChanged(v, hasFocus));

        /*
        Submit
         */
        MaterialButton submitButton = view.findViewById(R.id.btnSubmit);
        // Handles the submit tap; the private methods inside receive the two outcomes of
        // createAccount.
        submitButton.setOnClickListener(new DebouncedOnClickListener(1000) {

            // Does nothing once the fragment has no activity. Credentials are saved, encrypted
            // with the verification code as passphrase, only when a code came back. The email
            // passed on is taken from account, the address the account was created with.
            private void onAccountCreated(Account account, CreateAccountResponse response) {
                // The request can finish after the fragment has left its activity, and without an
                // activity there is nowhere to save or report to.
                if (getLifecycleActivity() == null) {
                    return;
                }

                String s="response: "+response.userId+" :  "+response.verificationCode+" all: "+response.toJson();

                // When no code comes back, no credentials are stored, but the mail-sent step still
                // follows.
                if (!TextUtils.isEmpty(response.verificationCode)) {
                    Preferences.encryptedSaveUsingPassphrase(getLifecycleActivity(), "auto_login_up", account.emailAddress+":"+account.password, response.verificationCode);
                }

                // The next state receives the address and whether the server reports the account
                // as verifying.
                Bundle b = new Bundle();
                b.putString("email",account.emailAddress);
                b.putBoolean("verifying",response.verifying);

                onStateChange(AccountStateChangeListener.STATE_CREATE_ACCOUNT_MAIL_SENT,b);
            }

            // A null error shows nothing; one without a network response shows the generic error
            // box. Tracking runs only when the host is an ActivityBase.
            private void onAccountCreateError(Account account, VolleyError error) {

                // Stays -1 when the server's code matches no case below, which sends it to the
                // default branch.
                int errorCode = -1;
                if (getLifecycleActivity() == null) {
                    return;
                }
                if (error == null) {
                    return;
                }
                if (error.networkResponse != null) {
                    // Parses the response body into the API error model; its code string selects
                    // the message shown.
                    se.weltania.pricespy.api.model.Error apiError = Auth.byteToError(error.networkResponse.data);

                    if (getLifecycleActivity() instanceof ActivityBase) {
                        getActivityBase().screenTrackEvent(new TrackerEvent("Account", "Sign Up Errors", apiError.code));
                    }

                    // Maps each known registration code to an index from 0 to 8. Only 0 and 1 get
                    // their own handling below, so "registration.username-taken" (7) and an
                    // unknown code (-1) both end in the generic error box.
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
                            showEmailError(CreateAccountFragment.this, R.string.error__email_already_in_use);
                            // Besides the field error, stores the rejected address under the
                            // "username" preference key.
                            Preferences.setString(getLifecycleActivity(), "username", account.emailAddress);
                            break;

                        // Invalid email
                        case 1:
                            CreateAccountFragment.showEmailError(CreateAccountFragment.this, R.string.error__invalid_email);
                            break;

                        default:
                            showErrorBox(R.string.error_message, true);
                    }

                } else {
                    showErrorBox(R.string.error_message, true);
                }
            }

            @Override
            public void onDebouncedClick(View v) {
                // The attempt is marked before validation, so the flag is set even when validation
                // fails.
                submitted = true;
                // validate marks each failing field itself; when it returns false, no request is
                // sent.
                if (validate()) {

                    Account account = new Account();
                    closeKeyboard(v);
                    // The Account is built from the fields at tap time, and both callbacks capture
                    // this same object, so later edits to the fields do not change the address the
                    // handlers use.
                    account.emailAddress = getEmailText(CreateAccountFragment.this);
                    account.password = passwordLayout.getEditText().getText().toString();
                    boolean newsletter = checkboxNewsletter.isChecked();
                    // The opt-in map always gets the checkbox state under "newsletter", whether it
                    // is checked or not.
                    account.optIns.put("newsletter",newsletter);

                    account.createAccount(a -> onAccountCreated(account,a), e -> onAccountCreateError(account, e));
                }
            }

        });

        /*
         Listen for changes to the email edit fields text, if you type in it and there is an error, remove the error if you
         are editing it.
         */
        emailLayout.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the email error by passing 0, which setEmailError treats as "no
                // error".
                showEmailError(CreateAccountFragment.this, 0);
            }
        });

        passwordLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts trimmed characters, the same measure validate uses, so the helper count
                // and the submit check agree.
                int currentPasswordLength = s.toString().trim().length();
                submitted = false;
                // See how many of the minimum requirement we've reached.
                CreateAccountFragment.getPasswordLayout(CreateAccountFragment.this).setHelperText(getPasswordLengthText(currentPasswordLength));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The inflated layout is passed to the base class as the container argument, and the base
        // class's return value becomes this fragment's view.
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    /**
     * Static forwarder to setEmailError, called from the inner listeners.
     */
    public static void showEmailError(CreateAccountFragment fragment, @StringRes int stringID) {
        fragment.setEmailError(stringID);
    }

    public final void setEmailError(@StringRes int stringId) {
        if (emailLayout == null) {
            return;
        }
        // 0 is not a resource id, so it is handled before getString and clears the error instead.
        if (stringId == 0) {
            this.emailLayout.setError("");
        }
        else {
            emailLayout.setError(getString(stringId));
        }

    }

    /**
     * Static accessor for emailLayout, used by the email-check callback to clear the helper text.
     */
    public static TextInputLayout getEmailLayout(CreateAccountFragment fragment) {
        return fragment.emailLayout;
    }

    /**
     * Acts only when focus leaves a non-empty field of an attached fragment. Gaining focus, or
     * leaving an empty field, keeps any current error.
     */
    private void onEmailFocusChanged(View v, boolean hasFocus) {

        if (getLifecycleActivity() == null ||!this.isAdded()) {
            return;
        }

        if (hasFocus || getEmail().length() == 0) {
            return;
        }
        // The old error is cleared first, so a stale message does not stay on screen while the
        // remote check is pending.
        CreateAccountFragment.showEmailError(CreateAccountFragment.this, 0);

        // A missing "@" is reported locally, and no request is sent.
        if (!getEmail().contains("@")) {
            showEmailError(CreateAccountFragment.this, R.string.error__invalid_email);
            return;
        }

        EmailStatus.check(getEmail(), new Response.Listener<EmailStatus>() {
            @Override
            public void onResponse(EmailStatus emailStatus) {
                // The response can arrive after the fragment is detached, so the attachment check
                // is repeated before any view is touched.
                if (getLifecycleActivity() == null || !isAdded()) {
                    return;
                }
                // Validity is checked before availability, so an address that is both invalid and
                // taken shows only the invalid-email error.
                if (!emailStatus.valid) {
                    CreateAccountFragment.showEmailError(CreateAccountFragment.this, R.string.error__invalid_email);
                }
                else if (!emailStatus.available) {
                    CreateAccountFragment.showEmailError(CreateAccountFragment.this, R.string.error__email_already_in_use);
                } else  {
                    // Clears only the helper text; the error was already cleared before the
                    // request was made.
                    CreateAccountFragment.getEmailLayout(CreateAccountFragment.this).setHelperText("");
                }
            }
        }, CreateAccountFragment::onEmailCheckError);
    }

    public static void onEmailCheckError(VolleyError error) {
        // Errors from the email availability check are ignored.
    }

    public static String getEmailText(CreateAccountFragment fragment) {
        return fragment.getEmail();
    }

    public static TextInputLayout getPasswordLayout(CreateAccountFragment fragment) {
        return fragment.passwordLayout;
    }

    @Override
    public boolean validate() {
        // Starts from the base class result and can only turn it false, so failures in the base
        // class still block the submit.
        boolean ok = super.validate();
        String password = passwordLayout.getEditText().getText().toString().trim();
        // For example, "abc1234 " trims to 7 characters, below 8, so the field shows the "(7 / 8)"
        // error and ok becomes false.
        if (password.length() < MIN_PASSWORD_LENGTH) {
            passwordLayout.setError(getPasswordLengthText(password.length()));
            ok = false;
        }
        else {
            // A long enough password removes any earlier length error.
            passwordLayout.setError(null);
        }

        // Only the presence of "@" is checked here; the focus check and the server judge the rest
        // of the address.
        if (!getEmail().contains("@") ) {
            showEmailError(CreateAccountFragment.this, R.string.error__invalid_email);
            ok = false;

        }

        return ok;
    }


}
