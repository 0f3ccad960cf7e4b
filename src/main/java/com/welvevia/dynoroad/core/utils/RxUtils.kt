package com.welvevia.dynoroad.core.utils

import unnamed.qz
import unnamed.rm
import unnamed.ro
import unnamed.rr
import unnamed.sn
import unnamed.sp
import unnamed.sr
import unnamed.st
import unnamed.sz
import unnamed.th
import unnamed.tt
import unnamed.vm

/**
 * Keeps the timing and count of emissions but drops their values.
 */
fun <T> sp<T>.toUnit(): sp<Unit> = sn.a(this) {}

fun <S, T> sp<S>.replaceWith(replacement: T): sp<T> = sn.a(this) {
    replacement
}

fun <T> sp<T>.takeFirst(): sp<T> = rr.a(sz.a(this, 1))

/**
 * Maps every value to an observable, one after another, and emits
 * the collected results as a list in the order of the values.
 */
fun <T : Any, S : Any> List<T>.flatMapAll(
    valueMapper: (T) -> sp<S>
): sp<List<S>> {
    return th.a(just(this)) { values: List<T> ->
        when {
            // An empty list still emits once, as an empty list, instead of emitting nothing.
            values.isEmpty() -> {
                just<List<S>>(emptyList())
            }
            values.size == 1 -> {
                sn.a(valueMapper(values.first())) { item: S ->
                    listOf(item)
                }
            }
            else -> {
                // The fold starts from the first result as a one-item list, and each step appends
                // the next value's result. With three values the list grows to 1, 2 and then 3
                // items, in input order.
                val observables: sp<List<S>> = sn.a(valueMapper(values.first())) { item: S ->
                    listOf(item)
                }
                (1..values.lastIndex).fold(observables) { oss, os ->
                    th.a(oss) { xs: List<S> ->
                        sn.a(valueMapper(values[os])) { x: S ->
                            xs.plus(x)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Emits [value] once and then completes.
 */
fun <T> just(value: T): sp<T> {
    return tt.a(object : sp<T> {
        override fun a(observer: st<in T>) {
            val emitter = object : ro(), sr<T> {
                override fun a(disposable: rm?) {
                    b(disposable)
                }

                override fun a(item: T) {
                    if (!b()) {
                        observer.a(item)
                    }
                }

                override fun a() {
                    if (!b()) {
                        val previous = c(null)
                        try {
                            e_()
                            observer.a()
                        } finally {
                            previous?.e_()
                        }
                    }
                }

                override fun a(error: Throwable) {
                    if (!b()) {
                        val previous = c(null)
                        try {
                            e_()
                            observer.a(error)
                        } finally {
                            previous?.e_()
                        }
                    }
                }
            }
            observer.a(emitter)
            val errorCallback: qz = emitter
            // Emits the one value and then completes. Anything thrown by either step goes to vm.a
            // with the emitter's error callback.
            try {
                emitter.a(value)
                emitter.a()
            } catch (e: Throwable) {
                vm.a(e, errorCallback::a)
            }
        }
    })
}
