/*
 * Holds the label, optional description, flags and click action of one menu item.
 */
package pl.zalroto.dynoroad.view

class MenuEntry(
    val name: String,
    val description: String?,
    val enabled: Boolean,
    val visible: Boolean,
    val onClickListener: () -> Unit
)
