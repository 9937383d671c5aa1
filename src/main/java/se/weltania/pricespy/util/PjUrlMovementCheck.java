/*
 * Handles taps on links in a TextView. When the finger lifts, it finds the URLSpan under the touch
 * point and asks UriConverter for an in-app uri. It then either starts that screen through
 * Navigation or opens the url as a web page. getInstance hands out one shared instance.
 */
package se.weltania.pricespy.util;

import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link taps in text: in-app links (pj:// and links to the current site's pages that have a screen)
 * open their screen, other links open as web pages.
 */
public class PjUrlMovementCheck extends LinkMovementMethod {
    private static PjUrlMovementCheck instance;

    public static PjUrlMovementCheck getInstance() {
        if (instance == null) {
            instance = new PjUrlMovementCheck();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only the finger lift opens a link; down and move events keep the base class's handling.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // The touch point is moved into the layout's frame by taking off the padding and adding
        // the scroll, so a tap on scrolled text lands on the right character.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        if (links.length == 0) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // When spans overlap at the offset, the first one returned is used.
        String url = links[0].getURL();
        String internal = UriConverter.externToInternNoFallback(url);
        if (internal != null) {
            Navigation.start(widget.getContext(), Uri.parse(internal));
        } else {
            Navigation.openWebUrl(widget.getContext(), "other", url);
        }
        // The lift is consumed without calling super, so LinkMovementMethod does not also run the
        // span's own click and open the link a second time.
        return true;
    }
}
