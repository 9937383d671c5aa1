/*
 * Animates views open and closed by changing their layout height on every frame, at a rate of one
 * dp per millisecond. It also shows or hides views with loaded resource animations. Each collapse
 * animation is recorded in a weakly held set, so expandOrCollapse can tell a running collapse
 * apart and reverse it by expanding. Otherwise, calls whose visibility already matches the request
 * do nothing. pulseRight builds a there-and-back slide from the shared duration.
 */
package se.weltania.pricespy.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import se.weltania.pricespy.R;

public class AnimationHelper {

	/**
	 * Milliseconds per direction for pulseRight; it is a mutable static, so a change affects every
	 * pulse built afterwards.
	 */
	public static int duration = 200;

	/**
	 * Weak keys let finished collapse animations be garbage collected; the set only answers
	 * whether an animation is a collapse.
	 */
	private static final Set<Animation> collapses = Collections.newSetFromMap(new WeakHashMap<Animation, Boolean>());

	public static void collapse(final View v) {
		// The starting height is read once, and every frame scales down from it: 300 at
		// interpolatedTime 0.25 gives 300 - 75 = 225.
		final int initialHeight = v.getMeasuredHeight();

		final Animation a = new Animation()
		{
			@Override
			public void applyTransformation(float interpolatedTime, Transformation t) {
				// On the last frame the view is hidden rather than sized to 0, so its layout
				// height keeps the last intermediate value; expand resets it to 0 before reuse.
				if(interpolatedTime == 1){
					v.setVisibility(View.GONE);
				}else{
					v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		// Collapse speed of 1dp/ms
		a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
		// Registered so expandOrCollapse can recognise it. The duration is the height in dp: 300
		// px at density 2 gives 150 ms.
		collapses.add(a);
		v.startAnimation(a);
	}

	public static void expand(final View v) {
		// The view must already have a parent View. It is measured at the parent's inner width,
		// exactly, with unbounded height, which yields its natural wrapped height.
		final View parent = (View) v.getParent();
		v.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int targetHeight = v.getMeasuredHeight();

		// It starts at height 0 and only then becomes visible, so the first frame does not flash
		// at full size.
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation()
		{
			@Override
			public void applyTransformation(float interpolatedTime, Transformation t) {
				// The final frame switches to WRAP_CONTENT so the view follows later content
				// changes; before that, targetHeight 400 at 0.5 gives 200.
				v.getLayoutParams().height = interpolatedTime == 1
						? ViewGroup.LayoutParams.WRAP_CONTENT
						: (int)(targetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		// Expansion speed of 1dp/ms
		a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
		// A target height of 0 gives a zero duration.
		v.startAnimation(a);

	}

	public static void expandOrCollapse(boolean expand, View view){
		// An animation starts only when the visibility would actually change or a running collapse
		// has to be reversed, so repeated calls do not restart it.
		Animation running = view.getAnimation();
		if(expand && (view.getVisibility() != View.VISIBLE
				|| (running != null && !running.hasEnded() && collapses.contains(running)))){
			expand(view);
		}
		else if(!expand && view.getVisibility() != View.GONE){
			collapse(view);
		}
	}

	public static Animation pulseRight(float distance){
		Animation translate = new TranslateAnimation(0, distance, 0, 0);
		// One repeat in REVERSE mode moves right by distance and then back, taking 2 × duration in
		// total; the caller must start it.
		translate.setRepeatCount(1);
		translate.setRepeatMode(Animation.REVERSE);
		translate.setDuration(duration);
		return translate;
	}


	public static void setVisibleFade(final View view, final boolean visible){
		setVisibleWithAnimation(view, visible, R.anim.fade_in, R.anim.fade_out);
	}


	public static void setVisibleWithAnimation(final View view, final boolean visible, int animIn, int animOut){
		// Without a context no animation can be loaded, so the final visibility is applied at
		// once.
		if (view.getContext()==null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		else {
			// INVISIBLE counts as hidden here, so hiding an INVISIBLE view returns early and
			// leaves it INVISIBLE rather than GONE.
			if ((view.getVisibility() == View.VISIBLE && visible)
					|| (view.getVisibility() != View.VISIBLE && !visible))
				return;

			// Stops any earlier fade, so its end listener cannot apply an older visibility later.
			view.clearAnimation();

			Animation anim = AnimationUtils.loadAnimation(view.getContext(), visible ? animIn: animOut);

			try {
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						// The view is made visible at the start so a fade-out stays on screen
						// while it plays.
						view.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The requested visibility takes effect only when the animation finishes.
						view.setVisibility(visible ? View.VISIBLE : View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});

				view.startAnimation(anim);
			} catch (Exception e) {
				// If the animation cannot be started, the requested visibility is set directly.
				view.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		}

	}
}
