package pl.zalroto.dynoroad.utils

import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import unnamed.DisposableUtils

/**
 * The RxJava 2 view of an injected RxJava 3 scheduler, for RxJava 2 streams: each task is handed to
 * the RxJava 3 scheduler, so it runs on the same thread(s).
 */
fun io.reactivex.rxjava3.core.Scheduler.toRx2(): io.reactivex.Scheduler =
    Schedulers.from(Executor { task -> scheduleDirect(task) })

/**
 * RxJava 2 observeOn with an injected RxJava 3 scheduler.
 */
fun <T> io.reactivex.Observable<T>.observeOn(scheduler: io.reactivex.rxjava3.core.Scheduler): io.reactivex.Observable<T> =
    observeOn(scheduler.toRx2())

/**
 * Puts an RxJava 2 subscription into a screen's RxJava 3 composite.
 */
fun io.reactivex.disposables.Disposable.addTo(
    disposables: io.reactivex.rxjava3.disposables.CompositeDisposable
): io.reactivex.disposables.Disposable = apply { DisposableUtils.add(this, disposables) }
