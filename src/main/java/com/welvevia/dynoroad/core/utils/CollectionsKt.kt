/*
 * Maps an empty collection to null and returns others as is.
 */
package com.welvevia.dynoroad.core.utils

fun <T> Collection<T>.nullIfEmpty(): Collection<T>? = if (isEmpty()) null else this
