package pl.zalroto.dynoroad.view

/**
 * Custom action item with name and onClick listener
 */
class ActionItem(val name: String,
                 val showIcon: Boolean,
                 val highlighted: Boolean,
                 val onClickListener: () -> Unit)
