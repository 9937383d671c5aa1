/*
 * Runs the account flow as a small state machine. onCreate works out a start state from the launch
 * URI or the saved state, and onStateChange either swaps the fragment in accountView or acts at
 * once, tracking events and logging in. An external account helper, Oblera or Facebook, is picked
 * from the URI or the extras; it runs the social sign-in UI, its activity result and account
 * population. The social states use the helper with no null check, so it must be set before they
 * run.
 */
package se.weltania.pricespy.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import org.apache.amber.oauth2.common.message.types.GrantType;

import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.login.model.Account;
import se.weltania.pricespy.model.AuthErrorMessage;
import se.weltania.pricespy.tracking.TrackerEvent;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.debug.PjCrashLog;
import se.weltania.pricespy.view.MessageBar;

public class CreateAccountActivity extends ActivityBase implements AccountStateChangeListener {
    /**
     * The current step; 0 until the first onStateChange, and saved under "state" for restore.
     */
    private int state = 0;

    /**
     * Null until the URI or the extras name a supported service; the states that use it assume it
     * is set.
     */
    ExternalAccountHelper accountHelper;
    private ObleraAccountHelper obleraHelper;
    private FacebookAccountHelper facebookHelper;

    private void showPopulateError(Exception error) {
        PjCrashLog.logException(error);
        MessageBar.Helper.showErrorWithSupport(this, R.string.error_message, true);
        String message = error != null ? error.getMessage() : null;
        // The helper's tracking tag prefixes the error category, so a tag T gives "T Errors"; the
        // helper must be set.
        screenTrackEvent(new TrackerEvent("Account", accountHelper.getTrackingTag() + " Errors", message));
    }
    private void loginAccount(Account account) {
        account.login(CreateAccountActivity.this);
    }
    /**
     * Builds an account/create/<network>/verify URI and reopens the flow with the account
     * attached, so onCreate picks the social verify state.
     */
    private void navigateToVerify(Account account) {
        Uri uri = Navigation.buildActivityUri("account", "create", accountHelper.getNetworkName(), "verify");
        new Navigation.Builder(this).uri(uri).serializable(account).start();
    }
    private void showResponseError(Exception e) {
        PjCrashLog.logException(e);
        MessageBar.Helper.showErrorWithSupport(this, R.string.error_message, true);
        String message = e != null ? e.getMessage() : null;
        screenTrackEvent(new TrackerEvent("Account", accountHelper.getTrackingTag() + " Errors", message));
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Hands the result to the helper before the base class sees it; on success the account
        // goes to the verify screen, and on failure the error bar is shown and tracked.
        accountHelper.handleResponse(requestCode, resultCode, data, account -> navigateToVerify(account), error -> showResponseError(error));
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAuthError(AuthErrorMessage errorResponse, GrantType grantType, String url, Account account) {
        // Only invalid credentials during an auto login are handled, by going to the index screen;
        // every other error is ignored here.
        switch (errorResponse.errorMsg) {
            case "auth.invalid-user-credentials":
                if (state == AccountStateChangeListener.STATE_AUTO_LOGIN) {
                    Navigation.startActivity(this, "index");
                    return;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops when the activity is already finishing, so no layout, helper or state is set up.
        if (isFinishing()) {
            return;
        }

        setContentView(R.layout.activity_account_create);
        setTitle(R.string.create_account);

        // The Oblera helper exists only on sites that support it. A "oblera" URI on any
        // other site gets no helper from this check.
        if (LocaleInfo.getSite().hasObleraAccount())
            obleraHelper = new ObleraAccountHelper(this);
        facebookHelper = new FacebookAccountHelper(this);


        new StringBuilder().append("Started with uri ").append(getUri()).append(" prev url: ").append(getActivityRefererUri());
        // The start state is the saved one if any, else the create-account step; the URI checks
        // below can override it.
        int initialState = savedInstanceState != null ? savedInstanceState.getInt("state", AccountStateChangeListener.STATE_CREATE_ACCOUNT) : AccountStateChangeListener.STATE_CREATE_ACCOUNT;
        Bundle arguments = new Bundle();

        new StringBuilder().append("Path: ").append(getUri().getPath());
        // Matching is by substring on the whole URI, so a URI containing create/facebook/verify
        // both selects the Facebook helper and, below, the social verify state.
        if (getUri().toString().contains("oblera") && obleraHelper != null) {
            accountHelper = obleraHelper;
        } else if (getUri().toString().contains("facebook")) {
            accountHelper = facebookHelper;
        }

        // A URI that matches none of these keeps the saved or default start state.
        if (getUri().toString().contains("create/facebook/verify") || getUri().toString().contains("create/oblera/verify")) {
            initialState = AccountStateChangeListener.STATE_CREATE_ACCOUNT_SOCIAL_VERIFY;
        } else if (getUri().toString().contains("facebook/create") || getUri().toString().contains("oblera/create")) {
            initialState = AccountStateChangeListener.STATE_CREATE_ACCOUNT_SOCIAL;
        } else if (getUri().toString().contains("account/auto_login")) {
            initialState = STATE_AUTO_LOGIN;
        } else if (getUri().toString().contains("account/verify")) {
            // The verify path shows the mail-sent screen with a fixed address and a verifying flag
            // in its arguments.
            arguments.putString("email","test@email.com");
            arguments.putBoolean("verifying", true);
            initialState = STATE_CREATE_ACCOUNT_MAIL_SENT;
        } else if (getUri().toString().contains("account/debug")) {
            initialState = STATE_DEBUG_MODE;
        }

        // Runs the start state at once, which commits the first fragment or starts a login.
        onStateChange(initialState, arguments);

        setUseHomeAsBack(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        new StringBuilder().append("Intent: ").append(getIntent().getData());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The state is stored under "state", which onCreate reads back. The social step only
        // started the sign-in UI over the create step and keeps no helper, so it restores to that.
        outState.putInt("state", state == STATE_CREATE_ACCOUNT_SOCIAL ? STATE_CREATE_ACCOUNT : state);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Unlike the single-bundle overload, this one saves the social step as it is.
        outState.putInt("state", state);
    }

    @Override
    public void onStart() {
        super.onStart();
        screenStart("Create account");
    }

    @Override
    public void onStateChange(@AccountCreateState int state, @Nullable Bundle extras) {

        // The new state is stored before anything acts on it, so onSaveInstanceState and
        // onAuthError see it even for states that show no fragment.
        int previousState = this.state;
        this.state = state;

        new StringBuilder().append("Change state ").append(previousState).append(" => ").append(this.state);
        if (extras != null) {
            // Extras that name an external service, in any letter case, switch the helper; Oblera
            // is chosen only when this site created its helper.
            if ("oblera".equalsIgnoreCase(extras.getString("EXTRA_EXTERNAL_SERVICE")) && obleraHelper != null) {
                accountHelper = obleraHelper;
            } else if ("facebook".equalsIgnoreCase(extras.getString("EXTRA_EXTERNAL_SERVICE"))) {
                accountHelper = facebookHelper;
            }
        }

        Fragment fragment = null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // States without a fragment either act on their own, such as starting the social UI or
        // logging in, or do nothing and leave the current fragment in place.
        switch (state) {
            case STATE_FORGOT_PASSWORD:
                break;
            case STATE_CREATE_ACCOUNT:
                fragment = CreateAccountFragment.newInstance();
                break;
            case STATE_CREATE_ACCOUNT_MAIL_SENT:
                fragment = AccountMailVerifyFragment.newInstanceMailVerify(extras);
                screenTrackEvent(new TrackerEvent("Account", "Sign Up", "Email: Start"));
                break;
            case STATE_CREATE_ACCOUNT_PROMO:
                break;
            case STATE_CREATE_ACCOUNT_SUCCESS:
                screenTrackEvent(new TrackerEvent("Account", "Sign Up", "Email: Success"));
                populateAndLogin(extras);
                break;
            case STATE_LOGIN_SOCIAL:
                break;
            case STATE_CREATE_ACCOUNT_SOCIAL:
                screenTrackEvent(new TrackerEvent("Account", "Sign Up", accountHelper.getTrackingTag() + ": Start"));
                accountHelper.startUi();
                break;
            case STATE_CREATE_ACCOUNT_SOCIAL_VERIFY:
                final Account account = (Account) getBundleItemBase(Account.class);
                fragment = CreateAccountSocialVerifyFragment.newInstance(account);
                screenTrackEvent(new TrackerEvent("Account", "Sign Up", accountHelper.getTrackingTag() + ": Request Terms & conditions"));
                break;
            case STATE_CREATE_ACCOUNT_SOCIAL_SUCCESS:
                screenTrackEvent(new TrackerEvent("Account", "Sign Up", accountHelper.getTrackingTag() + ": Success"));
                populateAndLogin(extras);
                break;
            case STATE_CREATE_ACCOUNT_SOCIAL_ALREADY_REGISTERED:
                screenTrackEvent(new TrackerEvent("Account", "Sign Up", accountHelper.getTrackingTag() + ": Already registered"));
                populateAndLogin(extras);
                break;
            case STATE_AUTO_LOGIN:
                // Auto login has no extras, so the account can only come from getBundleItemBase.
                populateAndLogin(null);
                break;
            case STATE_DEBUG_MODE:
                fragment = LoginDebugFragment.newInstance();
                break;
        }

        // Only a chosen fragment replaces the current one; otherwise the empty transaction is left
        // uncommitted.
        if (fragment != null) {
            transaction.replace(R.id.accountView, fragment);
            transaction.commit();
        }
    }

    /**
     * External accounts are first filled in by the helper and logged in on success, while other
     * accounts log in directly. When no account is found, nothing happens.
     */
    public final void populateAndLogin(Bundle extras) {
        final Account externalAccount = getAccountFromBundle(extras);

        if (externalAccount != null) {
            if (externalAccount.isExternal()) {
                accountHelper.populateAccount(externalAccount, (account) -> {
                    loginAccount(account);
                }, (error) -> {
                    showPopulateError(error);
                } );
            } else {
                externalAccount.login(this);
            }
        }
    }

    @Nullable
    public final Account getAccountFromBundle(Bundle extras) {
        if (extras != null && extras.getSerializable("EXTRA_ACCOUNT") != null) {
            return (Account) extras.getSerializable("EXTRA_ACCOUNT");
        } else if (getBundleItemBase(Account.class) != null) {
            return (Account) getBundleItemBase(Account.class);
        } else {
            return null;
        }
    }
}
