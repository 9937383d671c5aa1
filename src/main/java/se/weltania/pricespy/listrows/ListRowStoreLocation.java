/*
 * Binds a store Location into one list row. populateViewHolder looks up the layout's text views
 * into a ViewHolderChild, and populateItem then fills them from the Location held by the base row.
 * getItem and getVH cast the base class's untyped item and viewHolder fields, so
 * populateViewHolder has to run before populateItem. The distance text shows a formatted distance
 * or "?" and can be hidden through countVisible.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.store.Location;
import se.weltania.pricespy.util.TextHelper;

public class ListRowStoreLocation extends ListRow {

	/**
	 * Only switches the distance text between VISIBLE and INVISIBLE, so a hidden distance still
	 * takes up its space in the row.
	 */
	public boolean countVisible = true;

	public ListRowStoreLocation(Context context, Location location) {
		this(context, R.layout.list_item_store_location, location);
	}

	public ListRowStoreLocation(Context context, int layoutId, Location location) {
		super(context, layoutId, location);
	}

	/**
	 * The flag is assigned after the delegating call, so it replaces the field's default of true.
	 */
	public ListRowStoreLocation(Context context, Location location, boolean showDistance) {
		this(context, location);
		countVisible = showDistance;
	}

	@Override
	public long getItemId() {
		return getItem().id;
	}

	@Override
	public void onRowClick(View view) {
		Toast.makeText(getContext(), getItem().name + " click", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void populateItem(ViewHolder holder, boolean reuse) {
		Location location = getItem();

		// Blocks focus from reaching the child views, including the auto-linked phone and mail
		// text, so they cannot take focus inside the row.
		getVH().rootView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		// Without a set location no distance can be worked out, so a "?" is shown instead.
		if (location.isLocationSet()) {
			getVH().countText.setText(location.getCleanDistance(true));
		} else {
			getVH().countText.setText("?");
		}
		getVH().countText.setVisibility(countVisible ? View.VISIBLE : View.INVISIBLE);

		// A missing or empty phone clears the text, so nothing is left over from an earlier bind
		// of this holder.
		if (location.phone != null && !location.phone.isEmpty()) {
			getVH().phoneText.setAutoLinkMask(Linkify.PHONE_NUMBERS);
			getVH().phoneText.setText(TextHelper.TextIconLeft(getContext(), Icon.android_phone, location.phone + ""));
		} else {
			getVH().phoneText.setText("");
		}

		if (location.email != null && !location.email.isEmpty()) {
			getVH().mailText.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
			getVH().mailText.setText(TextHelper.TextIconLeft(getContext(), Icon.mail, location.email + ""));
		} else {
			getVH().mailText.setText("");
		}

		// Concatenating with "" turns a null name into the text "null" instead of passing null to
		// setText.
		getVH().nameText.setText(location.name + "");
		getVH().addressText.setText(location.toAdressFormat());
	}

	@Override
	public void populateViewHolder(View view) {

		// Each inflated view gets its own holder, stored in the base field that getVH casts back.
		viewHolder = new ViewHolderChild();

		// The inflated root must be a ViewGroup, because populateItem sets its descendant
		// focusability.
		getVH().rootView = (ViewGroup) view;
		getVH().nameText = (TextView) view.findViewById(R.id.textListName);
		getVH().countText = (TextView) view.findViewById(R.id.textListCount);
		getVH().phoneText = (TextView) view.findViewById(R.id.textListPhone);
		getVH().mailText = (TextView) view.findViewById(R.id.textListMail);
		getVH().addressText = (TextView) view.findViewById(R.id.textListExtratext);
	}

	@Override
	public String toString() {
		return getItem().name;
	}

	public class ViewHolderChild extends ViewHolder {
		public TextView nameText;
		public TextView countText;
		public TextView phoneText;
		public TextView mailText;
		public TextView addressText;
		public ViewGroup rootView;
	}

	@Override
	public Location getItem() {
		// Casts the untyped base item; the constructors pass in a Location.
		return (Location) item;
	}

	@Override
	public ViewHolderChild getVH() {
		return (ViewHolderChild) viewHolder;
	}

}
