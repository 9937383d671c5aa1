/*
 * Builds the header row of the alert list, which has a sort spinner, a button for alert settings
 * and a popup for alert-method checkboxes. The constructor copies the available sort keys that
 * have a label in the resource sort map into sortEntries, keeping their order, and hands them to
 * sortAdapter. The order of keys in sortEntries is what indexOfSortKey and sortKeyAt use to
 * convert between a spinner position and a sort key. When the row is bound, the spinner's
 * selection follows sortSubject, and any later user selection is pushed back into that subject.
 * The popup shows the cached email and push flags and saves any changes to them when it is
 * dismissed.
 */
package se.weltania.pricespy.alerts.listrows

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.subjects.BehaviorSubject
import se.weltania.pricespy.R
import se.weltania.pricespy.adapter.SortItemAdapter
import se.weltania.pricespy.alerts.AlertSubscriptionSettingsDialog
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.api.model.me.MeSetting
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserData
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.ViewHelper
import se.weltania.pricespy.view.IconView

class ListRowAlertHeader : RecycleRow<ListRowAlertHeader.ViewHolderChild> {

    private var currentSorting: Meta.Sorting.Current? = null
    private var sorting: Meta.Sorting? = null

    /**
     * Maps each shown sort key to its label, in the order of Meta.Sorting.available, so the first
     * key is spinner position 0.
     */
    private var sortEntries: LinkedHashMap<String?, CharSequence?>? = null
    private var sortMap: HashMap<String?, CharSequence>? = null
    private var sortAdapter: SortItemAdapter? = null
    private var sortSubject: BehaviorSubject<Meta.Sorting.Current>? = null
    private var alertByEmail = false
    private var alertByPush = false
    private var skipInitialSelection = false
    /**
     * Position of the current sort in sortEntries, or -1 when the current sort was not among the
     * labelled keys.
     */
    private var selectedSortIndex = 0

    constructor() {}
    /**
     * The entries must be filled before any bind, because populateItem attaches sortAdapter and
     * looks up positions in sortEntries. When UserData is null, both alert flags stay false.
     */
    constructor(
        fragment: FragmentListBaseRecycle<*>?,
        sorting: Meta.Sorting?,
        sortSubject: BehaviorSubject<Meta.Sorting.Current>?
    ) : super(fragment, R.layout.alert_list_header, null as ItemBase?) {
        this.sorting = sorting
        sortEntries = LinkedHashMap()
        sortMap = Resource.getSortMap(context)
        sortAdapter = SortItemAdapter(
            context,
            R.layout.list_filter_header_sort_text, arrayOf()
        )
        sortAdapter!!.setDropDownViewResource(R.layout.product_list_header_dropdown_item)
        populateSortOrderSpinner(sorting)
        this.sortSubject = sortSubject
        if (UserData.getUserData() != null) {
            alertByEmail = UserData.getUserData().hasAlertByEmail()
            alertByPush = UserData.getUserData().hasAlertByPush()
        }
    }

    override fun getType(): Type {
        return Type.HEADER_ALSO_NO_CONTENT
    }

    override fun getItem(): ItemBase? {
        return null
    }

    override fun getItemId(): Long {
        return 0
    }

    class ViewHolderChild(itemView: View?) : RecyclerView.ViewHolder(
        itemView!!
    ) {
        lateinit var spinnerShopMode: Spinner
        lateinit var spinnerFilter: IconView
        lateinit var iconShopDropdown: IconView
    }

    /**
     * This is a linear scan over a copy of the keys. It returns -1 when the key is missing or
     * sortEntries is null.
     */
    fun indexOfSortKey(sortKey: String): Int {
        var index = -1
        if (sortEntries != null) {
            val keys: MutableList<String?> = ArrayList(
                sortEntries!!.keys
            )
            for (i in 0 until keys.size) {
                if (sortKey == keys[i]) {
                    index = i
                    break
                }
            }
        }
        return index
    }

    /**
     * Reverses indexOfSortKey by copying the entries in insertion order. A position outside the
     * map throws IndexOutOfBoundsException.
     */
    fun sortKeyAt(index: Int): String? {
        return if (sortEntries == null) null else ArrayList(
            sortEntries!!.entries
        )[index].key
    }

    private fun showAlertSettingsDialog(view: View?) {
        if (context is AppCompatActivity) {
            val dialog: DialogFragment = AlertSubscriptionSettingsDialog.newInstance()
            val fm = (context as AppCompatActivity).supportFragmentManager
            dialog.show(fm, "AlertSubscriptionSettingsDialog")
        }
    }

