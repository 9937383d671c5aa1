/*
 * Hosts the password-reset flow as a series of fragments in one layout slot. onCreate picks the
 * starting step from the launch intent, the URI or the saved state, and hands it to onStateChange.
 * onStateChange records currentState, creates the fragment for that step and puts it into
 * R.id.accountView in place of the previous one. currentState is saved under "state", so a
 * recreated activity returns to the same step unless the intent or URI selects another.
 */
package se.weltania.pricespy.login;

import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.tracking.TrackerEvent;

public class ForgotPasswordActivity extends ActivityBase implements AccountStateChangeListener {

    /**
     * Only onStateChange assigns it; getOnAuthSuccessPrefix reads it, and both save methods store
     * it under "state".
     */
    public int currentState = 0;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {

        // Both overloads store the step under the same key, so onCreate finds it whichever one the
        // system calls.
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt("state",currentState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("state",currentState);
    }

    @Override
    public int getOnAuthSuccessPrefix()
    {
        // Once the flow is at the set-password step, the success prefix reports the password
        // change; every other step uses the base prefix.
        if (currentState == STATE_FORGOT_PASSWORD_SET_PASSWORD) {
            return R.string.forgot_password__password_changed;
        }
        return super.getOnAuthSuccessPrefix();
    }

    @Override
    public Uri getExternallyStartedInternalUri() {
        return null;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // If the base onCreate has already finished the activity, no layout or fragment is set up.
        if (this.isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_account_create);

        this.setTitle(R.string.reset_password);

        String s="Started with uri "+getUri()+" prev url: "+getActivityRefererUri()+"intent uri: "+getIntent().getData();
        int savedState = 1;
        // The saved step is the starting point, and the checks below can override it.
        if (state != null) {
            savedState = state.getInt("state",1);
        }

        Bundle b = new Bundle();

        // Intent data takes precedence, even over a saved step, and supplies the "user" and "key"
        // query parameters to the set-password step.
        if (getIntent() != null && getIntent().getData() != null) {
            // Opened from the reset link in the mail
            savedState = STATE_FORGOT_PASSWORD_SET_PASSWORD;
            b.putString("user", getIntent().getData().getQueryParameter("user"));
            b.putString("key", getIntent().getData().getQueryParameter("key"));
        }
        else {
            String p = "Path: " + getUri().getPath();
            // The verify path is tested before the plain forgot_password path because it contains
            // that path and would otherwise match it too.
            if (getUri().toString().contains("account/forgot_password/verify")) {
                savedState = STATE_FORGOT_PASSWORD_MAIL_SENT;
                b.putString("email", "email@test.com");
            } else if (state == null && getUri().toString().contains("account/forgot_password")) {
                // Only a fresh start goes to the first step; a recreation keeps the saved one.
                savedState = STATE_FORGOT_PASSWORD;
            }
        }

        onStateChange(savedState, b);

        this.setUseHomeAsBack(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        screenStart("Forgot password");
    }

    @Override
    public void onStateChange(@AccountCreateState int newState, Bundle args) {

        // The step is recorded before the fragment is built, so a later save keeps the new step.
        this.currentState = newState;

        Fragment fragment = null;
        // Any value without its own case, including unknown ones, gets the first-step fragment
        // through the default branch.
        switch (newState) {
            // Set a new password
            case STATE_FORGOT_PASSWORD_SET_PASSWORD:
                screenTrackEvent(new TrackerEvent("Account","Forgot Password","Mail link click"));
                fragment = ForgotPasswordSetPasswordFragment.newInstance(args.getString("user"),args.getString("key"));
                break;

            case STATE_FORGOT_PASSWORD:
            default:
                fragment = ForgotPasswordFragment.newInstance();
                break;

            // Reset mail sent
            case STATE_FORGOT_PASSWORD_MAIL_SENT:
                screenTrackEvent(new TrackerEvent("Account","Forgot Password","Mail sent"));
                fragment = AccountMailVerifyFragment.newInstanceResetPasswordVerify(args);
                break;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment != null) {
            transaction.replace(R.id.accountView, fragment);
            transaction.commit();
        }

    }
}
