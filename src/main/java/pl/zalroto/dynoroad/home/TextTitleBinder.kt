/*
 * Writes each received string into the header binding's title view, replacing the previous text;
 * invoke goes through setText.
 */
package pl.zalroto.dynoroad.home

import kotlin.jvm.functions.Function1
import unnamed.HeaderBinding

internal class TextTitleBinder(
    private val binding: HeaderBinding
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        setText(text)
    }

    private fun setText(text: String) {
        binding.title.text = text
    }
}
