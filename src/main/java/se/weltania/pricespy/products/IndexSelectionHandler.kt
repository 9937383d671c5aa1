package se.weltania.pricespy.products

import androidx.compose.runtime.MutableState

class IndexSelectionHandler(private val onSelect: (Int) -> Unit, private val selectedIndex: MutableState<Int?>) {
    operator fun invoke(index: Int) {
        // onSelect always runs before any clearing; a different selected index is kept.
        onSelect(index)
        // Clear the selection if it points at the chosen index
        if (selectedIndex.getSelectedIndex() == index) {
            selectedIndex.setSelectedIndex(null)
        }
    }
}
