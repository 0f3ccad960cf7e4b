@file:JvmName("ViewSequences")

package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants as descendantsOfGroup

/**
 * Yields this view and, if it is a [ViewGroup], all views below it.
 */
fun View.descendants(): Sequence<View> = sequence {
    // The receiver comes first, so the sequence is never empty.
    yield(this@descendants)
    if (this@descendants is ViewGroup) {
        yieldAll(descendantsOfGroup)
    }
}
