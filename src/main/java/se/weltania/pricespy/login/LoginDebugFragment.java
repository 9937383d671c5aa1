package se.weltania.pricespy.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import se.weltania.pricespy.activity.AuthTestActivity;
import se.weltania.pricespy.activity.DebugActivity;
import se.weltania.pricespy.fragment.FragmentBase;
import se.weltania.pricespy.login.model.Account;
import se.weltania.pricespy.user.Preferences;
import se.weltania.pricespy.util.Navigation;

public class LoginDebugFragment extends FragmentBase {

    /**
     * The system recreates fragments through a public no-argument constructor, so one must exist.
     */
    public LoginDebugFragment() {
        // Required empty public constructor
    }
    public static LoginDebugFragment newInstance() {
        return new LoginDebugFragment();
    }
    @Override public View onCreateView(
            @NotNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        {
            Map<String, String> buttons = new HashMap<>();
            // Create account UI flow
            buttons.put("Create: Verify account", "verify");
            // Forgot Password
            buttons.put("Forgot pass: Mail sent", "forgot_password/verify");
            buttons.put("Create: Social accept terms", "create/facebook/verify");
            // The entry is final so the anonymous listener can capture it; each button keeps its
            // own entry.
            for(final Map.Entry<String, String> entry: buttons.entrySet()){
                Button btn = new Button(getContext());
                btn.setText(entry.getKey());
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigation.startActivity(
                                LoginDebugFragment.this.getLifecycleActivity(),
                                Uri.parse("pj://activity/account/" + entry.getValue() ));
                    }
                });
                content.addView(btn);
            }
        }{
            Map<String, View.OnClickListener> buttons = new HashMap<>();
            buttons.put("Create: External verify email link", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores a value under "auto_login_up", the key VerifyAccountActivity decrypts
                    // with the verification code as passphrase. It then opens an external
                    // verification link so that flow can run end to end.
                    Preferences.setString(LoginDebugFragment.this.getLifecycleActivity(),
                            "auto_login_up",
                            "uXr5GVdQZ11G1GlfDQ4V2vFyvLj0kIivK2Fze9ZqogUUzR1uLbbJf4yE8sx9kLG9Cssqf95XEmU2YVfwjHmdaphldZqDDPgrddZaX1AQm9MmRY3jhZpth6Ex8ckrFbwc"
                        );
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/_internal/account/verify/1055261?code=VERIFICATION_CODE_PLACEHOLDER"));
                    startActivity(intent);
                }
            });
            buttons.put("Auto Login user / pass", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The prepared Account is handed to the builder through serializable(...) and
                    // opened on the account/auto_login route.
                    Account account = new Account();
                    account.emailAddress = "tester@mail.example";
                    account.password = "PASSWORD_PLACEHOLDER";

                    new Navigation.Builder(LoginDebugFragment.this.getLifecycleActivity())
                            .uri(Navigation.buildActivityUri("account", "auto_login"))
                            .serializable(account)
                            .start();
                }
            });
            buttons.put("Forgot pass: External 'set password' link", new View.OnClickListener(){
                @Override public void onClick(View v) {
                    // Opens an external reset link that carries user and key query parameters.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/forgot-password/change?user=USER_HASH_PLACEHOLDER&key=RESET_KEY_PLACEHOLDER"));
                    startActivity(intent);
                }
            });
            // the debug screens: the app's log and the token error tests
            buttons.put("Debug log", v -> startActivity(new Intent(getLifecycleActivity(), DebugActivity.class)));
            buttons.put("Auth test", v -> startActivity(new Intent(getLifecycleActivity(), AuthTestActivity.class)));
            // The listeners in this group are attached to their buttons as they are.
            for(final Map.Entry<String, View.OnClickListener> entry: buttons.entrySet()){
                Button btn = new Button(getContext());
                btn.setText(entry.getKey());
                btn.setOnClickListener(entry.getValue());
                content.addView(btn);
            }
        }

        // The column is returned directly and does not pass through a base-class onCreateView.
        return content;


    }
}
