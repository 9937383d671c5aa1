/*
 * Holds a RecyclerView row whose ComposeView is assigned after construction; reading it before
 * assignment throws.
 */
package se.weltania.pricespy.listrows

import android.view.View

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

class ComposeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

	lateinit var composeView: ComposeView
}
