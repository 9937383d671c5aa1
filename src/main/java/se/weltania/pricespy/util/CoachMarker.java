/*
 * Shows a chain of tip popups over an activity. Each tip points, with an arrow drawn by
 * CoachMarkerDrawable, either at a view id or at a gravity-based screen position. start waits 500
 * ms, then reads from preferences the last index already shown under "coach_"+markerName. It shows
 * the next tip and records the last index of the list. Tapping a popup dismisses it, and the
 * dismiss listener shows the next item until currentIndex passes the end. One PopupWindow is
 * reused for every item.
 */
package se.weltania.pricespy.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import se.weltania.pricespy.Config;
import se.weltania.pricespy.R;
import se.weltania.pricespy.user.Preferences;
import se.weltania.pricespy.util.debug.PjCrashLog;

public class CoachMarker{

	/**
	 * A tip either anchored to a view id (anchorId non-zero) or placed by gravity and x/y; a color
	 * of 0 selects the default background.
	 */
	public class Item{

		public CharSequence title;
		public CharSequence message;
		public Point position = new Point();
		public int gravity = 0;
		public int anchorId = 0;
		public int color = 0;

		public Item(int anchorId, CharSequence title, CharSequence message){

			this.anchorId = anchorId;
			this.title = title;
			this.message = message;
		}

		public Item(int gravity, int x, int y, CharSequence title, CharSequence message){
			this.gravity = gravity;
			this.position.set(x, y);
			this.title = title;
			this.message = message;
		}
		public boolean hasAnchor(){
			return anchorId != 0;
		}
	}

	/**
	 * When true, start ignores stored progress and begins at the first item; only debug() in
	 * developer mode sets it.
	 */
	public boolean debugEnabled = false;

	public final String markerName;
	/**
	 * The 150 dp width and 200 dp maximum height are stored in pixels: density 2 gives 300 and
	 * 400.
	 */
	public final int width;
	public final int maxHeight;
	public final float density;

	public PopupWindow popup;
	public int currentIndex;
	public Activity activity;
	public ArrayList<Item> items;

	public CoachMarker(Activity activity, String markerName){
		this.markerName = markerName;
		// -1 means no item has been shown yet, so nextItem first returns index 0.
		this.currentIndex = -1;
		this.activity = activity;
		items = new ArrayList<Item>();
		density = activity.getResources().getDisplayMetrics().density;
		maxHeight = (int)(200*density);
		width = (int)(150*density);
		
	}

	public void debug(){
		if(Config.isDeveloperMode()) debugEnabled = true;
	}

	public void addItem(int anchorId, CharSequence title, CharSequence message){

		Item item = new Item(anchorId, title, message);
		addEntry(item);
	}

	public void addItem(int gravity, int x, int y, CharSequence title, CharSequence message){
		Item item = new Item(gravity, x, y, title, message);
		addEntry(item);
	}

	public void addItem(int gravity, int x, int y, int titleId, int messageId){
		addItem(gravity, x, y, Resource.String(activity, titleId), Resource.String(activity, messageId));
	}

	public void addItem(int anchorId, int titleId, int messageId){
		addItem(anchorId, Resource.String(activity, titleId), Resource.String(activity, messageId));
	}

	public final void addEntry(Item item){
		items.add(item);
	}

