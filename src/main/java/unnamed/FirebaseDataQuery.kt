/*
 * Bridges a Firebase Query's value listener to a Reaktive Observable of DataNode. On subscribe,
 * the emitter is handed to the observer first. Then a SnapshotListener is registered, and a
 * Disposable that removes it is stored in the emitter, so disposing the stream unregisters the
 * listener. Every data change is wrapped in a FirebaseDataNode and passed on. The listener has no
 * completion path, so the stream runs until it is disposed or fails.
 */
package unnamed

import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.observable.ObservableEmitter as Emitter
import com.badoo.reaktive.observable.ObservableObserver as Observer
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.*
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener

internal class FirebaseDataQuery(
  private val mQuery: Query
): DataQuery{
  override fun observeSnapshots(): Observable<DataNode> = onAssembleObservable(object : Observable<DataNode> {
    override fun subscribe(observer: Observer<in DataNode>) {
      val emitter = SnapshotEmitter(observer)
      observer.onSubscribe(emitter)
      try {
        val listener = SnapshotListener(emitter::onNext, emitter::onError)
        mQuery.addValueEventListener(listener)
        emitter.setDisposable(Disposable { mQuery.removeEventListener(listener) })
      } catch (e: Throwable) {
        handleReaktiveError(e, emitter::onError)
      }
    }
  })

  /**
   * The emitter is its own SerialDisposable, so it holds the listener removal and runs it when
   * disposed, whether by the subscriber or by a terminal event.
   */
  private class SnapshotEmitter(
    private val downstream: Observer<in DataNode>
  ) : SerialDisposable(), Emitter<DataNode> {
    override fun setDisposable(d: Disposable?) {
      set(d)
    }

    override fun onComplete() {
      if (isDisposed) return
      // replace(null) takes the removal out without running it, so dispose() marks the emitter
      // finished before downstream is told, and finally still removes the listener even if the
      // downstream call throws.
      val previous = replace(null)
      try {
        dispose()
        downstream.onComplete()
      } finally {
        previous?.dispose()
      }
    }

    override fun onNext(t: DataNode) {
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

  private class SnapshotListener(
    private val emitter: (DataNode) -> Unit,
    private val onError: (Throwable) -> Unit
  ): ValueEventListener {
    /**
     * Cancellation is reported to the stream as an error.
     */
    override fun onCancelled(error: DatabaseError) = onError(IllegalStateException("Firebase read cancelled: $error"))

    override fun onDataChange(snapshot: DataSnapshot) = emitter.invoke(FirebaseDataNode(snapshot))
  }
}
