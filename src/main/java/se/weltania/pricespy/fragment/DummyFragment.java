/*
 * Fragment that shows one string as large, centered text filling its container. The string is
 * restored from saved state, then replaced by the "content" argument when arguments are present,
 * and it is written back on save so it survives recreation.
 */
package se.weltania.pricespy.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DummyFragment extends FragmentBase {

    /**
     * Shown only when neither saved state nor arguments supply a value.
     */
    public String content = "???";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("DummyFragment:Content")) {
            content = savedInstanceState.getString("DummyFragment:Content");
        }

        final Bundle args = getArguments();
        // Arguments take priority over saved state. If the bundle has no "content" key, getString
        // returns null and the text becomes empty.
        if (args != null) {
            content = args.getString("content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getLifecycleActivity());

        text.setGravity(Gravity.CENTER);
        text.setText(content);
        // setTextSize takes sp, so the density factor is applied on top: at density 2 the text is
        // 20 sp.
        text.setTextSize(getResources().getDisplayMetrics().density * 10.0F);
        text.setPadding(20, 20, 20, 20);

        LinearLayout layout = new LinearLayout(getLifecycleActivity());

        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);

        layout.addView(text);

        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("DummyFragment:Content", content);
    }
}