	/**
	 * Fills params with window coordinates for a box of width by maxHeight and returns true when
	 * it goes above the anchor. It first places the box below the anchor, or right-aligned to it
	 * for RIGHT gravity. If that overflows the display bottom or root width, it picks whichever
	 * side has more room, then clamps horizontally. For example, an anchor at x 100 of width 80
	 * with RIGHT gravity gives 100 - (300 - 80) = -120, later clamped to the frame's left.
	 */
	public final boolean positionPopup(View anchor, WindowManager.LayoutParams params, int xOff, int yOff, int requestedGravity) {
		final int anchorHeight = anchor.getHeight();

		final int[] drawingLocation = new int[2];
		anchor.getLocationInWindow(drawingLocation);

		params.x = drawingLocation[0] + xOff;
		params.y = drawingLocation[1] + anchorHeight + yOff;

		final int absoluteGravity = Gravity.getAbsoluteGravity(requestedGravity, anchor.getLayoutDirection());
		if ((absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
			params.x -= width - anchor.getWidth();
		}
		params.gravity = Gravity.LEFT | Gravity.TOP;

		// turn the offset into absolute coordinates
		int[] screenLocation = new int[2];
		anchor.getLocationOnScreen(screenLocation);

		final Rect displayFrame = new Rect();
		anchor.getWindowVisibleDisplayFrame(displayFrame);

		View mDecorView = anchor.getRootView();

		boolean onTop = false;

		// does the popup fit below the anchor and inside the root view?
		final int availableHeight = screenLocation[1] + anchorHeight + yOff;
		// With the anchor bottom at screen y 1500, maxHeight 400 and the display bottom at 1800,
		// 1900 > 1800, so the side is re-chosen.
		if (availableHeight + maxHeight > displayFrame.bottom ||
				(params.x + width - mDecorView.getWidth()) > 0) {
			anchor.getLocationInWindow(drawingLocation);
			params.x = drawingLocation[0] + xOff;
			params.y = drawingLocation[1] + anchor.getHeight() + yOff;

			if ((absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
				params.x -= width - anchor.getWidth();
			}

			anchor.getLocationOnScreen(screenLocation);

			// anything on the bottom?
			int bottomAvailable = displayFrame.bottom - screenLocation[1] - anchor.getHeight() - yOff;

			// anything on the top?
			int topAvailable = screenLocation[1] - yOff - displayFrame.top;

			onTop = (bottomAvailable < topAvailable);

			if (onTop) {
				params.gravity = Gravity.BOTTOM | Gravity.LEFT;
				// With BOTTOM gravity, y counts up from the root view's bottom to the anchor's
				// top.
				params.y = mDecorView.getHeight() - drawingLocation[1] + yOff;
			} else {
				params.y = drawingLocation[1] + anchor.getHeight() + yOff;
			}
		}

		final int displayFrameWidth = displayFrame.right - displayFrame.left;
		// Shifts left by the overflow so the right edge stays within the visible frame width.
		if ((params.x + params.width) > displayFrameWidth) {
			params.x -= (params.x + params.width) - displayFrameWidth;
		}

		if (params.x < displayFrame.left) {
			params.x = displayFrame.left;
			params.width = Math.min(params.width, displayFrameWidth);
		}

		if (onTop) {
			// If the anchor's top is closer to the screen top than maxHeight, y is reduced by the
			// shortfall: screen y 300 with maxHeight 400 lowers it by 100.
			int offscreenH = screenLocation[1] + yOff - maxHeight;
			if (offscreenH < 0) {
				params.y += offscreenH;
			}
		} else {
			params.y = Math.max(params.y, displayFrame.top);
		}

		params.gravity |= Gravity.DISPLAY_CLIP_VERTICAL;
		return onTop;
	}


	public final int getItemCount(){
		return items.size();
	}
	public final Item getItem(int index){
		return items.get(index);
	}


	/**
	 * Each markerName keeps its own progress.
	 */
	public final String getPreferenceKey(){
		return "coach_"+markerName;
	}


	public final Item nextItem(){
		// Advances currentIndex only while items remain; past the end it returns null.
		if (hasNextItem()) {
			currentIndex++;

			return getItem(currentIndex);
		}
		return null;
	}

	public final boolean hasNextItem(){
		return currentIndex + 1 < getItemCount();
	}

	public final void showItem(Item item){

		// The same window is reused, so each call replaces its content and listeners.
		if (popup == null) {
			popup = new PopupWindow(activity);
		}
		popup.setFocusable(true);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setWidth(width);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup container = (ViewGroup) inflater.inflate(R.layout.coach_mark_popup, null, false);

		TextView textView = (TextView)container.findViewById(R.id.text);
		TextView textTitle = (TextView)container.findViewById(R.id.textTitle);
		textView.setText(item.message);
		// A null or empty title hides the title line.
		if (TextUtils.isEmpty(item.title)) {
			textTitle.setVisibility(View.GONE);
		}else{
			textTitle.setVisibility(View.VISIBLE);
			textTitle.setText(item.title);
		}

		popup.setContentView(container);
		container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();


			}
		});

