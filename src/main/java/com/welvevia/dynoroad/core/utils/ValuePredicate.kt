package com.welvevia.dynoroad.core.utils

/**
 * Declared as a fun interface so a Kotlin lambda can be passed directly.
 */
fun interface ValuePredicate<T> {
    /**
     * Evaluates this predicate on the given value and returns the result.
     *
     * @param value the input value
     */
    fun test(value: T): Boolean

    /**
     * Same as [test]; the name the validators' callers use.
     */
    fun isValid(value: T): Boolean = test(value)
}
