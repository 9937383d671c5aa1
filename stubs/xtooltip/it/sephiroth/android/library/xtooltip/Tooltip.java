// Stand-in for xtooltip (it.sephiroth.android.library.xtooltip, not served): a text bubble in a
// popup window beside an anchor view, closed by a touch as its ClosePolicy says.
package it.sephiroth.android.library.xtooltip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {
    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    private final Builder builder;
    private PopupWindow popup;

    private Tooltip(Builder builder) {
        this.builder = builder;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void show(View parent, Gravity gravity, boolean fitToScreen) {
        View anchor = builder.anchor != null ? builder.anchor : parent;
        TextView text = builder.styleId != 0 ? new TextView(builder.context, null, 0, builder.styleId) : new TextView(builder.context);
        text.setText(builder.text);
        if (builder.maxWidth > 0) text.setMaxWidth(builder.maxWidth);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(builder.closePolicy.anywhere());
        popup.setFocusable(builder.closePolicy.consume());
        text.setOnClickListener(v -> dismiss());
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int yOff = gravity == Gravity.TOP ? -(anchor.getHeight() + text.getMeasuredHeight()) + builder.y : builder.y;
        popup.showAsDropDown(anchor, builder.x, yOff);
    }

    public void dismiss() {
        if (popup != null) popup.dismiss();
    }

    public static class Builder {
        private final Context context;
        private CharSequence text;
        private View anchor;
        private int x, y;
        private int maxWidth;
        private int styleId;
        private ClosePolicy closePolicy = ClosePolicy.TOUCH_ANYWHERE_CONSUME;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder anchor(View view, int xoff, int yoff, boolean follow) {
            anchor = view;
            x = xoff;
            y = yoff;
            return this;
        }

        public Builder overlay(boolean value) {
            return this;
        }

        public Builder maxWidth(int width) {
            maxWidth = width;
            return this;
        }

        public Builder styleId(Integer styleId) {
            this.styleId = styleId == null ? 0 : styleId;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy) {
            closePolicy = policy;
            return this;
        }

        public Tooltip create() {
            return new Tooltip(this);
        }
    }
}