		// Dismissing, for example by tapping the content, chains to the next item.
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				showNextItem();

			}
		});

		WindowManager.LayoutParams popupParams = new WindowManager.LayoutParams();
		popupParams.width=width;
		// Used only to compute the arrow position; the popup itself stays WRAP_CONTENT high.
		popupParams.height = maxHeight;
		
		// Sizes the arrow in dp; the extra 20 dp padding below matches arrowHeight.
		int arrowWidth = (int)(30*density);
		int arrowHeight = (int)(20*density);
		
		int arrowPos;
		boolean arrowUp;

		if (item.hasAnchor()) {
			// If showing fails, the error is logged and the method returns before any background
			// or arrow is set.
			View anchor = activity.findViewById(item.anchorId);

			try{
				popup.showAsDropDown(anchor);
			}catch(Exception e){
				PjCrashLog.logException(e);
				return;
			}

			//Arrow pos
			int[]pos = new int[2];
			// The arrow is centred on the anchor's screen x; popupParams are only computed and are
			// never applied to the popup.
			anchor.getLocationOnScreen(pos);

			//Position the popup
			positionPopup(anchor, popupParams, 0, 0, Gravity.LEFT | Gravity.TOP);

			//Arrow pos
			arrowPos = pos[0] + anchor.getWidth()/2;
			// The arrow points up when the popup is shown below its anchor.
			arrowUp = !popup.isAboveAnchor();


		}else{
			int xOff = 0;

			// Right aligned: measure the arrow position from the right edge of the popup
			if ((Gravity.getAbsoluteGravity(item.gravity, 0) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
				// With right gravity, x counts from the popup's right edge: width 300 and x 40
				// give arrowPos 260.
				arrowPos = width - item.position.x;
				// Offset the popup to the left so the arrow will be positioned above the given x/y coordinate and not just to the right
				if (item.position.x + arrowWidth / 2 > width) {
					// Check to see if there aren't enough pixels to center the arrow
					xOff = item.position.x - width + arrowWidth / 2;
				}
			}else{
				// x 320 with arrowWidth 60 and width 300 overflows (350 > 300), so xOff = 20 + 30
				// = 50.
				arrowPos = item.position.x;
				// Shift the popup if the arrow would not fit inside it
				if (item.position.x + arrowWidth / 2 > width) {
					xOff = (arrowPos - width) + arrowWidth / 2;
				}
			}

			// A popup pinned to the top points its arrow up.
			arrowUp = (Gravity.getAbsoluteGravity(item.gravity, 0) & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
			// The container only supplies a window token here.
			popup.showAtLocation(container, item.gravity, xOff, item.position.y);
		}


		// Set the correct arrow position
		int anchorCenter = popupParams.x + popupParams.width / 2;
		// The halves cancel, leaving arrowPos - popupParams.x; for gravity-placed items x is 0, so
		// the arrow sits at arrowPos.
		int newXPos = popupParams.width / 2 + arrowPos - anchorCenter;
		int padding = (int)(6*density);

		int colorBackground = item.color;
		// Colour 0 means the item has none, so the resource colour is used.
		if (colorBackground == 0) {
			colorBackground = ContextCompat.getColor(activity, R.color.coachmark_background);
		}


		CoachMarkerDrawable d = new CoachMarkerDrawable(colorBackground);
		d.setArrowPosition(newXPos);
		d.setArrowSize(arrowWidth, arrowHeight);
		d.setOutlineWidth(1*density);
		d.setArrowUp(arrowUp);
		// Insets the bubble by 1 dp on every side so the outline is not cut off.
		InsetDrawable drawable = new InsetDrawable(d, (int)(1*density));
		container.setBackground(drawable);


		// Extra top or bottom padding keeps the text clear of the arrow.
		if (arrowUp) {
			container.setPadding(padding, (int)(20*density)+padding, padding, padding);
		}else{

			container.setPadding(padding, padding, padding, (int)(20*density)+padding);
		}



	}
	//CALLBACKS FOR POPUP CLOSE

	public final void showNextItem(){
		// When the last item has been shown, nothing further appears.
		Item item = nextItem();

		if (item != null) {
			showItem(item);
		}
	}

	public final void showStoredItem(boolean ignoreStored){
		Preferences prefs = Preferences.getInstance(activity);
		// The stored value is the last index shown, with a default of -1, so the first run starts
		// at 0 and a finished run starts at the item count, which shows nothing. Items added later
		// start from the first new one.
		currentIndex = prefs.getInt(getPreferenceKey(), -1)+1;

		if (ignoreStored) {
			currentIndex = 0;
		}
		if (currentIndex<= getItemCount()-1) {

			showItem(getItem(currentIndex));

			//put max index.
			SharedPreferences.Editor edit  = prefs.getPrefs().edit();
			// The whole list is marked as seen as soon as its first shown item appears, even if
			// the user dismisses none of them. commit writes synchronously.
			edit.putInt(getPreferenceKey(), getItemCount()-1);
			edit.commit();

		}else{
			//Already shown.
			new StringBuilder().append("Already showed CoachMark(").append(markerName).append(") to user");
		}

	}
	//MAIN START METHOD

	public void start(){
		// The Handler is bound to the calling thread's looper, so start needs a looper thread;
		// after 500 ms the anchors have usually been laid out.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				showStoredItem(debugEnabled);

			}
		}, 500);

	}
}
