/*
 * Wraps a Firebase DatabaseReference as a DatabaseRef. child wraps the sub-reference. query orders
 * children by key and hands that Query to FirebaseDataQuery. value writes a string and turns the
 * write task into an Observable that emits one Unit and completes, or fails. SetValueEmitter
 * follows the same order as the query emitter: detach, dispose, notify, then release.
 */
package unnamed

import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.observable.ObservableEmitter as Emitter
import com.badoo.reaktive.observable.ObservableObserver as Observer
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.*
import com.google.firebase.database.DatabaseReference

internal class FirebaseDatabaseRef(
  private val mDatabaseReference: DatabaseReference
) : DatabaseRef {
  /**
   * Builds a new wrapper on each call and leaves this reference unchanged.
   */
  override fun child(pathString: String): DatabaseRef = FirebaseDatabaseRef(
    mDatabaseReference = mDatabaseReference.child(pathString)
  )

  override fun query(): DataQuery = FirebaseDataQuery(mQuery = mDatabaseReference.orderByKey())

  override fun value(value: String): Observable<Unit> = onAssembleObservable(object : Observable<Unit> {
    override fun subscribe(observer: Observer<in Unit>) {
      val emitter = SetValueEmitter(observer)
      // No Disposable is ever set here, so disposing the stream only drops the later result;
      // nothing in this method cancels the write.
      observer.onSubscribe(emitter)
      try {
        // addOnCompleteListener fires on success and on failure alike, so the task result decides
        // whether the stream emits and completes or reaches onError.
        mDatabaseReference.setValue(value).addOnCompleteListener { task ->
          if (task.isSuccessful) {
            emitter.onNext(Unit); emitter.onComplete()
          } else {
            // A failed task that carries no exception still ends the stream through onError.
            emitter.onError(task.exception ?: IllegalStateException("setValue did not succeed"))
          }
        }
      } catch (e: Throwable) {
        handleReaktiveError(e, emitter::onError)
      }
    }
  })

  private class SetValueEmitter(
    private val downstream: Observer<in Unit>
  ): SerialDisposable(), Emitter<Unit> {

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
