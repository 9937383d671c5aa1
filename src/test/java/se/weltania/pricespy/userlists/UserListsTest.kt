/*
 * Exercises the user lists screens and ListsViewModel against the shared test backend's REST API,
 * signed in as the test user before each test. Tests either drive ListsViewModel directly,
 * observing its LiveData forever so that it publishes values, or launch ListsActivity through a
 * link and poll its rows with awaitMain, which runs the main looper where the requests answer. The
 * rows helper reads the lists fragment's adapter and the shown texts in the same poll, so checks
 * on texts refer to the same moment as the rows. Several tests sign out first to make the backend
 * refuse requests.
 */
package se.weltania.pricespy.userlists

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.runBlocking
import org.apache.amber.oauth2.common.message.types.GrantType
import org.apache.amber.oauth2.common.token.BasicOAuthToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.R
import se.weltania.pricespy.adapter.RecyclerAdapter
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.ApiWrapper
import org.robolectric.shadows.ShadowToast
import se.weltania.pricespy.api.ApiHelper
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.api.model.lists.ListCreateItem
import se.weltania.pricespy.api.model.lists.ListList
import se.weltania.pricespy.core.api.graphql.configureGqlClient
import se.weltania.pricespy.core.auth.PjTokenClient
import se.weltania.pricespy.core.favorites.DefaultFavoritesRepo
import se.weltania.pricespy.listrows.ListRowErrorRecycle
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.login.LoginActivity
import se.weltania.pricespy.login.logOutTestUser
import se.weltania.pricespy.login.shownTexts
import se.weltania.pricespy.recyclefragment.FragmentListSortableBaseRecycle
import se.weltania.pricespy.settings.startedBy
import se.weltania.pricespy.settings.startedDuring
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.user.UserInfo
import se.weltania.pricespy.userlists.ui.listrows.ListRowEmptyInventory
import se.weltania.pricespy.userlists.ui.listrows.ListRowList
import se.weltania.pricespy.userlists.ui.listrows.ListRowListCreate
import se.weltania.pricespy.userlists.ui.listrows.ListRowListEdit
import se.weltania.pricespy.userlists.ui.listrows.ListRowListInventory
import se.weltania.pricespy.userlists.ui.listrows.ListRowListInventoryItem
import se.weltania.pricespy.userlists.ui.listrows.ListRowProductListItem
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.getViewModel

/**
 * The legacy user lists on the REST API of the backend stand-in, signed in as the test user:
 * the user's lists, a new list, a list and the inventory opened by their links (the inventory empty,
 * then with a list copied into it through its "Import a list"), a list created with each visibility,
 * the product page's list picker, an unknown list's error, and the log-in prompt when signed out.
 */
@RunWith(RobolectricTestRunner::class)
class UserListsTest {
    @Before
    fun signIn() {
        // The backend is needed for its url, to which the token request is sent.
        val backend = TestBackend.standIn
        TestBackend.setUp()
        // Credentials come from the backend's /api token endpoint; getOrThrow fails the test at
        // once if the sign-in is refused.
        val credentials = runBlocking {
            PjTokenClient("app", "secret", "test", { backend.url + "/api" }, OkHttp.create())
                .getCredentials("test@example.com", "Secret123").getOrThrow()
        }
        // The token is stored with a 3600-second lifetime and the password grant, so the requests
        // that follow are made as the signed-in user.
        UserInfo.setAuthData(
            ApplicationProvider.getApplicationContext(),
            BasicOAuthToken(credentials.accessToken, 3600L, credentials.refreshToken, ""),
            GrantType.PASSWORD,
        )
    }

    /**
     * Null until the lists have loaded, so the waits compare the result with true.
     */
    private fun ListsViewModel.names(): kotlin.collections.List<String>? = allLists.value?.items?.map { it.name }

    /** The texts shown with the rows [rows] returned last. */
    private var texts = emptyList<String>()

