package se.weltania.pricespy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import se.weltania.pricespy.R;

/**
 * The search bar in the tool bar of the start screen. It only looks like a field: a tap opens the
 * search screen, and its scan and microphone buttons start those searches.
 */
public class SearchViewDummy extends LinearLayout {

    public interface OnDummyClickListener {
        void onScanClick();

        void onSearchClick();

        void onVoiceClick();
    }

    private OnDummyClickListener listener;

    public SearchViewDummy(Context context) {
        this(context, null);
    }

    public SearchViewDummy(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.search_view_dummy, this);
        setOnClickListener(v -> {
            if (listener != null) listener.onSearchClick();
        });
        View text = findViewById(R.id.search_src_text);
        if (text != null) text.setOnClickListener(v -> {
            if (listener != null) listener.onSearchClick();
        });
        View scan = findViewById(R.id.search_scan);
        if (scan != null) scan.setOnClickListener(v -> {
            if (listener != null) listener.onScanClick();
        });
        View voice = findViewById(R.id.buttonSpeak);
        if (voice != null) voice.setOnClickListener(v -> {
            if (listener != null) listener.onVoiceClick();
        });
    }

    public void setOnDummyClickListener(OnDummyClickListener listener) {
        this.listener = listener;
    }
}
