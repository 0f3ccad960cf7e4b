package unnamed

interface PerformanceListenable {
    val listeners: MutableList<GattListener>

    fun setObserver(observer: PerformanceObserver)
    fun setLabel(label: String)
    fun notifyChanged()

    /**
     * Adds a given [GattListener] to the list of listeners.
     *
     * @param listener   - The [GattListener] to add to listeners
     */
    fun addListener(listener: GattListener) {
        // The list allows duplicates, so adding the same listener twice registers it twice.
        listeners.add(listener)
    }

    /**
     * Removes a given [GattListener] from the list of listeners.
     *
     * @param listener   - the [GattListener] to be removed.
     */
    fun removeListener(listener: GattListener) {
        // Removes only the first matching entry; an absent listener is ignored.
        listeners.remove(listener)
    }

    fun setCallback(callback: () -> Unit)

    companion object

    interface PerformanceObserver
}
