package se.weltania.pricespy.map

import kotlinx.coroutines.flow.FlowCollector
import se.weltania.pricespy.core.map.MapViewModel

/** Maps each emitted page index to the location id at that index, if any. */
internal class LocationIdEmitter(
    private val list: List<MapViewModel.ScreenState.LocationItem>,
    private val onSelect: (Int) -> Unit
) : FlowCollector<Int> {

    suspend fun emitLocationId(
        index: Int
    ) {
        // Out-of-range indices, including negative ones, are skipped without calling onSelect.
        list.getOrNull(index)?.let {
            onSelect(it.location.id)
        }
    }

    /**
     * Every emitted index goes through the same lookup.
     */
    override suspend fun emit(value: Int) {
        emitLocationId(value)
    }
}
