package se.weltania.pricespy.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

/**
 * Collects a fragment's arguments: the uri under "uri", the title under "title", and objects as
 * JSON under "ItemBase_<simple class name>" (as Navigation.Builder does for activities).
 */
public class FragmentBuilder {
    private final Fragment fragment;
    private final Bundle arguments = new Bundle();

    public FragmentBuilder(Fragment fragment) {
        this.fragment = fragment;
        if (fragment.getArguments() != null) {
            arguments.putAll(fragment.getArguments());
        }
    }

    /**
     * Builds the fragment of class fragmentClass (it needs a public no-argument constructor).
     */
    public FragmentBuilder(Context context, Class<? extends Fragment> fragmentClass) {
        this(Fragment.instantiate(context, fragmentClass.getName()));
    }

    public FragmentBuilder uri(@Nullable Uri uri) {
        if (uri != null) {
            arguments.putString("uri", uri.toString());
        }
        return this;
    }

    public FragmentBuilder title(@Nullable CharSequence title) {
        arguments.putCharSequence("title", title);
        return this;
    }

    /**
     * Adds all values of the bundle; null adds nothing.
     */
    public FragmentBuilder bundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            arguments.putAll(bundle);
        }
        return this;
    }

    /**
     * Null is skipped; a second object of the same class replaces the first.
     */
    public FragmentBuilder serializable(@Nullable Object object) {
        if (object != null) {
            arguments.putString("ItemBase_" + object.getClass().getSimpleName(), new Gson().toJson(object));
        }
        return this;
    }

    public FragmentBuilder putString(String key, @Nullable String value) {
        arguments.putString(key, value);
        return this;
    }

    public FragmentBuilder putBoolean(String key, boolean value) {
        arguments.putBoolean(key, value);
        return this;
    }

    public FragmentBuilder putInt(String key, int value) {
        arguments.putInt(key, value);
        return this;
    }

    public Fragment build() {
        fragment.setArguments(arguments);
        return fragment;
    }
}
