/*
 * Hosts the user-list screens in one container and picks the fragment to show from the path of the
 * launching URI. onCreate first copies the intent extras (items to add, a list, a user) into the
 * shared ListsViewModel, so fragments created afterwards can read them. It then routes on the
 * first and second path segments. Routing happens only on a fresh start; after recreation the
 * restored fragments stay as they are. The view model's listDeleted event closes the list-items
 * fragment and offers an undo.
 */
package se.weltania.pricespy.userlists

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.lists.ListCreateItem
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.api.model.user.User
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.login.LoginPromoFragment
import se.weltania.pricespy.util.viewModels
import se.weltania.pricespy.view.MessageBar
import se.weltania.pricespy.view.undoDelete

class ListsActivity : ActivityBase() {

    companion object {
        const val KEY_LIST = "list"
        const val KEY_LIST_ITEMS = "list_items"
        const val RESULT_OK_PRODUCTS_ADDED = 999 // Custom result code
        const val LIST_EDIT_REQUEST_CODE = 123
    }

    private val viewModel by viewModels { ListsViewModel() }

    /**
     * When true, back finishes the whole activity instead of the default back handling.
     */
    var finishOnBack = false
    /**
     * Read by showContainerPopup and reset to false on every onCreate, so it never outlasts a
     * recreation.
     */
    var suppressContainerPopup = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the base class already finished the activity during its own setup, no layout is
        // inflated and no routing happens.
        if (isFinishing)
            return

        setContentView(R.layout.activity_user_lists)
        setUseHomeAsBack(true)

        // Extras go into the view model before routing, because showListItems hands currentList to
        // the new fragment.
        // Navigation.Helper.myListsSelect hands the items on as ListCreateItem[]
        viewModel.itemsToAdd = getBundleItemBaseWithType(Array<ListCreateItem>::class.java)?.map { it.toListItem() }?.toTypedArray()
        viewModel.setCurrentList(getBundleItemBaseWithType(List::class.java))
        viewModel.currentUser = getBundleItemBaseWithType(User::class.java)
        // The items fragment is found by the tag that showListItems gives it and popped, since the
        // list it shows has just been deleted. The undo steps run only when the view model holds a
        // non-blank undo URL.
        viewModel.listDeleted.observe(this@ListsActivity) {
            if (supportFragmentManager.findFragmentByTag(
                    "ListsItemsFragment"
                ) != null
            ) supportFragmentManager.popBackStack()

            val url = viewModel.undoDeleteUrl
            if (!url.isNullOrBlank()) {
                // If the event yields no content, the undo flow still starts, but with a null name
                // and list.
                val deletedList = it?.getContentIfNotHandled()?.list
                startOnUndoDeleteSuccess(
                    Uri.parse("pj://activity/index#lists"),
                    ApiUri.LISTS_ME_LIST,
                    deletedList?.name,
                    deletedList
                )
                MessageBar.undoDelete(this, undoLocation = viewModel.undoDeleteUrl ?: "")
            }
        }
        suppressContainerPopup = false

        if (savedInstanceState != null) {
            return
        }

        val segments: MutableList<String>? = uri.pathSegments
        if (segments.isNullOrEmpty()) {
            handleUnhandledUri(segments!!)
            return
        }

