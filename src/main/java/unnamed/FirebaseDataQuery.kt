package unnamed

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener

internal class FirebaseDataQuery(
  private val mQuery: Query
): DataQuery{
  override fun observeSnapshots(): Observable<DataNode> = AssemblyHooks.onAssembly(object : Observable<DataNode>() {
    override fun subscribeActual(observer: Observer<in DataNode>) {
      val emitter = SnapshotEmitter(observer)
      observer.onSubscribe(emitter)
      try {
        // Firebase calls the listener with current data and again on each change; onComplete is
        // never called, so the stream stays open until disposed.
        mQuery.addValueEventListener(SnapshotListener(emitter::onNext))
      } catch (e: Throwable) {
        handleError(e, emitter::onError)
      }
    }
  })

  private class SnapshotEmitter(
    private val downstream: Observer<in DataNode>
  ) : DisposableObserver<DataNode>(), Emitter<DataNode> {
    override fun onSubscribe(d: Disposable) {
      add(d)
    }

    override fun onComplete() {
      if (isDisposed) return
      val previous = swapDisposable(null)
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
      val previous = swapDisposable(null)
      try {
        dispose()
        downstream.onError(error)
      } finally {
        previous?.dispose()
      }
    }
  }

  private class SnapshotListener(
    private val emitter: (DataNode) -> Unit
  ): ValueEventListener {
    /**
     * Cancellation is dropped: the stream neither errors nor completes.
     */
    override fun onCancelled(error: DatabaseError) = Unit

    /**
     * Wrapped so callers see only DataNode, never Firebase types.
     */
    override fun onDataChange(snapshot: DataSnapshot) = emitter.invoke(FirebaseDataNode(snapshot))
  }
}