    /**
     * Only a checkbox whose state differs from the cached flag is sent, as "1" or "0", with null
     * callbacks. The cached flags are then updated so that a second dismiss does not send the same
     * setting again.
     */
    private fun saveAlertSettings(popupWindow: PopupWindow) {
        var savedAlertMethod = false
        val emailBox = popupWindow.contentView.findViewById<CheckBox>(R.id.alertByEmail)
        val pushBox = popupWindow.contentView.findViewById<CheckBox>(R.id.alertByPush)
        if (alertByEmail != emailBox.isChecked) {
            val savableItem = MeSetting.create(
                "alert_method_email",
                (if (emailBox.isChecked) 1 else 0).toString()
            )
            savableItem.save(null, null)
            alertByEmail = emailBox.isChecked
            savedAlertMethod = true
        }
        if (alertByPush != pushBox.isChecked) {
            val savableItem = MeSetting.create(
                "alert_method_push",
                (if (pushBox.isChecked) 1 else 0).toString()
            )
            savableItem.save(null, null)
            alertByPush = pushBox.isChecked
            savedAlertMethod = true
        }

        // When saved, update the user data in memory
        if (savedAlertMethod) {
            // The in-memory copy is patched only when user data and its alertBy object both exist.
            // Otherwise only the saved setting changes.
            if (UserData.getUserData() != null && UserData.getUserData().alertBy != null) {
                UserData.getUserData().alertBy.email = alertByEmail
                UserData.getUserData().alertBy.push = alertByPush
            }
        }
    }

    /**
     * Rebuilds the entries from scratch, skipping keys that have no label in sortMap. For example,
     * with available [a, b, c], labels for a and c, and current c, the entries are {a, c} and the
     * selected index is 1. A null sorting leaves the previous entries unchanged.
     */
    fun populateSortOrderSpinner(sorting: Meta.Sorting?) {
        if (sorting == null) {
            return
        }

        sortEntries?.let {
            sortMap?.let { sorts ->
                sortAdapter?.let { adapter ->
                    it.clear()
                    selectedSortIndex = -1
                    currentSorting = sorting.current
                    for (keyName in sorting.available) {
                        if (sorts.containsKey(keyName)) {
                            it[keyName] = sorts[keyName]
                            if (keyName == currentSorting?.name) {
                                // The index is taken after the insert, so size - 1 is the position
                                // of the key just added.
                                selectedSortIndex = it.size - 1
                            }
                        }
                    }
                    adapter.setSelected(selectedSortIndex)
                    adapter.setData(it)
                }
            }
        }
    }

    /**
     * A new popup is built on each call. Because saving happens in the dismiss listener, closing
     * the popup in any way commits the checkbox states.
     */
    fun popupWindow(): PopupWindow {
        val popupWindow = PopupWindow(context)
        popupWindow.apply {
            elevation = 15f
            // The background and focusable settings let the popup take focus and be dismissed from
            // outside it.
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            isFocusable = true
            width = Resource.dpToPx(context, 260f)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            setOnDismissListener {
                saveAlertSettings(this)
            }
        }
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.alert_list_header_notification, null, false)
        view.findViewById<CheckBox>(R.id.alertByEmail).isChecked = alertByEmail
        view.findViewById<CheckBox>(R.id.alertByPush).isChecked = alertByPush
        popupWindow.contentView = view
        return popupWindow
    }

    override fun initViewHolder(view: View): ViewHolderChild {
        val holder = ViewHolderChild(view)
        holder.spinnerFilter = view.findViewById(R.id.spinnerFilter)
        holder.spinnerShopMode = view.findViewById(R.id.spinnerShopMode)
        holder.iconShopDropdown = view.findViewById(R.id.iconShopDropdown)
        // The dropdown width is fixed at 250dp and converted to pixels for the current screen
        // density.
        holder.spinnerShopMode.dropDownWidth = Resource.dpToPx(context, 250f)
        return holder
    }

    override fun populateItem(holder: ViewHolderChild?) {
        if (holder == null) {
            return
        }

        // This opens the subscription settings dialog, not the checkbox popup. The dialog is shown
        // only when the context is an AppCompatActivity.
        holder.spinnerFilter.setOnClickListener { view: View? ->
            showAlertSettingsDialog(view)
        }
        val site = LocaleInfo.getSite()
        // Disables the sort spinner unless this site module is active, and hides the dropdown icon
        // along with it.
        holder.spinnerShopMode.isEnabled = site.isModuleActive(40)
        ViewHelper.setVisible(holder.spinnerShopMode.isEnabled, holder.iconShopDropdown)

        holder.spinnerShopMode.adapter = sortAdapter
        // The spinner is set to the position of the subject's current sort name. This setup
        // triggers the callback that is swallowed below.
        sortSubject?.let {
            holder.spinnerShopMode.setSelection(indexOfSortKey(it.value?.name ?: ""))
        }
        // The first selection callback comes from the spinner's initial setup and is ignored
        skipInitialSelection = false
        holder.spinnerShopMode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (!skipInitialSelection) {
                    skipInitialSelection = true
                    return
                }

                sortSubject?.let { sub ->
                    val sortByName = sortKeyAt(position)
                    // Changes the subject's current value in place by setting the new key and
                    // clearing the direction, then re-emits that same object. If the subject has
                    // no value yet, nothing is emitted.
                    sub.value?.apply {
                        name = sortByName
                        direction = null
                        sub.onNext(this)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
