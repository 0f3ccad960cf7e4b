/*
 * Builds Either values: Left and Right are private data classes, so callers see only the
 * interface, and equality compares the wrapped value.
 */
package com.welvevia.dynoroad.core.utils

@Suppress("EqualsOrHashCode")
class EitherFactory {
    fun <S, T> left(value: S): Either<S, T> = Left(value)
    fun <S, T> right(value: T): Either<S, T> = Right(value)

    private data class Left<S, T>(
        private val mLeft: S
    ) : Either<S, T> {
        override val left: S get() = mLeft

        override fun <U> fold(
            left: (S) -> U,
            right: (T) -> U
        ): U = left(mLeft)
    }

    private data class Right<S, T>(
        private val mRight: T
    ) : Either<S, T> {
        override fun <U> fold(
            left: (S) -> U,
            right: (T) -> U
        ): U = right(mRight)

        /**
         * Reading left on a Right throws IllegalStateException; use fold when the case is unknown.
         */
        override val left: S
            get() = error("EitherFactory::Right::left!")
    }
}
