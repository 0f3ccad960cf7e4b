/*
 * Builds Optional values that share one AbortHandler. ofNullable picks Empty for null and Present
 * otherwise, while of and empty build each kind directly. Both kinds pass their callbacks through
 * the shared checkCallbacks step before using them, so passing two null callbacks reaches the
 * handler's abort.
 */
package com.welvevia.dynoroad.core.utils

class OptionalFactory(
    private val mAbort: AbortHandler
) {

    /**
     * Example: ofNullable(null) gives an Empty that prints Optional.Empty<?>, and ofNullable(5)
     * gives a Present that prints Optional.Present(5).
     */
    fun <T> ofNullable(item: T?): Optional<T> {
        return if (item == null) this.empty() else this.of(item)
    }

    fun <T> empty(): Optional<T> = Empty(mAbort)

    fun <T> of(item: T): Optional<T> = Present(item, mAbort)

    private abstract class BaseOptional<T>(
        private val mAbort: AbortHandler
    ) : Optional<T> {
        // --- Internal operations ---

        protected fun <S> checkCallbacks(first: ((T) -> S)?, second: (() -> S)?) {
            // NOTE: At least one of them has to be passed.
            if (first == null && second == null) {
                mAbort.abort("OptionalFactory::BaseOptional::doIf(_,_): both callbacks are null!")
            }
        }
    }

    private class Present<T>(
        private val value: T,
        abort: AbortHandler
    ) : BaseOptional<T>(abort) {
        override fun getOrNull(): T? = value

        override fun get(): T {
            return value
        }

        override fun isPresent(): Boolean = true

        /**
         * Present always takes the mapper branch; orElse is looked at only by the callback check.
         */
        override fun <S> mapOrElse(mapper: ((T) -> S)?, orElse: (() -> S)?): S {
            this.checkCallbacks(mapper, orElse)
            return mapper!!(value)
        }

        override fun ifPresentOrElse(
            action: ((T) -> Unit)?,
            orElse: (() -> Unit)?
        ) {
            this.checkCallbacks(action, orElse)
            action?.invoke(value)
        }

        override fun toString(): String {
            return "Optional.Present($value)"
        }
    }

    private class Empty<T>(abort: AbortHandler) : BaseOptional<T>(abort) {
        override fun getOrNull(): T? = null

        override fun get(): T {
            // Throws IllegalStateException through error(); callers that must not throw check
            // isPresent or use getOrNull first.
            error("OptionalFactory::Empty::get!")
        }

        override fun isPresent(): Boolean = false

        override fun <S> mapOrElse(mapper: ((T) -> S)?, orElse: (() -> S)?): S {
            this.checkCallbacks(mapper, orElse)
            return orElse!!()
        }

        override fun ifPresentOrElse(
            action: ((T) -> Unit)?,
            orElse: (() -> Unit)?
        ) {
            this.checkCallbacks(action, orElse)
            // A null orElse makes this a no-op, just as a null action does in Present.
            orElse?.invoke()
        }

        override fun toString(): String {
            return "Optional.Empty<?>"
        }
    }
}
