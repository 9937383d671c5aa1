/*
 * Shows the screen that says a verification mail was sent, for either sign-up or password reset as
 * chosen by a "mode" argument. The email address comes from the arguments, and two buttons open
 * the mail app or the feedback form.
 */
package se.weltania.pricespy.login;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.fragment.FragmentBase;
import se.weltania.pricespy.tracking.TrackerEvent;
import se.weltania.pricespy.util.Navigation;

public class AccountMailVerifyFragment extends FragmentBase {
    /**
     * Holds "mail" or "reset_password"; onCreateView reads it back from the arguments, and the
     * mail button uses it to pick its tracking label.
     */
    public String mode = "mail";

    public static Fragment newInstanceMailVerify(Bundle bundle) {
        return newInstance(bundle, "mail");
    }
    public static Fragment newInstanceResetPasswordVerify(Bundle bundle) {
        return newInstance(bundle, "reset_password");
    }
    /**
     * Copies the caller's bundle so extras such as the email reach the fragment, then adds mode,
     * which overrides any "mode" the bundle held. A null bundle gives arguments that hold only the
     * mode.
     */
    public static AccountMailVerifyFragment newInstance(Bundle bundle, String mode) {
        AccountMailVerifyFragment fragment = new AccountMailVerifyFragment();
        Bundle arguments = new Bundle();
        if (bundle != null)
            arguments.putAll(bundle);
        arguments.putString("mode", mode);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.account_create_verify, container, false);
        TextView email = root.findViewById(R.id.textEmail);
        TextView title = root.findViewById(R.id.txtTitle);
        TextView top = root.findViewById(R.id.txtTopText);
        TextView bottom = root.findViewById(R.id.txtBottomText);

        if (getArguments() != null) {
            email.setText(getArguments().getString("email", ""));
            mode = getArguments().getString("mode", "mail");
            // Both modes share the top text and differ only in the bottom text; an unknown mode
            // leaves the layout's own texts in place.
            switch (mode) {
                case "reset_password":
                    top.setText(R.string.create_account__verification_mail_sent_to);
                    bottom.setText(R.string.forgot_password__verification_mail_follow_link);
                    break;
                case "mail":
                    top.setText(R.string.create_account__verification_mail_sent_to);
                    bottom.setText(R.string.create_account__verification_mail_follow_link);
                    break;
            }
        }

        root.findViewById(R.id.btnOpenMailClient).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from tracking or from starting the mail app is caught and ignored,
                // so the tap then does nothing.
                try {
                    // The tracking label is "Sign Up" for mode "mail" and "Forgot Password" for
                    // any other mode.
                    if (getLifecycleActivity() instanceof ActivityBase) {
                        getActivityBase().screenTrackEvent(new TrackerEvent("Account", "mail".equals(mode) ? "Sign Up" : "Forgot Password", "Open mail app"));
                    }
                    Navigation.startEmailApp(getLifecycleActivity());
                } catch (Exception e) {
                }
            }
        });

        root.findViewById(R.id.btnOpenFeedbackForm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the feedback form through the app's own pj URI scheme.
                Navigation.start(getLifecycleActivity(), Uri.parse("pj://feedback"));
            }
        });

        return root;
    }
}
