/*
 * Holds disposables and disposes them newest first; the list is not cleared afterwards.
 */
package unnamed

import io.reactivex.rxjava3.disposables.Disposable as DisposableItem

/**
 * Internal disposable container.
 */
internal class DisposableHolder {

    private val disposables = mutableListOf<DisposableItem>()

    fun dispose() {
        for (i in disposables.lastIndex downTo 0) {
            disposables[i].dispose()
        }
    }
}
