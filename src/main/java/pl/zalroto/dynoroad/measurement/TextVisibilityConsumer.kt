/*
 * An RxJava consumer that writes each emitted Int straight to the TextView's visibility, which
 * expects View visibility constants.
 */
package pl.zalroto.dynoroad.measurement

import android.widget.TextView
import io.reactivex.rxjava3.functions.Consumer

internal class TextVisibilityConsumer(
    private val view: TextView,
) : Consumer<Int> {
    override fun accept(value: Int) {
        view.visibility = value
    }
}
