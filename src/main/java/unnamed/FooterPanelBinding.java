/*
 * Wraps an already inflated footer view: bind only casts it to ConstraintLayout and stores it,
 * with no child lookups.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included footer of ProgressMotionBinding; the whole panel takes the clicks.
 */
public final class FooterPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FooterPanelBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterPanelBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout throws ClassCastException; no other check is made.
    return new FooterPanelBinding((ConstraintLayout) rootView);
  }
}
