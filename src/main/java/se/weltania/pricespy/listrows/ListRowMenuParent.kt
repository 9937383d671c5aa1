/*
 * Binds one drawer menu entry, a `MenuItemBase`, to a regular or small row layout.
 * `populateViewHolder` looks the row's child views up into a `ViewHolderChild`, and `populateItem`
 * then fills them from the item. `populateItem` sets the label, the theme-tinted icon, an optional
 * extra icon, the enabled state and a notification badge. It reaches those views through `getVH()`
 * with `!!`, so it relies on the fields that `populateViewHolder` stored.
 */
package se.weltania.pricespy.listrows

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import se.weltania.pricespy.R
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.menu.MenuItemBase
import se.weltania.pricespy.util.TextHelper
import se.weltania.pricespy.util.isDarkMode

/**
 * Menu item
 */
class ListRowMenuParent : ExpandableListRow {
    /**
     * Takes the layout explicitly; the two-argument constructor below picks it from `item.small`.
     */
    constructor(ctx: Context?, layoutResId: Int, item: MenuItemBase?) : super(ctx, layoutResId, item)

    /**
     * Uses the small or the regular layout depending on the item
     */
    constructor(ctx: Context?, item: MenuItemBase) : this(ctx,
            if (item.small) R.layout.drawer_menu_item_small else R.layout.drawer_menu_item,
            item)

    /**
     * Casts the stored item; the constructors only ever store a `MenuItemBase` here.
     */
    override fun getItem(): MenuItemBase {
        return this.item as MenuItemBase
    }

    /**
     * Casts the holder created in `populateViewHolder`; that method assigns a `ViewHolderChild`,
     * so the cast matches it.
     */
    override fun getVH(): ViewHolderChild {
        return viewHolder as ViewHolderChild
    }

    /**
     * Return the menu item's id
     */
    override fun getItemId(): Long {
        return getItem().id.toLong()
    }

    //-------------------------------------
    // CONTENT
    //-------------------------------------
    override fun isRowClickEnabled(): Boolean {
        return true
    }

    /**
     * A nonzero string resource wins over `item.text`, so `text` is shown only when
     * `stringResource` is 0.
     */
    override fun populateItem(vh: ViewHolder, recycledView: Boolean) {
        val item = getItem()

        // Set string
        if (item.stringResource != 0) {
            getVH().txtRow!!.setText(item.stringResource)
        } else {
            getVH().txtRow!!.text = item.text
        }
        // Set icon
        getVH().iconRow!!.setImageResource(item.icon)
        // Tints the icon white in dark mode and black otherwise, whatever colours the drawable
        // has.
        if (context.isDarkMode) {
            getVH().iconRow!!.setColorFilter(Color.WHITE)
        } else {
            getVH().iconRow!!.setColorFilter(Color.BLACK)
        }

        // Handle extra icon
        if (getVH().viewExtra != null) {
            if (item.extraViewIcon == null) {
                getVH().viewExtra!!.visibility = View.GONE
                getVH().viewExtraDivider!!.visibility = View.GONE
            } else {
                getVH().viewExtra!!.visibility = View.VISIBLE
                // Puts the item's URI on the view as its tag and attaches the item's own listener
                // to the same view.
                getVH().viewExtra!!.tag = item.extraViewOnClickUri
                getVH().viewExtra!!.setOnClickListener(item.extraClickListener)
                getVH().viewExtraDivider!!.visibility = View.VISIBLE
                TextHelper.setTextViewToIcon(context, getVH().viewExtra, item.extraViewIcon)
            }
        }

        // Set enabled state
        val alpha: Float
        // `&&` binds tighter than `||`, so the row is disabled when login is required but the user
        // is logged out, or when the item is disabled. For example, `requireLogin` true while
        // logged out gives alpha 0.7.
        if ((item.requireLogin && !AuthManager.isLoggedIn || !item.enabled)) {
            getVH().row!!.isEnabled = false
            alpha = 0.7f
        } else {
            getVH().row!!.isEnabled = true
            alpha = 1f
        }
        getVH().txtRow!!.alpha = alpha
        getVH().iconRow!!.alpha = alpha

        // Set badge
        getVH().badgeRow?.visibility = if(item.notificationNumber > 0) View.VISIBLE else View.GONE
        getVH().badgeTxtRow?.text = item.notificationNumber.toString()
    }

    //-------------------------------------
    // VIEW HOLDER
    //-------------------------------------
    override fun populateViewHolder(view: View) {
        // Each bind creates a fresh holder; views missing from the layout end up as null fields.
        viewHolder = ViewHolderChild()
        getVH().row = view as ViewGroup
        getVH().txtRow = view.findViewById(R.id.txtRow)
        getVH().iconRow = view.findViewById(R.id.iconRow)
        getVH().viewExtra = view.findViewById(R.id.viewExtra)
        getVH().viewExtraDivider = view.findViewById(R.id.viewExtraDivider)
        getVH().badgeRow = view.findViewById(R.id.badgeRow)
        getVH().badgeTxtRow = view.findViewById(R.id.badgeTxtRow)
    }

    /**
     * View holder child
     */
    inner class ViewHolderChild : ViewHolder() {
        var row: ViewGroup? = null
        var txtRow: TextView? = null
        var iconRow: ImageView? = null
        var viewExtra: TextView? = null
        var viewExtraDivider: View? = null
        var badgeRow: FrameLayout? = null
        var badgeTxtRow: TextView? = null
    }
}
