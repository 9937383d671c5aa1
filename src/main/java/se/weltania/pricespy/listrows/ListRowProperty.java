/*
 * Shows one Property as a key/value row, in one of two modes chosen by getChildType. Link rows
 * hide the key and put the name, a newline and the HTML-parsed value into the value view, and make
 * its links clickable. All other rows show an indented key, with an info icon when a description
 * exists, and a plain value with web URLs auto-linked. In both modes the value is built once by
 * PropertyParser and cached on the Property, so later binds reuse it. Tapping a non-link row that
 * has a description shows it in an info box.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.api.PropertyChildType;
import se.weltania.pricespy.api.model.properties.PropertiesValue;
import se.weltania.pricespy.api.model.properties.Property;
import se.weltania.pricespy.api.property_parsers.PropertyParser;
import se.weltania.pricespy.third_party.FlagURLImageParser;
import se.weltania.pricespy.util.PjUrlMovementCheck;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.TextSpan;
import se.weltania.pricespy.view.MessageBar;
import se.weltania.pricespy.view.MessageBarKt;

public class ListRowProperty extends RecycleRow<ListRowProperty.ViewHolderChild> {

	/**
	 * Left padding added per depth level, read from the spacing_050 dimension in the constructor.
	 */
	public int indentPx;
	public int indentLevel = 0;
	/**
	 * Source passed to PropertyParser when the value is first built.
	 */
	public PropertiesValue propertiesValue;

	public ListRowProperty() {}

	public ListRowProperty(Context context, Property item, PropertiesValue propertiesValue) {
		this(context, R.layout.product_properties_item, item);
		this.propertiesValue = propertiesValue;
	}

	public ListRowProperty(Context context, int layout, Property item) {
		super(context, layout, item);
		this.indentPx = Resource.DimensionPX(context, io.weltania.designtokens.R.dimen.spacing_050);
	}

	@Override
	public ViewHolderChild initViewHolder(View view) {
		final ViewHolderChild row = new ViewHolderChild(view);
		row.rootView = view;
		row.textKey = (TextView) view.findViewById(R.id.textKey);
		row.textValue = (TextView) view.findViewById(R.id.textValue);
		return row;
	}

	@Override
	public void populateItem(ViewHolderChild row) {
		Property propertyRow = getItem();

		// Cleared first so a recycled view shows no stale value when child.id is null and nothing
		// is set below.
		row.textValue.setText("");

		if(getChildType() == PropertyChildType.LINK) {
			row.textKey.setVisibility(View.GONE);
			// Link spans from the HTML become clickable, and auto-linking is turned off so only
			// those spans act as links.
			row.textValue.setMovementMethod(PjUrlMovementCheck.getInstance());
			row.textValue.setAutoLinkMask(0);
			row.textKey.setText(propertyRow.child.name);

			if(propertyRow.child.id != null) {
				// In link mode the cache holds the Spanned from Html.fromHtml; in the other mode
				// it holds the parser's plain result.
				if(propertyRow.getCachedValue() == null) {
					CharSequence value = PropertyParser.getValue(getContext(), propertyRow.child, propertiesValue);
					// Bound to the value view, it serves the image getter for any img tags in the
					// HTML.
					FlagURLImageParser imageParser = new FlagURLImageParser(row.textValue, getContext());
					Spanned text = Html.fromHtml(value.toString(), imageParser, null);
					propertyRow.setCachedValue(text);
				}
				// The name sits on its own line above the cached value, because the key view is
				// hidden in this mode.
				SpannableStringBuilder title = new SpannableStringBuilder(propertyRow.child.name + "\n");
				title.append(propertyRow.getCachedValue());
				row.textValue.setText(title);

			}

		} else {
			row.textKey.setVisibility(View.VISIBLE);
			// Reset because a view recycled from a link row would otherwise keep the link movement
			// method.
			row.textValue.setMovementMethod(null);
			row.textValue.setAutoLinkMask(Linkify.WEB_URLS);
			// Left padding grows with depth: at depth 2 it is 2 × indentPx; the right padding is
			// always one indentPx.
			row.textKey.setPadding(this.indentPx * propertyRow.depth, row.textKey.getPaddingTop(), this.indentPx, row.textKey.getPaddingBottom());
			if(propertyRow.child.hasDescription()) {
				// The yellow info icon marks rows whose tap opens the description (see
				// onRowClick).
				row.textKey.setText(
						new TextSpan.Builder(getContext())
								.text(propertyRow.child.name)
								.space()
								.icon(Icon.android_info, Resource.Color(getContext(), R.color.icon_yellow), 1.2f)
								.build());

			} else {
				row.textKey.setText(propertyRow.child.name);
			}

			if(propertyRow.child.id != null) {
				if(propertyRow.getCachedValue() == null)
					propertyRow.setCachedValue(PropertyParser.getValue(getContext(), propertyRow.child, propertiesValue));
				row.textValue.setText(propertyRow.getCachedValue());
			}
		}
	}

	@Override
	public boolean isClickable() {
		boolean clickable = false;
		try {
			// A missing item or child throws a NullPointerException, which is caught, leaving the
			// row not clickable.
			clickable = this.getItem().child != null && getItem().child.hasDescription();
		} catch(NullPointerException e) {}
		return clickable;
	}

	@Override
	public void onRowClick(View view) {
		// Link rows handle taps through their spans, so a row tap does nothing.
		if(getChildType() == PropertyChildType.LINK) {
			return;
		}

		try {
			if(getItem().child.hasDescription()) {
                MessageBarKt.infoBox(MessageBar.Companion, getContext(), null, getItem().child.description);
			}
		} catch(NullPointerException e) {}
	}

	public class ViewHolderChild extends RecyclerView.ViewHolder  {
		public View rootView;
		public TextView textKey;
		public TextView textValue;
		public ViewHolderChild(View view) {
			super(view);
		} }

	@Override
	public Type getType() {
		return Type.CONTENT;
	}

	/**
	 * Defaults to NONE when the item or its child is null.
	 */
	public int getChildType() {
		int type = PropertyChildType.NONE;
		try {
			type = PropertyChildType.getType(getItem().child.type);
		} catch(NullPointerException e) {}
		return type;
	}

	@Override
	public Property getItem() {
		return (Property) item;
	}

	@Override
	public long getItemId() {
		// The row id is the property's hash, not a database id.
		return getItem().hash;
	}
}
