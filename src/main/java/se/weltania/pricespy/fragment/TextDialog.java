/*
 * Shows a message in a dialog fragment whose body is a padded TextView that turns e-mail addresses
 * into links. showDialog puts the message and title into the arguments; onCreate reads the text,
 * onCreateDialog sets the title and onCreateView builds the view from the stored text.
 */
package se.weltania.pricespy.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import se.weltania.pricespy.activity.ActivityBase;

/**
 * Dialog that shows a text with linked e-mail addresses.
 */

public class TextDialog extends FragmentBase {

    /**
     * Copied from the arguments in onCreate, so it is set before onCreateView uses it.
     */
    public CharSequence dialogText;
    /**
     *
     * @param activity What activity calls the dialog
     * @param message What message that should be shown
     */
    public static void showDialog(Context activity, CharSequence message, CharSequence title) {
        // The context must be an ActivityBase or the cast throws; the dialog is shown under the
        // tag "text_Dialog".
        FragmentManager manager = ((ActivityBase)activity).getSupportFragmentManager();

        TextDialog myDialogFragment = new TextDialog();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("text", message);
        bundle.putCharSequence("title", title);
        myDialogFragment.setArguments(bundle);
        myDialogFragment.show(manager, "text_Dialog");

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the fragment show its view inside a dialog instead of embedding it in a layout.
        setShowsDialog(true);
        dialogText = getArguments().getCharSequence("text", "");
        getArguments().getCharSequence("title", "");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {


        Dialog d = super.onCreateDialog(savedInstanceState);
        // A missing title argument gives an empty title.
        d.setTitle(getArguments().getCharSequence("title", ""));
        return d;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView dialog = new TextView(getLifecycleActivity());
        // Padding is in raw pixels, 30 on each side.
        dialog.setPadding(30,30,30,30);
        dialog.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);

        dialog.setText(dialogText);
        return dialog;
    }
}
