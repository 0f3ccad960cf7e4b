/*
 * Holds an object through a WeakReference, so getReference returns null once the object has been
 * garbage collected.
 */
package com.welvevia.dynoroad.core.utils

import java.lang.ref.WeakReference

class WeakHolder<T : Any>(reference: T) {
    private val reference: WeakReference<T>

    init {
        this.reference = WeakReference(reference)
    }

    fun getReference(): T? {
        return reference.get()
    }
}