    /** The rows the lists screen shows, once [shown] holds for them. */
    private fun ActivityScenario<ListsActivity>.rows(shown: (kotlin.collections.List<RecycleRow<*>>) -> Boolean): kotlin.collections.List<RecycleRow<*>> {
        // Overwritten on each poll, so the rows returned are the ones from the poll where shown
        // held.
        var rows = emptyList<RecycleRow<*>>()
        awaitMain {
            onActivity { activity ->
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.listsFragment) as? FragmentListSortableBaseRecycle<*>
                rows = fragment?.adapter?.items.orEmpty().filterIsInstance<RecycleRow<*>>()
                // texts is a field updated on every poll, so once rows returns it holds the texts
                // from the same poll.
                texts = activity.shownTexts()
            }
            shown(rows)
        }
        return rows
    }

    /** The rows the lists screen opened by the link shows, once [shown] holds for them. */
    private fun rowsOf(link: String, shown: (kotlin.collections.List<RecycleRow<*>>) -> Boolean) =
        ActivityScenario.launch<ListsActivity>(startedBy(link)).use { it.rows(shown) }

    /** Taps the row of the list called [name] once the screen shows it. */
    private fun ActivityScenario<ListsActivity>.tapList(name: String) {
        // Waits until the named row is shown, then picks that row from the same rows.
        val row = rows { rows -> rows.any { (it as? ListRowList)?.getItem()?.name == name } }
            .first { (it as? ListRowList)?.getItem()?.name == name }
        // The row's click handler is given the window's decor view as the clicked view.
        onActivity { row.onClick(it.window.decorView) }
    }

    @Test
    fun myListsCreateAndInventory() {
        val viewModel = ListsViewModel()
        // Observing forever keeps the LiveData active without a lifecycle owner, so its values
        // update while the test waits.
        viewModel.allLists.observeForever(Observer { })
        viewModel.allListItems.observeForever(Observer { })
        viewModel.currentList.observeForever(Observer { })

        viewModel.reloadLists()
        awaitMain { viewModel.names()?.contains("Wish list") == true }

        // The view model's create is followed by a wait for the new name among the loaded lists.
        viewModel.create(List().apply { name = "Groceries" }, "My list")
        awaitMain { viewModel.names()?.contains("Groceries") == true }

        // The inventory's link, with no list handed on, finds the user's inventory: none yet.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val empty = app.getString(R.string.no_content__lists_inventory_empty_title)
        // The inventory link carries no list, so the screen looks up the user's inventory; with
        // none yet it shows the empty-inventory row, its title and the import button's text.
        ActivityScenario.launch<ListsActivity>(startedBy("pj://activity/lists_me/inventory")).use { scenario ->
            scenario.rows { rows -> rows.any { it is ListRowEmptyInventory } && empty in texts }
            assertTrue(texts.toString(), app.getString(R.string.lists__inventory_import_list) in texts)

            // Import a list: the picker's tapped list is copied into the inventory, which shows its items.
            scenario.onActivity { it.findViewById<View>(R.id.button_list_my_products_empty_import).performClick() }
            // tapList waits on this same scenario for the picker's "Wish list" row before tapping
            // it.
            scenario.tapList("Wish list")
            val inventory = scenario.rows { rows -> rows.any { it is ListRowListInventoryItem } }
            // Compared as sets, so the order of the copied items does not matter; the wish list
            // holds products 1001 and 1013.
            assertEquals(setOf(1001, 1013), inventory.map { (it as ListRowListInventoryItem).getItem().product.id }.toSet())
        }
    }

    @Test
    fun theProductPagesAddToListPutsTheProductIntoTheTappedList() {
        val viewModel = ListsViewModel()
        viewModel.allLists.observeForever(Observer { })
        viewModel.allListItems.observeForever(Observer { })
        viewModel.create(List().apply { name = "Gifts" }, "My list")
        awaitMain { viewModel.names()?.contains("Gifts") == true }

        // The picker the product page's add-to-list button opens, with the inventory row and the lists.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // startedDuring captures the intent the helper starts for adding product 1005, and that
        // intent is then launched as the picker; !! fails the test if none was started.
        val picker = startedDuring { Navigation.Helper.myListsSelect(app, arrayOf(ListCreateItem.createProduct(1005))) }!!
        ActivityScenario.launch<ListsActivity>(picker).use { scenario ->
            scenario.rows { rows -> rows.any { it is ListRowListInventory } }
            // The inventory row shows its name above its count, and a picture.
            scenario.onActivity { activity ->
                val title = activity.findViewById<android.widget.TextView>(R.id.text_list_item_title).text.toString()
                assertEquals(app.getString(R.string.lists__inventory), title)
                // The inventory's title must be followed directly among the shown texts by its
                // count, the first text ending in " products".
                assertTrue(texts.toString(), texts.indexOf(title) + 1 == texts.indexOfFirst { it.endsWith(" products") })
                assertNotNull(activity.findViewById<android.widget.ImageView>(R.id.image_list_item_my_products).drawable)
            }
            scenario.tapList("Gifts")
            var finished = false
            // Tapping a list in the picker finishes the activity; isFinishing is read on the main
            // thread through onActivity.
            awaitMain { scenario.onActivity { finished = it.isFinishing }; finished }
        }
        // The Gifts list's items are loaded afresh, and they must be product 1005 alone.
        viewModel.reloadListItems(viewModel.allLists.value!!.items.first { it.name == "Gifts" })
        awaitMain { viewModel.allListItems.value != null }
        assertEquals(listOf(1005), viewModel.allListItems.value!!.items.map { it.product.id })
    }

    @Test
    fun aListIsStoredWithTheVisibilityChosenInItsSettings() {
        // Each radio button's id is paired with the visibility string the backend is expected to
        // store.
        val choices = mapOf(
            R.id.radiobutton_list_settings_public to "public",
            R.id.radiobutton_list_settings_semiprivate to "semi-private",
            R.id.radiobutton_list_settings_private to "private",
        )
        for ((button, visibility) in choices) {
            // The create link opens the settings sheet; the visibility string is also used as the
            // list name, so the three lists are told apart.
            ActivityScenario.launch<ListsActivity>(startedBy("pj://activity/lists_me/create")).use { scenario ->
                lateinit var viewModel: ListsViewModel
                scenario.onActivity { activity ->
                    viewModel = activity.getViewModel { ListsViewModel() }
                    val sheet = activity.supportFragmentManager.findFragmentByTag(ListSettingsFragment.TAG) as ListSettingsFragment
                    sheet.editListName.setText(visibility)
                    sheet.requireView().findViewById<View>(button).performClick()
                    sheet.buttonSave.performClick()
                }
                // The backend answers with the list as stored, whose settings offer Share unless it is private.
                awaitMain { viewModel.allListsData.value != null }
                // single() requires exactly one list in the loaded data.
                val list = viewModel.allListsData.value!!.items.single()
                assertEquals(visibility, list.visibility)
                lateinit var sheet: ListSettingsFragment
                scenario.onActivity { activity ->
                    viewModel.setCurrentList(list)
                    // A new sheet is shown for the stored list as the current list.
                    sheet = ListSettingsFragment.newInstance().apply { showNow(activity.supportFragmentManager, ListSettingsFragment.TAG) }
                }
                // Identity comparison: the sheet must hold this exact list object before its Share
                // button is checked.
                awaitMain { sheet.list === list }
                // Share is expected enabled for public and semi-private and disabled for private.
                assertEquals(visibility != "private", sheet.buttonShareList.isEnabled)
            }
        }
        // The favourites tab's lists load with them.
        configureGqlClient()
        assertTrue(runBlocking { DefaultFavoritesRepo().loadFavoriteLists() }.isSuccess)
    }

    @Test
    fun aListUpdatedWithNewValuesIsStoredAndReportedSaved() {
        val viewModel = ListsViewModel()
        viewModel.allLists.observeForever(Observer { })
        viewModel.create(List().apply { name = "Books" }, "My list")
        awaitMain { viewModel.names()?.contains("Books") == true }

        // The stored list under a new name.
        val list = List("Novels").apply { id = viewModel.allLists.value!!.items.first { it.name == "Books" }.id }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The last argument is the toast text; seeing "Saved" as the latest toast shows the update
        // was answered.
        ApiHelper.update(app, list, ApiUri.buildFrom("me", "lists", list.id.toString()), "Saved")
        awaitMain { ShadowToast.getTextOfLatestToast() == "Saved" }

        viewModel.reloadLists()
        awaitMain { viewModel.names()?.contains("Novels") == true }
    }

    @Test
    fun aNewListsFormIsUsableAgainWhenItsCreateFails() {
        // Signed out, the backend refuses the create.
        logOutTestUser()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val row = ListRowListEdit(ContextThemeWrapper(app, R.style.Pj), List("Tools"))
        // Reading singleView builds the row's view, after which the view holder is present.
        row.singleView
        val form = row.getViewHolder()!!
        // Reset so that the count only includes this test's toast.
        ShadowToast.reset()
        form.btnSave!!.performClick()
        awaitMain { ShadowToast.shownToastCount() == 1 }
        // After the failure toast, the save button, the name field and the cancel button must all
        // be enabled again.
        assertTrue(form.btnSave!!.isEnabled && form.editListName!!.isEnabled && form.btnCancel!!.isEnabled)
    }

    @Test
    fun theCreateListRowSendsAgainAfterAFailedCreate() {
        // Signed out, the backend refuses each create.
        logOutTestUser()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val row = ListRowListCreate(null)
        // Binding to a holder created in a themed FrameLayout gives the row its views without a
        // lists screen.
        row.bind(null, row.createViewHolder(FrameLayout(ContextThemeWrapper(app, R.style.Pj))), 0)
        ShadowToast.reset()
        row.getViewHolder().nameInput.setText("Tools")
        row.getViewHolder().saveButton.performClick()
        awaitMain { ShadowToast.shownToastCount() == 1 }
        // A second tap must send the create again, seen as a second failure toast.
        row.getViewHolder().saveButton.performClick()
        awaitMain { ShadowToast.shownToastCount() == 2 }
    }

    @Test
    fun aListOpensByItsLink() {
        // Both link forms must open list 6001 with products 1001 and 1013 in that order.
        for (link in listOf("pj://activity/lists_me/6001", "pj://activity/lists_me/6001/items")) {
            val rows = rowsOf(link) { rows -> rows.any { it is ListRowProductListItem } }
            assertEquals(listOf(1001, 1013), rows.map { (it as ListRowProductListItem).getItem().product.id })
            // The list itself is loaded, with what its share link is made of.
            assertEquals("/list/l6001", (rows.first() as ListRowProductListItem).getItem().list.semanticId)
        }
        // 99999 is not a list, so the screen shows an error row; the wait itself is the check.
        rowsOf("pj://activity/lists_me/99999") { rows -> rows.any { it is ListRowErrorRecycle } }
    }

    @Test
    fun aListStillShowsItsItemsAfterTheScreenTurns() {
        ActivityScenario.launch<ListsActivity>(startedBy("pj://activity/lists_me/6001/items")).use { scenario ->
            scenario.rows { rows -> rows.any { it is ListRowProductListItem } }
            // recreate destroys and rebuilds the activity as on a configuration change.
            scenario.recreate()
            // The list on the screen now, not the one before the turn, holds the items.
            awaitMain {
                var shown = false
                scenario.onActivity { activity ->
                    val adapter = activity.findViewById<RecyclerView>(R.id.listView)?.adapter as? RecyclerAdapter
                    shown = adapter?.items.orEmpty().any { it is ListRowProductListItem }
                }
                shown
            }
        }
    }

    @Test
    fun twoQuickPageLoadsAppendEachListOnce() {
        val viewModel = ListsViewModel()
        viewModel.allLists.observeForever(Observer { })
        for (name in listOf("Groceries", "Gifts")) {
            viewModel.create(List().apply { this.name = name }, "My list")
            awaitMain { viewModel.names()?.contains(name) == true }
        }
        // The lists a page at a time; a scroll near the end asks for the next page twice.
        fun page(limit: Int): ListList? {
            var page: ListList? = null
            // Fetches the user's lists sorted by access, limit per page, straight through the API
            // caller; an error is rethrown from the failure callback.
            ApiWrapper.apiCaller.setRequest(ListList::class.java)
                .GETrawUrl(ApiUri.buildFrom("me", "lists") + "?sort=accessed&limit=$limit", { page = it as ListList? }, { throw it })
            awaitMain { page != null }
            return page
        }
        // The first three ids from one large page are the order that appending single-item pages
        // must reproduce.
        val firstThree = page(100)!!.items.take(3).map { it.id }
        // A one-item page is set as the loaded state, and both loadMoreLists calls follow from it.
        viewModel.allListsData.value = page(1)
        viewModel.loadMoreLists()
        viewModel.loadMoreLists()
        // The two calls come in quick succession, and the exact comparison of three ids fails if a
        // page is appended twice.
        awaitMain { (viewModel.allLists.value?.items?.size ?: 0) >= 3 }
        assertEquals(firstThree, viewModel.allLists.value!!.items.map { it.id })
    }

    @Test
    fun unknownListIsAnError() {
        val viewModel = ListsViewModel()
        viewModel.error.observeForever(Observer { })
        // 424242 is not a list on the backend, so error must be set.
        viewModel.loadListById("424242")
        awaitMain { viewModel.error.value != null }
        assertNotNull(viewModel.error.value)
    }

    @Test
    fun signedOutTheListsShowTheLogInPrompt() {
        logOutTestUser()
        // Signed out, the lists screen shows the account promo and a log-in button; tapping it
        // must start LoginActivity, whose intent startedDuring captures.
        ActivityScenario.launch<ListsActivity>(startedBy("pj://activity/lists_me/open")).use { scenario ->
            scenario.onActivity { activity ->
                val texts = activity.shownTexts()
                assertTrue(texts.toString(), activity.getString(R.string.create_account__promo_lists) in texts)
                assertTrue(texts.toString(), activity.getString(R.string.button_login) in texts)
            }
            val login = startedDuring { scenario.onActivity { it.findViewById<View>(R.id.btnLogin).performClick() } }
            assertEquals(LoginActivity::class.java.name, login?.component?.className)
        }
    }
}
