/*
 * True only for a null Int or exactly 0, with no tolerance.
 */
package com.welvevia.dynoroad.core.utils

fun Int?.isNullOrZero(): Boolean = this == null || this == 0
