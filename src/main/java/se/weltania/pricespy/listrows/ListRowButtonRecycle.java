/*
 * RecyclerView row that binds one label and a click listener into a list_item_button layout. The
 * label comes from a string resource id when it is non-zero, otherwise from a CharSequence. The
 * listener is attached to the label view on every bind and is also called from onRowClick. The row
 * is always clickable, is typed as content and carries no model item.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;

public class ListRowButtonRecycle extends RecycleRow<ListRowButtonRecycle.ViewHolderChild> {

    public View.OnClickListener onClickListener;
    public CharSequence text;
    public int textResId = 0;

    /**
     * Leaves the listener, text and resource id at their defaults, so a bound row shows no new
     * text and gets a null click listener.
     */
    public ListRowButtonRecycle() {}

    public ListRowButtonRecycle(Context context, CharSequence text) {
        this(context, R.layout.list_item_button, text, null);
    }

    public ListRowButtonRecycle(Context context, CharSequence text, View.OnClickListener onClickListener){
        this(context, R.layout.list_item_button, text, onClickListener);
    }

    public ListRowButtonRecycle(Context context, @StringRes int textResId, View.OnClickListener onClickListener){
        this(context, R.layout.list_item_button, textResId, onClickListener);
    }

    public ListRowButtonRecycle(Context context, @LayoutRes int layoutResourceId, CharSequence text, View.OnClickListener onClickListener){
        super(context, layoutResourceId, null);
        setText(text);
        this.onClickListener = onClickListener;
    }

    public ListRowButtonRecycle(Context context, @LayoutRes int layoutResourceId, @StringRes int textResId, View.OnClickListener onClickListener){
        super(context, layoutResourceId, null);
        this.textResId = textResId;
        this.onClickListener = onClickListener;
    }

    /**
     * Uses the value of the inherited getResource(), so the id does not depend on the label.
     */
    public long getItemId(){
        return getResource();
    }

    public Type getType(){
        return Type.CONTENT;
    }

    @Override
    public boolean isClickable(){
        return true;
    }

    public void setText(CharSequence text){
        this.text = text;
    }

    @Override
    public ItemBase getItem(){
        return null;
    }


    @Override
    public ViewHolderChild initViewHolder(View view){
        ViewHolderChild vh = new ViewHolderChild(view);
        vh.textView = (TextView) view.findViewById(R.id.listRowButton);
        return vh;
    }


    @Override
    public void populateItem(ViewHolderChild vh){
        // A layout without the listRowButton view is bound as nothing at all.
        if(vh.textView != null){
            if(textResId != 0){
                vh.textView.setText(textResId);
            }else if(text != null){
                vh.textView.setText(text);
            }
            // Done on every bind, even when the listener is null, so a recycled view drops the
            // listener of the row it showed before.
            vh.textView.setOnClickListener(onClickListener);
        }
    }

    public void onRowClick(View v){
        if(onClickListener != null){
            onClickListener.onClick(v);
        }
    }

    public class ViewHolderChild extends RecyclerView.ViewHolder{
        public TextView textView;
        public ViewHolderChild(View v){
            super(v);
        }
    }
}
