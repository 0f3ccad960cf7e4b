/*
 * Calls switchOn when isChecked is true, otherwise switchOff.
 */
package pl.zalroto.dynoroad.view

fun Toggle.applyToggleState(isChecked: Boolean) = if (isChecked) switchOn() else switchOff()
