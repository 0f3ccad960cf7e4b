/*
 * Stores per-view state in view tags and disposes the DisposableHolder attached to views.
 */
@file:JvmName("ViewDisposables")

package unnamed

import pl.zalroto.dynoroad.R

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

fun View.setTagFlag(flag: Boolean) {
    setTag(flagTagKey, flag)
}

/**
 * Includes the view itself, since descendants yields it first.
 */
fun View.disposeTree() {
    descendants().forEach { v -> v.disposables.dispose() }
}

/**
 * Only direct children are disposed, not deeper descendants.
 */
fun ViewGroup.disposeChildren() {
    children.forEach { v -> v.disposables.dispose() }
}

// Holder stored in the view's tag, created on first access.
private val View.disposables: DisposableHolder
    get() = (getTag(disposableTagKey) as DisposableHolder?) ?: DisposableHolder().let { holder ->
        setTag(disposableTagKey, holder)
        // The returned holder was just stored in the tag, so later calls find the same instance.
        holder
    }

private val disposableTagKey = R.id.dbdg_disposable_tag

private val flagTagKey = R.id.dbdg_flag_tag
