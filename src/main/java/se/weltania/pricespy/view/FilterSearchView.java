/*
 * Inflates the search box and speak icon into this frame, then reads optional attributes for
 * microphone visibility and colours. Clicks on the icon, focus changes and every text change are
 * forwarded to the single listener; while no listener is set, these events are dropped. setTexts
 * and consumerOptions only store and hand out copies of a string list that this view never
 * displays.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import se.weltania.pricespy.R;
import se.weltania.pricespy.databinding.FilterSearchViewBinding;

/**
 * The search field above the filter list: reports text changes, focus and the microphone button
 * to its listener, and keeps the option texts the list offers when a search matches nothing.
 */
public class FilterSearchView extends FrameLayout {

    public interface FilterSearchViewListener {
        void onSpeakPressed();

        void onTextChanged(CharSequence text);

        void onFocus(boolean hasFocus);
    }

    private final FilterSearchViewBinding binding;
    /**
     * Only one listener is held; a new call replaces it, and null stops all callbacks.
     */
    private FilterSearchViewListener listener;
    private final List<String> texts = new ArrayList<>();

    public FilterSearchView(Context context) {
        this(context, null);
    }

    public FilterSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout as a child of this frame, and the
        // binding keeps its views.
        binding = FilterSearchViewBinding.inflate(LayoutInflater.from(context), this, true);
        boolean showMicrophone = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FilterSearchView);
            showMicrophone = a.getBoolean(R.styleable.FilterSearchView_showMicrophone, true);
            // The hasValue check keeps the layout's own colour when the attribute is missing, so
            // the default 0 is never applied.
            if (a.hasValue(R.styleable.FilterSearchView_textColor)) {
                binding.searchBox.setTextColor(a.getColor(R.styleable.FilterSearchView_textColor, 0));
            }
            if (a.hasValue(R.styleable.FilterSearchView_textHintColor)) {
                binding.searchBox.setHintTextColor(a.getColor(R.styleable.FilterSearchView_textHintColor, 0));
            }
            a.recycle();
        }
        // GONE also removes the icon's space from the row.
        binding.iconViewSpeak.setVisibility(showMicrophone ? View.VISIBLE : View.GONE);
        binding.iconViewSpeak.setOnClickListener(v -> {
            if (listener != null) listener.onSpeakPressed();
        });
        binding.searchBox.setOnFocusChangeListener((v, hasFocus) -> {
            if (listener != null) listener.onFocus(hasFocus);
        });
        binding.searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits made in code, such as setText and clear, reach the listener here as well
                // as typing does.
                if (listener != null) listener.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    public void setFilterSearchViewListener(FilterSearchViewListener listener) {
        this.listener = listener;
    }

    public void setSearchHint(CharSequence hint) {
        binding.searchBox.setHint(hint);
    }

    public CharSequence getText() {
        // Returns the box's live Editable, which changes as the user keeps typing.
        return binding.searchBox.getText();
    }

    public void setText(CharSequence text) {
        binding.searchBox.setText(text);
        // Moves the caret to the end of the new text.
        if (text != null) binding.searchBox.setSelection(text.length());
    }

    /**
     * Empties the field (the listener hears the change) and drops the focus.
     */
    public void clear() {
        // The listener gets onTextChanged with empty text first, then onFocus(false) if the box
        // had focus.
        binding.searchBox.setText("");
        binding.searchBox.clearFocus();
    }

    /**
     * The option texts offered for the filter being searched.
     */
    public void setTexts(List<String> options) {
        // Replaces the previous list, and null leaves it empty.
        texts.clear();
        if (options != null) texts.addAll(options);
    }

    public List<String> consumerOptions() {
        // Returns a copy, so changes made by the caller do not touch the stored list.
        return new ArrayList<>(texts);
    }
}
