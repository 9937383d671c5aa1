package se.weltania.pricespy.third_party;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that ends in an ellipsis when its text needs more than maxLines lines, and tells its
 * listener whenever the text goes from fitting to being cut off or back.
 */
public class EllipsizingTextView extends AppCompatTextView {

    public interface EllipsizeListener {
        void ellipsizeStateChanged(boolean ellipsized);
    }

    private EllipsizeListener listener;
    private boolean ellipsized;

    public EllipsizingTextView(Context context) {
        this(context, null);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setEllipsizeListener(EllipsizeListener listener) {
        this.listener = listener;
    }

    public boolean isEllipsized() {
        return ellipsized;
    }

    /**
     * Whether a laid-out text was cut at the last shown line.
     */
    static boolean isCut(Layout layout, int maxLines) {
        if (layout == null) return false;
        int lines = layout.getLineCount();
        if (lines > maxLines) return true;
        return lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        boolean now = isCut(getLayout(), getMaxLines());
        if (now != ellipsized) {
            ellipsized = now;
            if (listener != null) listener.ellipsizeStateChanged(now);
        }
    }
}
