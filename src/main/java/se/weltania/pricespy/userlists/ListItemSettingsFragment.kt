package se.weltania.pricespy.userlists

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import coil.load
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import se.weltania.pricespy.R
import se.weltania.pricespy.alerts.AlertEditViewModel
import se.weltania.pricespy.alerts.DefaultAlertsRepo
import se.weltania.pricespy.alerts.DefaultUserRepo
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.databinding.FragmentListItemSettingsBinding
import se.weltania.pricespy.share.ShareIntentBuilder
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.activityViewModels
import se.weltania.pricespy.util.viewModels

/**
 * A bottom sheet for the item held in listsViewModel.selectedListItem. It supports editing the
 * comment, changing product quantity, deleting, sharing and creating an alert.
 */
class ListItemSettingsFragment : BottomSheetDialogFragment() {

    private val listsViewModel: ListsViewModel by activityViewModels { ListsViewModel() }

    private val alertEditViewModel: AlertEditViewModel by viewModels {
        val context = requireContext()

        // The factory runs on first access and reads selectedListItem, so this view model must not
        // be touched before onViewCreated assigns that field.
        AlertEditViewModel(
            product = selectedListItem?.product,
            alertsRepo = DefaultAlertsRepo(),
            userRepo = DefaultUserRepo { context },
        )
    }
    private var selectedListItem: ListItem? = null

    private lateinit var binding: FragmentListItemSettingsBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The sheet opens fully expanded instead of at its peek height. The behavior is only set
        // when the dialog is a BottomSheetDialog.
        val behavior = (dialog as? BottomSheetDialog)?.behavior
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // binding is lateinit, so the bind* methods and click handlers must run only after this
        // point.
        binding = FragmentListItemSettingsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        selectedListItem = listsViewModel.selectedListItem

        // "search" and "category" share one layout. A null item or any other type closes the sheet
        // at once. The !! holds because a matched type means the item is non-null.
        when (selectedListItem?.type) {
            "search",
            "category",
            -> bindSearch(selectedListItem!!)
            "product" -> bindProduct(selectedListItem!!)
            "store" -> bindStore(selectedListItem!!)
            else -> dismiss()
        }

        binding.buttonListItemDelete.setOnClickListener(::onDeleteClick)
        binding.buttonListItemSave.setOnClickListener { onSaveClick(binding, it) }
    }

    private fun bindProduct(listItem: ListItem) {
        val product = listItem.product

        binding.viewListItemSettingsProductPrice.isVisible = true
        binding.viewListItemSettingsProductActions.isVisible = true

        binding.imageListItem.load(product.imageUrl) {
            placeholder(R.drawable.placeholder_product)
            fallback(R.drawable.placeholder_product)
            error(R.drawable.placeholder_product)
        }
        binding.textListItemName.text = product.name
        binding.textListItemDetail.text = product.category?.name

        updateQuantityText(listItem)
        binding.textListItemPrice.text = LocaleInfo.currencyFormat(listItem.product.anyPrice)

        binding.buttonListItemMinus.setOnClickListener { onMinusClick(listItem, it) }
        binding.buttonListItemPlus.setOnClickListener { onPlusClick(listItem, it) }

        binding.editListItemSettingsComment.setText(listItem.comment)
        binding.buttonListItemProductShare.setOnClickListener { shareProduct(product, it) }
        binding.buttonListItemProductAlert.setOnClickListener { openAlertEdit(it) }

        // Collection runs only while the view is RESUMED and restarts on each resume. The icon is
        // set again on every state emission.
        viewLifecycleOwner.lifecycleScope.launch {
            alertEditViewModel.alertEditScreenState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect {
                    binding.buttonListItemProductAlert.setIconResource(
                        if (product.alertId == null) {
                            R.drawable.ic_material_alert_outline
                        } else {
                            R.drawable.ic_material_alert_ring
                        },
                    )
                }
        }
    }

    private fun bindSearch(listItem: ListItem) {
        val search = listItem.search

        binding.viewListItemSettingsProductPrice.isVisible = false
        binding.viewListItemSettingsProductActions.isVisible = false

        binding.imageListItem.load(search.parent?.logo) {
            placeholder(R.drawable.placeholder_product)
            fallback(R.drawable.placeholder_product)
            error(R.drawable.placeholder_product)
        }
        // A null or blank name falls back to the untitled label, so the title is never empty.
        binding.textListItemName.text = if (search.name.isNullOrBlank()) {
            getString(R.string.list__untitled_search)
        } else {
            search.name
        }

        // A total of 12 gives something like "Search • 12 results". productsTotal picks the plural
        // form and also fills in the number.
        binding.textListItemDetail.text = String.format(
            "%s • %s",
            getString(R.string.search),
            resources.getQuantityString(
                R.plurals.search__x_results,
                search.productsTotal,
                search.productsTotal.toString(),
            ),
        )

        binding.editListItemSettingsComment.setText(selectedListItem?.comment)
    }

    private fun bindStore(listItem: ListItem) {
        val store = listItem.store

        binding.viewListItemSettingsProductPrice.isVisible = false
        binding.viewListItemSettingsProductActions.isVisible = false

        binding.imageListItem.load(store.logo) {
            placeholder(R.drawable.placeholder_product)
            fallback(R.drawable.placeholder_product)
            error(R.drawable.placeholder_product)
        }
        binding.textListItemName.text = store.name
        binding.textListItemDetail.setText(R.string.store)

        binding.editListItemSettingsComment.setText(selectedListItem?.comment)
    }

    /**
     * A quantity of 1 shows no prefix. A quantity of 3 shows "3 x ", and 0 shows "0 x ".
     */
    private fun updateQuantityText(listItem: ListItem) {
        binding.textListItemQuantity.text =
            listItem.quantity
                .takeIf { it != 1 }
                ?.let { String.format("%s x ", it.toString()) }
                ?: ""
    }

    private fun onPlusClick(
        listItem: ListItem,
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // This changes the item in place. The new quantity goes to listsViewModel only when Save
        // is pressed, and dismissing without saving does not send it.
        listItem.quantity++
        updateQuantityText(listItem)
    }

    private fun onMinusClick(
        listItem: ListItem,
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // The quantity stops at 0, so Minus never makes it negative.
        if (listItem.quantity > 0) {
            listItem.quantity--
            updateQuantityText(listItem)
        }
    }

    private fun onSaveClick(
        binding: FragmentListItemSettingsBinding,
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // The comment is copied into the item first so that update sends it with any quantity
        // change.
        selectedListItem?.comment = binding.editListItemSettingsComment.text.toString()

        listsViewModel.update(selectedListItem!!)

        dismiss()
    }

    private fun onDeleteClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        listsViewModel.delete(selectedListItem!!)
        dismiss()
    }

    private fun openAlertEdit(@Suppress("UNUSED_PARAMETER") view: View) {
        alertEditViewModel.createDefaultAlert { product ->
            Navigation.Helper.alertEdit(requireContext(), product, null)
        }
    }

    private fun shareProduct(product: Product, @Suppress("UNUSED_PARAMETER") view: View) {
        startActivity(
            ShareIntentBuilder.getIntentChooser(
                requireContext(),
                product.name,
                product.name,
                product.webUri,
            ),
        )
    }

    companion object {
        const val TAG = "ListItemSettingsFragment"

        fun newInstance() = ListItemSettingsFragment()
    }
}
