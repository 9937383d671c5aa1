/*
 * Dismissible feature-promotion header row built from a FeaturePromo and the list fragment that
 * owns it. Binding fills the title and body from the promo, sets a fixed link label and wires the
 * close button. The close button asks the owning list to remove this header. The row itself is not
 * clickable and uses a fixed id.
 */
package se.weltania.pricespy.listrows;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.promo.FeaturePromo;
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle;
import se.weltania.pricespy.view.IconView;

public class ListRowFeaturePromo extends RecycleRow<ListRowFeaturePromo.ViewHolderChild>  {

    public ListRowFeaturePromo() {}

    /**
     * The adapter given here is the one the close button later asks, through getAdapter(), to
     * remove this row.
     */
    public ListRowFeaturePromo(FragmentListBaseRecycle adapter, FeaturePromo promo) {
        super(adapter, R.layout.list_item_feature_promo, promo);
    }

    @Override
    public FeaturePromo getItem() {
        return (FeaturePromo) item;
    }

    @Override
    public long getItemId() {
        // A fixed id, so only one such promo row can be told apart by id in a list.
        return 123456;
    }

    @Override
    public boolean isClickable() {
        // Only the close button and link take taps; taps on the rest of the row do nothing.
        return false;
    }

    @Override
    public Type getType() {
        return Type.HEADER;
    }

    @Override
    public ViewHolderChild initViewHolder(View view) {
        ViewHolderChild vh = new ViewHolderChild(view);
        vh.title = (TextView) view.findViewById(R.id.title);
        vh.body = (TextView) view.findViewById(R.id.body);
        vh.link = (TextView) view.findViewById(R.id.link);
        vh.closeButton = (IconView) view.findViewById(R.id.close_btn);
        return vh;
    }

    @Override
    public void populateItem(ViewHolderChild vh) {
       vh.title.setText(getItem().getTitle());
        vh.body.setText(getItem().getBody());
        vh.link.setText("Clickety linket");

        vh.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this row object, so removal finds the header by identity rather than by
                // content.
                getAdapter().deleteHeader(ListRowFeaturePromo.this);
            }
        });

        vh.link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }



    public class ViewHolderChild extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView body;
        public TextView link;
        public IconView closeButton;

        public ViewHolderChild(View itemView) {
            super(itemView);
        }

    }

}
