/*
 * List row for a store location with its distance, price, address and store logo. A row click and
 * a tap on the info button both open the location's store through Navigation.Helper.store.
 * populateViewHolder looks up the child views once into the holder, and populateItem refills them
 * from the Location on every bind, so it relies on populateViewHolder having run first.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.store.Location;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.TextHelper;
import se.weltania.pricespy.view.ListOptimizedImageView;
import se.weltania.pricespy.volley.MyVolley;

public class ListRowProductStoreLocation extends ListRow {
    /**
     * When false the distance view is made INVISIBLE, which unlike GONE keeps its space in the
     * layout.
     */
    public boolean showDistance = true;

    public ListRowProductStoreLocation(Context context, Location li) {
        this(context, R.layout.list_item_product_store_location, li);
    }

    public ListRowProductStoreLocation(Context context, Location li, boolean showDistance) {
        // Chains to the default layout first, then overrides the default of true.
        this(context, li);
        this.showDistance = showDistance;
    }

    public ListRowProductStoreLocation(Context context, int resource, Location li) {
        super(context, resource, li);
    }

    @Override
    public Location getItem() {
        return (Location)item;
    }

    @Override
    public long getItemId() {
        // Uses the location's id, so the row's item must not be null.
        return getItem().id;
    }

    @Override
    public void onRowClick(View clickedView) {
        Navigation.Helper.store(getContext(), getItem().store);
    }

    @Override
    public void populateItem(ViewHolder vh, boolean reuse) {
        Location info = getItem();

        if (info.isLocationSet()) {
            getVH().distance.setText(info.getCleanDistance(true));
        } else {
            // Without a set location there is no distance, so "?" is shown instead.
            getVH().distance.setText("?");
        }

        if (showDistance)
            getVH().distance.setVisibility(View.VISIBLE);
        else
            getVH().distance.setVisibility(View.INVISIBLE);

        getVH().infoButton.setText(TextHelper.TextIcon(getContext(), Icon.android_info));
        // A new listener replaces the previous one on each bind, so a reused view always opens
        // this row's store.
        getVH().infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRowClick(view);
            }
        });

        // The price text is cleared when info.price is null.
        if (info.price != null)
            getVH().price.setText(LocaleInfo.currencyFormat(info.price.price.exclShipping));
        else
            getVH().price.setText("");

        // String.valueOf turns a null name into the text "null" instead of throwing.
        getVH().name.setText(String.valueOf(info.name));
        getVH().extraText.setText(info.toAdressFormat());

        // With no store the logo view is left as it was.
        if (info.store != null) {
            // Animation applies only to featured stores that have a logo; a missing logo or a
            // non-featured store turns it off.
            boolean shouldAnimate = info.store.getLogo() != null && info.store.featured;
            MyVolley.getImage(getVH().storeLogo, info.store.getLogo(), getVH().storeName, info.store.name, shouldAnimate);
        }
    }

    @Override
    public void populateViewHolder(View convertView) {
        viewHolder = new ViewHolderChild();

        getVH().name = (TextView)convertView.findViewById(R.id.textListName);
        getVH().distance = (TextView)convertView.findViewById(R.id.textListCount);
        getVH().storeName = (TextView)convertView.findViewById(R.id.textStoreName);
        getVH().price = (TextView)convertView.findViewById(R.id.textStorePrice);
        getVH().storeLogo = (ListOptimizedImageView)convertView.findViewById(R.id.imageStoreLogo);
        getVH().extraText = (TextView)convertView.findViewById(R.id.textListExtratext);
        getVH().infoButton = (TextView)convertView.findViewById(R.id.textInfoButton);
    }

    @Override
    public ViewHolderChild getVH() {
        return (ViewHolderChild)viewHolder;
    }

    public class ViewHolderChild extends ListRow.ViewHolder {
        public TextView name;
        public TextView distance;
        public TextView storeName;
        public TextView price;
        public ListOptimizedImageView storeLogo;
        public TextView extraText;
        public TextView infoButton;
    }

}
