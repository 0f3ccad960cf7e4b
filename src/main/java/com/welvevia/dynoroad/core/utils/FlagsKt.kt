/*
 * isEnabled ignores all input and configuration and always returns false.
 */
package com.welvevia.dynoroad.core.utils

fun isEnabled() : Boolean = false
