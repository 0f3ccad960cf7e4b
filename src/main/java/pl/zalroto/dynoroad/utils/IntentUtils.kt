/*
 * Adds flags so the launched activity replaces the whole existing task.
 */
package pl.zalroto.dynoroad.utils

import android.content.Intent

fun Intent.withClearTaskFlags() = addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
