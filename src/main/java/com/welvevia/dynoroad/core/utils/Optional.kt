/*
 * Declares the value-or-nothing contract that OptionalFactory's Present and Empty classes
 * implement.
 */
package com.welvevia.dynoroad.core.utils

/**
 * Holds either a value or nothing.
 */
interface Optional<out T> {
    fun getOrNull(): T?

    fun get(): T

    fun isPresent(): Boolean

    /**
     * Derived from isPresent, so implementers define only that.
     */
    fun isEmpty(): Boolean = !isPresent()

    fun <S> mapOrElse(onSuccess: ((T) -> S)?, onFailure: (() -> S)?): S

    fun ifPresentOrElse(
        action: ((T) -> Unit)? = null,
        orElse: (() -> Unit)? = null
    )
}
