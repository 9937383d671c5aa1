/*
 * Shows a list picker row for the activity's shared lists view model, so that pending items can be
 * added to one of the user's lists. Choosing a list adds any pending items to it and then closes
 * the screen, and dismissing just closes it. Closing pops this fragment's back stack when it has
 * entries, or otherwise finishes a hosting ListsActivity.
 */
package se.weltania.pricespy.userlists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.fragment.FragmentBase
import se.weltania.pricespy.userlists.ui.listrows.ListRowListEdit
import se.weltania.pricespy.util.FragmentBuilder
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.activityViewModels

@StabilityInferred(parameters = 0)
class ListEditFragment : FragmentBase() {

	/**
	 * Scoped to the activity, so selectedList and itemsToAdd hold whatever another screen put
	 * there before this one opened.
	 */
	private val viewModel by activityViewModels { ListsViewModel() }
	lateinit var listRow: ListRowListEdit
	/**
	 * Items are added only when itemsToAdd is non-null and non-empty, but the screen closes in
	 * every case.
	 */
	val onListChosen = { list: List ->
		if (viewModel.itemsToAdd?.isNotEmpty() == true)
			viewModel.addItemsToList(list, viewModel.itemsToAdd!!)
		closeScreen()
	}
	val onDismiss = { closeScreen() }
	// Selecting a list action has no effect on this screen
	val onListAction = { list: List -> }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// The row is rebuilt on each view creation, and the callbacks passed in are properties
		// that already exist once the fragment is constructed.
		listRow = ListRowListEdit(requireContext(), viewModel.selectedList, onListChosen, onDismiss, onListAction)
		return listRow.singleView.apply {
			background = null
			findViewById<View>(R.id.bottomButtons).background = null
			setTitle(Resource.String(requireContext(), R.string.lists__create_list))
		}
	}

	/**
	 * With an empty back stack and a host other than ListsActivity, this does nothing and the
	 * screen stays open.
	 */
	private fun closeScreen() {
		if (parentFragmentManager.backStackEntryCount > 0)
			parentFragmentManager.popBackStack()
		else if (activity is ListsActivity)
			activity?.finish()
	}

	companion object {

		const val AFFECTED_LIST = "edited_item"

		@JvmStatic
		fun newInstance() = FragmentBuilder(ListEditFragment()).build() as ListEditFragment
	}
}
