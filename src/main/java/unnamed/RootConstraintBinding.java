/*
 * Wraps a layout that is a bare ConstraintLayout with no bound children, so bind only checks and
 * casts the root.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RootConstraintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RootConstraintBinding(@NonNull final ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootConstraintBinding bind(@NonNull final View rootView) {
    // @NonNull is not enforced at run time, so this check gives a null root a NullPointerException
    // with the message rootView, and the cast rejects other types.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootConstraintBinding((ConstraintLayout) rootView);
  }
}
