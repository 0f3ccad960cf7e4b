package com.welvevia.dynoroad.core.utils

/**
 * Property-style and nullable accessors that callers use on [Optional].
 */
val <T> Optional<T>.isPresent: Boolean
    get() = isPresent()

val <T> Optional<T>.isEmpty: Boolean
    get() = isEmpty()

fun <T> Optional<T>.orNull(): T? = getOrNull()

/**
 * Maps a present value with [onPresent], an empty one with [onEmpty].
 */
fun <T, S> Optional<T>.fold(onPresent: (T) -> S, onEmpty: () -> S): S = mapOrElse(onPresent, onEmpty)
