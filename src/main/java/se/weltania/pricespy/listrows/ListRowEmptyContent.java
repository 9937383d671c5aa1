/*
 * Builds the empty-list row for ListView lists and holds the helpers that its RecyclerView
 * counterpart and the error rows reuse. populateViewHolder looks up the icon, title and
 * description views once. populateItem then passes the row's fields to showIcon and showText,
 * which set each view's content and hide any view with nothing to show. A glyph is drawn by
 * GlyphDrawable from the icon font, and a drawable resource is used only when no glyph is given.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.util.Typefaces;
import se.weltania.pricespy.view.IconView;

/**
 * The row a ListView list shows when it has no content: an icon (a glyph or a picture), a title
 * and a description. A title or description of 0 (or below) is left out.
 */
public class ListRowEmptyContent extends ListRow {
    /**
     * Set only by the first constructor; it stays null for a row built from a picture, which makes
     * showIcon fall back to imageRes.
     */
    public Icon icon;
    /**
     * Set only by the second constructor; it stays 0 for a glyph row.
     */
    @DrawableRes
    public int imageRes;
    public int titleRes;
    public int descriptionRes;

    public ListRowEmptyContent(Context context, Icon icon, @StringRes int titleRes, @StringRes int descriptionRes) {
        super(context, R.layout.list_item_no_content_big, null);
        this.icon = icon;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        clickable = false;
    }

    public ListRowEmptyContent(Context context, @DrawableRes int imageRes, @StringRes int titleRes, @StringRes int descriptionRes) {
        super(context, R.layout.list_item_no_content_big, null);
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        clickable = false;
    }

    /**
     * Shows the glyph when there is one, else the picture, else nothing.
     */
    static void showIcon(ImageView view, Icon icon, @DrawableRes int imageRes) {
        if (view == null) return;
        // Icon.empty counts as no glyph, so a row given it falls through to imageRes, and then to
        // hiding the view.
        if (icon != null && icon != Icon.empty) {
            view.setImageDrawable(new GlyphDrawable(view.getContext(), icon));
            view.setVisibility(View.VISIBLE);
        } else if (imageRes != 0) {
            view.setImageResource(imageRes);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * An icon font glyph drawn to fill the drawable's bounds, in a grey that suits an empty list.
     */
    static class GlyphDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String glyph;

        GlyphDrawable(Context context, Icon icon) {
            glyph = IconView.glyph(icon);
            Typeface font = Typefaces.getIconFont(context);
            // Without the icon font, the glyph text is drawn in the default typeface.
            if (font != null) paint.setTypeface(font);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            // The text size follows the bounds at each draw: an icon 100 px tall gets an 80 px
            // glyph, leaving room above and below.
            paint.setTextSize(getBounds().height() * 0.8f);
            // ascent is negative and descent positive, so subtracting their half-sum from the
            // centre puts the glyph's visual middle, not its baseline, at the centre of the
            // bounds.
            float y = getBounds().exactCenterY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(glyph, getBounds().exactCenterX(), y, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Anti-aliased glyph edges leave partly transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * Hides the view unless res is positive; Android resource ids are positive, so 0 or below
     * means no text.
     */
    static void showText(TextView view, int res) {
        if (view == null) return;
        if (res > 0) {
            view.setText(res);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public ItemBase getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        // The title resource doubles as the row id, so two empty rows with the same title share
        // one id.
        return titleRes;
    }

    @Override
    public void populateViewHolder(View convertView) {
        ViewHolderChild vh = new ViewHolderChild();
        vh.icon = convertView.findViewById(R.id.textIcon);
        vh.title = convertView.findViewById(R.id.textTitle);
        vh.description = convertView.findViewById(R.id.textDescription);
        viewHolder = vh;
    }

    @Override
    public ViewHolderChild getVH() {
        return (ViewHolderChild) viewHolder;
    }

    @Override
    public void populateItem(ViewHolder v, boolean reuse) {
        ViewHolderChild vh = (ViewHolderChild) v;
        showIcon(vh.icon, icon, imageRes);
        showText(vh.title, titleRes);
        showText(vh.description, descriptionRes);
    }

    public class ViewHolderChild extends ListRow.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView description;
    }
}
