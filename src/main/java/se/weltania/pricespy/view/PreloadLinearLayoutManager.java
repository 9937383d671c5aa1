package se.weltania.pricespy.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that lays out rows this many pixels beyond the screen, so rows such as
 * ads start loading before they scroll into view.
 */
public class PreloadLinearLayoutManager extends LinearLayoutManager {
    private int extraLayoutSpace = -1;

    public PreloadLinearLayoutManager(Context context) {
        super(context);
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        if (this.extraLayoutSpace > 0) {
            extraLayoutSpace[0] = this.extraLayoutSpace;
            extraLayoutSpace[1] = this.extraLayoutSpace;
        } else {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        }
    }
}
