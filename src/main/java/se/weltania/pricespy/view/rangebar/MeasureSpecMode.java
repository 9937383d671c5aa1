/*
 * Wraps the three Android View.MeasureSpec modes in an enum, so a packed measure spec int can be
 * turned into a constant by getMode, with the platform value kept in modeValue.
 */
package se.weltania.pricespy.view.rangebar;

import android.view.View;

public enum MeasureSpecMode {

    AT_MOST(View.MeasureSpec.AT_MOST), EXACTLY(View.MeasureSpec.EXACTLY), UNSPECIFIED(View.MeasureSpec.UNSPECIFIED);

    public final int modeValue;

    private MeasureSpecMode(int modeValue) {
        this.modeValue = modeValue;
    }

    /**
     * Returns null when the spec's mode bits match none of the three constants.
     */
    public static MeasureSpecMode getMode(int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        for (MeasureSpecMode value : MeasureSpecMode.values()) {
            if (value.getModeValue() == mode) {
                return value;
            }
        }

        return null;
    }

    public int getModeValue() {
        return modeValue;
    }
}
