/*
 * RecyclerView row for a campaign item that shows the item's product with name, category, price, a
 * rounded discount percentage, a struck-through compare price, a product image and, when present,
 * the campaign icon. initViewHolder finds the optional views once, and populateItem null-checks
 * each optional one, so several layouts can share this row. An optional action icon calls
 * onRowActionClick with this row, and a RowBindListener is told each time such an icon is bound,
 * so outside code can set its selected state through setRowActionSelected. Clicking the row itself
 * opens the product through the navigation helper.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.campaigns.CampaignItem;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.TextHelper;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.RatingBarWrapper;
import se.weltania.pricespy.volley.MyVolley;

public class ListRowCampaignProduct extends RecycleRow<ListRowCampaignProduct.ViewHolderChild> {

    /**
     * Receives this row when the action icon is tapped; it must be set before binding, since
     * populateItem attaches the icon listener only when it is non-null.
     */
    public RecycleRow.OnItemClickListener onRowActionClick;

    /**
     * Called during binding only when the action icon and onRowActionClick are both present.
     */
    public RowBindListener rowBindListener;

    public ListRowCampaignProduct() {}

    public ListRowCampaignProduct(Context context, CampaignItem campaign) {
        this(context, R.layout.list_item_campaign_product, campaign);
    }

    public ListRowCampaignProduct(Context context, int layoutResourceId, CampaignItem campaign) {
        super(context, layoutResourceId, campaign);

    }

    @Override
    public CampaignItem getItem() {
        return (CampaignItem) item;
    }

    @Override
    public long getItemId() {
        // The campaign item's id is the adapter id, so getItem() must not be null when ids are
        // requested.
        return getItem().id;
    }

    @Override
    public Type getType(){
        return Type.CONTENT;
    }

    @Override
    public ViewHolderChild initViewHolder(View view) {
        ViewHolderChild vh = new ViewHolderChild(view);
        vh.productName = (TextView) view.findViewById(R.id.textProductName);
        vh.categoryName = (TextView) view.findViewById(R.id.textCategoryName);
        vh.productImage = (ImageView) view.findViewById(R.id.imageProduct);
        vh.campaignImage = (ImageView) view.findViewById(R.id.imageCampaign);
        vh.productPrice = (TextView) view.findViewById(R.id.textProductPrice);
        vh.comparePrice = (TextView) view.findViewById(R.id.comparePrice);
        RatingBarWrapper rating = (RatingBarWrapper) view.findViewById(R.id.ratingProduct);
        vh.priceDiffPercentage = (TextView) view.findViewById(R.id.priceDiffPercentage);
        vh.rowAction = (IconView) view.findViewById(R.id.rowAction);
        return vh;
    }

    @Override
    public void populateItem(final ViewHolderChild vh) {

        // With no context, the text and price helpers cannot run, so the holder is left as it was.
        if (getContext() == null) {
            return;
        }

        Product product = getItem().product;
        // A campaign item without a product binds nothing, so a recycled holder keeps the previous
        // row's content.
        if (product != null) {
            // Set texts
            if(vh.categoryName != null){
                vh.categoryName.setText(product.getCategoryName());
            }
            // productName has no null check, so every layout used with this row needs
            // textProductName.
            vh.productName.setText(product.name);

            if (vh.productPrice != null) {
                vh.productPrice.setText(TextHelper.TextPrice(getContext(), product.price));
            }

            if(vh.priceDiffPercentage != null) {
                // ROUND_UP rounds away from zero, for example a diffPercentage of 12.3 gives "13"
                // and the text "-13%", and 12.0 stays "-12%".
                String percentage = String.format("-%s%%", getItem().price.diffPercentage.setScale(0, BigDecimal.ROUND_UP).toPlainString());
                vh.priceDiffPercentage.setText(percentage);
            }

            if (vh.comparePrice != null) {
                vh.comparePrice.setText(LocaleInfo.currencyFormat(getItem().price.comparePrice));
                // The strike-through flag is ORed in, so paint flags the layout already set are
                // kept.
                vh.comparePrice.setPaintFlags(vh.comparePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Set info buttons
            if (vh.rowAction != null && onRowActionClick != null) {

                vh.rowAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRowActionClick.onItemClick(ListRowCampaignProduct.this);
                    }
                });

                // Sits inside the action-icon branch, so a row without an action icon or without
                // onRowActionClick never calls rowBindListener.
                if (rowBindListener != null) {
                    rowBindListener.onRowBind(this);
                }
            }

            // Set image
            String prodImageUrl = null;
            // Any null link in product.media.productImages leaves the URL null, which is then
            // passed to MyVolley with the product placeholder resource.
            try {
                prodImageUrl = product.media.productImages.getImage();
            } catch (NullPointerException e) {
            }
            MyVolley.getImage(vh.productImage, prodImageUrl, 0, R.drawable.placeholder_product, true);

            if (vh.campaignImage != null) {

                // Visibility is set on both paths, because a recycled holder may have shown
                // another product's campaign icon.
                if (product.hasFullCampaignData()) {
                    try {
                        MyVolley.getImage(vh.campaignImage, product.getActiveCampaign().media.campaignImages.icon.lowRes, 0, 0, false);
                        vh.campaignImage.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    vh.campaignImage.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onRowClick(View v) {
        // Runs the base click handling first, then navigates to the product page.
        super.onRowClick(v);

        Product article = getItem().product;

        Navigation.Helper.products(getContext(), article);
    }

    public void setOnRowActionClick(RecycleRow.OnItemClickListener onRowActionClick) {
        this.onRowActionClick = onRowActionClick;
    }

    /**
     * Does nothing while getViewHolder() returns null or the layout has no action icon.
     */
    public void setRowActionSelected(boolean selected) {
        if (getViewHolder() != null && getViewHolder().rowAction != null) {
            getViewHolder().rowAction.setSelected(selected);
        }
    }

    public class ViewHolderChild extends RecyclerView.ViewHolder {
        public TextView productName;
        public TextView categoryName;
        public ImageView productImage;
        public ImageView campaignImage;
        public TextView productPrice;
        public TextView comparePrice;
        public TextView priceDiffPercentage;
        public IconView rowAction;

        public ViewHolderChild(View itemView) {
            super(itemView);
        }

    }

    /**
     * Lets the owner react each time a row with an action icon is bound, for example to restore
     * its selected state.
     */
    public interface RowBindListener {
        void onRowBind(ListRowCampaignProduct listRowProduct);
    }
}
