/*
 * Implements RemoteUserApi on top of ValidationRulesStore by turning the store's callback methods
 * into Reaktive Observables. logout passes the store's refresh to asyncCompletable. uploadItems,
 * signUp and fetchSession each call one store method, then emit once and complete when its
 * callback fires. sync registers a listener and emits on every callback until disposed. Each
 * method has its own private emitter class, and all of them have the same body: a SerialDisposable
 * that ignores events after disposal and, on a terminal event, detaches its resource, disposes
 * itself, notifies downstream, then releases the resource.
 */
package unnamed

import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.observable.ObservableEmitter as Emitter
import com.badoo.reaktive.observable.ObservableObserver as Observer
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.utils.asyncCompletable

internal class ValidationRulesRepository(
  private val mValidationRulesStore: ValidationRulesStore
) : RemoteUserApi {

  /**
   * refresh is passed as a function reference rather than called, so building this Observable does
   * not itself invoke the store.
   */
  override fun logout(): Observable<Unit> = asyncCompletable(mValidationRulesStore::refresh)

  override fun uploadItems(clientRulesModels: List<ValidationRulesModel>): Observable<Unit> = onAssembleObservable(object : Observable<Unit> {
    override fun subscribe(observer: Observer<in Unit>) {
      val emitter = ValidateRulesEmitter(observer)
      observer.onSubscribe(emitter)
      try {
        // An error reaches the observer only if fetchRules throws while being called. No
        // Disposable is set, so disposing before the callback stops delivery but cancels nothing
        // in the store.
        mValidationRulesStore.fetchRules(clientRulesModels = clientRulesModels) {
          emitter.onNext(Unit)
          emitter.onComplete()
        }
      } catch (e: Throwable) {
        handleReaktiveError(e, emitter::onError)
      }
    }
  })

  override fun signUp(
    model: String,
    method: String,
    rules: Map<String, List<String>>
  ): Observable<Unit> = onAssembleObservable(object : Observable<Unit> {
    override fun subscribe(observer: Observer<in Unit>) {
      val emitter = SaveRulesEmitter(observer)
      observer.onSubscribe(emitter)
      try {
        // model, method and rules pass through unchanged. After the first callback the emitter is
        // disposed, so a second callback would emit nothing more.
        mValidationRulesStore.updateRules(model = model, method = method, rules = rules) {
          emitter.onNext(Unit)
          emitter.onComplete()
        }
      } catch (e: Throwable) {
        handleReaktiveError(e, emitter::onError)
      }
    }
  })

  override fun fetchSession(model: String, method: String): Observable<ValidationRulesModel> = onAssembleObservable(object : Observable<ValidationRulesModel> {
    override fun subscribe(observer: Observer<in ValidationRulesModel>) {
      val emitter = GetRulesEmitter(observer)
      observer.onSubscribe(emitter)
      try {
        // The store's result is forwarded as the single item, followed at once by completion.
        mValidationRulesStore.fetchRule(model = model, method = method) { emitter.onNext(it); emitter.onComplete() }
      } catch (e: Throwable) {
        handleReaktiveError(e, emitter::onError)
      }
    }
  })

  override fun sync(): Observable<Unit> = onAssembleObservable(object : Observable<Unit> {
    override fun subscribe(observer: Observer<in Unit>) {
      val emitter = ClearRulesEmitter(observer)
      observer.onSubscribe(emitter)
      try {
        // Emits on every listener call and never completes; the stream ends only on dispose or
        // error, and disposing it removes the listener from the store.
        val listener = { emitter.onNext(Unit) }
        // The same lambda instance is kept so that removeListener receives exactly the listener
        // that was added.
        mValidationRulesStore.addListener(listener)
        emitter.setDisposable(Disposable { mValidationRulesStore.removeListener(listener) })
      } catch (e: Throwable) {
        handleReaktiveError(e, emitter::onError)
      }
    }
  })

  /**
   * Emitter for fetchSession. Once onComplete or onError has run, isDisposed is true, so any later
   * call returns immediately.
   */
  private class GetRulesEmitter(
    private val downstream: Observer<in ValidationRulesModel>
  ) : SerialDisposable(), Emitter<ValidationRulesModel> {
    override fun setDisposable(d: Disposable?) {
      set(d)
    }

    override fun onComplete() {
      if (isDisposed) return
      // Detaching first means dispose() marks this emitter finished before downstream hears of it,
      // and the finally block still releases the old resource if the downstream call throws.
      val previous = replace(null)
      try {
        dispose()
        downstream.onComplete()
      } finally {
        previous?.dispose()
      }
    }

    override fun onNext(t: ValidationRulesModel) {
      if (isDisposed) return
      downstream.onNext(t)
    }

    override fun onError(error: Throwable) {
      if (isDisposed) return
      val previous = replace(null)
      try {
        dispose()
        downstream.onError(error)
      } finally {
        previous?.dispose()
      }
    }
  }

  /**
   * Emitter for uploadItems, with the same terminal ordering as GetRulesEmitter.
   */
  private class ValidateRulesEmitter(
    private val downstream: Observer<in Unit>
  ) : SerialDisposable(), Emitter<Unit> {
    override fun setDisposable(d: Disposable?) {
      set(d)
    }

    override fun onComplete() {
      if (isDisposed) return
      val previous = replace(null)
      try {
        dispose()
        downstream.onComplete()
      } finally {
        previous?.dispose()
      }
    }

    override fun onNext(t: Unit) {
      if (isDisposed) return
      downstream.onNext(t)
    }

    override fun onError(error: Throwable) {
      if (isDisposed) return
      val previous = replace(null)
      try {
        dispose()
        downstream.onError(error)
      } finally {
        previous?.dispose()
      }
    }
  }

  /**
   * Emitter for signUp, with the same terminal ordering as GetRulesEmitter.
   */
  private class SaveRulesEmitter(
    private val downstream: Observer<in Unit>
  ) : SerialDisposable(), Emitter<Unit> {
    override fun setDisposable(d: Disposable?) {
      set(d)
    }

    override fun onComplete() {
      if (isDisposed) return
      val previous = replace(null)
      try {
        dispose()
        downstream.onComplete()
      } finally {
        previous?.dispose()
      }
    }

    override fun onNext(t: Unit) {
      if (isDisposed) return
      downstream.onNext(t)
    }

    override fun onError(error: Throwable) {
      if (isDisposed) return
      val previous = replace(null)
      try {
        dispose()
        downstream.onError(error)
      } finally {
        previous?.dispose()
      }
    }
  }

  /**
   * Emitter for sync; its stored resource is the listener removal, so disposal unregisters from
   * the store.
   */
  private class ClearRulesEmitter(
    private val downstream: Observer<in Unit>
  ) : SerialDisposable(), Emitter<Unit> {
    override fun setDisposable(d: Disposable?) {
      set(d)
    }

    override fun onComplete() {
      if (isDisposed) return
      val previous = replace(null)
      try {
        dispose()
        downstream.onComplete()
      } finally {
        previous?.dispose()
      }
    }

    override fun onNext(t: Unit) {
      if (isDisposed) return
      downstream.onNext(t)
    }

    override fun onError(error: Throwable) {
      if (isDisposed) return
      val previous = replace(null)
      try {
        dispose()
        downstream.onError(error)
      } finally {
        previous?.dispose()
      }
    }
  }
}
