/*
 * Turns typed text into brand suggestions. Each input is pushed into a relay and debounced, then
 * split into empty and non-empty streams. Non-empty input both signals a search and drives a
 * fetch, whose optional result splits into no-result events or a suggestion list. Each
 * replay(1).autoConnect() stage shares one upstream among its subscribers and replays the latest
 * value to later ones.
 */
package unnamed

import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.toUnit
import com.welvevia.dynoroad.core.utils.isEmpty
import com.welvevia.dynoroad.core.utils.isPresent

class BrandSearchViewModel(
    schedulers: AppSchedulers,
    private val vehiclesProvider: VehicleSelectionRepository
) {

    private val inputRelay = Relay.create("")

    /**
     * Only a value left standing for 300 ms with no newer input passes, so typing "a", "ab", "abc"
     * quickly yields just "abc".
     */
    private val debouncedInput: Observable<String> = inputRelay
        .debounce(300, schedulers.ui)
        .replay(1)
        .autoConnect()

    val emptyInputEvents: Observable<Unit> = debouncedInput
        .filter({ it.isEmpty() })
        .toUnit()

    private val nonEmptyInput: Observable<String> = debouncedInput
        .filter({ it.isNotEmpty() })
        .replay(1)
        .autoConnect()

    val searchTriggers: Observable<Unit> = nonEmptyInput.toUnit()

    /**
     * switchMap drops a fetch still running when newer input arrives, so only the latest input's results arrive.
     */
    private val brandSuggestionsResult = nonEmptyInput
        .switchMap { brandInput -> vehiclesProvider.fetchBrands(brandInput) }
        .replay(1)
        .autoConnect()

    /**
     * An empty Optional from the fetch means nothing matched; a present one feeds brandSuggestions
     * instead.
     */
    val noResultEvents: Observable<Unit> = brandSuggestionsResult
        .filter({ it.isEmpty })
        .toUnit()

    val brandSuggestions: Observable<List<VehicleBrandModel>> = brandSuggestionsResult
        .filter({ it.isPresent })
        .map({ it.get() })

    fun onInputChanged(input: String) = inputRelay.accept(input)
}
