/*
 * Shows a bottom-sheet form for creating or editing a user list, with its name, comment and
 * visibility, plus copy-link, share, save and delete actions. The list comes from the
 * activity-scoped ListsViewModel's currentList: the observer stores it in list and redraws the
 * form. Edits are written back into that same object before saving or when visibility changes, and
 * then passed to create or update. A missing or blank semanticId marks the list as new, which sets
 * the title and hides the link, share and delete buttons.
 */
package se.weltania.pricespy.userlists

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.share.ShareIntentBuilder
import se.weltania.pricespy.util.activityViewModels

class ListSettingsFragment : BottomSheetDialogFragment() {

    lateinit var textTitle: TextView
    lateinit var editListName: EditText
    lateinit var editListComment: EditText
    lateinit var radioGroupVisibility: RadioGroup
    lateinit var buttonCopyListLink: MaterialButton
    lateinit var buttonShareList: MaterialButton
    lateinit var buttonSave: MaterialButton
    lateinit var buttonDelete: MaterialButton

    /**
     * Scoped to the activity, so the fragment shares the same currentList and actions as the
     * screen that opens it.
     */
    private val viewModel : ListsViewModel by activityViewModels { ListsViewModel() }
    var list : List? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_list_settings, container, false)

        textTitle = rootView.findViewById(R.id.text_list_settings_title)
        editListName = rootView.findViewById(R.id.edit_list_settings_name)
        editListComment = rootView.findViewById(R.id.edit_list_settings_comment)
        radioGroupVisibility = rootView.findViewById(R.id.radiogroup_list_settings_visibility)
        buttonCopyListLink = rootView.findViewById(R.id.button_list_settings_copy_list_link)
        buttonShareList = rootView.findViewById(R.id.button_list_settings_share)
        buttonSave = rootView.findViewById(R.id.button_list_settings_save)
        buttonDelete = rootView.findViewById(R.id.button_list_settings_delete)

        // At this point list is usually still null, so this shows the create title. The observer
        // redraws it once currentList delivers a list.
        textTitle.text = getString(if (isNewList()) R.string.lists__create_list else R.string.lists__edit_list)
        radioGroupVisibility.setOnCheckedChangeListener { radioGroup: RadioGroup, id: Int ->
            handleVisibilityChanged(radioGroup, id)
        }
        buttonCopyListLink.setOnClickListener { handleCopyLinkClick(it) }
        buttonShareList.setOnClickListener { handleShareClick(it) }
        buttonSave.setOnClickListener { handleSaveClick(it) }
        buttonDelete.setOnClickListener { handleDeleteClick(it) }



        // Registering with viewLifecycleOwner ties updates to the view's lifetime, so updateViews
        // never touches views after they are destroyed.
        viewModel.currentList.observe(viewLifecycleOwner, listObserver)

        return rootView
    }

    private fun handleSaveClick(view: View) {
        // Copies the typed text and selected visibility into list first, so create and update send
        // the user's edits instead of the last observed values.
        updateListFromInputs()
        list?.let {
            if(isNewList()) {
                // Used only on the create path. It is passed along with the list so the view model
                // has a name to fall back on.
                val defaultName = List.getDefaultListName(requireContext())
                viewModel.create(it, defaultName)
            } else {
                viewModel.update(it)
            }
        }
        // The sheet closes even when list is null and nothing was saved.
        dismiss()
    }

    private fun handleDeleteClick(view: View) {
        list?.let {
            viewModel.delete(it)
            // Unlike save, the sheet stays open when there is no list to delete.
            dismiss()
        }
    }

    private fun handleVisibilityChanged(
        radioGroup: RadioGroup,
        id: Int
    ) {
        // Inputs are saved before redrawing because updateViews resets both text fields from list,
        // which would otherwise erase unsaved typing.
        updateListFromInputs()
        updateViews()
    }

    private fun handleCopyLinkClick(view: View) {
        // Returns silently if the clipboard service is unavailable or the fragment is detached.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(list?.name, viewModel.sharingUrl(list)))
        Toast.makeText(requireContext(), R.string.all_copied, Toast.LENGTH_LONG).show()
    }

    private fun handleShareClick(view: View) {
        val base = requireContext()
        val title = list?.name
        startActivity(ShareIntentBuilder.getIntentChooser(
            base,
            title,
            title,
            viewModel.sharingUrl(list)))

        // The share is tracked only when a list exists, although the chooser opens either way.
        list?.let {
            viewModel.trackListShared(it)
        }
    }

    /**
     * Each emission, null included, replaces the local list and redraws every view.
     */
    private val listObserver = Observer<List?> {
        list = it
        updateViews()
    }

    private fun updateViews() {
        textTitle.text = getString(if (isNewList()) R.string.lists__create_list else R.string.lists__edit_list)
        editListName.setText(list?.name)
        editListComment.setText(list?.comment)
        buttonCopyListLink.text = viewModel.sharingUrl(list)


        buttonCopyListLink.visibility = if(!isNewList()) View.VISIBLE else View.GONE
        buttonShareList.visibility = if(!isNewList()) View.VISIBLE else View.GONE
        buttonDelete.visibility = if(!isNewList()) View.VISIBLE else View.GONE
        // Each known visibility value selects its radio button. Private also disables link copying
        // and sharing. Any other value leaves both the selection and the enabled states unchanged.
        when(list?.visibility) {
            "public" -> {
                radioGroupVisibility.check(R.id.radiobutton_list_settings_public)
                buttonCopyListLink.isEnabled = true
                buttonShareList.isEnabled = true
            }

            "semi-private" -> {
                radioGroupVisibility.check(R.id.radiobutton_list_settings_semiprivate)
                buttonCopyListLink.isEnabled = true
                buttonShareList.isEnabled = true
            }

            "private" -> {
                radioGroupVisibility.check(R.id.radiobutton_list_settings_private)
                buttonCopyListLink.isEnabled = false
                buttonShareList.isEnabled = false
            }
        }
    }

    private fun updateListFromInputs() {
        list?.name = editListName.text?.toString()
        list?.comment = editListComment.text?.toString()
        // The visibility is read from the checked radio button's tag, so the tag strings have to
        // match the values that updateViews switches on.
        list?.visibility = view
            ?.findViewById<RadioButton>(radioGroupVisibility.checkedRadioButtonId)
            ?.tag.toString()
    }

    private fun isNewList() : Boolean {
        // A list is new when it is null or its semanticId is null or blank. For example, a list
        // whose semanticId is "  " counts as new.
        return list?.semanticId.let { it == null || it.isBlank() }
    }

    companion object {
        const val TAG = "ListSettingsFragment"
        /**
         * Takes no arguments, because the list to edit is supplied through the shared view model.
         */
        fun newInstance() = ListSettingsFragment()
    }
}
