/*
 * Shared base for account fragments. It wires the terms checkbox, the newsletter checkbox and the
 * privacy link found in the view passed in, checks that the terms box is ticked, and forwards
 * account state changes to the hosting activity when that activity implements
 * AccountStateChangeListener. onCreate must run before onStateChange can reach the activity; until
 * then, or when the activity lacks the interface, state changes are dropped.
 */
package se.weltania.pricespy.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.StringRes;

import org.jetbrains.annotations.NotNull;

import se.weltania.pricespy.R;
import se.weltania.pricespy.fragment.FragmentBase;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.UIUtils;
import se.weltania.pricespy.view.MessageBar;

public abstract class AccountFragmentBase extends FragmentBase {
    /**
     * Set in onCreate from the hosting activity; when it stays null, both onStateChange overloads
     * do nothing.
     */
    protected AccountStateChangeListener stateChangeListener;
    protected CheckBox checkboxAcceptTerms;
    private View acceptTermsErrorView;
    protected CheckBox checkboxNewsletter;

    /**
     * Skips hiding when the fragment has no activity or no view is given, because both the
     * activity and the view's window token are needed.
     */
    public void closeKeyboard(View view) {
        if (getLifecycleActivity() != null && view != null)
            UIUtils.hideSoftKeyboard(getLifecycleActivity(), view.getWindowToken());
    }

    public void onStateChange(@AccountStateChangeListener.AccountCreateState int state, Bundle bundle) {
        if (stateChangeListener != null) {
            stateChangeListener.onStateChange(state, bundle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLifecycleActivity() instanceof AccountStateChangeListener) {
            stateChangeListener = (AccountStateChangeListener)getLifecycleActivity();
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The controls are looked up in the container, and the container itself is returned as the
        // view; the inflater is not used, so the container must be non-null and already hold the
        // account layout. Any control missing from it stays null.
        View returnView = container;
        checkboxAcceptTerms = container.findViewById(R.id.checkboxAcceptTerms);
        acceptTermsErrorView = container.findViewById(R.id.textAcceptTermsError);

        checkboxNewsletter = container.findViewById(R.id.checkboxNewsletter);

        View privacy = container.findViewById(R.id.btnPrivacyPolicy);
        if (privacy != null) {
            // 6 is the privacy policy info page
            privacy.setOnClickListener(v -> Navigation.Helper.infoPage(getLifecycleActivity(), 6));
        }

        // Ticking or unticking the box clears any error that validate showed; the error view must
        // exist whenever the checkbox exists.
        if (this.checkboxAcceptTerms != null) {
            checkboxAcceptTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkboxAcceptTerms.setError(null);
                    acceptTermsErrorView.setVisibility(View.GONE);
                    setCheckboxAcceptTermsError(false);
                }
            });
        }

        return returnView;
    }

    public void showErrorBox(@StringRes int error, boolean scroll) {
        MessageBar.Helper.showErrorWithSupport(getLifecycleActivity(), error, scroll);
    }

    public void onStateChange(@AccountStateChangeListener.AccountCreateState int state) {
        if (stateChangeListener != null) {
            stateChangeListener.onStateChange(state, null);
        }
    }
    /**
     * Returns true when there is no terms checkbox or the box is ticked; an unticked box shows the
     * error and returns false.
     */
    public boolean validate() {
          boolean ret = true;

          if (checkboxAcceptTerms != null) {
              if (!checkboxAcceptTerms.isChecked()) {
                  acceptTermsErrorView.setVisibility(View.VISIBLE);
                  setCheckboxAcceptTermsError(true);
                  ret = false;
              } else {
                  acceptTermsErrorView.setVisibility(View.GONE);
                  setCheckboxAcceptTermsError(false);
              }
          }
          return ret;
    }
    /**
     * setBackgroundResource can replace the wrapper's padding with the drawable's own, so the
     * padding is read first and set back afterwards. The checkbox must have a ViewGroup parent,
     * and the error view must be present.
     */
    public void setCheckboxAcceptTermsError(boolean set) {
        ViewGroup wrapper = (ViewGroup)checkboxAcceptTerms.getParent();
        int left = wrapper.getPaddingLeft();
        int top = wrapper.getPaddingTop();
        int right = wrapper.getPaddingRight();
        int bottom = wrapper.getPaddingBottom();

        if (set) {
            acceptTermsErrorView.setVisibility(View.VISIBLE);
            ((ViewGroup)checkboxAcceptTerms.getParent()).setBackgroundResource(R.drawable.rounded_box_lightgray_red_error_border);
        } else {
            acceptTermsErrorView.setVisibility(View.GONE);
            ((ViewGroup)checkboxAcceptTerms.getParent()).setBackgroundResource(R.drawable.rounded_box_lightgray);
        }

        wrapper.setPadding(left, top, right, bottom);
    }
}
