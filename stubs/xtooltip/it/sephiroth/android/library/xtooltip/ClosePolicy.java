// Stand-in for xtooltip (it.sephiroth.android.library.xtooltip, not served): when a tooltip closes.
package it.sephiroth.android.library.xtooltip;

public class ClosePolicy {
    public static final ClosePolicy TOUCH_ANYWHERE_CONSUME = new ClosePolicy(true, true);
    public static final ClosePolicy TOUCH_ANYWHERE_NO_CONSUME = new ClosePolicy(true, false);

    private final boolean anywhere;
    private final boolean consume;

    public ClosePolicy(boolean anywhere, boolean consume) {
        this.anywhere = anywhere;
        this.consume = consume;
    }

    public boolean anywhere() { return anywhere; }

    public boolean consume() { return consume; }
}
