/*
 * Binds one User to a header row in a RecyclerView, showing avatar, display name, join date,
 * review and helpful-vote counts, plus a profile button shown only when the user is the current
 * user. initViewHolder looks up every view once, and populateItem fills them from the user
 * property. Assigning a new user through the setter refreshes the row right away if a view holder
 * already exists.
 */
package se.weltania.pricespy.userprofile.ui.listrows

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.material.button.MaterialButton
import java.util.Date
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.user.User
import se.weltania.pricespy.api.model.user.isThisMe
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.capitalizeAll
import xyz.schwaab.avvylib.AvatarView

class ListRowUserProfileInfo(ctx: Context, item: User?) : RecycleRow<ListRowUserProfileInfo.ViewHolderChild>(ctx, R.layout.list_item_user_profile, item) {

    /**
     * The setter calls populateItem on any existing view holder, so replacing the user after the
     * row is shown updates its views. Before a holder exists, only the field is stored.
     */
    var user : User? = null
        set(value) {
            field = value

            viewHolder?.let { viewHolder ->
                populateItem(viewHolder)
            }
        }

    init {
        // This goes through the setter rather than setting the field directly, so the item passed
        // to the constructor is treated like any later assignment.
        user = item
    }

    override fun getItem(): User? = user


    /**
     * Sets every lateinit field of the holder. populateItem reads all of them, so it must run only
     * on holders built here.
     */
    override fun initViewHolder(view: View): ViewHolderChild = ViewHolderChild(view).apply {
        imageUserProfile = view.findViewById(R.id.image_list_item_user_profile)
        textUserName = view.findViewById(R.id.text_list_item_user_profile_name)
        textMemberJoinDate = view.findViewById(R.id.text_list_item_user_profile_member_since)
        buttonMyObleraProfile = view.findViewById(R.id.button_open_sch_profile)
        textContributionsCount = view.findViewById(R.id.text_list_item_user_profile_contributions_count)
        textHelpfulVotes = view.findViewById(R.id.text_list_item_user_profile_helpful_count)
    }

    override fun populateItem(viewHolder: ViewHolderChild) {
        // With a null user nothing is written, so the views keep whatever they showed before.
        user?.let { user ->
            with(viewHolder) {
                imageUserProfile.setText(user.displayName?.capitalizeAll())
                imageUserProfile.load(user.avatar())

                textUserName.text = user.displayName
                // memberSince is treated as seconds and multiplied to milliseconds for Date, so
                // 1,000,000,000 becomes 1,000,000,000,000 ms.
                textMemberJoinDate.text = Resource.String(context, R.string.user_profile_joined_date, LocaleInfo.dateToLocaleText(Date(user.memberSince * 1000)))
                // GONE rather than INVISIBLE, so other people's profiles leave no empty space for
                // the button.
                buttonMyObleraProfile.visibility = if (user.isThisMe) View.VISIBLE else View.GONE

                buttonMyObleraProfile.setOnClickListener {
                    Navigation.Helper.openObleraProfile(context)
                }

                textContributionsCount.text = user.reviewCount.toString()
                // Shows "0" when either statistics or helpfulReviews is null.
                textHelpfulVotes.text = (user.statistics?.helpfulReviews?.toString() ?: "0")
            }
        }
    }

    /**
     * A missing user or id gives an item id of 0.
     */
    override fun getItemId(): Long = user?.id?.toLong() ?: 0L

    override fun getType(): RecycleRow.Type = RecycleRow.Type.HEADER

    inner class ViewHolderChild(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var imageUserProfile: AvatarView
        lateinit var textUserName: TextView
        lateinit var textMemberJoinDate: TextView
        lateinit var buttonMyObleraProfile: MaterialButton
        lateinit var textContributionsCount: TextView
        lateinit var textHelpfulVotes: TextView
    }
}
