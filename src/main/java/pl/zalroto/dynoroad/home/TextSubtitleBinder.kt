/*
 * Writes each received string into the header binding's subtitle view, replacing the previous
 * text; invoke goes through setSubtitle.
 */
package pl.zalroto.dynoroad.home

import kotlin.jvm.functions.Function1
import unnamed.HeaderBinding

internal class TextSubtitleBinder(
    private val binding: HeaderBinding
) : Function1<String, Unit> {
    override fun invoke(subtitle: String) {
        setSubtitle(subtitle)
    }

    private fun setSubtitle(subtitle: String) {
        binding.subtitle.text = subtitle
    }
}
