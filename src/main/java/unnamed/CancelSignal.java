/*
 * Tracks a one-way cancellation flag guarded by this object's monitor. cancel() sets the flag
 * once, then, outside the lock, runs the registered listener and, from API 16 on, cancels the held
 * platform signal if one is set. setOnCancelListener waits for a running cancel() to finish, and
 * it fires a newly set listener at once if cancellation already happened.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.os.OperationCanceledException;

public final class CancelSignal {
  private boolean canceled;

  private OnCancelListener cancelListener;

  private Object cancellationSignal;

  private boolean cancelInProgress;

  public boolean isCanceled() {
    synchronized (this) {
      return canceled;
    }
  }

  public void throwIfCanceled() {
    if (isCanceled()) {
      throw new OperationCanceledException();
    }
  }

  public void cancel() {
    OnCancelListener listener;
    Object signal;
    // Both references are copied under the lock so that the callbacks below run unlocked; a second
    // cancel() call returns here without running them again.
    synchronized (this) {
      if (canceled) {
        return;
      }
      canceled = true;
      cancelInProgress = true;
      listener = cancelListener;
      signal = this.cancellationSignal;
    }

    try {
      if (listener != null) {
        listener.onCancel();
      }
      if (signal != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        Api16Impl.cancel(signal);
      }
    } finally {
      // This runs even if a callback throws, so threads blocked in waitForCancelFinished still
      // wake up.
      synchronized (this) {
        cancelInProgress = false;
        notifyAll();
      }
    }
  }

  public void setOnCancelListener(@Nullable OnCancelListener listener) {
    synchronized (this) {
      waitForCancelFinished();
      if (cancelListener == listener) {
        return;
      }
      cancelListener = listener;
      if (!canceled || listener == null) {
        return;
      }
    }
    // The listener is called after the lock is released, as cancel() does.
    listener.onCancel();
  }

  public interface OnCancelListener {
    void onCancel();
  }

  // Blocks while another thread is still running cancel().
  private void waitForCancelFinished() {
    while (cancelInProgress) {
      try {
        wait();
      } catch (InterruptedException e) {
      }
    }
  }

  static class Api16Impl {
    static void cancel(Object realSignal) {
      ((android.os.CancellationSignal) realSignal).cancel();
    }

    static android.os.CancellationSignal create() {
      return new android.os.CancellationSignal();
    }
  }
}
