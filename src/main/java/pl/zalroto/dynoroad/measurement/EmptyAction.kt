/*
 * Callback that does nothing, for places that require a () -> Unit action.
 */
package pl.zalroto.dynoroad.measurement

internal object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
