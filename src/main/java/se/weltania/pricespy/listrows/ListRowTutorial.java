/*
 * Shows a static tutorial card with an icon glyph, a title and a description, built on the older
 * ListRow view-holder API. populateViewHolder creates the holder, finds the three text views and
 * sets the icon font. populateItem then fills in whichever of icon, title and description were
 * supplied. populateViewHolder must run before populateItem, because getVH casts the holder that
 * populateViewHolder creates. The row is not clickable.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.Typefaces;

public class ListRowTutorial extends ListRow {

    /**
     * 0 means no title. This field and descriptionRes are only applied when non-zero, so an unset
     * value leaves the layout's text in place.
     */
    public int titleRes = 0;
    public int descriptionRes = 0;
    public Icon icon;

    public ListRowTutorial(Context context, Icon icon, int titleRes, int descriptionRes) {
        this(context, R.layout.list_item_tutorial, icon, titleRes, descriptionRes);
    }

    public ListRowTutorial(Context context, int layoutResId, Icon icon, int titleRes, int descriptionRes) {
        super(context, layoutResId, null);

        this.icon = icon;
        this.descriptionRes = descriptionRes;
        this.titleRes = titleRes;
    }

    public class ViewHolderChild extends ViewHolder {
        public TextView iconView;
        public TextView titleView;
        public TextView descriptionView;

        public ViewHolderChild() {
            super();
        }
    }

    @Override
    public void populateViewHolder(View view) {
        viewHolder = new ViewHolderChild();
        getVH().iconView = (TextView) view.findViewById(R.id.textIcon);
        getVH().titleView = (TextView) view.findViewById(R.id.textTitle);
        getVH().descriptionView = (TextView) view.findViewById(R.id.textDescription);
        // The icon view uses the Material Design icons font, so the character set in populateItem
        // renders as an icon glyph.
        getVH().iconView.setTypeface(Typefaces.get(getContext(), "materialdesignicons.ttf"));
    }

    @Override
    public ViewHolderChild getVH() { return (ViewHolderChild)viewHolder; }

    @Override
    public ItemBase getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        // Uses the object's hash code, so each tutorial row instance gets its own id rather than
        // one tied to content.
        return hashCode();
    }

    @Override
    public void populateItem(ViewHolder holder, boolean isRecycled) {

        // The icon's unicode_value is cast to a single char, which is what the icon font maps to a
        // glyph.
        if (icon != null) getVH().iconView.setText(String.valueOf((char)icon.unicode_value));
        if (titleRes != 0) getVH().titleView.setText(titleRes);
        if (descriptionRes != 0) getVH().descriptionView.setText(Resource.String(getContext(), descriptionRes));

    }

    @Override
    public boolean isClickable() {
        return false;
    }

}