        // Example: path lists_me/create gives segments [lists_me, create] and opens the settings
        // dialog. lists/42 shows that list's items. lists_me alone shows the user's lists when
        // logged in and the login promo otherwise. Any unmatched second segment under lists_me
        // falls through to showListItems.
        when (segments[0]) {
            "lists" -> {
                if (segments.size > 1) showListItems() else handleUnhandledUri(segments)
            }
            "lists_me" -> {
                when {
                    segments.size < 2 -> if (AuthManager.isLoggedIn()) showMyListsOpen() else showLoginPromo()
                    segments[1] == "create" -> showCreateList()
                    segments[1] == "inventory" -> showInventory()
                    segments[1] == "select" -> showMyListsSelect()
                    segments[1] == "open" -> if (AuthManager.isLoggedIn()) showMyListsOpen() else showLoginPromo()
                    else -> showListItems()
                }
            }
            else -> handleUnhandledUri(segments)
        }
    }

    public override fun onStart() {
        super.onStart()
        screenStart("Lists")
    }

    /**
     * The container popup is shown unless suppressContainerPopup is set.
     */
    override fun showContainerPopup(): Boolean {
        return !suppressContainerPopup
    }

    /**
     * The segments are not inspected; any path that cannot be routed simply closes the activity.
     */
    private fun handleUnhandledUri(segments: MutableList<String>) {
        finish()
    }

    fun showCreateList() {
        // Starting from an empty List makes the settings dialog edit a new list rather than one
        // passed in the extras.
        viewModel.setCurrentList(List())
        val fragment = ListSettingsFragment.newInstance()

        fragment.show(supportFragmentManager, "ListSettingsFragment")
    }

    fun showInventory() {
        // Opened by its link without the list that ListsFragment.openInventory hands on, the
        // inventory is the user's list marked as such (as ListsFragment finds it among the lists).
        if (viewModel.currentListData.value == null) {
            // This observer stays registered. Because of the null check, a later reload cannot
            // replace a list that was already chosen. The fragment below is attached at once,
            // before the inventory is known.
            viewModel.allLists.observe(this) { lists ->
                val inventory = lists?.items?.firstOrNull { it.isInventory == true }
                if (inventory != null && viewModel.currentListData.value == null) viewModel.setCurrentList(inventory)
            }
            // Reloading is what makes allLists emit, so the observer above gets the lists to
            // search.
            viewModel.reloadLists()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.listsFragment, ListInventoryFragment.newInstance())
            .commit()
    }

    fun showListItems() {
        // The fragment gets the launching URI together with whatever list the extras put into the
        // view model.
        val fragment: Fragment = ListsItemsFragment.newInstance(uri, viewModel.currentList.value)

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.listsFragment, fragment,
                "ListsItemsFragment"
            )
            .commit()
    }

    /**
     * Shows the user's lists sorted by last access, in OPEN mode, with list creation allowed.
     */
    fun showMyListsOpen() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.listsFragment,
                ListsFragment.newInstance(
                    Uri.parse("pj://activity/lists_me?sort=accessed"),
                    getString(R.string.navigation__my_lists),
                    allowCreate = true,
                    mode = ListsFragment.Mode.OPEN
                ),
                "ListsFragment"
            )
            .commit()
    }

    fun showLoginPromo() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.listsFragment,
                LoginPromoFragment.newInstance(R.layout.account_login_promo_lists)
            )
            .commit()
    }

    /**
     * Like showMyListsOpen, but in SELECT mode and with the inventory list included.
     */
    fun showMyListsSelect() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.listsFragment,
                ListsFragment.newInstance(
                    Uri.parse("pj://activity/lists_me?sort=accessed"),
                    getString(R.string.navigation__my_lists),
                    includeInventory = true,
                    allowCreate = true,
                    mode = ListsFragment.Mode.SELECT
                ),
                "ListsFragment"
            )
            .commit()
    }

    override fun onBackPressed() {
        // An open popup overlay takes the back press first, and nothing else happens.
        if (onBackPressedRemovePopupOverlay()) return
        if (finishOnBack) finish() else super.onBackPressed()
    }

    override fun showShareProvider(): Boolean = false

    /**
     * Turns the ListCreateItem extras into ListItems that carry only an id. Any type other than
     * PRODUCT or STORE becomes a search item built on a Category.
     */
    private fun ListCreateItem.toListItem(): ListItem = when (itemType) {
        ListCreateItem.PRODUCT -> ListItem.createProductItem(Product().also { it.id = itemId.toInt() })
        ListCreateItem.STORE -> ListItem.createStoreItem(Store().also { it.id = itemId.toInt() })
        else -> ListItem.createSearchItem(Category().also { it.id = itemId })
    }

    /**
     * Sets whether the app bar casts a shadow over the fragment below it and whether it hides
     * while the content scrolls.
     */
    fun setAppBarMode(elevated: Boolean, hideOnScroll: Boolean) {
        // The 4 is in dp and is converted to pixels; on a screen with density 2.0 the elevation is
        // 8 px.
        supportActionBar?.elevation = if (elevated) 4 * resources.displayMetrics.density else 0f
        supportActionBar?.isHideOnContentScrollEnabled = hideOnScroll
    }
}
