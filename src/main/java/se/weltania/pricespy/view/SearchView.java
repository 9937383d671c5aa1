/*
 * A search bar inflated from a layout: an autocomplete field plus close, scan and two voice
 * buttons, whose clicks all go through one listener that forwards to callbacks registered by the
 * caller. Text edits flow through mTextWatcher into onQueryChanged, which reports only real
 * changes. The editor action and submit paths go to submitQuery, which drops blank text. Focus
 * changes on the inner field call back into onQueryFocusChanged, which reapplies visibility and
 * schedules a delayed refresh. mIconified is written only by updateViewsVisibility, and it decides
 * whether the edit frame is shown and whether onMeasure limits the width.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.CollapsibleActionView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.List;
import java.util.WeakHashMap;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.tracking.Tracking;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.TextHelper;

public class SearchView extends RelativeLayout implements CollapsibleActionView {

	public OnQueryTextListener mOnQueryChangeListener;
	public OnCloseListener mOnCloseListener;
	public View.OnFocusChangeListener mOnQueryTextFocusChangeListener;
	public View.OnClickListener mOnSearchClickListener;
	public View.OnClickListener mOnVoiceClickListener;
	public View.OnClickListener mOnScanClickListener;
	public View mEditFrame;
	public IconButton mSpeakButton;
	public IconButton mSpeakCollapsableButton;
	public View mScanButton;
	public TextView mCloseButton;
	public SearchAutoComplete mQueryTextView;
	/**
	 * Chooses which of the two voice buttons is shown: the in-field one when true, the collapsible
	 * one when false.
	 */
	public boolean mExpandedByDefault = false;
	public boolean mIconifiedByDefault;
	public boolean mIconified;
    /**
     * Zero or negative means no maximum; onMeasure applies it only when positive.
     */
    public int mMaxWidth;
    /**
     * True only while clearFocus runs, so that requestFocus refuses any focus the framework hands
     * back during the clear.
     */
    public boolean mClearingFocus;
    public boolean mExpanded;
    /**
     * IME options saved when the action view expands and restored when it collapses.
     */
    public int mSavedImeOptions;
    /**
     * The last text passed to onQueryChanged, used to suppress duplicate change reports; it starts
     * as null.
     */
    public CharSequence mLastQuery;
    /**
     * Turned false in the constructor when no activity handles speech recognition; the
     * voice-button setters respect it afterwards.
     */
    public boolean mVoiceSearchAvailable = true;

    /**
     * Posted rather than run directly, so the keyboard request comes after the focus change made
     * just before it has taken effect.
     */
    public Runnable mShowImeRunnable = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mQueryTextView, 1);
            }
        }
    };


    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

		WeakHashMap<String, Drawable.ConstantState> mOutsideDrawablesCache =
				new WeakHashMap<String, Drawable.ConstantState>();

        // Create the initial views
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this layout makes the inflated views children, so the findViewById calls
        // below find them; the casts assume the layout's view types.
        inflater.inflate(R.layout.search_view, this, true);

        mQueryTextView = (SearchAutoComplete) findViewById(R.id.search_src_text);
        // This must happen before the field can gain focus, because
        // SearchAutoComplete.onFocusChanged calls back into mSearchView without a null check.
        mQueryTextView.setSearchView(this);
        mEditFrame = findViewById(R.id.search_edit_frame);
        View searchPlate = findViewById(R.id.search_plate);
        mScanButton = findViewById(R.id.search_scan);
        mCloseButton = (TextView) findViewById(R.id.search_close_btn);
        mSpeakButton = (IconButton) findViewById(R.id.buttonSpeak);
        mSpeakCollapsableButton = (IconButton) findViewById(R.id.buttonSpeakCollapsable);

        TextHelper.setTextViewToIcon(context, mCloseButton, Icon.close);

        // check if voice search is available
        final PackageManager pm = context.getPackageManager();
        // If the package manager is null, voice search is assumed available and both buttons stay
        // visible.
        if (pm!=null) {
            final List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
            if (activities == null
                    || activities.size() == 0) {
                mVoiceSearchAvailable = false;
                mSpeakCollapsableButton.setVisibility(View.GONE);
                mSpeakButton.setVisibility(View.GONE);
            }
        }

        // All five views share one listener, which tells them apart by identity.
        mCloseButton.setOnClickListener(mOnClickListener);
        mScanButton.setOnClickListener(mOnClickListener);
        mQueryTextView.setOnClickListener(mOnClickListener);
        mSpeakButton.setOnClickListener(mOnClickListener);
        mSpeakCollapsableButton.setOnClickListener(mOnClickListener);

        mQueryTextView.addTextChangedListener(mTextWatcher);
        mQueryTextView.setOnEditorActionListener(mOnEditorActionListener);
        mQueryTextView.setOnKeyListener(mOnKeyListener);
        // Focus changes are re-reported with this SearchView, not the inner field, as the source
        // view.
        mQueryTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mOnQueryTextFocusChangeListener != null) {
                    mOnQueryTextFocusChangeListener.onFocusChange(SearchView.this, hasFocus);
                }
            }
        });

        // Returning true consumes the long press, so no click fires after the hint toast.
        mSpeakButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showHelpPopup(view, R.string.search__speech);
                return true;
            }
        });
        mSpeakCollapsableButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showHelpPopup(view, R.string.search__speech);
                return true;
            }
        });
        mScanButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showHelpPopup(view, R.string.scan);
                return true;
            }
        });

        // mIconifiedByDefault is still false here, so the edit frame starts visible.
        updateViewsVisibility(mIconifiedByDefault);
    }

    /**
     * This class ignores the boolean results of both callbacks.
     */
    public static interface OnQueryTextListener {

		public boolean onQueryTextSubmit(String query);

		public boolean onQueryTextChange(String newText);
	}

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryChangeListener = listener;
    }

	/**
	 * The result of onClose is ignored by this class.
	 */
	public static interface OnCloseListener {
		public boolean onClose();
	}

    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }

    public void setOnQueryTextFocusChangeListener(View.OnFocusChangeListener listener) {
        mOnQueryTextFocusChangeListener = listener;
    }

	public void setOnSearchClickListener(View.OnClickListener listener) {
		mOnSearchClickListener = listener;
	}

	public void setOnVoiceClickListener(View.OnClickListener listener) {
		mOnVoiceClickListener = listener;
	}

    public void setOnScanClickListener(View.OnClickListener listener) {
        mOnScanClickListener = listener;
    }

    public View.OnClickListener getOnScanClickListener() {
        return mOnScanClickListener;
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        // Measurement has to run again for the new limit to take effect in onMeasure.
        requestLayout();
    }

    public int getMaxWidth() {
        return mMaxWidth;
    }

    public CharSequence getQuery() {
        return mQueryTextView.getText();
    }

    public void setImeOptions(int imeOptions) {
		mQueryTextView.setImeOptions(imeOptions);
	}

	public int getImeOptions() {
		return mQueryTextView.getImeOptions();
	}

	public void setInputType(int inputType) {
		mQueryTextView.setInputType(inputType);
	}

	public int getInputType() {
		return mQueryTextView.getInputType();
	}

    public AutoCompleteTextView getEditText() {
		return mQueryTextView;
	}

	public void setExpandedByDefault(boolean expandedByDefault) {
		mExpandedByDefault = expandedByDefault;
		// Without a speech recognizer both buttons stay hidden whatever the flag is; otherwise
		// exactly one of the two is shown.
		if (!mVoiceSearchAvailable) {
            mSpeakCollapsableButton.setVisibility(View.GONE);
            mSpeakButton.setVisibility(View.GONE);
        } else if (expandedByDefault) {
			mSpeakCollapsableButton.setVisibility(View.GONE);
			mSpeakButton.setVisibility(View.VISIBLE);
		} else {
			mSpeakButton.setVisibility(View.GONE);
			mSpeakCollapsableButton.setVisibility(View.VISIBLE);
		}
	}

	public boolean getExpandedByDefault() {
		return mExpandedByDefault;
	}

	public void setIconifiedByDefault(boolean iconified) {
        // An unchanged value returns early, so it does not reapply visibility or override a state
        // set by expand or collapse.
        if (mIconifiedByDefault == iconified) return;
        mIconifiedByDefault = iconified;
        updateViewsVisibility(iconified);
    }

    public boolean isIconfiedByDefault() {
        return mIconifiedByDefault;
    }

    public boolean isIconified() {
        return mIconified;
    }

    public boolean hasVoiceSearch() {
        return mVoiceSearchAvailable;
    }

    public void setIconified(boolean iconify) {
        // Iconifying follows the close-button path, whose two cases are described at
        // onCloseClicked.
        if (iconify) onCloseClicked();
        else expand();
    }

    /**
     * Focus is requested before the keyboard is posted, so the posted request targets an already
     * focused field; the search-click callback runs last.
     */
    public final void expand() {
        updateViewsVisibility(false);
        mQueryTextView.requestFocus();
        setImeVisibility(true);
        if (mOnSearchClickListener != null) {
            mOnSearchClickListener.onClick(this);
        }
    }

    @Override
    public void onActionViewCollapsed() {
        // This restores the IME options saved at expansion, so the no-fullscreen flag added there
        // is removed again.
        clearFocus();
        updateViewsVisibility(true);
        mQueryTextView.setImeOptions(mSavedImeOptions);
        mExpanded = false;
    }

    @Override
    public void onActionViewExpanded() {
        // The guard stops a second expand from saving the already flagged options over the
        // originals, which would make collapse restore the wrong value.
        if (mExpanded) {
            return;
        }

        mExpanded = true;
        mSavedImeOptions = mQueryTextView.getImeOptions();
        // IME_FLAG_NO_FULLSCREEN keeps the keyboard from taking over the whole screen in
        // landscape.
        mQueryTextView.setImeOptions(mSavedImeOptions | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        mQueryTextView.setText("");
        setIconified(false);
    }

    public OnKeyListener mOnKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only consume the Enter key release when the search box has text.
            if (SearchAutoComplete.isEditTextEmpty(mQueryTextView)) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                v.cancelLongPress();
                return true;
            }

            return false;
        }
    };

    public final TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Every action id and a null event both submit, and returning true consumes the action
            // even when submitQuery drops a blank query.
            submitQuery();
            return true;
        }
    };

    public TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only this callback is used; the other two are intentionally empty.
            SearchView.this.onQueryChanged(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    };

    public final View.OnClickListener mOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            if (v == mCloseButton) {
                onCloseClicked();
            } else if (v == mScanButton) {
                // Each forward is skipped when its listener is unset; clicks on the text field
                // match no branch and do nothing here.
                if (mOnScanClickListener != null) {
                    mOnScanClickListener.onClick(v);
                }
            } else if (v == mSpeakButton || v == mSpeakCollapsableButton) {
                if (mOnVoiceClickListener != null) {
                    mOnVoiceClickListener.onClick(v);
                }
            }
        }
    };

    /**
     * With empty text this clears focus, hides the keyboard and notifies the close listener. With
     * text it only clears the text, through the watcher, so onQueryChanged reports "", and keeps
     * the field focused with the keyboard shown.
     */
    public void onCloseClicked() {
        stopLoadingAnimation();
        if (TextUtils.isEmpty(mQueryTextView.getText())) {
            // Close the view
            clearFocus();
            updateViewsVisibility(false);
            if (mOnCloseListener != null) {
                mOnCloseListener.onClose();
            }
        } else {
            mQueryTextView.setText("");
            mQueryTextView.requestFocus();
            setImeVisibility(true);
        }
    }

    public final void onQueryChanged(CharSequence newText) {
        final boolean hasText = !TextUtils.isEmpty(mQueryTextView.getText());
        updateClearButton();
        // mLastQuery starts as null, so even a first change to "" is reported. Setting the same
        // text twice reports only once, because the second call equals mLastQuery.
        if (mOnQueryChangeListener != null && !TextUtils.equals(newText, mLastQuery)) {
            mOnQueryChangeListener.onQueryTextChange(newText.toString());
        }
        mLastQuery = newText.toString();
    }

    public final void submitQuery() {
        CharSequence query = mQueryTextView.getText();
        // A query of "  " has trimmed length 0 and is not submitted; the submitted text itself is
        // not trimmed.
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            if (mOnQueryChangeListener != null) {
                mOnQueryChangeListener.onQueryTextSubmit(query.toString());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void onQueryFocusChanged() {
        // This reapplies the current iconified state, mainly so the close button follows the new
        // focus.
        updateViewsVisibility(isIconified());
        scheduleUpdate();
        if (mQueryTextView.hasFocus()) {
        }
        if (mExpandedByDefault && mVoiceSearchAvailable) {
            // Posted so that it reads focus after the change has settled; the in-field voice
            // button is hidden while the field has focus.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mQueryTextView.hasFocus()) {
                        mSpeakButton.setVisibility(View.GONE);
                    } else {
                        mSpeakButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * The text field of this view; setSearchView must be called before it first gains focus.
     */
    public static class SearchAutoComplete extends AppCompatAutoCompleteTextView {

        public SearchView mSearchView;

        public SearchAutoComplete(Context context) {
            super(context);
        }

        public SearchAutoComplete(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SearchAutoComplete(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public static boolean isEditTextEmpty(SearchAutoComplete searchAutoComplete) {
			return searchAutoComplete.isTextEmpty();
        }

        public void setSearchView(SearchView searchView) {
            mSearchView = searchView;
        }

        @Override
        public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
            mSearchView.onQueryFocusChanged();
        }

		/**
		 * Whitespace-only text counts as empty.
		 */
		public final boolean isTextEmpty() {
			return TextUtils.getTrimmedLength(getText()) == 0;
		}

		@Override
		public void dismissDropDown() {
			// The drop-down is never dismissed.
        }
    }

    private int getPreferredWidth() {
        return getContext().getResources()
                .getDimensionPixelSize(R.dimen.search_view_preferred_width);
    }

    /**
     * Records the state in mIconified and shows the edit frame only when not collapsed; hasText is
     * computed but does not affect the result.
     */
    public void updateViewsVisibility(final boolean collapsed) {
        mIconified = collapsed;
        final boolean hasText = !TextUtils.isEmpty(mQueryTextView.getText());

        mEditFrame.setVisibility(collapsed ? GONE : VISIBLE);

        updateClearButton();
    }

    public final void scheduleUpdate() {
        // Each call queues its own run 50 ms later, and pending runs are removed only when the
        // view detaches.
        postDelayed(updateRunnable, 50);
    }

    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            refreshViews();
        }
    };

    @Override
    public void onDetachedFromWindow() {
        // Removing pending refreshes stops them from running against a detached view.
        removeCallbacks(updateRunnable);
        super.onDetachedFromWindow();
    }

    public final void updateClearButton() {
        final boolean showClear = !TextUtils.isEmpty(mQueryTextView.getText());
        // Visibility follows the field's focus, not whether it holds text.
        mCloseButton.setVisibility(mQueryTextView.isFocused() ? VISIBLE : GONE);
    }

    /**
     * The toast is anchored at the top with END gravity, so the x offset is measured from the
     * right edge. With screen width 1080, button left 900 and width 100, the offset is 130,
     * placing the toast's right edge at x 950, the button's centre. The y offset is the button's
     * height.
     */
    public void showHelpPopup(View v, int string) {
        int[] location = new int[2];
        Rect drawingRect = new Rect();
        v.getLocationOnScreen(location);
        v.getWindowVisibleDisplayFrame(drawingRect);
        Context context = getContext();
        int width = v.getWidth();
        int height = v.getHeight();
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        final Toast toast = Toast.makeText(context, Resource.String(context, string), Toast.LENGTH_SHORT);
        final int yOffset = height ;

        toast.setGravity(Gravity.TOP | Gravity.END, screenWidth - location[0] - width/2, yOffset);
        toast.show();
    }

    public void setQuery(CharSequence query, boolean submit) {
        // Setting the text runs the watcher, so a change is reported before any submit.
        // submitQuery still drops a query that is only whitespace.
        mQueryTextView.setText(query);
        if (query != null) {
            mQueryTextView.setSelection(mQueryTextView.length());
        }
        if (submit && !TextUtils.isEmpty(query)) {
            submitQuery();
        }
    }

    private void setQuery(CharSequence query) {
        mQueryTextView.setText(query);
        // Null or empty text puts the cursor at 0; otherwise it goes to the end.
        mQueryTextView.setSelection(TextUtils.isEmpty(query) ? 0 : query.length());
    }

	public void setQueryHint(CharSequence hint) {
		mQueryTextView.setHint(hint);
	}

    public void startLoadingAnimation() {
        // The pivot uses the close button's current size, so before layout it rotates about its
        // top-left corner. Turning 0 to 359 keeps the restart from repeating the 0 and 360 degree
        // frame; each turn takes one second after a half-second delay.
        Animation anim = new RotateAnimation(0, 359, mCloseButton.getWidth()/2, mCloseButton.getHeight()/2);
        anim.setDuration(1000);
        anim.setRepeatMode(Animation.RESTART);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setStartOffset(500);
        mCloseButton.startAnimation(anim);
    }

    public void stopLoadingAnimation() {
        // onCloseClicked calls this too, so tapping close always stops the spinner.
        mCloseButton.clearAnimation();
    }

    public void setScanEnabled(boolean enabled) {
        mScanButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public final void refreshViews() {
        if (mQueryTextView.hasFocus()) {
            // The search init event is tracked only if the field is focused when the delayed
            // refresh runs, and each queued refresh can track it again.
            Tracking.trackEvent("search", "init");
        }
        mQueryTextView.invalidate();
        invalidate();
    }

    @Override
    public void clearFocus() {
        // Clearing focus can make the framework give focus to the first focusable view; the flag
        // makes requestFocus refuse it until the field is cleared too.
        mClearingFocus = true;
        setImeVisibility(false);
        super.clearFocus();
        mQueryTextView.clearFocus();
        mClearingFocus = false;
        // A delayed repaint of the field after focus has fully moved away.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mQueryTextView.postInvalidate();
            }
        }, 50);
    }

    public void clearQuery() {
        setQuery("");
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (mClearingFocus) return false;
        if (!isFocusable()) return false;
        // If set, act as if it's only focused if mQueryTextView has focus.
        if (!isIconified()) {
            boolean result = mQueryTextView.requestFocus(direction, previouslyFocusedRect);
            if (result) {
                updateViewsVisibility(false);
            }
            return result;
        } else {
            return super.requestFocus(direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Accessibility services see this view as a SearchView rather than as its layout parent
        // class.
        info.setClassName(SearchView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(SearchView.class.getName());
    }

    public void setImeVisibility(final boolean visible) {
        if (visible) {
            post(mShowImeRunnable);
        } else {
            // A pending show is removed before hiding, so a queued show cannot reopen the keyboard
            // after the hide.
            removeCallbacks(mShowImeRunnable);
            InputMethodManager imm = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When iconified, the incoming spec is used unchanged and no maximum or preferred width
        // applies.
        if (isIconified()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // With AT_MOST 1000, no maximum and a preferred width of 320, the result is 320. EXACTLY
        // 1000 with a maximum of 600 gives 600. UNSPECIFIED takes the maximum, or else the
        // preferred width.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                if (mMaxWidth > 0) {
                    width = Math.min(mMaxWidth, width);
                } else {
                    width = Math.min(getPreferredWidth(), width);
                }
                break;
            case MeasureSpec.EXACTLY:
                // If an exact width is specified, still don't exceed any specified maximum width
                if (mMaxWidth > 0) {
                    width = Math.min(mMaxWidth, width);
                }
                break;
            case MeasureSpec.UNSPECIFIED:
                // If no mode is specified, fall back to a default width
                width = mMaxWidth > 0 ? mMaxWidth : getPreferredWidth();
                break;
        }

        // The chosen width is then imposed as exact, so the children measure against it.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Regaining or losing window focus queues a delayed refresh like a field focus change
        // does.
        scheduleUpdate();
    }
}
