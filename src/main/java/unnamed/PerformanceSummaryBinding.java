/*
 * Gives typed access to the views of one performance summary card. The static bind searches the
 * given root for six child views by id. When all six are found, it passes them and the root to the
 * private constructor, which stores them in final fields. Callers then use those fields and
 * getRoot. The class has no inflate method, so the caller passes in a root that is already
 * inflated.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the performance_summary card inside a performance row: total distance, the slope row and
 * the speed row. All looked-up views are required, so bind either returns every field filled or throws.
 */
public final class PerformanceSummaryBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns the ConstraintLayout given to
   * bind.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout slopeContainer;

  public final ImageView slopeIcon;

  public final ImageView speedIcon;

  public final TextView slopeText;

  public final TextView speedText;

  public final TextView totalDistanceText;

  private PerformanceSummaryBinding(ConstraintLayout rootView, ConstraintLayout slopeContainer, ImageView slopeIcon, ImageView speedIcon, TextView slopeText, TextView speedText, TextView totalDistanceText) {
    this.rootView = rootView;
    this.slopeContainer = slopeContainer;
    this.slopeIcon = slopeIcon;
    this.speedIcon = speedIcon;
    this.slopeText = slopeText;
    this.speedText = speedText;
    this.totalDistanceText = totalDistanceText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first missing view, whose id is then named in the NullPointerException.
   */
  public static PerformanceSummaryBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a check that breaks out of this labeled block leaves it
    // holding the id that failed. One message-building throw after the block serves all six
    // checks.
    missingId: {
      id = R.id.slopeContainer;
      ConstraintLayout slopeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (slopeContainer == null) {
        break missingId;
      }

      id = R.id.slopeIcon;
      ImageView slopeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (slopeIcon == null) {
        break missingId;
      }

      id = R.id.speedIcon;
      ImageView speedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (speedIcon == null) {
        break missingId;
      }

      id = R.id.slopeText;
      TextView slopeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (slopeText == null) {
        break missingId;
      }

      id = R.id.speedText;
      TextView speedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.totalDistanceText;
      TextView totalDistanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalDistanceText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root is cast here and each child was cast
      // at its lookup, so a view of another class under one of these ids raises a
      // ClassCastException, not the missing-view error.
      return new PerformanceSummaryBinding((ConstraintLayout) rootView, slopeContainer, slopeIcon, speedIcon, slopeText, speedText, totalDistanceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
