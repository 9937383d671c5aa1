/*
 * Shows the logged-in user's name and avatar as a drawer row and collapses the row when no one is
 * logged in. `populateViewHolder` stores the row, name and avatar views, and `populateItem` reads
 * them through `getVH()`. The state comes from `AuthManager.isLoggedIn` and
 * `UserData.loggedInUser`, not from the menu item.
 */
package se.weltania.pricespy.listrows

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.menu.MenuItemBase
import se.weltania.pricespy.user.UserData
import se.weltania.pricespy.util.capitalizeAll
import se.weltania.pricespy.volley.MyVolley

import xyz.schwaab.avvylib.AvatarView

/**
 * Menu user
 */
class ListRowMenuUser : ExpandableListRow {
    /**
     * Set the item as the data object
     */
    constructor(ctx: Context?, item: MenuItemBase?) : super(ctx, R.layout.drawer_menu_user, item) {
        // Stores the item again after the superclass constructor has received it.
        this.item = item
    }

    override fun getVH(): ViewHolderChild {
        return viewHolder as ViewHolderChild
    }

    /**
     * Returns the stored item uncast, typed as `ItemBase`.
     */
    override fun getItem(): ItemBase {
        return item
    }

    /**
     * Fixed id for the user row
     */
    override fun getItemId(): Long {
        // A constant, so the user row keeps the same id whatever item it holds.
        return 12345
    }

    //-------------------------------------
    // CONTENT
    //-------------------------------------
    override fun isRowClickEnabled(): Boolean {
        return true
    }

    /**
     * Visibility follows the login state alone; the name and avatar are updated only when a user
     * object also exists.
     */
    override fun populateItem(vh: ViewHolder, recycledView: Boolean) {
        // Load user
        val user = UserData.loggedInUser

        // Handle user
        if (AuthManager.isLoggedIn) {
            getVH().row!!.visibility = View.VISIBLE
        } else {
            getVH().row!!.visibility = View.GONE
        }

        // Set name and avatar
        if (user != null && AuthManager.isLoggedIn) {
            // With a null or empty display name, the name and avatar texts are left as they were.
            if (user.displayName != null && user.displayName!!.isNotEmpty()) {
                getVH().textName!!.text = user.displayName
                getVH().imageAvatar!!.text = user.displayName!!.capitalizeAll()
            }
            // Passes the avatar URL and these fixed arguments to `MyVolley.getImage` to load into
            // the avatar view.
            MyVolley.getImage(getVH().imageAvatar,
                    user.avatar,
                    0,
                    0,
                    true)
        } else {
            // While logged out, or with no user, the avatar shows the outline placeholder; the
            // safe call skips a missing view.
            getVH().imageAvatar?.setImageResource(R.drawable.ic_person_outline)
        }
    }

    //-------------------------------------
    // VIEW HOLDER
    //-------------------------------------
    override fun populateViewHolder(view: View) {
        viewHolder = ViewHolderChild()
        getVH().row = view as ViewGroup
        getVH().textName = view.findViewById(R.id.textName)
        getVH().imageAvatar = view.findViewById(R.id.imageAvatar)
    }

    /**
     * View holder child
     */
    inner class ViewHolderChild : ViewHolder() {
        var row: ViewGroup? = null
        var textName: TextView? = null
        var imageAvatar: AvatarView? = null
    }
}
