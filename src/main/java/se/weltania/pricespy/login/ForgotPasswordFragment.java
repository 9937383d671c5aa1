/*
 * Collects an email address for a password reset and sends it through Account.forgotPassword.
 * onCreateView builds the form and wires the submit button, the feedback link and a watcher that
 * clears the field error on each edit. onActivityCreated then prefills the field from the saved
 * "username" preference, which relies on emailInput already being assigned in onCreateView. A
 * reply with verificationEmailSent moves the flow to STATE_FORGOT_PASSWORD_MAIL_SENT and passes
 * the address along; any other outcome shows an error bar or a field error.
 */
package se.weltania.pricespy.login;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.StringRes;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;

import org.jetbrains.annotations.NotNull;

import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.interfaces.DebouncedOnClickListener;
import se.weltania.pricespy.login.model.Account;
import se.weltania.pricespy.login.model.CreateAccountResponse;
import se.weltania.pricespy.tracking.TrackerEvent;
import se.weltania.pricespy.user.Preferences;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.view.MessageBar;

public class ForgotPasswordFragment extends AccountFragmentBase {
    /**
     * Reads the live field text; emailInput is only set in onCreateView, so this must not run
     * before the view exists.
     */
    private String getEmailText() {
        return emailInput.getEditText().getText().toString();
    }
    /**
     * Zero means "no error" and clears the message with an empty string, while any other value is
     * looked up as a string resource. The text watcher passes 0 after every edit, so a stale error
     * disappears as soon as the user types.
     */
    private void setEmailError(@StringRes int resId) {
        if (resId == 0) {
            emailInput.setError("");
        } else {
            emailInput.setError(getString(resId));
        }
    }
    /**
     * Attaches an empty argument bundle, since this screen needs no input values.
     */
    public static ForgotPasswordFragment newInstance() {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The saved username is used only when it contains "@": a stored "bob" leaves the field
        // empty, while "a@b" fills it in. A missing preference gives "", which also leaves it
        // empty.
        String email = Preferences.getString(getLifecycleActivity(), "username", "");
        emailInput.getEditText().setText(email.contains("@") ? email : "");
    }
    private TextInputLayout emailInput;
    @Override public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup)inflater.inflate(R.layout.account_forgot_password, container, false);

        emailInput = v.findViewById(R.id.txtEmail);

        Button btnSubmit = v.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override public void onDebouncedClick(final View view) {
                if(validate()){
                    closeKeyboard(view);
                    final Account account = new Account();
                    // A fresh Account carries only the address. The same object is read again in
                    // the success callback to hand the address to the next state.
                    account.emailAddress = getEmailText();
                    account.forgotPassword(new Response.Listener<CreateAccountResponse>() {
                        @Override public void onResponse(CreateAccountResponse response) {
                            // The reply can arrive after the fragment has left its activity;
                            // returning here avoids showing UI without an activity.
                            if (getLifecycleActivity() == null)
                                return;
                            if(response.verificationEmailSent){
                                Bundle args = new Bundle();
                                args.putString("email", account.emailAddress);
                                // The next state receives the submitted address under the "email"
                                // key.
                                onStateChange(AccountStateChangeListener.STATE_FORGOT_PASSWORD_MAIL_SENT, args);
                            }else{
                                MessageBar.Helper.showErrorWithSupport(getLifecycleActivity(), R.string.error__email_does_not_exist, false);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The failure can arrive after the fragment has left its activity.
                            // Nothing is shown in that case.
                            if (getLifecycleActivity() == null)
                                return;
                            // Every failure gets the same generic error on the field, and the text
                            // watcher clears it on the next edit.
                            setEmailError( R.string.error_message);

                            // Track error response from submit
                            if (getLifecycleActivity() instanceof ActivityBase) {
                                getActivityBase().screenTrackEvent(new TrackerEvent("Account", "Forgot Password Errors", "unknown"));
                            }
                        }
                    });
                }
            }
        });

        View openFeedbackForm = v.findViewById(R.id.btnOpenFeedbackForm);
        openFeedbackForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.start(getLifecycleActivity(), Uri.parse("pj://feedback"));
            }
        });

        emailInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setEmailError(0);
            }
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // The inflated view is passed to the base class, and the view it returns is what the
        // fragment shows.
        return super.onCreateView(inflater, v, savedInstanceState);
    }
    @Override
    public boolean validate() {
        // Starts from the base-class result, so a failure there still fails; the email check can
        // only add a failure. For example, "name.example.com" sets the invalid-email error and
        // returns false. Valid text does not clear an old error here; the text watcher does that.
        boolean result = super.validate();

        String emailText = getEmailText();
        if(!emailText.contains("@")){
            setEmailError(R.string.error__invalid_email);
            result = false;
        }
        return result;
    }
}
