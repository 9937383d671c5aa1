/*
 * Drawer menu row that shows the current site's light logo and does not react to row clicks.
 * populateViewHolder creates the holder and finds the image view; populateItem then sets the logo,
 * so populateViewHolder must have run on the same row first.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.menu.MenuItemBase;
import se.weltania.pricespy.user.LocaleInfo;

public class ListRowMenuLogo extends ExpandableListRow {
    /**
     * Returned by getItem; no constructor assigns it, so it stays null unless a caller sets it.
     */
    public MenuItemBase menuItem;

    public ListRowMenuLogo(Context context) {
        super(context, R.layout.drawer_menu_logo, null);
    }

    @Override
    public ItemBase getItem() {
        return menuItem;
    }

    @Override
    public long getItemId() {
        return 12345L;
    }

    @Override
    public boolean isRowClickEnabled() {
        return false;
    }

    @Override
    public void populateItem(ViewHolder vh, boolean reuse) {
        getVH().logo.setImageResource(LocaleInfo.getSite().drawableLogoLight);
    }

    @Override
    public void populateViewHolder(View convertView) {
        viewHolder = new ViewHolderChild();
        getVH().logo = (ImageView)convertView.findViewById(R.id.imgLogo);
    }

    @Override
    public ViewHolderChild getVH() {
        return (ViewHolderChild)viewHolder;
    }

    public class ViewHolderChild extends ListRow.ViewHolder {
        public ImageView logo;
    }
}
