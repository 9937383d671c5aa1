// Stand-in for Skeleton (com.ethanhua:skeleton, not served): swaps a view for a placeholder layout
// in its parent on show() and puts the view back on hide().
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

public class ViewSkeletonScreen {
    private final View actualView;
    private final int layoutRes;
    private final int colorRes;
    private View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        actualView = builder.view;
        layoutRes = builder.layoutRes;
        colorRes = builder.colorRes;
    }

    public void show() {
        ViewGroup parent = (ViewGroup) actualView.getParent();
        if (parent == null || skeletonView != null || layoutRes == 0) return;
        skeletonView = LayoutInflater.from(actualView.getContext()).inflate(layoutRes, parent, false);
        if (colorRes != 0) skeletonView.setBackgroundColor(ContextCompat.getColor(actualView.getContext(), colorRes));
        int index = parent.indexOfChild(actualView);
        parent.removeView(actualView);
        parent.addView(skeletonView, index, actualView.getLayoutParams());
    }

    public void hide() {
        if (skeletonView == null) return;
        ViewGroup parent = (ViewGroup) skeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(skeletonView);
            parent.removeView(skeletonView);
            parent.addView(actualView, index, skeletonView.getLayoutParams());
        }
        skeletonView = null;
    }

    public static class Builder {
        private final View view;
        private int layoutRes;
        private int colorRes;
        private int duration = 1000;

        Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
